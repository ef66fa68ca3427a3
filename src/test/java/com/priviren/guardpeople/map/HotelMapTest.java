/*
 * Drives the hotel map tab and the comment screens end to end against StubServer, whose URL
 * reaches the app through the app.server system property. home() prepares location permission, a
 * last-known GPS fix and a geocoder address before MainActivity opens on tab 2, so the map centres
 * on the fix and searches for nearby hotels. Tests then click markers, type into the title bar
 * search and follow the started intents. Comments and scans are seeded by posting straight to the
 * server, and login() goes through the server's SMS-code and login calls so the stored user id and
 * token are ones it accepts. idle() drains the main looper so posted UI work runs before each
 * assertion.
 */
package com.priviren.guardpeople.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.priviren.guardpeople.MainActivity;
import com.priviren.guardpeople.R;
import com.priviren.guardpeople.TestEnv;
import com.priviren.guardpeople.activities.AddressListActivity;
import com.priviren.guardpeople.activities.CommentActivity;
import com.priviren.guardpeople.activities.LoginActivity;
import com.priviren.guardpeople.activities.SendCommentActivity;
import com.priviren.guardpeople.fragment.CheckPageFragmentB;
import com.priviren.guardpeople.fragment.HomeTabFragment;
import com.priviren.guardpeople.stubserver.StubServer;
import com.priviren.guardpeople.util.AppTools;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.zhy.http.okhttp.OkHttpUtils;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

/** The hotel map (HomeTabFragment, tab 2), a hotel's comments, writing one, picking a hotel, the scan map. */
@RunWith(RobolectricTestRunner.class)
public class HotelMapTest {
    /**
     * The fix home() installs by default. The camera and AppTools are expected to hold exactly
     * these values.
     */
    private static final double LAT = 39.9087, LNG = 116.3975;
    /**
     * Hotel addresses used as the area under which comments are posted and later looked up.
     */
    private static final String TIANANMEN = "北京市东城区东长安街2号", NANCHIZI = "北京市东城区南池子大街5号";
    private StubServer server;
    private Application app;
    private MainActivity main;
    private ActivityController<MainActivity> mainController;

    @Before
    public void setUp() {
        // A fresh StubServer for each test. The app.server property points the app at it until
        // tearDown clears it.
        server = StubServer.start();
        System.setProperty("app.server", server.url());
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        // Runs pending main-thread work while the server is still up.
        idle();
        server.stop();
        System.clearProperty("app.server");
    }

