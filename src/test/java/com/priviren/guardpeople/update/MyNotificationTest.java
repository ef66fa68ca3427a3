/*
 * Checks, under Robolectric, the notifications MyNotification posts, reading them back through
 * Robolectric's shadow of the NotificationManager. The custom test follows one notification under
 * id 5 through its start, progress, failure, completion, removal and a second showing, and
 * assertShows checks the tip text and bar at each step. The default test reads the title and text
 * extras of notification 6 and expects a text change to replace that one notification rather than
 * post another.
 */
package com.priviren.guardpeople.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.priviren.guardpeople.R;
import com.priviren.guardpeople.util.MyNotification;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

/** MyNotification's custom progress notification and its plain one. */
@RunWith(RobolectricTestRunner.class)
public class MyNotificationTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final ShadowNotificationManager nm = shadowOf(app.getSystemService(NotificationManager.class));

    @Test
    public void customNotificationShowsProgressFailureAndCompletionThenIsRemovedAndShownAgain() {
        // The id given here, 5, is the one assertShows reads back, so the two must match.
        MyNotification notification = new MyNotification(app, null, 5);
        notification.showCustomizeNotification(R.mipmap.appicon1, "更新", R.layout.layout_notification);
        // Right after showing, before any progress call, the tip shows the start text and the bar
        // stands at 0.
        assertShows("开始下载", 0);
        notification.changeProgressStatus(42);
        assertShows("进度(42%) : ", 42);
        // DOWNLOAD_FAIL goes through the same call as a percentage, and the expected bar of 0
        // means a failure resets the bar rather than keeping the 42.
        notification.changeProgressStatus(MyNotification.DOWNLOAD_FAIL);
        assertShows("下载失败！ ", 0);
        notification.changeProgressStatus(100);
        assertShows("下载完成，请点击安装", 100);
        // After removal nothing is posted, and showing again then setting 42 checks that the same
        // object still works after removeNotification.
        notification.removeNotification();
        assertTrue(nm.getAllNotifications().isEmpty());
        notification.showCustomizeNotification(R.mipmap.appicon1, "更新", R.layout.layout_notification);
        notification.changeProgressStatus(42);
        assertShows("进度(42%) : ", 42);
    }

    @Test
    public void defaultNotificationShowsTitleAndChangedText() {
        MyNotification notification = new MyNotification(app, null, 6);
        notification.showDefaultNotification(R.mipmap.logo_about, "消息", "第一条");
        assertEquals("消息", nm.getNotification(6).extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("第一条", nm.getNotification(6).extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // The count of 1 checked below means the new text must replace notification 6 in place,
        // not arrive as a second notification.
        notification.changeNotificationText("第二条");
        assertEquals("第二条", nm.getNotification(6).extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals(1, nm.getAllNotifications().size());
    }

    /**
     * RemoteViews gives no views until applied, so this inflates the content view of notification
     * 5 into a throwaway FrameLayout parent and then reads tvTip and pbNotification from the
     * result.
     */
    private void assertShows(String tip, int progress) {
        View view = nm.getNotification(5).contentView.apply(app, new FrameLayout(app));
        assertEquals(tip, ((TextView) view.findViewById(R.id.tvTip)).getText().toString());
        assertEquals(progress, ((ProgressBar) view.findViewById(R.id.pbNotification)).getProgress());
    }
}
