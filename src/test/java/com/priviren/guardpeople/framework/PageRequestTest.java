/*
 * Runs the page framework against a loopback HTTP server started for each test.
 * NetworkRequestAsyncTask fetches a URL and passes an AsyncTaskResult to a callback, which the
 * tests poll for before checking the parsed XmlPage or XmlResponse tree or the failure code.
 * NetConnection is called directly to check the query parameters and headers it adds, and the
 * codes it throws when settings or the network refuse a request. The server keeps the last query
 * string and request headers in shared fields, so each check reads them right after its own
 * request.
 */
package com.priviren.guardpeople.framework;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.preference.PreferenceManager;

import com.priviren.guardpeople.R;
import com.priviren.guardpeople.TestEnv;
import com.priviren.guardpeople.core.AsyncTaskResult;
import com.priviren.guardpeople.core.NetworkRequestAsyncTask;
import com.priviren.guardpeople.net.ConnUtils;
import com.priviren.guardpeople.net.ConnectionException;
import com.priviren.guardpeople.net.NetConnection;
import com.priviren.guardpeople.util.ConfigManager;
import com.priviren.guardpeople.util.DESPlus;
import com.priviren.guardpeople.util.MagPrefs;
import com.priviren.guardpeople.xmlparser.XebOpfBlockXmlParser;
import com.priviren.guardpeople.xmlparser.data.XebOpfBlock;
import com.priviren.guardpeople.xmlparser.data.XmlBlock;
import com.priviren.guardpeople.xmlparser.data.XmlImage;
import com.priviren.guardpeople.xmlparser.data.XmlItem;
import com.priviren.guardpeople.xmlparser.data.XmlPage;
import com.priviren.guardpeople.xmlparser.data.XmlResponse;
import com.priviren.guardpeople.xmlparser.data.XmlText;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.util.HashMap;
import java.util.Map;

/** Jobs 1-3 of the page framework: fetching pages and responses, the request itself, e-book metadata. */
@RunWith(RobolectricTestRunner.class)
public class PageRequestTest {
    /**
     * A page with one block of two items. The first item's unrecognised note element is expected
     * to add no child, so the assertions find the img at index 0 and the text at index 1.
     * selected="2" is expected to read back as true.
     */
    private static final String PAGE = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
            + "<page result=\"0\" url=\"/home\" show_info=\"top\" lastmodify=\"240101\">\n"
            + " <block type=\"3\" title=\"News\" num=\"2\" memlevel=\"vip\">\n"
            + "  <item title=\"First\" sub_title=\"Sub\" pid=\"p1\" id=\"i1\" selected=\"2\" cover_img=\"c.png\" type=\"5\">\n"
            + "   <note>unknown</note>\n"
            + "   <img src=\"a.png\" href=\"h1\"/>\n"
            + "   <text name=\"n\" value=\"v\" href=\"h2\"/>\n"
            + "  </item>\n"
            + "  <item title=\"Second\" img=\"b.png\" desc=\"Weekly\"/>\n"
            + " </block>\n"
            + "</page>\n";

    /**
     * Maps a request path to {status Integer, body String}. A path with no entry gets status 200
     * and the request body echoed after "got ", which the POST check relies on.
     */
    private final Map<String, Object[]> routes = new HashMap<>();
    private HttpServer server;
    /**
     * These are written on the server's handler thread and read on the test thread, hence
     * volatile. They only ever hold the most recent request.
     */
    private volatile String query;
    private volatile Headers headers;
    private Context context;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system choose a free port, which url() reads back from the bound
        // address.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // Recorded before the response is sent, so once the client has read the reply these
            // fields describe that request.
            query = exchange.getRequestURI().getRawQuery();
            headers = exchange.getRequestHeaders();
            String received = new String(readAll(exchange.getRequestBody()), UTF_8);
            Object[] route = routes.get(exchange.getRequestURI().getPath());
            byte[] body = (route == null ? "got " + received : (String) route[1]).getBytes(UTF_8);
            exchange.sendResponseHeaders(route == null ? 200 : (Integer) route[0], body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        context = RuntimeEnvironment.getApplication();
        // Starting on Wi-Fi lets requests pass NetConnection's network checks and makes the
        // NetWorkID parameter 04.
        TestEnv.wifiConnected("10.77.0.1", "255.255.255.0", "02:00:0a:4d:00:fe");
    }

    @After
    public void tearDown() {
        server.stop(0);
        // IMEI and IMSI are static, so values set by one test would otherwise carry into later
        // tests.
        ConnUtils.IMEI = "";
        ConnUtils.IMSI = "";
    }

    private String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    /**
     * Runs the task with the application context and no loading dialog, then polls up to 10
     * seconds for the callback. The one-element array lets the lambda store the result, since a
     * lambda can only capture effectively final locals.
     */
    private AsyncTaskResult fetch(String path, int type) throws Exception {
        AsyncTaskResult[] out = new AsyncTaskResult[1];
        new NetworkRequestAsyncTask(context, result -> out[0] = result, false, type).execute(url(path));
        TestEnv.waitFor(() -> out[0] != null, 10000);
        return out[0];
    }

