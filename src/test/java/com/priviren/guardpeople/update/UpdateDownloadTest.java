/*
 * Drives AppUpdateService's update download end to end under Robolectric against a local
 * StubServer, whose URL is also published in the app.server system property. The download runs on
 * OkGo's OkHttp client off the main thread, so each test waits until that client's dispatcher has
 * no running call and then idles the main looper to run the callbacks it queued. Results are read
 * from three places: the inflated view of notification 10 for the progress text, the file under
 * the external storage Download folder, and the next activity Robolectric recorded as started,
 * which is the install intent. Signatures set on the shadow package manager decide whether the
 * install check lets that intent through.
 */
package com.priviren.guardpeople.update;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lzy.okgo.OkGo;
import com.priviren.guardpeople.R;
import com.priviren.guardpeople.TestEnv;
import com.priviren.guardpeople.stubserver.StubServer;
import com.priviren.guardpeople.util.AppUpdateService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Map;
import java.util.Random;

/** The update download: apk from the server into Download, progress in the notification, then the install checks. */
@RunWith(RobolectricTestRunner.class)
public class UpdateDownloadTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private StubServer server;

    @Before
    public void startServer() throws Exception {
        // FileProvider keeps the external root of the first test for the process; each test has its own.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        // sCache is a private static field of the support library's FileProvider, so reflection is
        // the only way to reach it, and a renamed field would make this setup throw before any
        // test runs.
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
        server = StubServer.start();
        System.setProperty("app.server", server.url());
    }

    @After
    public void stopServer() {
        server.stop();
        // Clearing the property after the server stops keeps the next test from reading the
        // address of a stopped server.
        System.clearProperty("app.server");
    }

    @Test
    public void downloadsTheApkWithProgressAndDoesNotInstallAnUnsignedOne() throws Exception {
        byte[] apk = new byte[200_000];
        // The fixed seed gives the same 200,000 bytes on every run, so the saved file can be
        // compared byte for byte.
        new Random(7).nextBytes(apk);
        server.serveFile("/app/DTxiaoting-app.apk", apk);

        AppUpdateService.getInstance(app).StartUpdate(server.url() + "/app/DTxiaoting-app.apk");
        // Only the first queued main-looper task runs here, so the notification can be read at 0%
        // before the transfer's later callbacks arrive.
        shadowOf(Looper.getMainLooper()).runOneTask(); // onStart
        assertEquals("已经完成:0%", progress());
        // Polls until OkHttp's dispatcher has no running call, bounded by 10_000, and then idle
        // runs every callback the download queued on the main looper, in order.
        TestEnv.waitFor(() -> OkGo.getInstance().getOkHttpClient().getDispatcher().getRunningCallCount() == 0, 10_000);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("已经完成:100%", progress());
        // In both download tests the saved file takes the last path segment of the URL as its
        // name, under the external storage root's Download folder.
        File saved = new File(Environment.getExternalStorageDirectory(), "Download/DTxiaoting-app.apk");
        assertArrayEquals(apk, Files.readAllBytes(saved.toPath()));
        assertNull(shadowOf(app).getNextStartedActivity()); // its signature is not the app's
    }

    @Test
    public void installsTheDownloadedApkUnderTheNameItWasSavedAs() throws Exception {
        server.serveFile("/app/guardpeople-2.apk", new byte[] {1});
        File saved = new File(Environment.getExternalStorageDirectory(), "Download/guardpeople-2.apk");
        // The installed app and the archive at the saved path get the same signature, so the check
        // passes; setPackageArchiveInfo is keyed by the exact path the file is saved to.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures =
                new Signature[] {new Signature("0a0b")};
        PackageInfo archive = new PackageInfo();
        archive.signatures = new Signature[] {new Signature("0a0b")};
        shadowOf(app.getPackageManager()).setPackageArchiveInfo(saved.getPath(), archive);

        AppUpdateService.getInstance(app).StartUpdate(server.url() + "/app/guardpeople-2.apk");
        TestEnv.waitFor(() -> OkGo.getInstance().getOkHttpClient().getDispatcher().getRunningCallCount() == 0, 10_000);
        shadowOf(Looper.getMainLooper()).idle();

        Intent install = shadowOf(app).getNextStartedActivity();
        // The path is also the assert's message, so a failure shows which file name the install
        // intent used.
        assertTrue(install.getData().getPath(), install.getData().getPath().endsWith("/guardpeople-2.apk"));
    }

    @Test
    public void installsOnlyAnApkSignedLikeTheApp() throws Exception {
        File apk = new File(Environment.getExternalStorageDirectory(), "Download/DTxiaoting-app.apk");
        // installApkFile is called directly here, so the file is written by hand; mkdirs is needed
        // because Download need not exist in a fresh external storage.
        apk.getParentFile().mkdirs();
        Files.write(apk.toPath(), new byte[] {1});
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures =
                new Signature[] {new Signature("0a0b")};
        // The mismatching signature is tried first and the matching one second, so with one
        // recorded start the first call must start nothing and the second must start the install.
        for (String signature : new String[] {"0c0d", "0a0b"}) {
            PackageInfo archive = new PackageInfo();
            archive.signatures = new Signature[] {new Signature(signature)};
            shadowOf(app.getPackageManager()).setPackageArchiveInfo(apk.getPath(), archive);
            AppUpdateService.getInstance(app).installApkFile(app, apk.getPath());
        }
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The install intent carries the apk MIME type and a content: URI rather than a file: one.
        assertEquals("content", install.getData().getScheme());
        assertNull(shadowOf(app).getNextStartedActivity()); // none for the other signature
    }

    @Test
    public void aFailedDownloadShowsAnError() throws Exception {
        // No file is registered for this path on the stub server, so the request fails and the
        // test waits, bounded by 10_000, for the error toast.
        AppUpdateService.getInstance(app).StartUpdate(server.url() + "/app/none.apk");
        TestEnv.waitFor(() -> "下载错误".equals(ShadowToast.getTextOfLatestToast()), 10_000);
    }

    /** The progress text of the download notification (id 10). */
    private String progress() {
        // Id 10 is the one the download's progress notification is expected under; its content
        // view is inflated into a throwaway parent to read proNum.
        NotificationManager nm = app.getSystemService(NotificationManager.class);
        Notification n = shadowOf(nm).getNotification(10);
        return ((TextView) n.contentView.apply(app, new FrameLayout(app)).findViewById(R.id.proNum)).getText().toString();
    }
}
