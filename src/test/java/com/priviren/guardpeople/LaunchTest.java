/*
 * Boots MainActivity through Robolectric from the package's launcher intent while StubServer runs,
 * then walks every tab and checks which fragment fills the tab content. startServer must run
 * before the activity is built, because the server's url is handed to the app through the
 * app.server system property. After each step the main looper is idled, so posted work and
 * fragment transactions finish before the assertions read the UI.
 */
package com.priviren.guardpeople;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTabHost;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.priviren.guardpeople.fragment.ArpScanFragment;
import com.priviren.guardpeople.fragment.DeepCheckFragment;
import com.priviren.guardpeople.fragment.HomeTab2Fragment;
import com.priviren.guardpeople.fragment.HomeTabFragment;
import com.priviren.guardpeople.fragment.OrderTabFragment;
import com.priviren.guardpeople.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app the way its users do: MainActivity from the launcher intent, the API server
 * stand-in started first and the app pointed at it. Prints what the first screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
    private StubServer server;

    @Before
    public void startServer() {
        server = StubServer.start();
        System.setProperty("app.server", server.url());
    }

    @After
    public void stopServer() {
        server.stop();
        // Cleared so the property does not leak into later tests in the same JVM.
        System.clearProperty("app.server");
    }

    @Test
    public void startsFromTheLauncherAndOpensEveryTab() {
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // Null would mean the manifest declares no launcher activity.
        assertNotNull(launcher);
        // setup() drives create, start, post-create, resume and visible in one call.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(activity, App.getMainActivity());

        FragmentTabHost tabs = activity.findViewById(android.R.id.tabhost);
        assertEquals(0, tabs.getCurrentTab());
        assertEquals(HomeTab2Fragment.class, current(activity).getClass());
        StringBuilder screen = new StringBuilder();
        texts(activity.findViewById(R.id.realtabcontent), screen);
        System.out.println("First screen shows:\n" + screen);

        Class<?>[] expected = {HomeTab2Fragment.class, DeepCheckFragment.class, HomeTabFragment.class,
                ArpScanFragment.class, OrderTabFragment.class};
        // Index i of expected must be the fragment class that tab i shows; reordering the tabs
        // means reordering this array.
        for (int index = 0; index < expected.length; index++) {
            activity.ChangeFragmentTabHost(index);
            // Idling runs the pending tab switch, so the fragment check reads the new content.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(index, tabs.getCurrentTab());
            assertEquals(expected[index], current(activity).getClass());
        }
        activity.ChangeFragmentTabHost(0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Fragment current(MainActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.realtabcontent);
    }

    private static void texts(View view, StringBuilder out) {
        // A hidden or gone view is skipped together with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Buttons and other TextView subclasses count too, and empty texts are skipped; output is
        // depth-first, one indented line per text.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append("  ").append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