    @Test
    public void fetchesAPageTreeWithLoadingDialogAndAResponse() throws Exception {
        routes.put("/page.do", new Object[] {200, PAGE});
        routes.put("/resp.do", new Object[] {200, "<response code=\"200\" msg=\"ok\"/>"});
        // An Activity is passed here instead of the application context because this run asks for
        // the loading dialog (true).
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        AsyncTaskResult[] out = new AsyncTaskResult[1];
        new NetworkRequestAsyncTask(activity, result -> out[0] = result, true, NetworkRequestAsyncTask.TYPE_PAGE)
                .execute(url("/page.do"));
        // Checked before waiting, so the dialog must already be showing as the task starts, and
        // must be dismissed by the time the callback runs.
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        TestEnv.waitFor(() -> out[0] != null, 10000);
        assertFalse(loading.isShowing());

        assertTrue(out[0].isSuccess());
        XmlPage page = (XmlPage) out[0].getXmlObject();
        assertEquals(XmlPage.RESPONSE_SUCCESS, page.getResponse());
        // Joins three attributes into one string, so a single assert compares url, show_info and
        // lastmodify as "/home|top|240101".
        assertEquals("/home|top|240101", page.getUrl() + "|" + page.getShow_info() + "|" + page.getLastModify());
        assertEquals(1, page.getElements().size());
        XmlBlock block = (XmlBlock) page.getElements().get(0);
        assertEquals("News", block.getTitle());
        assertEquals(3, block.getBlockType());
        assertEquals(2, block.getElements().size());
        XmlItem first = (XmlItem) block.getElements().get(0);
        // cover_img feeds getImg and the item's type feeds getcType, so the expected string reads
        // title, sub title, pid, id, image, type 5 and selected.
        assertEquals("First|Sub|p1|i1|c.png|5|true", first.getTitle() + "|" + first.getSubTitle() + "|"
                + first.getPid() + "|" + first.getId() + "|" + first.getImg() + "|" + first.getcType() + "|"
                + first.isSelected());
        XmlImage image = (XmlImage) first.getElements().get(0);
        XmlText text = (XmlText) first.getElements().get(1);
        assertEquals("a.png h1 n v h2", image.getSrc() + " " + image.getHref() + " " + text.getName() + " "
                + text.getText() + " " + text.getHref());
        XmlItem second = (XmlItem) block.getElements().get(1);
        // The second item names its image with img instead of cover_img, and it still reaches
        // getImg.
        assertEquals("b.png Weekly", second.getImg() + " " + second.getDesc());

        AsyncTaskResult response = fetch("/resp.do", NetworkRequestAsyncTask.TYPE_RESPONSE);
        assertTrue(response.isSuccess());
        XmlResponse xmlResponse = (XmlResponse) response.getXmlObject();
        assertEquals(200, xmlResponse.getCode());
        assertEquals("ok", xmlResponse.getMsg());
    }

    @Test
    public void failuresReachTheHandlerWithTheirCodes() throws Exception {
        routes.put("/missing.do", new Object[] {404, "no"});
        routes.put("/broken.do", new Object[] {503, "down"});
        routes.put("/html.do", new Object[] {200, "not a page"});
        // Each failure comes back as an unsuccessful result whose exception carries a distinct
        // code. HTTP 404 and HTTP 503 map to different codes, and a 200 whose body is not XML
        // gives 1016. /page.do has no route in this test, so a request that reached the server
        // would get a 200 echo and never the 2 expected with Wi-Fi off.
        assertEquals(0x3e9, code(fetch("/missing.do", NetworkRequestAsyncTask.TYPE_PAGE)));
        assertEquals(0x3ea, code(fetch("/broken.do", NetworkRequestAsyncTask.TYPE_PAGE)));
        assertEquals(1016, code(fetch("/html.do", NetworkRequestAsyncTask.TYPE_PAGE)));
        TestEnv.wifiOff();
        assertEquals(2, code(fetch("/page.do", NetworkRequestAsyncTask.TYPE_PAGE)));
    }

    /**
     * Asserts the failure first, so a successful result fails here instead of being read for a
     * code.
     */
    private static int code(AsyncTaskResult result) {
        assertFalse(result.isSuccess());
        return result.getException().getCode();
    }

