/*
 * Checks the quick check screen, the ARP tab, the tips page and the FingerPrint classifier, and
 * holds the helpers DeepCheckTest imports. network() points the app at StubServer, sets Wi-Fi on
 * the test subnet and starts two HTTP hosts. One is a camera whose Server header and page match
 * the camera rules; the other is an nginx host that should not match. stop() stops the hosts and
 * the server and clears the property. Tests build a check screen, step the main looper with run()
 * until StubServer has the expected uploads, then assert on screen text and on the uploaded
 * Scanresult and camnumber fields. fingerPrintRules calls FingerPrint.fingerPrint directly, where
 * 0 marks a camera and 1 anything else.
 */
package com.priviren.guardpeople.check;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.webkit.WebView;
import android.widget.TabHost;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.priviren.guardpeople.MainActivity;
import com.priviren.guardpeople.R;
import com.priviren.guardpeople.TestEnv;
import com.priviren.guardpeople.activities.BindPhoneDialog;
import com.priviren.guardpeople.activities.CommentActivity;
import com.priviren.guardpeople.activities.SendCommentActivity;
import com.priviren.guardpeople.activities.SituationPageFragment;
import com.priviren.guardpeople.core.FingerPrint;
import com.priviren.guardpeople.fragment.ArpScanFragment;
import com.priviren.guardpeople.fragment.CheckPageFragment3;
import com.priviren.guardpeople.fragment.CheckPageFragmentB;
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

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.concurrent.Callable;

/**
 * The quick check (CheckPageFragmentB), the ARP tab, the tips page and FingerPrint's rules. The checks
 * probe 10.77.0.0/24: run only inside the test network namespace (.ci/test), where this test serves a
 * network camera on 10.77.0.2:80 and a plain web host on 10.77.0.3:80.
 */
