/*
 * Builds the launcher screen in code: it inflates the tab layout, adds five fragment tabs, and
 * wraps the whole content in a SlidingMenu whose left and right menus open other screens. The
 * activity registers itself in App.mainActivity, so other code can switch tabs through
 * ChangeFragmentTabHost and hand in a Wi-Fi listener through setmWifiInterface. That setter keeps
 * exactly one WifiSwitch_Presenter alive. onDestroy releases the presenter and the static
 * references, and getNetIP reports the phone's address on the active network.
 */
package com.priviren.guardpeople;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v4.app.FragmentTabHost;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.priviren.guardpeople.activities.BindPhoneActivity;
import com.priviren.guardpeople.activities.LoginActivity;
import com.priviren.guardpeople.fragment.ArpScanFragment;
import com.priviren.guardpeople.fragment.CheckPageFragment2;
import com.priviren.guardpeople.fragment.CheckPageFragmentB;
import com.priviren.guardpeople.fragment.DeepCheckFragment;
import com.priviren.guardpeople.fragment.HomeTab2Fragment;
import com.priviren.guardpeople.fragment.HomeTabFragment;
import com.priviren.guardpeople.fragment.OrderTabFragment;
import com.priviren.guardpeople.net.WifiSwitch_Interface;
import com.priviren.guardpeople.net.WifiSwitch_Presenter;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;

/**
 * The launcher screen: five tabs (0 home, 1 deep check, 2 map and hotel comments, 3 ARP check,
 * 4 order) and a sliding menu on each side.
 */
public class MainActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Static so that other code can open or close the menu; it is set in onCreate and nulled in
     * onDestroy, but only by the registered activity.
     */
    public static SlidingMenu slidingMenu;
    private FragmentTabHost mTabHost;
    private WifiSwitch_Presenter mWifiPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered first, so App.getMainActivity returns this instance while its tabs are set up
        // and used.
        App.mainActivity = this;
        // Inflated with no parent because the SlidingMenu, not setContentView, attaches it to the
        // window at the end of onCreate.
        View content = View.inflate(this, R.layout.activity_main, null);
        mTabHost = (FragmentTabHost) content.findViewById(android.R.id.tabhost);
        // setup must come before any addTab; the tab fragments are placed in R.id.realtabcontent.
        mTabHost.setup(this, getSupportFragmentManager(), R.id.realtabcontent);
        // The order of these addTab calls fixes the indices that ChangeFragmentTabHost takes.
        mTabHost.addTab(mTabHost.newTabSpec("home").setIndicator("首页"), HomeTab2Fragment.class, null);
        mTabHost.addTab(mTabHost.newTabSpec("deep").setIndicator("深度检测"), DeepCheckFragment.class, null);
        mTabHost.addTab(mTabHost.newTabSpec("map").setIndicator("酒店地图"), HomeTabFragment.class, null);
        mTabHost.addTab(mTabHost.newTabSpec("arp").setIndicator("快速检测"), ArpScanFragment.class, null);
        mTabHost.addTab(mTabHost.newTabSpec("order").setIndicator("我的"), OrderTabFragment.class, null);

        View left = View.inflate(this, R.layout.menu_left, null);
        View right = View.inflate(this, R.layout.menu_right, null);
        // Clicks from both side menus go to onClick, which picks the screen to open by view id.
        left.findViewById(R.id.menu_login).setOnClickListener(this);
        left.findViewById(R.id.menu_bindphone).setOnClickListener(this);
        right.findViewById(R.id.menu_quickcheck).setOnClickListener(this);
        right.findViewById(R.id.menu_listcheck).setOnClickListener(this);
        slidingMenu = new SlidingMenu(this);
        slidingMenu.setMenu(left);
        slidingMenu.setSecondaryMenu(right);
        slidingMenu.attach(this, content);
    }

    @Override
    public void onClick(View v) {
        Class<?> screen;
        switch (v.getId()) {
            case R.id.menu_login:
                screen = LoginActivity.class;
                break;
            case R.id.menu_bindphone:
                screen = BindPhoneActivity.class;
                break;
            case R.id.menu_quickcheck:
                screen = CheckPageFragmentB.class;
                break;
            // Only four views get this listener, so this branch is in practice menu_listcheck,
            // which opens CheckPageFragment2.
            default:
                screen = CheckPageFragment2.class;
                break;
        }
        // The menu is closed before the new screen starts, so coming back shows the tabs rather
        // than an open menu.
        slidingMenu.showContent();
        startActivity(new Intent(this, screen));
    }

    /**
     * index is a tab position in the order added in onCreate, from 0 to 4.
     */
    public void ChangeFragmentTabHost(int index) {
        mTabHost.setCurrentTab(index);
    }

    /**
     * Hands Wi-Fi switch events to the given screen; the previous screen's presenter is destroyed.
     */
    public void setmWifiInterface(WifiSwitch_Interface wifiInterface) {
        // The previous presenter gets onDestroy before it is replaced, so only the newest screen's
        // presenter is kept.
        if (mWifiPresenter != null) {
            mWifiPresenter.onDestroy();
        }
        mWifiPresenter = new WifiSwitch_Presenter(this, wifiInterface);
    }

    /**
     * The phone's address on its active network: the Wi-Fi address on Wi-Fi, else the first
     * IPv4 address of a non-loopback interface; "" when there is none.
     */
    public String getNetIP() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo active = cm.getActiveNetworkInfo();
        // On Wi-Fi the address comes from WifiManager through App.getIp. With no active network
        // (null), the code falls through to the interface scan.
        if (active != null && active.getType() == ConnectivityManager.TYPE_WIFI) {
            return App.getIp();
        }
        try {
            // Interfaces and addresses are walked in enumeration order, so with several networks
            // the first non-loopback IPv4 address found wins. IPv6 addresses are skipped.
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(nif.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (SocketException e) {
            e.printStackTrace();
        }
        // Reached when no interface has a usable IPv4 address, or when listing the interfaces
        // threw a SocketException.
        return "";
    }

    @Override
    protected void onDestroy() {
        if (mWifiPresenter != null) {
            mWifiPresenter.onDestroy();
            mWifiPresenter = null;
        }
        // Only the activity that is still registered clears the statics, so a newer MainActivity
        // created before this one is destroyed keeps its references.
        if (App.mainActivity == this) {
            App.mainActivity = null;
            slidingMenu = null;
        }
        super.onDestroy();
    }
}