    @Test
    public void requestCarriesParamsAndHeadersAndPostsItsForm() throws Exception {
        ConnUtils.IMEI = "860000000000001";
        ConnUtils.IMSI = "460010000000001";
        new MagPrefs(context).setUID("u42");
        NetConnection connection = new NetConnection(context);
        // The "&amp;" in the input comes out as a plain "&", and the URL's own parameters stay
        // first. The fixed ones follow in this order: did is the UID stored through MagPrefs, imei
        // and imsi are the DESPlus encodings of the static values, lin repeats the IMSI encoding,
        // and NetWorkID is 04 because setUp left Wi-Fi on.
        assertEquals("http://h/p.do?a=1&b=2&ver=1.07&did=u42&ct=0&mlevel=0&crbt=0&scode=mag.migu&pcode=migu"
                + "&from=1&ch=014002M&subch=&imei=" + DESPlus.encode(ConnUtils.IMEI) + "&imsi="
                + DESPlus.encode(ConnUtils.IMSI) + "&lin=" + DESPlus.encode(ConnUtils.IMSI) + "&NetWorkID=04",
                connection.buildHttpParams("http://h/p.do?a=1&amp;b=2"));

        routes.put("/get.do", new Object[] {200, "fine"});
        // The same parameters are appended to a URL that has none of its own, so the query the
        // server sees starts with ver and ends with NetWorkID.
        assertEquals("fine", new String(readAll(connection.requestGetInputStream(url("/get.do"))), UTF_8));
        assertTrue(query, query.startsWith("ver=1.07&did=u42&") && query.endsWith("&NetWorkID=04"));
        // The header value doubles as the assert message, so a mismatch shows what was sent.
        // custom_UA must end with the software version ConfigManager reports.
        assertTrue(headers.getFirst("custom_UA"), headers.getFirst("custom_UA")
                .endsWith(";SOFTVERS=" + new ConfigManager(context).getSoftwareVersion()));
        assertEquals("u42", headers.getFirst("User_Id"));
        assertTrue(headers.getFirst("User-Agent").startsWith("android;"));

        // /post.do has no route, so the server echoes the form body after "got ", which shows it
        // was sent unchanged with the form Content-Type.
        InputStream posted = connection.requestPostInputStream(url("/post.do"), "name=a&pw=b");
        assertEquals("got name=a&pw=b", new String(readAll(posted), UTF_8));
        assertEquals("application/x-www-form-urlencoded", headers.getFirst("Content-Type"));
    }

    @Test
    public void onMobileDataTheNetworkIdFollowsTheApnAndSettingsRefuse() throws Exception {
        // Wi-Fi is turned off and a connected mobile network is made active, so NetWorkID becomes
        // 03. Giving that network the extra info string used below changes it to 02.
        TestEnv.wifiOff();
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mobile = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, mobile);
        shadowOf(cm).setActiveNetworkInfo(mobile);
        assertTrue(new NetConnection(context).buildHttpParams("http://h/p").endsWith("&NetWorkID=03"));
        shadowOf(mobile).setExtraInfo("cmwap");
        assertTrue(new NetConnection(context).buildHttpParams("http://h/p").endsWith("&NetWorkID=02"));

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // With Wi-Fi-only on, a mobile request is refused with 7. Turning the network switcher off
        // as well gives 6 even though Wi-Fi-only stays on, so the switcher check comes first.
        prefs.edit().putBoolean(context.getString(R.string.Z_PREFS_KEY_WIFI_ONLY), true).commit();
        assertEquals(7, refusal());
        prefs.edit().putBoolean(context.getString(R.string.Z_PREFS_KEY_NETWORK_SWITCHER), false).commit();
        assertEquals(6, refusal());
    }

    /**
     * Returns the code of the ConnectionException thrown by a GET. A request that goes through
     * fails the test.
     */
    private int refusal() {
        try {
            new NetConnection(context).requestGetInputStream(url("/page.do"));
        } catch (ConnectionException e) {
            return e.getCode();
        }
        throw new AssertionError("not refused");
    }

    @Test
    public void opfDublinCoreFieldsLandInTheBlock() {
        // The dc: elements sit inside package/metadata. The &amp; entity and the CDATA section
        // check that the title is unescaped and that the description keeps its markup as text.
        String opf = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<package><metadata>\n"
                + "<dc:title>Lenses &amp; Lights</dc:title>\n"
                + "<dc:description><![CDATA[<b>Guide</b>]]></dc:description>\n<dc:creator>Li Wei</dc:creator>\n"
                + "<dc:publisher>Guard Press</dc:publisher>\n<dc:date>2024-05-01</dc:date>\n"
                + "<dc:identifier>isbn-1</dc:identifier>\n<dc:language>zh</dc:language>\n"
                + "<dc:rights>all</dc:rights>\n<dc:type>3</dc:type>\n</metadata></package>";
        XebOpfBlock block = new XebOpfBlockXmlParser().parse(new ByteArrayInputStream(opf.getBytes(UTF_8)));
        assertEquals("Lenses & Lights|<b>Guide</b>|Li Wei|Guard Press|2024-05-01|isbn-1|zh|all|3",
                block.getTitle() + "|" + block.getDescription() + "|" + block.getCreator() + "|"
                + block.getPublisher() + "|" + block.getDate() + "|" + block.getIdentifier() + "|"
                + block.getLanguage() + "|" + block.getRights() + "|" + block.getFileType());
    }

    /**
     * Reads to end of stream in 4096-byte chunks and leaves closing the stream to the caller.
     */
    private static byte[] readAll(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