    @Test
    public void mapHomeLocatesShowsNearHotelsAndTheChosenHotelsLatestComment() throws Exception {
        login("13800000001");
        // Two comments on the same hotel, posted in order, so the later one is the one the card
        // must show as latest.
        post("comment/post", comment(TIANANMEN, "旧评论"));
        post("comment/post", comment(TIANANMEN, "新评论"));
        HomeTabFragment home = home();
        AMap map = map(home);
        assertEquals(LAT, map.getCameraPosition().target.latitude, 1e-9);
        assertEquals(LNG, map.getCameraPosition().target.longitude, 1e-9);
        // The fix is stored in AppTools as strings, along with the city and street taken from the
        // geocoded address.
        assertEquals(String.valueOf(LAT), AppTools.getInstance().getLat());
        assertEquals(String.valueOf(LNG), AppTools.getInstance().getLng());
        assertEquals("北京市", AppTools.getInstance().getCityName());
        assertEquals("东长安街", AppTools.getInstance().getStreet());
        // The six hotels the nearby search around the fix is expected to return, one marker each.
        assertEquals(new HashSet<>(Arrays.asList("天安门宾馆", "长安街快捷酒店", "南池子客栈", "正义路酒店", "前门饭店",
                "王府井大酒店")), titles(map));

        // For a hotel with no comments the card still shows and the title bar takes the hotel's
        // name, but the comment text and info line stay hidden.
        map.performMarkerClick(marker(map, "前门饭店"));
        View card = home.getView().findViewById(R.id.user_comment_card);
        TestEnv.waitFor(() -> card.getVisibility() == View.VISIBLE, 10000);
        assertEquals("前门饭店", text(home, R.id.tv_titlebar_center));
        assertEquals(View.GONE, home.getView().findViewById(R.id.msg_tv).getVisibility());
        assertEquals(View.GONE, home.getView().findViewById(R.id.comentinfoline).getVisibility());

        TextView bar = home.getView().findViewById(R.id.tv_titlebar_center);
        // Typing in the title bar runs a keyword search whose results fill a popup list once the
        // looper idles. The first keyword matches three hotels and the narrower second one matches
        // a single hotel.
        bar.setText("酒店");
        idle();
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        ListView list = popup.getContentView().findViewById(R.id.acte_listview);
        assertEquals(3, list.getCount());
        bar.setText("宾馆");
        idle();
        assertEquals(1, list.getCount());
        // Picking the row closes the popup and puts the hotel's name in the title bar. It also
        // loads the hotel's latest comment with the author's nickname and replaces all markers
        // with one purple pin at the hotel's latitude.
        list.performItemClick(null, 0, 0);
        TestEnv.waitFor(() -> "新评论".equals(text(home, R.id.msg_tv)) && card.getVisibility() == View.VISIBLE, 10000);
        assertFalse(popup.isShowing());
        assertEquals("天安门宾馆", text(home, R.id.tv_titlebar_center));
        assertEquals("用户0001", text(home, R.id.commentuser));
        assertEquals(View.VISIBLE, home.getView().findViewById(R.id.comentinfoline).getVisibility());
        Marker pin = map.getMapScreenMarkers().get(0);
        assertEquals(1, map.getMapScreenMarkers().size());
        assertEquals(R.drawable.purple_pin, pin.getOptions().getIcon().getResourceId());
        assertEquals(39.9095, pin.getPosition().latitude, 1e-9);

        // A tap on the map drops an untitled marker at the tapped point and searches around it,
        // marking the hotel found there.
        map.performMapClick(new LatLng(39.9065, 116.374));
        idle();
        assertEquals(new HashSet<>(Arrays.asList(null, "西单宾馆")), titles(map));
        assertEquals(116.374, marker(map, null).getPosition().longitude, 1e-9);

        // off the network a search fails: the pin stays and no hotel is marked
        TestEnv.wifiOff();
        bar.setText("宾馆");
        map.performMapClick(new LatLng(39.9087, 116.3975));
        idle();
        assertEquals(Collections.singleton(null), titles(map));
        TestEnv.wifiConnected("10.77.0.1", "255.255.255.0", "02:00:0a:4d:00:fe");

        // a later start in another city: the first fix searches with the city the last run stored
        assertEquals(Collections.singleton("外滩酒店"), titles(map(home(31.2405, 121.4905, "上海市"))));
    }

