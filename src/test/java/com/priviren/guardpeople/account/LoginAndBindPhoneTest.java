/*
 * Drives the login, phone-binding and bind-first dialog flows through Robolectric activities
 * against a StubServer whose address reaches the app through the app.server system property. Each
 * test builds MainActivity fresh in start(), then reaches LoginActivity or BindPhoneActivity from
 * the intent a screen has just started. It fills the phone field, reads the SMS code back from
 * StubServer and submits it. The helpers share one rule: a click is followed by idling the main
 * looper, so toasts, dialogs and started activities exist before anything is asserted. Results
 * that arrive after the server answers are polled with TestEnv.waitFor for up to five seconds.
 * stop() idles, stops the server and clears the property, so no test inherits another's server.
 */
package com.priviren.guardpeople.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTabHost;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.priviren.guardpeople.MainActivity;
import com.priviren.guardpeople.R;
import com.priviren.guardpeople.TestEnv;
import com.priviren.guardpeople.activities.BindPhoneActivity;
import com.priviren.guardpeople.activities.BindPhoneDialog;
import com.priviren.guardpeople.activities.LoginActivity;
import com.priviren.guardpeople.fragment.CheckPageFragmentB;
import com.priviren.guardpeople.fragment.DeepCheckFragment;
import com.priviren.guardpeople.stubserver.StubServer;
import com.priviren.guardpeople.util.AppTools;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Login by SMS code, phone binding and the "bind first" dialog, each reached from the screen that
 * opens it, against the API server stand-in. Every test uses its own phone number, since the SMS
 * inbox of the stand-in outlives a test.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginAndBindPhoneTest {
    /**
     * Wi-Fi identity for tests that need the phone connected; the netmask makes the network a /24.
     */
    private static final String IP = "10.77.0.1", MASK = "255.255.255.0", BSSID = "02:00:0a:4d:00:fe";
    /**
     * Both fields are rebuilt for every test in start().
     */
    private StubServer server;
    private MainActivity main;

    @Before
    public void start() {
        server = StubServer.start();
        // Set before MainActivity is built, so the server address is already in place for anything
        // the activity does during setup.
        System.setProperty("app.server", server.url());
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Drains work posted during setup, so the first click starts from a settled screen.
        idle();
    }

    @After
    public void stop() {
        // Runs queued main-looper work while the server is still up, before it is stopped.
        idle();
        server.stop();
        System.clearProperty("app.server");
    }

    /** Jobs 1 and 4: home's check button sends a logged-out user to login; once logged in, to tab 1. */
    @Test
    public void logsInFromHomeAndThenOpensTheDeepCheck() throws Exception {
        // Wi-Fi is on, so the check button reaches its login gate instead of the off-Wi-Fi toast
        // asserted in the next test.
        TestEnv.wifiConnected(IP, MASK, BSSID);
        click(main, R.id.checkBtn);
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        // getNextStartedActivity removes the intent from the queue; the same intent then builds
        // LoginActivity, so the screen starts with whatever home sent.
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
        assertEquals("登录", ((TextView) login.findViewById(R.id.actbe_title)).getText().toString());
        // logIn returns once the login screen is finishing, which this test takes as the login
        // being complete.
        logIn(login, "13800000001");

        // The server's record is the reference: every value saved on the phone must equal it.
        StubServer.User user = server.user("13800000001");
        AppTools tools = AppTools.getInstance();
        assertTrue(tools.isLogin());
        assertEquals(user.userid(), tools.getUserId());
        assertEquals(user.token(), tools.getToken());
        assertEquals("13800000001", tools.getPhone());
        assertEquals(user.nickname(), tools.getNickName());
        // A fresh SMS login is unbound (flag 0) and is saved with login type "sj".
        assertEquals(0, tools.getBingFlag());
        assertEquals("sj", tools.loginType());

        // Clicked without idling: the click must still see Wi-Fi on to pass the gate, and Wi-Fi
        // goes off before the idle so that the deep check the tab opens does not sweep the subnet.
        main.findViewById(R.id.checkBtn).performClick();
        TestEnv.wifiOff(); // keeps the deep check that tab 1 opens from sweeping the subnet
        idle();
        // Tab 1 holds DeepCheckFragment.
        assertEquals(1, ((FragmentTabHost) main.findViewById(android.R.id.tabhost)).getCurrentTab());
        assertEquals(DeepCheckFragment.class, current().getClass());
    }

    /** Job 4: off Wi-Fi the check button only says so. */
    @Test
    public void checkButtonOffWifiAsksForWifi() {
        TestEnv.wifiOff();
        click(main, R.id.checkBtn);
        assertEquals("请在WiFi网络下使用一键检测", ShadowToast.getTextOfLatestToast());
        // Null means the click started no activity at all.
        assertNull(shadowOf(main).getNextStartedActivity());
        assertEquals(0, ((FragmentTabHost) main.findViewById(android.R.id.tabhost)).getCurrentTab());
    }

    /** Job 1: an empty phone, a malformed phone and a wrong code are refused and nothing is saved. */
    @Test
    public void loginRefusesBadPhonesAndWrongCodes() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // A code is typed first, so the refusal can come only from the missing phone.
        type(login, R.id.actbe_yanzm, "123456");
        click(login, R.id.actbe_bindPhone);
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        // Eleven digits and still refused as malformed, so the check is about more than length.
        type(login, R.id.actbe_phoneNum, "12345678901");
        click(login, R.id.actbe_bindPhone);
        assertEquals("请输入正确手机号", ShadowToast.getTextOfLatestToast());

        String code = askCode(login, "13800000002");
        // Picks a code that is sure to differ from the one sent: 111111 if the server sent 000000,
        // otherwise 000000.
        type(login, R.id.actbe_yanzm, code.equals("000000") ? "111111" : "000000");
        click(login, R.id.actbe_bindPhone);
        // The wrong-code toast appears only after the server answers, so it is polled rather than
        // read straight away.
        TestEnv.waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()), 5000);
        assertFalse(login.isFinishing());
        assertFalse(AppTools.getInstance().isLogin());
        // With no login saved, getPhone returns the empty string.
        assertEquals("", AppTools.getInstance().getPhone());
        // The server created no user for the refused phone either.
        assertNull(server.user("13800000002"));
    }

    /** Jobs 3 and 2: the deep check asks an unbound user to bind; its OK opens binding, which binds. */
    @Test
    public void deepCheckAsksToBindAndTheBindingSucceeds() throws Exception {
        // Logs in with one number and binds a different one further down.
        logIn(Robolectric.buildActivity(LoginActivity.class).setup().get(), "13800000003");
        main.ChangeFragmentTabHost(1);
        idle();
        assertEquals(DeepCheckFragment.class, current().getClass());
        // For an unbound user the deep check's comment button opens the bind-first dialog.
        click(main, R.id.totaketalk);
        BindPhoneActivity bind = okOpensBinding(main);

        String code = askCode(bind, "13900000003");
        Button send = bind.findViewById(R.id.actbe_sendYanzm);
        // Once a code is requested, the send button stops taking clicks and shows a digits-only
        // countdown.
        assertFalse(send.isClickable());
        assertTrue(send.getText().toString().trim().matches("\\d+"));
        type(bind, R.id.actbe_yanzm, code);
        click(bind, R.id.actbe_bindPhone);
        // On success the bind screen finishes itself.
        TestEnv.waitFor(bind::isFinishing, 5000);
        assertEquals(1, AppTools.getInstance().getBingFlag());
        // The bind flag changes on the server's user for the login phone, not for the phone that
        // was bound.
        assertEquals(1, server.user("13800000003").bindflag());
    }

    /** Job 3: the quick check's comment buttons ask an unbound user to bind first. */
    @Test
    public void quickCheckAsksToBind() throws Exception {
        logIn(Robolectric.buildActivity(LoginActivity.class).setup().get(), "13800000004");
        // The quick-check menu item starts CheckPageFragmentB as an activity.
        main.findViewById(R.id.menu_quickcheck).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        CheckPageFragmentB check = Robolectric.buildActivity(CheckPageFragmentB.class, next).setup().get();
        // Both comment buttons must lead to the same bind-first dialog.
        for (int button : new int[]{R.id.taketalk, R.id.totaketalk}) {
            click(check, button);
            okOpensBinding(check);
        }
    }

    /** Job 2: the refusals of the bind screen, opened from the menu. */
    @Test
    public void bindingRefusesBadPhonesEmptyAndWrongCodes() throws Exception {
        logIn(Robolectric.buildActivity(LoginActivity.class).setup().get(), "13800000005");
        main.findViewById(R.id.menu_bindphone).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(BindPhoneActivity.class.getName(), next.getComponent().getClassName());
        BindPhoneActivity bind = Robolectric.buildActivity(BindPhoneActivity.class, next).setup().get();
        // Taken before any send, so that an unchanged latest dialog later proves no code-confirm
        // dialog was shown.
        Dialog before = ShadowDialog.getLatestDialog();
        click(bind, R.id.actbe_sendYanzm);
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        // Ten digits, one short of a phone number.
        type(bind, R.id.actbe_phoneNum, "1380000000");
        click(bind, R.id.actbe_sendYanzm);
        assertEquals("请输入正确手机号", ShadowToast.getTextOfLatestToast());
        // The same dialog object means neither refused phone got as far as the confirm dialog.
        assertSame(before, ShadowDialog.getLatestDialog());

        String code = askCode(bind, "13900000005");
        // Submitting with an empty code field gives its own toast.
        click(bind, R.id.actbe_bindPhone);
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        type(bind, R.id.actbe_yanzm, code.equals("000000") ? "111111" : "000000");
        click(bind, R.id.actbe_bindPhone);
        TestEnv.waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()), 5000);
        assertFalse(bind.isFinishing());
        // The user stays unbound both on the phone and on the server.
        assertEquals(0, AppTools.getInstance().getBingFlag());
        assertEquals(0, server.user("13800000005").bindflag());
    }

    /** Asks for a code through the screen's dialog and reads it from the stand-in's SMS inbox. */
    private static String askCode(BindPhoneActivity screen, String phone) throws Exception {
        // LoginActivity is passed here as well, so it is a BindPhoneActivity and shares these
        // field and button ids.
        type(screen, R.id.actbe_phoneNum, phone);
        click(screen, R.id.actbe_sendYanzm);
        Dialog ask = ShadowDialog.getLatestDialog();
        // The confirm dialog's text must end with the phone that was typed.
        assertTrue(((TextView) ask.findViewById(R.id.tips)).getText().toString().endsWith(phone));
        ask.findViewById(R.id.okBtn).performClick();
        // The code lands in StubServer's inbox after the request is handled, so it is polled for
        // up to five seconds.
        TestEnv.waitFor(() -> StubServer.lastCode(phone) != null, 5000);
        return StubServer.lastCode(phone);
    }

    /**
     * Requests a code, types it, submits it and waits up to five seconds for the login screen to
     * finish.
     */
    private static void logIn(LoginActivity login, String phone) throws Exception {
        type(login, R.id.actbe_yanzm, askCode(login, phone));
        click(login, R.id.actbe_bindPhone);
        TestEnv.waitFor(login::isFinishing, 5000);
    }

    /** The latest dialog is the bind-first dialog; its OK opens BindPhoneActivity, which is returned. */
    private static BindPhoneActivity okOpensBinding(Activity from) {
        // Relies on the caller's preceding click having shown the dialog; ShadowDialog keeps the
        // most recently shown one.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof BindPhoneDialog);
        assertTrue(dialog.isShowing());
        assertTrue(((TextView) dialog.findViewById(R.id.tips)).getText().toString().contains("绑定手机"));
        dialog.findViewById(R.id.okBtn).performClick();
        // Lets the dialog's dismissal and the activity start run before they are checked.
        idle();
        assertFalse(dialog.isShowing());
        // The intent is queued on the screen that owned the dialog, hence the from parameter.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(BindPhoneActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(BindPhoneActivity.class, next).setup().get();
    }


    /**
     * The fragment currently shown in the tab host's content container.
     */
    private Fragment current() {
        return main.getSupportFragmentManager().findFragmentById(R.id.realtabcontent);
    }

    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /**
     * Idles after the click so that what it posted is visible to the next assertion.
     */
    private static void click(Activity screen, int id) {
        screen.findViewById(id).performClick();
        idle();
    }

    /**
     * Runs the main-looper tasks that are due now without moving its clock.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