@RunWith(RobolectricTestRunner.class)
public class QuickCheckTest {
    /**
     * The only camera host on the network, and so the Scanresult every upload must carry;
     * package-private so DeepCheckTest can share it.
     */
    static final String CAMERA = "10.77.0.2";
    private StubServer server;
    private HttpServer[] hosts;
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
        // The network comes up before MainActivity is built, so the app sees the server and Wi-Fi
        // from the start.
        hosts = network(server);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        stop(server, hosts);
    }

    @Test
    public void quickCheckFindsTheCameraAndUploads() throws Exception {
        CheckPageFragmentB quick = Robolectric.buildActivity(CheckPageFragmentB.class).setup().get();
        run(() -> server.scans().size() == 1, 20000);
        assertEquals("发现疑似联网设备1个", text(quick.findViewById(R.id.saomiaoovertips1)));
        JsonObject scan = server.scans().get(0);
        assertEquals(CAMERA, scan.get("Scanresult").getAsString());
        assertEquals(1, scan.get("camnumber").getAsInt());
        run(() -> server.responseInfos().size() == 2, 5000); // both HTTP answers
    }

    /** A host that takes the connection and never answers holds up only its own probe. */
    @Test
    public void quickCheckGoesOnPastAHostThatNeverAnswers() throws Exception {
        // Frees the web host's port 80 so a silent socket can take it.
        hosts[1].stop(0);
        // Takes connections into its backlog and never reads from them or answers.
        try (ServerSocket silent = new ServerSocket(80, 50, InetAddress.getByName("10.77.0.3"))) {
            CheckPageFragmentB quick = Robolectric.buildActivity(CheckPageFragmentB.class).setup().get();
            run(() -> server.scans().size() == 1, 30000);
            // Still one camera: the silent host neither holds up the other probes nor gets
            // counted.
            assertEquals("发现疑似联网设备1个", text(quick.findViewById(R.id.saomiaoovertips1)));
        }
    }

    @Test
    public void quickCheckButtons() throws Exception {
        CheckPageFragmentB quick = Robolectric.buildActivity(CheckPageFragmentB.class).setup().get();
        run(() -> server.scans().size() == 1, 20000);
        // With no saved login, the comment button opens the bind-first dialog.
        click(quick.findViewById(R.id.taketalk));
        assertTrue(ShadowDialog.getLatestDialog() instanceof BindPhoneDialog);
        AppTools.getInstance().SaveLogin("10001", "token", "13800000000", "用户0000", "");
        // The bind flag is saved as the string "1".
        AppTools.getInstance().SaveBingFlag("1");
        click(quick.findViewById(R.id.taketalk));
        Intent comment = shadowOf(quick).getNextStartedActivity();
        assertEquals(CommentActivity.class.getName(), comment.getComponent().getClassName());
        // The number extra carries the camera count as a string.
        assertEquals("1", comment.getStringExtra("number"));
        click(quick.findViewById(R.id.totaketalk));
        assertEquals(SendCommentActivity.class.getName(), shadowOf(quick).getNextStartedActivity().getComponent().getClassName());
        click(quick.findViewById(R.id.tips_line1));
        Intent tips = shadowOf(quick).getNextStartedActivity();
        assertEquals(SituationPageFragment.class.getName(), tips.getComponent().getClassName());
        assertEquals("隐私小贴士", tips.getStringExtra("name"));
        click(quick.findViewById(R.id.gohome));
        assertTrue(quick.isFinishing());
        // The finishing activity still handles clicks here; restart on the quick screen opens the
        // deep check screen.
        click(quick.findViewById(R.id.restart));
        assertEquals(CheckPageFragment3.class.getName(), shadowOf(quick).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void arpTabShowsTheQuickCheckResult() throws Exception {
        // Tab 3 is the ARP tab, which runs the quick check on its own.
        main.ChangeFragmentTabHost(3);
        run(() -> server.scans().size() == 1, 20000);
        View tab = current(main).getView();
        assertTrue(current(main) instanceof ArpScanFragment);
        assertEquals("发现疑似联网设备1个", text(tab.findViewById(R.id.saomiaoovertips1)));
        assertEquals(CAMERA, server.scans().get(0).get("Scanresult").getAsString());
        assertEquals(View.GONE, tab.findViewById(R.id.totaketalk).getVisibility()); // nothing handles it here
        // On this tab the button that starts the deep check is shown.
        assertTrue(tab.findViewById(R.id.deepstart).isShown());
        click(tab.findViewById(R.id.restart)); // checks again
        run(() -> server.scans().size() == 2, 20000);
        assertEquals("发现疑似联网设备1个", text(current(main).getView().findViewById(R.id.saomiaoovertips1)));
        click(current(main).getView().findViewById(R.id.tips_line2));
        // The second tip line starts an activity whose url extra is a fixed page.
        assertEquals("https://mp.weixin.qq.com/s/MMtnhh9zsEnRhawuDRYLGg", shadowOf(main).getNextStartedActivity().getStringExtra("url"));
        click(current(main).getView().findViewById(R.id.deepstart));
        // deepstart moves MainActivity to the deep check tab.
        assertEquals(1, main.<TabHost>findViewById(android.R.id.tabhost).getCurrentTab());
        main.ChangeFragmentTabHost(0); // leaves the deep check that deepstart began: it stops
        run(() -> true, 0);
    }

    @Test
    public void tipsPageShowsTheNameAndLoadsTheUrl() {
        // Built directly with the name and url extras that the tip lines send.
        Intent intent = new Intent(main, SituationPageFragment.class).putExtra("name", "隐私小贴士")
                .putExtra("url", "http://10.77.0.3/advice.html");
        SituationPageFragment page = Robolectric.buildActivity(SituationPageFragment.class, intent).setup().get();
        assertEquals("隐私小贴士", text(page.findViewById(R.id.situation_title)));
        // Robolectric's WebView shadow records the last URL passed to loadUrl instead of fetching
        // it.
        assertEquals("http://10.77.0.3/advice.html",
                shadowOf((WebView) page.findViewById(R.id.situation_webview)).getLastLoadedUrl());
    }

    /** Answers as the checks pass them: headers run together, < > " [ ] { } \ / ' turned into spaces. */
    @Test
    public void fingerPrintRules() {
        // network cameras and video recorders
        assertEquals(0, FingerPrint.fingerPrint("null:HTTP 1.1 200 OKServer:App-webs Content-Type:text html", " "));
        // A camera Server header alone is enough, with an empty body.
        assertEquals(0, FingerPrint.fingerPrint("Server:uc-httpd 1.0.0", ""));
        // A DVR login title counts as a camera, unlike the router login on an ordinary server
        // below.
        assertEquals(0, FingerPrint.fingerPrint("Server:Boa", " html  head  title DVR Login  title "));
        // The body alone is enough: the login-page redirect also used in CAMERA_PAGE.
        assertEquals(0, FingerPrint.fingerPrint("", "script location.href= doc page login.asp?_=1  script"));
        // A title still in raw form, brackets included, is matched too.
        assertEquals(0, FingerPrint.fingerPrint("", "<title>网络摄像机</title>"));
        assertEquals(0, FingerPrint.fingerPrint("Server:thttpd", "IPCam Client"));
        // ordinary web servers and pages
        assertEquals(1, FingerPrint.fingerPrint("Server:nginx 1.22.1Content-Type:text html", " title Welcome to nginx! "));
        assertEquals(1, FingerPrint.fingerPrint("Server:Apache 2.4.57 (Debian)", " h1 It works! h1 "));
        // A login page served by an ordinary server is not a camera.
        assertEquals(1, FingerPrint.fingerPrint("Server:lighttpd", " title Wireless Router Login  title  a href= nvram.cgi Backup NVRAM"));
        assertEquals(1, FingerPrint.fingerPrint("Server:Caddy", " script src= webcomponents webcomponentsjs webcomponents-loader.js  script"));
        // empty answers
        assertEquals(1, FingerPrint.fingerPrint("", " "));
        // Null header and body are accepted and count as not a camera.
        assertEquals(1, FingerPrint.fingerPrint(null, null));
    }

    /**
     * The fragment currently in the tab content container; DeepCheckTest uses it too.
     */
    static Fragment current(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.realtabcontent);
    }

    /**
     * Throws ClassCastException if the view is not a TextView.
     */
    static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    /** Clicks, then idles: ButterKnife takes the next click only after its reset runs on the main looper. */
    static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper, its clock moving on (the deep check posts with delays), until the condition holds. */
    static void run(Callable<Boolean> until, long millis) throws Exception {
        // The deadline is in wall-clock time, while idleFor moves the looper's own clock; the two
        // are separate. With millis 0 and a condition that is already true, run() makes one 50 ms
        // step and returns.
        long end = System.currentTimeMillis() + millis;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            // The condition is tested only after a step, so every call advances the looper at
            // least once.
            if (until.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out after " + millis + " ms");
            }
            // A short real sleep between steps gives the checks' threads and the HttpServer
            // threads time to work.
            Thread.sleep(10);
        }
    }

    /** The server stand-in, the camera and the web host up; the phone on the test network's Wi-Fi. */
    static HttpServer[] network(StubServer server) throws Exception {
        // Set before anything is built, so the checks report to this StubServer.
        System.setProperty("app.server", server.url());
        TestEnv.wifiConnected("10.77.0.1", "255.255.255.0", "02:00:0a:4d:00:fe");
        return new HttpServer[] {
                host(CAMERA, 80, "App-webs/", CAMERA_PAGE),
                host("10.77.0.3", 80, "nginx/1.22.1", "<html><head><title>Welcome to nginx!</title></head><body>ok</body></html>")};
    }

    /**
     * A delay of 0 stops each host at once without waiting for exchanges in progress.
     */
    static void stop(StubServer server, HttpServer[] hosts) {
        for (HttpServer host : hosts) {
            host.stop(0);
        }
        server.stop();
        System.clearProperty("app.server");
    }

    /**
     * Combines a camera-like title with the login-page redirect, so the page matches FingerPrint's
     * camera rules.
     */
    static final String CAMERA_PAGE = "<html><head><title>Network Camera</title></head>"
            + "<body><script>location.href=\"/doc/page/login.asp\";</script></body></html>";

    /** A host of the test network answering on this port with this Server header and page. */
    static HttpServer host(String ip, int port, String serverHeader, String page) throws Exception {
        // A backlog of 0 lets the system choose its default.
        HttpServer http = HttpServer.create(new InetSocketAddress(ip, port), 0);
        http.createContext("/", ex -> {
            // The exact byte length is sent in the headers, so the response has a fixed length
            // rather than chunked encoding.
            byte[] body = page.getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Server", serverHeader);
            ex.getResponseHeaders().set("Content-Type", "text/html");
            ex.sendResponseHeaders(200, body.length);
            // Closing the body stream ends the exchange.
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        });
        http.start();
        return http;
    }
}
