/*
 * Application subclass that keeps itself in a static field, so any code can reach the application
 * context, the OkGo instance and the current MainActivity. It also reads Wi-Fi details through
 * WifiManager.
 */
package com.priviren.guardpeople;

import android.app.Application;
import android.content.Context;
import android.net.wifi.WifiManager;

import com.lzy.okgo.OkGo;
import com.priviren.guardpeople.util.IPUtil2;

/**
 * The application: hands out the application context, the OkGo instance and the running
 * MainActivity, and reads the phone's Wi-Fi address and access point.
 */
public class App extends Application {

    private static App instance;
    /**
     * MainActivity writes this in its onCreate and clears it in its onDestroy, so it is null when
     * no MainActivity is alive.
     */
    static MainActivity mainActivity;
    public OkGo mOkGo;

    @Override
    public void onCreate() {
        super.onCreate();
        // Set only in onCreate, so before the application is created getInstance returns null and
        // getAppContext throws.
        instance = this;
        mOkGo = OkGo.getInstance();
    }

    public static App getInstance() {
        return instance;
    }

    public static Context getAppContext() {
        return instance.getApplicationContext();
    }

    public static Context getContext() {
        return getAppContext();
    }

    public static MainActivity getMainActivity() {
        return mainActivity;
    }

    /**
     * The phone's IPv4 address on Wi-Fi as dotted text ("0.0.0.0" when not connected).
     */
    public static String getIp() {
        return IPUtil2.intToIp(wifiManager().getConnectionInfo().getIpAddress());
    }

    /**
     * The BSSID of the access point the phone is connected to.
     */
    public static String getBSSID() {
        return wifiManager().getConnectionInfo().getBSSID();
    }

    private static WifiManager wifiManager() {
        return (WifiManager) getAppContext().getSystemService(Context.WIFI_SERVICE);
    }
}
