/*
 * Exercises the list check and the deep check, both in tab 1 of MainActivity and as the
 * CheckPageFragment3 screen, against real sockets on the test subnet. It asserts on the screens
 * and on what StubServer received. setUp starts StubServer, the camera and web hosts and Wi-Fi
 * through QuickCheckTest.network, then MainActivity, and tearDown stops them all. The checks
 * finish later and post their progress, so each test steps the main looper with QuickCheckTest.run
 * until StubServer holds the expected number of uploaded scans. Some tests add listeners of their
 * own (a silent socket, hosts on 8001 or 8112) to shape what the probes meet, and they stop these
 * in finally.
 */
package com.priviren.guardpeople.check;

import static com.priviren.guardpeople.check.QuickCheckTest.CAMERA;
import static com.priviren.guardpeople.check.QuickCheckTest.click;
import static com.priviren.guardpeople.check.QuickCheckTest.current;
import static com.priviren.guardpeople.check.QuickCheckTest.run;
import static com.priviren.guardpeople.check.QuickCheckTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.wifi.WifiManager;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TabHost;

import com.google.gson.JsonObject;
import com.priviren.guardpeople.MainActivity;
import com.priviren.guardpeople.R;
import com.priviren.guardpeople.TestEnv;
import com.priviren.guardpeople.activities.BindPhoneDialog;
import com.priviren.guardpeople.activities.LoginActivity;
import com.priviren.guardpeople.entity.ScanInfo;
import com.priviren.guardpeople.fragment.CheckPageFragment2;
import com.priviren.guardpeople.fragment.CheckPageFragment3;
import com.priviren.guardpeople.stubserver.StubServer;
import com.priviren.guardpeople.util.AppTools;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The list check (CheckPageFragment2) and the deep check (tab 1, and CheckPageFragment3): ping sweep
 * of 10.77.0.0/24, port probe, HTTP fingerprint. Run only inside the test network namespace.
 */
