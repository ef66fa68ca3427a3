/*
 * Runs the second home tab, whose check button starts a scan only on Wi‑Fi and only for a
 * logged-in user. onCreateView inflates the layout once, caches it, and binds its views through
 * the ButterKnife-generated binding. A check tap first calls isWifiConnect, which returns the
 * Wi‑Fi state and, when connected, also fills the connection, netmask and BSSID fields. After that
 * it either switches the main activity's tab host to index 1 or sends the user to login. The
 * Unbinder created in onCreateView must be released exactly once in onDestroyView.
 */
package com.priviren.guardpeople.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.priviren.guardpeople.App;
import com.priviren.guardpeople.MainActivity;
import com.priviren.guardpeople.R;
import com.priviren.guardpeople.activities.LoginActivity;
import com.priviren.guardpeople.entity.LanHost;
import com.priviren.guardpeople.net.WifiSwitch_Interface;
import com.priviren.guardpeople.util.AppTools;
import com.priviren.guardpeople.util.IPUtil2;
import com.priviren.guardpeople.util.ToastUtil;
import com.priviren.guardpeople.util.Tools;

import java.util.ArrayList;

public class HomeTab2Fragment extends Fragment implements WifiSwitch_Interface {

    Unbinder unbinder;
    @BindView(R.id.iv_titlebar_left)
    ImageView ivTitlebarLeft;
    @BindView(R.id.checkBtn)
    Button mCheckBtn;
    @BindView(R.id.tips)
    TextView tips;
    /**
     * Dotted netmask string of the current Wi‑Fi network, written by isWifiConnect only when it
     * finds Wi‑Fi connected.
     */
    String netMark = "";
    private View view;
    private Context context;
    WifiInfo mWifiInfo;
    String mCheckIP = "";
    ArrayList<String> mCheckIPs = new ArrayList<>();
    /**
     * BSSID of the connected access point, set only by a successful isWifiConnect call and null
     * before the first one.
     */
    String connectedWifiMacAddress = null;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = getActivity();
        // The inflated hierarchy is kept in a field, so a recreated fragment view reuses it and
        // only the binding is redone.
        if (view == null) {
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
                view = View.inflate(context, R.layout.fragment_tab_home2, null);
            }else{
                view = View.inflate(context, R.layout.fragment_tab_home2, null);
            }
        }
        // Binding must follow inflation because it looks up the check button, title icon and tips
        // view inside this hierarchy; the Unbinder is kept for onDestroyView.
        unbinder = ButterKnife.bind(this, view);


        // Fixed notice telling the user which kinds of cameras the check covers and which it
        // leaves out.
        tips.setText("本应用只检测疑似联网偷拍设备，针对360水滴、小米等家用摄像头不做检测，应用户需求，会在下个版本更新，分别检测家用摄像头和疑似偷拍摄像头");
        return view;
    }
    /**
     * Returns true only when the Wi‑Fi NetworkInfo reports connected, and in that case refreshes
     * mWifiInfo, netMark and connectedWifiMacAddress. Callers should read those fields only after
     * a true result. It uses the application context, so it does not depend on this fragment's
     * activity.
     */
    public boolean isWifiConnect() {
        ConnectivityManager connManager = (ConnectivityManager) App.getAppContext().getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        // getNetworkInfo(TYPE_WIFI) may return null on a device without Wi‑Fi; the null check
        // turns that into a false result.
        NetworkInfo wifiInfo = connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        if (wifiInfo != null && wifiInfo.isConnected()) {
            WifiManager wifi_service = (WifiManager) App.getAppContext().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            mWifiInfo = wifi_service.getConnectionInfo();
            DhcpInfo dhcpInfo = wifi_service.getDhcpInfo();
            Formatter.formatIpAddress(dhcpInfo.gateway);
            // DhcpInfo.netmask is a packed int; IPUtil2.intToIp converts it to the string kept in
            // netMark.
            netMark = IPUtil2.intToIp(dhcpInfo.netmask);
            if (wifi_service != null) {
                wifi_service.getScanResults();
                connectedWifiMacAddress = wifi_service.getConnectionInfo().getBSSID();
            }
            return true;
        }else{
            return false;
        }
    }

    /**
     * Both ids reach this method through debouncing listeners installed by the generated binding,
     * so a rapid double tap is delivered once.
     */
    @OnClick({R.id.iv_titlebar_left,R.id.checkBtn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_titlebar_left:
                // slidingMenu is a static on MainActivity and may not exist yet; when it is null
                // the tap does nothing.
                if (MainActivity.slidingMenu != null) {
                    MainActivity.slidingMenu.showMenu();
                }
                break;
            case R.id.checkBtn:
                // Wi‑Fi is checked before login, so a user who is off Wi‑Fi gets the Wi‑Fi toast
                // even if logged out.
                if (isWifiConnect()){
                    if (AppTools.getInstance().isLogin()) {
                        // A successful check tap hands control to tab index 1 of the main
                        // activity's tab host.
                        App.getMainActivity().ChangeFragmentTabHost(1);
                    } else {
                        // A short toast asks the user to log in first, then the login activity is
                        // started from this fragment.
                        ToastUtil.makeText(context, "请先登录");
                        startActivity(new Intent(getActivity(), LoginActivity.class));
                    }
                }else{
                    Tools.showLongToast("请在WiFi网络下使用一键检测");
                }


                break;
        }
    }
    @Override
    public void wifiSwitchState(int state) {

    }

    @Override
    public void updatehost(LanHost host) {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbind nulls the bound views and removes their listeners; a second call throws
        // IllegalStateException, so it must pair one-to-one with the bind in onCreateView.
        unbinder.unbind();
    }
}