    @Test
    public void mapTabLeftWhileACommentLoadsStopsLocatingAndLocatesAgainWhenBack() throws Exception {
        HomeTabFragment home = home();
        map(home).performMarkerClick(marker(map(home), "前门饭店"));
        // Leaves for tab 0 while the comment request started by the marker click is still running.
        // Waiting until OkHttpUtils' client has no running calls ensures the request has finished
        // before the looper runs its callback.
        main.ChangeFragmentTabHost(0);
        TestEnv.waitFor(() -> OkHttpUtils.getOkHttpClient().getDispatcher().getRunningCallCount() == 0, 10000);
        idle(); // the comment arrives after the map's views are gone
        // Leaving the map tab must have removed every location update listener.
        assertTrue(shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).getLocationUpdateListeners().isEmpty());
        // Pausing, saving state, stopping and restarting the activity stands for pressing Home and
        // coming back. Returning to tab 2 must locate again and put the camera on the fix.
        mainController.pause().saveInstanceState(new Bundle()).stop().start().resume(); // Home and back
        main.ChangeFragmentTabHost(2);
        idle();
        AMap map = map(home);
        assertEquals(LAT, map.getCameraPosition().target.latitude, 1e-9);
        assertEquals(Collections.singleton("前门饭店"), titles(map)); // the bar keeps the chosen hotel, the search its name
    }

    @Test
    public void moreTalkOpensTheChosenHotelsCommentsAndWantsAHotel() {
        HomeTabFragment home = home();
        // With no hotel chosen the button only shows a toast. After a marker click it opens
        // CommentActivity with that hotel's name, address and latitude as extras.
        click(home, R.id.more_talk);
        assertEquals("请选择评论酒店，可在地图上选择或查询栏查询", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());

        map(home).performMarkerClick(marker(map(home), "南池子客栈"));
        click(home, R.id.more_talk);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(CommentActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("南池子客栈", intent.getStringExtra("name"));
        assertEquals(NANCHIZI, intent.getStringExtra("address"));
        assertEquals(39.91, intent.getDoubleExtra("lat", 0), 1e-9);
    }

    @Test
    public void checkBtnWantsWifiThenLoginThenOpensTheQuickCheck() {
        HomeTabFragment home = home();
        // The checks run in order: Wi-Fi first (a toast and nothing started), then login
        // (LoginActivity). Only with a saved login does the quick check open.
        TestEnv.wifiOff();
        click(home, R.id.checkBtn);
        assertEquals("请在WiFi网络下使用一键检测", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());

        TestEnv.wifiConnected("10.77.0.1", "255.255.255.0", "02:00:0a:4d:00:fe");
        click(home, R.id.checkBtn);
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        AppTools.getInstance().SaveLogin("10001", "token", "13800000001", "用户0001", "");
        click(home, R.id.checkBtn);
        assertEquals(CheckPageFragmentB.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void commentActivityListsThePlacesCommentsNewestFirstAndOpensTheWriter() throws Exception {
        login("13800000002");
        // Two comments on one hotel, with another hotel's comment posted between them. The list
        // must hold only the two, newest first, each showing the author's nickname.
        post("comment/post", comment(NANCHIZI, "第一条"));
        post("comment/post", comment(TIANANMEN, "别家的"));
        post("comment/post", comment(NANCHIZI, "第二条"));
        Intent place = new Intent(app, CommentActivity.class).putExtra("name", "南池子客栈").putExtra("address", NANCHIZI);
        CommentActivity activity = Robolectric.buildActivity(CommentActivity.class, place).setup().get();
        ListView list = activity.findViewById(R.id.comment_list);
        TestEnv.waitFor(() -> list.getAdapter().getCount() == 2, 10000);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("第二条", ((TextView) row.findViewById(R.id.comment_text)).getText().toString());
        assertEquals("用户0002", ((TextView) row.findViewById(R.id.comment_user)).getText().toString());
        assertEquals("第一条", ((TextView) list.getAdapter().getView(1, null, list).findViewById(R.id.comment_text)).getText().toString());

        // The write button carries the place's address into SendCommentActivity.
        activity.findViewById(R.id.comment_write).performClick();
        Intent write = shadowOf(activity).getNextStartedActivity();
        assertEquals(SendCommentActivity.class.getName(), write.getComponent().getClassName());
        assertEquals(NANCHIZI, write.getStringExtra("address"));
    }

    @Test
    public void sendCommentPostsForThePickedHotelAndRefusesEmptyText() throws Exception {
        login("13800000003");
        Intent place = new Intent(app, SendCommentActivity.class).putExtra("name", "天安门宾馆")
                .putExtra("address", TIANANMEN).putExtra("lat", 39.9095).putExtra("lng", 116.398);
        SendCommentActivity send = Robolectric.buildActivity(SendCommentActivity.class, place).setup().get();
        // Empty text is refused with a toast and the screen stays open.
        send.findViewById(R.id.sendcomment_send).performClick();
        assertEquals("请输入评论内容", ShadowToast.getTextOfLatestToast());
        assertFalse(send.isFinishing());

        // The place picker is started for a result with the current latitude. Answering with
        // result code 1000 and another hotel makes that hotel the comment's target, so the post
        // lands under its address and none under the address first given.
        send.findViewById(R.id.sendcomment_place).performClick();
        Intent pick = shadowOf(send).getNextStartedActivityForResult().intent;
        assertEquals(AddressListActivity.class.getName(), pick.getComponent().getClassName());
        assertEquals(39.9095, pick.getDoubleExtra("lat", 0), 1e-9);
        shadowOf(send).receiveResult(pick, 1000, new Intent().putExtra("name", "南池子客栈").putExtra("address", NANCHIZI)
                .putExtra("lat", 39.91).putExtra("lng", 116.3965).putExtra("arearemark", ""));
        assertEquals("南池子客栈", ((TextView) send.findViewById(R.id.sendcomment_place)).getText().toString());
        ((TextView) send.findViewById(R.id.sendcomment_text)).setText("很干净");
        send.findViewById(R.id.sendcomment_send).performClick();
        TestEnv.waitFor(send::isFinishing, 10000);
        assertTrue(server.comments(TIANANMEN).isEmpty());
        assertEquals("南池子客栈", server.comments(NANCHIZI).get(0).get("name").getAsString());

        // The new comment then shows in CommentActivity, and as the latest comment on the map card
        // for that hotel.
        Intent comments = new Intent(app, CommentActivity.class).putExtra("address", NANCHIZI);
        ListView list = Robolectric.buildActivity(CommentActivity.class, comments).setup().get().findViewById(R.id.comment_list);
        TestEnv.waitFor(() -> list.getAdapter().getCount() == 1, 10000);
        HomeTabFragment home = home();
        map(home).performMarkerClick(marker(map(home), "南池子客栈"));
        TestEnv.waitFor(() -> "很干净".equals(text(home, R.id.msg_tv)), 10000);
    }

    @Test
    public void addressListMarksAndReturnsTheChosenHotelOrTheRemark() {
        Intent given = new Intent(app, AddressListActivity.class).putExtra("address", "东长安街某处")
                .putExtra("lat", 39.9).putExtra("lng", 116.4);
        // before any location fix (the map never opened) the list is empty
        AddressListActivity unlocated = Robolectric.buildActivity(AddressListActivity.class, given).setup().get();
        assertEquals(0, ((ListView) unlocated.findViewById(R.id.acte_listview)).getAdapter().getCount());
        // With a location set directly in AppTools, the list searches around it and shows three
        // hotels.
        AppTools.getInstance().setLat(LAT);
        AppTools.getInstance().setLng(LNG);
        AddressListActivity pick = Robolectric.buildActivity(AddressListActivity.class, given).setup().get();
        idle();
        ListView list = pick.findViewById(R.id.acte_listview);
        assertEquals(3, list.getAdapter().getCount());
        // Confirming without a choice shows a toast and keeps the screen open.
        pick.findViewById(R.id.actbe_okBtn).performClick();
        assertEquals("请选择评论的目标位置,如未找到请使用位置备注信息", ShadowToast.getTextOfLatestToast());
        assertFalse(pick.isFinishing());

        // Tapping row 2 gives it the ts_47 mark and leaves the other rows with ts_46. Confirming
        // then returns code 1000 with that row's hotel.
        list.performItemClick(null, 2, 2);
        assertEquals(R.drawable.ts_47, mark(list, 2));
        assertEquals(R.drawable.ts_46, mark(list, 0));
        pick.findViewById(R.id.actbe_okBtn).performClick();
        assertEquals(1000, shadowOf(pick).getResultCode());
        Intent result = shadowOf(pick).getResultIntent();
        assertEquals("南池子客栈", result.getStringExtra("name"));
        assertEquals(NANCHIZI, result.getStringExtra("address"));
        assertEquals(116.3965, result.getDoubleExtra("lng", 0), 1e-9);

        TestEnv.wifiOff(); // the nearby search fails: the remark still goes back
        AddressListActivity remark = Robolectric.buildActivity(AddressListActivity.class, given).setup().get();
        idle();
        // In remark mode the result carries an empty name, the address and latitude passed in, and
        // the typed remark.
        remark.findViewById(R.id.actnn_select).performClick();
        ((TextView) remark.findViewById(R.id.act_feedText)).setText("三楼东侧");
        remark.findViewById(R.id.actbe_okBtn).performClick();
        assertEquals(1000, shadowOf(remark).getResultCode());
        result = shadowOf(remark).getResultIntent();
        assertEquals("", result.getStringExtra("name"));
        assertEquals("东长安街某处", result.getStringExtra("address"));
        assertEquals("三楼东侧", result.getStringExtra("arearemark"));
        assertEquals(39.9, result.getDoubleExtra("lat", 0), 1e-9);
    }

    @Test
    public void scanMapMarksStoredScansNearThePointRedWithCamerasGreenWithout() throws Exception {
        // Three stored scans, one of them far away in another city. Listing scans near the fix
        // must mark only the two close ones: red for a scan with cameras and green for one with
        // none.
        post("scanresult/post", scan("天安门宾馆", 39.9095, 116.398, 2));
        post("scanresult/post", scan("前门饭店", 39.905, 116.396, 0));
        post("scanresult/post", scan("外滩酒店", 31.24, 121.49, 1));
        HomeTabFragment home = home();
        AMap map = map(home);
        home.GetScanList2(String.valueOf(LAT), String.valueOf(LNG));
        TestEnv.waitFor(() -> titles(map).equals(new HashSet<>(Arrays.asList("天安门宾馆", "前门饭店"))), 10000);
        assertEquals(R.drawable.red, marker(map, "天安门宾馆").getOptions().getIcon().getResourceId());
        assertEquals(R.drawable.green, marker(map, "前门饭店").getOptions().getIcon().getResourceId());
    }

    private HomeTabFragment home() {
        return home(LAT, LNG, "北京市");
    }

    /** MainActivity on tab 2, location allowed, with a fix here on the GPS provider and its address in this city. */
    private HomeTabFragment home(double lat, double lng, String city) {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(lat);
        fix.setLongitude(lng);
        fix.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        Address address = new Address(Locale.CHINA);
        address.setCountryName("中国");
        address.setLocality(city);
        address.setThoroughfare("东长安街");
        // Reverse geocoding through AMapLocationClient's geocoder returns this address, which
        // supplies the city and street that AppTools stores.
        shadowOf(AMapLocationClient.geocoder(app)).setFromLocation(Collections.singletonList(address));
        // setup() takes MainActivity through create, start and resume. The controller is kept so a
        // test can drive the lifecycle later.
        mainController = Robolectric.buildActivity(MainActivity.class).setup();
        main = mainController.get();
        main.ChangeFragmentTabHost(2);
        // Runs the work the tab switch posted before the fragment is looked up.
        idle();
        return (HomeTabFragment) main.getSupportFragmentManager().findFragmentById(R.id.realtabcontent);
    }

    private static AMap map(HomeTabFragment home) {
        return ((MapView) home.getView().findViewById(R.id.map)).getMap();
    }

    /**
     * Untitled markers add null, which HashSet allows, so expected sets may contain null.
     */
    private static Set<String> titles(AMap map) {
        Set<String> titles = new HashSet<>();
        for (Marker m : map.getMapScreenMarkers()) titles.add(m.getTitle());
        return titles;
    }

    private static Marker marker(AMap map, String title) {
        // A null title matches an untitled marker. No match fails the test.
        for (Marker m : map.getMapScreenMarkers()) if (title == null ? m.getTitle() == null : title.equals(m.getTitle())) return m;
        throw new AssertionError("no marker " + title);
    }

    private static String text(HomeTabFragment home, int id) {
        return ((TextView) home.getView().findViewById(id)).getText().toString();
    }

    private static int mark(ListView list, int row) {
        // Builds a fresh row view from the adapter and reads which resource the arrow's drawable
        // was created from.
        ImageView arrow = list.getAdapter().getView(row, null, list).findViewById(R.id.arrow);
        return shadowOf(arrow.getDrawable()).getCreatedFromResId();
    }

    private static void click(HomeTabFragment home, int id) {
        home.getView().findViewById(id).performClick();
        // Idles after the click so work the click posted runs before the caller's asserts.
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Logs in through the server (SMS code, then login) and stores the login as LoginActivity does. */
    private void login(String phone) throws Exception {
        post("smscode/get", new JSONObject().put("phone", phone).put("type", "1"));
        // StubServer.lastCode supplies the code just requested for this phone. The token sits at
        // the top of the login reply, and the user id and nickname sit under msg.
        JSONObject out = post("login", new JSONObject().put("phone", phone).put("smscode", StubServer.lastCode(phone)));
        JSONObject msg = out.getJSONObject("msg");
        AppTools.getInstance().SaveLogin(msg.getString("userid"), out.getString("token"), phone, msg.getString("nickname"), "");
    }

    private static JSONObject comment(String area, String text) throws Exception {
        // Uses the stored user id and token, so login() must run first. Name, lat and lng are sent
        // empty.
        return new JSONObject().put("userid", AppTools.getInstance().getUserId()).put("token", AppTools.getInstance().getToken())
                .put("area", area).put("name", "").put("lat", "").put("lng", "").put("comment", text);
    }

    private static JSONObject scan(String area, double lat, double lng, int cameras) throws Exception {
        // Coordinates are sent as strings and the camera count as a number.
        return new JSONObject().put("area", area).put("location_lat", String.valueOf(lat))
                .put("location_lng", String.valueOf(lng)).put("camnumber", cameras).put("Scanresult", "");
    }

    private JSONObject post(String path, JSONObject body) throws Exception {
        // A synchronous OkHttp call straight to the server, bypassing the app. The reply body is
        // parsed as JSON.
        Request request = new Request.Builder().url(server.url() + "/dtpt/html/index1.php/" + path)
                .post(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), body.toString())).build();
        return new JSONObject(new OkHttpClient().newCall(request).execute().body().string());
    }
}