@RunWith(RobolectricTestRunner.class)
public class DeepCheckTest {
    /**
     * Result line the deep check shows when exactly one camera is found.
     */
    private static final String FOUND = "发现疑似联网针孔偷拍设备1个";
    private StubServer server;
    /**
     * From network(): index 0 is the camera host, index 1 the web host.
     */
    private HttpServer[] hosts;
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
        hosts = QuickCheckTest.network(server);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        QuickCheckTest.stop(server, hosts);
    }

    /** The live hosts that are no camera (the phone, the web host) also answer on 8001, the port probed last. */
    @Test
    public void listCheckShowsTheStepsAndCountsTheCamera() throws Exception {
        // A concurrent set, because HttpServer handlers add to it on the server's own threads
        // while the test thread reads it.
        Set<String> lastPortProbed = ConcurrentHashMap.newKeySet();
        // Both non-camera hosts get a listener on 8001; the set records which of them the probe
        // reached there.
        HttpServer[] lastPort = {lastPortHost("10.77.0.1", lastPortProbed), lastPortHost("10.77.0.3", lastPortProbed)};
        // Backlog 50 with no accept loop: connections to 8080 complete and never get an answer.
        // try-with-resources closes the socket.
        try (ServerSocket silent = new ServerSocket(8080, 50, InetAddress.getByName("10.77.0.1"))) { // never answers
            CheckPageFragment2 list = Robolectric.buildActivity(CheckPageFragment2.class).setup().get();
            // A 120 s budget, because the sweep covers the whole /24.
            run(() -> server.scans().size() == 1, 120000);
            // Reaching 8001, the port probed last, on exactly these two hosts shows the silent
            // 8080 socket stalled neither probe.
            assertEquals(new HashSet<>(Arrays.asList("10.77.0.1", "10.77.0.3")), lastPortProbed);
            ListAdapter rows = list.<ListView>findViewById(R.id.amr_listview).getAdapter();
            assertEquals("开始获取WiFi信息", ((ScanInfo) rows.getItem(0)).getName());
            assertEquals("正在分析联网设备", ((ScanInfo) rows.getItem(rows.getCount() - 2)).getName());
            ScanInfo result = (ScanInfo) rows.getItem(rows.getCount() - 1);
            assertEquals("发现疑似联网设备1个", result.getName());
            // State 2 marks the result row.
            assertEquals(2, result.getState());
            assertEquals(CAMERA, server.scans().get(0).get("Scanresult").getAsString());
            // The restart reuses this list, so the adapter read above still shows the new check's
            // rows.
            click(list.findViewById(R.id.restart)); // counts the new check's cameras alone
            run(() -> server.scans().size() == 2, 120000);
            // Still one, not two: the new check's count starts again from zero.
            assertEquals("发现疑似联网设备1个", ((ScanInfo) rows.getItem(rows.getCount() - 1)).getName());
            assertEquals(CAMERA, server.scans().get(1).get("Scanresult").getAsString());
            assertEquals(1, server.scans().get(1).get("camnumber").getAsInt());
        } finally {
            for (HttpServer host : lastPort) {
                host.stop(0);
            }
        }
    }

    /** Restarted while it pings, then while it analyses: only the last check ends and uploads. */
    @Test
    public void listCheckRestartedMidScanShowsTheLastCheckOnly() throws Exception {
        CheckPageFragment2 list = Robolectric.buildActivity(CheckPageFragment2.class).setup().get();
        ListAdapter rows = list.<ListView>findViewById(R.id.amr_listview).getAdapter();
        // Waits until the top line shows that the scan has begun, then restarts during the ping
        // phase.
        run(() -> text(list.findViewById(R.id.saomiaoovertopline)).startsWith("正在扫描联网设备"), 10000);
        click(list.findViewById(R.id.restart));
        // The second restart comes once the last row shows the analysis step.
        run(() -> "正在分析联网设备".equals(((ScanInfo) rows.getItem(rows.getCount() - 1)).getName()), 120000);
        click(list.findViewById(R.id.restart));
        run(() -> server.scans().size() == 1, 120000);
        // Only one upload in all, naming a single camera.
        assertEquals(1, server.scans().get(0).get("camnumber").getAsInt());
        // The result row follows the analysis row of the last check only.
        assertEquals("正在分析联网设备", ((ScanInfo) rows.getItem(rows.getCount() - 2)).getName());
    }

    /** Sent home while it analyses: that check ends there, and the next one runs and uploads alone. */
    @Test
    public void listCheckSentHomeMidScanStopsItsAnalysis() throws Exception {
        CheckPageFragment2 list = Robolectric.buildActivity(CheckPageFragment2.class).setup().get();
        ListAdapter rows = list.<ListView>findViewById(R.id.amr_listview).getAdapter();
        run(() -> "正在分析联网设备".equals(((ScanInfo) rows.getItem(rows.getCount() - 1)).getName()), 120000);
        click(list.findViewById(R.id.gohome));
        assertTrue(list.isFinishing());
        // A new screen with its own adapter; the old list's rows stay as they were.
        CheckPageFragment2 next = Robolectric.buildActivity(CheckPageFragment2.class).setup().get();
        // Waits both for the upload and for the new screen's top line to show completion.
        run(() -> !server.scans().isEmpty() && "扫描完成".equals(text(next.findViewById(R.id.saomiaoovertopline))), 120000);
        // The old list's last row is still its analysis step, so the abandoned check never added a
        // result.
        assertEquals("正在分析联网设备", ((ScanInfo) rows.getItem(rows.getCount() - 1)).getName());
    }

    /**
     * Answers any path with 404 and no body (length -1) and records the host; only the fact that
     * the port was reached matters.
     */
    private static HttpServer lastPortHost(String ip, Set<String> probed) throws Exception {
        HttpServer http = HttpServer.create(new InetSocketAddress(ip, 8001), 0);
        http.createContext("/", ex -> {
            probed.add(ip);
            ex.sendResponseHeaders(404, -1);
            ex.close();
        });
        http.start();
        return http;
    }

    @Test
    public void deepCheckTabFindsTheCameraAndUploads() throws Exception {
        // Switching to tab 1 starts the deep check.
        main.ChangeFragmentTabHost(1);
        run(() -> server.scans().size() == 1, 60000);
        assertEquals(FOUND, text(current(main).getView().findViewById(R.id.saomiaoovertips1)));
        assertEquals(View.GONE, current(main).getView().findViewById(R.id.deepstart).getVisibility()); // nothing handles it here
        JsonObject scan = server.scans().get(0);
        assertEquals(CAMERA, scan.get("Scanresult").getAsString());
        assertEquals(1, scan.get("camnumber").getAsInt());
        // responseInfos holds an entry for each HTTP answer the check reported, and the camera
        // must be among them.
        assertTrue(server.responseInfos().stream().anyMatch(r -> r.get("ipaddress").getAsString().equals(CAMERA)));
    }

    /** A second camera on 10.77.0.3:8112, a port of the deep check's list that it probes on every host. */
    @Test
    public void deepCheckLeftAndReopenedMidScanFindsBothCameras() throws Exception {
        // The second camera serves the same header and page as the first.
        HttpServer camera2 = QuickCheckTest.host("10.77.0.3", 8112, "App-webs/", QuickCheckTest.CAMERA_PAGE);
        try {
            main.ChangeFragmentTabHost(1);
            // With a true condition, run() is a single 50 ms looper step.
            run(() -> true, 0);
            Thread.sleep(200); // its sweep of 254 addresses, 10 ms apart, is under way
            // Leaves the deep check while its sweep is still going.
            main.ChangeFragmentTabHost(0);
            run(() -> true, 0);
            main.ChangeFragmentTabHost(1); // checks again
            // A single upload is expected, from the reopened check.
            run(() -> server.scans().size() == 1, 90000);
            // Both cameras are counted in that one upload.
            assertEquals(2, server.scans().get(0).get("camnumber").getAsInt());
            assertEquals("发现疑似联网针孔偷拍设备2个", text(current(main).getView().findViewById(R.id.saomiaoovertips1)));
        } finally {
            camera2.stop(0);
        }
    }

    @Test
    public void deepCheckOffWifiAndItsRestartRules() throws Exception {
        // Off Wi-Fi the tab shows only its notice, and restart then checks the login.
        TestEnv.wifiOff();
        main.ChangeFragmentTabHost(1);
        run(() -> true, 0);
        View tab = current(main).getView();
        assertEquals("请连接WiFi才能使用检测服务", text(tab.findViewById(R.id.saomiaoovertips3)));
        click(tab.findViewById(R.id.restart));
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // A saved login whose last argument is empty, with no bind flag set.
        AppTools.getInstance().SaveLogin("10001", "token", "13800000000", "用户0000", "");
        AppTools.getInstance().SaveLoginType("qq");
        // With that login saved and Wi-Fi back on, restart now shows the bind-first dialog.
        TestEnv.wifiConnected("10.77.0.1", "255.255.255.0", "02:00:0a:4d:00:fe");
        click(tab.findViewById(R.id.restart));
        assertTrue(ShadowDialog.getLatestDialog() instanceof BindPhoneDialog);
    }

    @Test
    public void deepCheckScreenFindsTheCameraAndGoesHome() throws Exception {
        // The standalone screen starts its own check during setup.
        CheckPageFragment3 deep = Robolectric.buildActivity(CheckPageFragment3.class).setup().get();
        run(() -> server.scans().size() == 1, 60000);
        assertEquals(FOUND, text(deep.findViewById(R.id.saomiaoovertips1)));
        assertEquals(View.GONE, deep.findViewById(R.id.deepstart).getVisibility());
        assertEquals(1, server.scans().get(0).get("camnumber").getAsInt());
        // Moves MainActivity to tab 4, so that going home can be seen to return it to tab 0.
        main.ChangeFragmentTabHost(4);
        click(deep.findViewById(R.id.gohome));
        assertTrue(deep.isFinishing());
        assertEquals(0, main.<TabHost>findViewById(android.R.id.tabhost).getCurrentTab());
    }

    /**
     * No assertions: the test passes if nothing throws while the abandoned check keeps posting and
     * a Wi-Fi broadcast reaches its listener.
     */
    @Test
    public void leavingTheDeepCheckMidScan() throws Exception {
        main.ChangeFragmentTabHost(1);
        run(() -> true, 0);
        View tab = current(main).getView();
        // Waits until the top line shows detection under way before leaving the tab.
        run(() -> text(tab.findViewById(R.id.saomiaoovertopline)).equals("深度检测:正在检测联网设备"), 10000);
        main.ChangeFragmentTabHost(0); // its pings go on posting progress
        // One second of wall time while the looper keeps stepping, which lets the pings post into
        // a fragment that is no longer shown.
        long until = System.currentTimeMillis() + 1000;
        run(() -> System.currentTimeMillis() > until, 5000);
        main.sendBroadcast(new Intent(WifiManager.WIFI_STATE_CHANGED_ACTION) // still its Wi-Fi listener
                .putExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_ENABLED));
        run(() -> true, 0);
    }
}
