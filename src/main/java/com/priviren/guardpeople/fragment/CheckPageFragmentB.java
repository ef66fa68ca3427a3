/*
 * Scans the phone's current Wi‑Fi subnet for devices that answer HTTP, fingerprints each reply,
 * and reports the result on screen and to a remote service. onCreate binds the views and calls
 * StartCheck. StartCheck reads the Wi‑Fi address and mask, sends a one-byte UDP datagram to each
 * address in range, then reads the kernel ARP table into waitCheckIPlist. Worker threads never
 * touch views; they post numbered messages to mHandler, whose callback runs on the main thread and
 * drives the chain: 9990 starts SettlementAsyncTask2, 7001 fingerprints and uploads one reply,
 * 7002 and 8181 update progress, and 8889 shows the final summary. mCheckIPs collects hosts whose
 * local fingerprint returns 0, and it is shared between the callback, the summary screen and the
 * summary upload.
 */
package com.priviren.guardpeople.fragment;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.text.format.Formatter;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.priviren.guardpeople.App;
import com.priviren.guardpeople.R;
import com.priviren.guardpeople.activities.BindPhoneDialog;
import com.priviren.guardpeople.activities.CommentActivity;
import com.priviren.guardpeople.activities.SendCommentActivity;
import com.priviren.guardpeople.activities.SituationPageFragment;
import com.priviren.guardpeople.callback.CameraCheckCallBack;
import com.priviren.guardpeople.callback.UpdateCheckResultCallBack;
import com.priviren.guardpeople.core.FingerPrint;
import com.priviren.guardpeople.entity.CameraCheckReturn;
import com.priviren.guardpeople.entity.LanHost;
import com.priviren.guardpeople.entity.ScanInfo;
import com.priviren.guardpeople.entity.UpdateCheckResultReturn;
import com.priviren.guardpeople.net.WifiSwitch_Interface;
import com.priviren.guardpeople.util.AppTools;
import com.priviren.guardpeople.util.DataTimeUtil;
import com.priviren.guardpeople.util.IPUtil2;
import com.priviren.guardpeople.util.Tools;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.Request;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.logging.Logger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Although named as a fragment, this is an Activity. It implements WifiSwitch_Interface so that
 * the main activity, once onCreate registers it, can call wifiSwitchState and updatehost.
 */
public class CheckPageFragmentB extends AppCompatActivity
        implements WifiSwitch_Interface{
    /**
     * The three rotating animators are built in initAnimator and started in StartCheck. Their
     * started/paused state doubles as the scan's running flag: onViewClicked, CleanCheckState,
     * PostresultCheck and UpdateCheckStat all test `animation` to decide whether a scan is live.
     */
    private ObjectAnimator animation;
    private ObjectAnimator animation1;
    private ObjectAnimator animation2;
    /**
     * Returned by ButterKnife.bind in onCreate, and released only by onDestroyView.
     */
    private Unbinder unbinder;
    //wifi 部分
    WifiInfo mWifiInfo;

    private Logger log = Logger.getLogger("CheckPageFragmentB");
    StringBuilder toastText = new StringBuilder();

    /**
     * The main button. When the animators were never started it starts a scan; while they run it
     * cancels the scan and closes the screen.
     */
    @BindView(R.id.btn)
    Button mStartbtn;
    @BindView(R.id.scan)
    ImageView mScan;
    @BindView(R.id.scan1)
    ImageView mScan1;
    @BindView(R.id.scan2)
    ImageView mScan2;
    @BindView(R.id.view_scan_point_bg)
    RelativeLayout mScanPointBg;
    /**
     * Shows the percentage text that the 8883, 8887, 7002 and 8181 messages write into it; it is
     * hidden once the summary is shown.
     */
    @BindView(R.id.saomiaorate)
    TextView mSaomiaorate;
    @BindView(R.id.restart)
    Button mCheckStart;
    @BindView(R.id.gohome)
    Button mGohome;
    @BindView(R.id.saomiaoovertopline)
    TextView mSaomiaoovertopline;
    @BindView(R.id.saomiaoovertips1)
    TextView mSaomiaoovertips1;
    @BindView(R.id.saomiaoovertips2)
    TextView mSaomiaoovertips2;
    /**
     * Hidden by CleanCheckState at the start and made visible by PostresultCheck when the scan
     * ends.
     */
    @BindView(R.id.card_tips)
    CardView mTipsCard;
    @BindView(R.id.taketalk)
    Button mTaketalk;
    /**
     * Holds the follow-up buttons; it only becomes visible in PostresultCheck, in place of
     * mStartbtn.
     */
    @BindView(R.id.button_other_line)
    ViewGroup mScanButtonLine;
    @BindView(R.id.totaketalk)
    Button mTotaketalk;
    @BindView(R.id.tips_line1)
    RelativeLayout mTips_line1;
    @BindView(R.id.tips_line2)
    RelativeLayout mTips_line2;
    @BindView(R.id.tips_line3)
    RelativeLayout mTips_line3;
    @BindView(R.id.view_scan)
    RelativeLayout mScanLine;
    @BindView(R.id.scan_bg)
    ImageView mScanBg;




    /*
     * 状态播放
     */
    public static final int STATE_PLAYING = 1;

    /*
     * 状态暂停
     */
    public static final int STATE_PAUSE = 2;

    /*
     * 状态停止
     */
    public static final int STATE_STOP = 3;

    /*
     * 当前状态
     */
    public int mState;
    RelativeLayout  mCheckLine;
    /**
     *  结果dialog
     */
    AlertDialog mDialog;
    /**
     *  扫描部分开始按钮
     */
    Button  mStartCheckLine;
    FrameLayout mAppInfoLine;
    /**
     *  结算任务
     */
    SettlementAsyncTask2 mChecktlementAsyncTask;
    /**
     * 环境
     */
    private Context context;


    @Override
    public void onPause() {
        super.onPause();
    }



    /**
     * 页面创建
     *
     * @param savedInstanceState
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Views must be bound before initAnimator, because the animators target mScan, mScan1 and
        // mScan2. The animators must exist before CleanCheckState, which queries `animation`.
        super.onCreate(savedInstanceState);

        setContentView(R.layout.fragment_tab_check);
        unbinder= ButterKnife.bind(this);
        initAnimator();
        // Registering here means later Wi‑Fi changes reach wifiSwitchState for as long as the main
        // activity keeps this reference.
        App.getMainActivity().setmWifiInterface(this);
        // Clears earlier results and hides the tips card before the first scan begins.
        CleanCheckState();
        // Fills mCheckIP, netMark and openCheckIPlist. StartCheck repeats this, so a connection
        // that changes in between is still picked up.
        CheckCurWifiStat();
        // Empties the queue so that readArp, called from StartCheck, starts from a known empty
        // list.
        waitCheckIPlist.clear();
        StartCheck();
    }


    //net 部分

    //netMark 当前子网掩码
    String netMark = "";
    List<ScanInfo> datelist = new ArrayList<>();
    /**
     * Addresses that discover sends a UDP datagram to. CheckCurWifiStat replaces the whole list
     * from the current address and mask.
     */
    List<String> openCheckIPlist = new ArrayList<>();
    /**
     * Queue of addresses still to probe. readArp fills it on the main thread, and
     * SettlementAsyncTask2 drains it from its background thread, one address per loop pass.
     */
    List<String> waitCheckIPlist= new ArrayList<>();
    /**
     * One display string per usable ARP row, rebuilt on every readArp.
     */
    private ArrayList<Map<String, Object>> arpList = new ArrayList<Map<String, Object>>();
    /**
     * Reset to an empty string whenever a probe reports back through 7002 or 8181.
     */
    String mCurCheckIPAddree = "";
    /**
     * The phone's own Wi‑Fi address as text. It stays "" until CheckCurWifiStat sees a connection,
     * and discover uses it to skip the phone itself.
     */
    String mCheckIP= "";
   /**
    * Addresses judged positive by the local fingerprint. Clearing and adding both synchronize on
    * the list itself, and its size is the count shown on the summary and sent in the uploads.
    */
   ArrayList<String> mCheckIPs= new ArrayList<>();
    /**
     * BSSID of the connected access point, sent as the router MAC in both uploads. It stays null
     * if no connection was ever seen.
     */
    String connectedWifiMacAddress = null;
    int curStart = 0;
    /**
     * Queue length captured once when SettlementAsyncTask2 starts; it is the denominator of the
     * 7002 and 8181 progress figures.
     */
    int mWaitCheckIPNum = 0;
    /**
     * Counts ping runnables started by SettlementAsyncTask and is passed as arg1 of message 8887.
     */
    int checkNetNum= 0;
    /**
     * The callback runs on the main thread, because mHandler is created during activity
     * construction and binds to that thread's looper. CheckFinderByLocal also calls it directly,
     * from inside the 7001 branch. It always returns false, which lets Handler fall through to its
     * own handleMessage; that method is not overridden here.
     */
    private Handler.Callback mCallback = new Handler.Callback() {
        public boolean handleMessage(Message msg) {
             // Sent when SettlementAsyncTask2 has finished or been cancelled; this builds the
             // summary and starts the summary upload.
             if (msg.what == 8889) {
                PostresultCheck();
            }  else if ( msg.what == 8883) {
                mSaomiaoovertopline.setText("快速检测:正在分析联网设备");
                mSaomiaorate.setText("0%");
            }  else if (msg.what == 8885) {
            } else if (msg.what == 9990) {
                // Sent by readArp. A new task object is needed every time, because an AsyncTask
                // instance can be executed only once. The "12" argument is never read by
                // doInBackground.
                mChecktlementAsyncTask= new SettlementAsyncTask2();
                mChecktlementAsyncTask.execute("12");
             }else if ( msg.what == 8887) {
                // Progress of the ping sweep, as a share of 255 addresses. For example, arg1 = 51
                // gives 51/255 = 0.2, which is shown as "20%".
                float state = (float)msg.arg1 /255.0f;
                state = state*100f;
                 mSaomiaorate.setText(Float.valueOf(state).intValue()+"%");
                 mSaomiaoovertopline.setText("快速检测:正在扫描联网设备");
            } else if (msg.what == 9995) {
                 mSaomiaoovertopline.setText("快速检测:发现WIFI: "+ mWifiInfo.getSSID());
            }else if (msg.what== 8886) {
            }else if (msg.what == 7001) {
                // One probe's result, with headers, body and ipaddress. The local fingerprint runs
                // first and synchronously updates progress and mCheckIPs; then the raw reply is
                // uploaded.
                JSONObject obj = (JSONObject) msg.obj;
            if (null != obj) {
                try {
                    CheckFinderByLocal(obj);
                    UpdateResponesinfo(obj);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            } else if(msg.what== 7002)  {
                // Progress is the share of queued addresses already taken off the queue, which
                // counts dispatched probes rather than finished ones. With mWaitCheckIPNum = 10
                // and 4 addresses still queued, (10 − 4) / 10 × 100 shows "60%".
                float n = (float)(mWaitCheckIPNum -  waitCheckIPlist.size()) / (float)mWaitCheckIPNum;
                n = n*100f;
                mSaomiaoovertopline.setText("快速检测:正在分析联网设备");
                mSaomiaorate.setText(Float.valueOf(n).intValue()+"%");
                String currentIP  = (String) msg.obj;
                // Only CheckFinderByLocal can send arg1 = 0, and only when FingerPrint returns 0.
                // CheckFinder sends 1, so its results update progress but never record an address.
                if (0 == msg.arg1) {
                    UpdateCheckStat(currentIP);
                }
                mCurCheckIPAddree ="";
            } else if(msg.what== 8181)  {
                // A probe that threw. Progress advances exactly as for 7002, but nothing is
                // recorded.
                float n = (float)(mWaitCheckIPNum -  waitCheckIPlist.size()) / (float)mWaitCheckIPNum;
                n = n*100f;
                mSaomiaoovertopline.setText("快速检测:正在分析联网设备");
                mSaomiaorate.setText(Float.valueOf(n).intValue()+"%");
                mCurCheckIPAddree ="";
            }
            return false;
        }
    };

    //设定触发函数回调
    Handler mHandler = new Handler(mCallback);


    /**
     * 发现arp表格中连接到设备
     */
    private void readArp() {
        try {
            // Both lists are cleared first, so a repeated scan never keeps stale rows or queued
            // addresses.
            arpList.clear();
            waitCheckIPlist.clear();
            BufferedReader bRead = new BufferedReader(new FileReader("/proc/net/arp"));
            String str = "";
            while ((str = bRead.readLine()) != null) {

                try {
                    str = str.trim();
                    // Rows shorter than 63 characters are skipped so that substring(41, 63) cannot
                    // go out of range. The column header is skipped because it contains "IP".
                    if (str.length() < 63) {
                        continue;
                    } else if (str.toUpperCase(Locale.US).contains("IP")) {
                        continue;
                    }
                    String ip = str.substring(0, 17).trim();
                    String flag = str.substring(29, 32).trim();
                    String maclocal = str.substring(41, 63).trim();
                    // Rows whose MAC is all zeros are dropped and never queued for probing.
                    if (maclocal.contains("00:00:00:00:00:00")) {
                        continue;
                    }
                    Log.e("scanner", "readArp: mac= " + maclocal + " ; ip= " + ip + " ;flag= " + flag);
                    String s = "ip: " + ip + " | mac: " + maclocal + " | flag: " + flag;
                    Map<String, Object> map = new HashMap<>();
                    map.put("arp", s);
                    arpList.add(map);
                    waitCheckIPlist.add(ip);
                } catch (Exception e) {
                    //discard the error data
                }
            }
            bRead.close();
        } catch (Exception ex) {
        }
        long end = System.currentTimeMillis();
        // Message 9990 is posted even if the file could not be opened or read.
        // SettlementAsyncTask2 then finds an empty queue and posts 8889 at once, so the summary
        // reports no devices.
        Message msg = Message.obtain();
        msg.what = 9990;
        mHandler.sendMessage(msg);
    }
    //根据IP地址获取主机名
    public static Map<String, String> getHostnames(List<String> IPs) {
        Map<String, String> name = new HashMap<String, String>();
        System.out.println("正在提取hostname...");
        for (String ip : IPs) {
            String command = "ping -a " + ip;
            Runtime run = Runtime.getRuntime();
            try {
                Process process = run.exec(command);
                BufferedReader reader = new BufferedReader(new InputStreamReader(
                        process.getInputStream()));

                String line;
                String host;
                while ((line = reader.readLine()) != null) {
                    if (line.indexOf("[") > -1) {
                        int param = line.indexOf("Ping ") + (new String("Ping ")).length();
                        int l = line.indexOf("[");
                        host = line.substring(param, l - 1);
                        System.out.println(host);
                        name.put(ip, host);
                    }
                    System.out.println(line);
                }

                reader.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return name;
    }

    /**
     * Reads the Wi‑Fi address and passes it to discover, so the datagrams go to every listed host
     * except the phone. It returns quietly if the WifiManager is unavailable, and every exception
     * is swallowed.
     */
    private void getNetworkInfo(){
        WifiManager wifiManager = null;
        boolean wifiState = false;
        try {
            wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        } catch (Exception ex) {

        }
        try {
            if (wifiManager != null) {
                wifiState = wifiManager.isWifiEnabled();
            } else {
                return;
            }
            if (wifiState) {
                WifiInfo wifiInfo = wifiManager.getConnectionInfo();
                //Check whether is connected to router
                String localIp = "";
                // The local address is computed only when the RSSI differs from -200. Otherwise
                // localIp stays "" and discover skips no host.
                if (wifiInfo.getRssi() != -200) {

                    localIp = getWifiIPAddress(wifiInfo.getIpAddress());

                }
                String wifiName = wifiInfo.getBSSID();
                discover(localIp);
            }
        } catch (Exception ex) {
            ex.getMessage();
        }
    }

    /**
     * Starts one fire-and-forget thread per entry of openCheckIPlist and does not wait for any of
     * them. An empty list sends nothing.
     */
    private void discover(String currentIP) {
        //UDP Broadcast
        for(int i = 0 ; i < openCheckIPlist.size(); i ++ ){
            String hostIp = openCheckIPlist.get(i);
            //跳过自己本机IP
            if (hostIp.equals(currentIP)) {
                continue;

            }

            new UDPThread(hostIp).start();
        }
    }

    /**
     * Sends one UDP datagram to the host, so the phone resolves its MAC and it enters the ARP table.
     */
    class UDPThread extends Thread {
        private final String ip;

        UDPThread(String ip) {
            this.ip = ip;
        }

        @Override
        public void run() {
            // try-with-resources closes the socket after its single send. Failures, including a
            // name that cannot be resolved, are only printed.
            try (java.net.DatagramSocket socket = new java.net.DatagramSocket()) {
                byte[] data = new byte[1];
                // The payload is a single zero byte, sent to port 137 of the host.
                socket.send(new java.net.DatagramPacket(data, data.length, InetAddress.getByName(ip), 137));
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * WifiManager stores the address low byte first. For example, 0x0101A8C0 becomes the bytes C0,
     * A8, 01, 01, which is 192.168.1.1. A value of 0 means no address and returns "".
     */
    private String getWifiIPAddress(int IP) {
        if (IP == 0) {
            return "";
        }
        byte[] myIPAddress =
                new byte[]{
                        (byte) (IP & 0xff),
                        (byte) (IP >> 8 & 0xff),
                        (byte) (IP >> 16 & 0xff),
                        (byte) (IP >> 24 & 0xff)};
        InetAddress myaddr = null;
        String strAddr = "";
        try {
            myaddr = InetAddress.getByAddress(myIPAddress);
            // InetAddress.toString has the form "host/address". With no host name it starts with
            // "/", which substring(1) removes.
            strAddr = myaddr.toString();
            if (strAddr.length() > 1) {
                return strAddr.substring(1, strAddr.length());
            } else return "";
        } catch (UnknownHostException e) {
            return strAddr;
        } catch (Exception e) {
            return "";
        }
    }


    /**
     * The Pause and isPaused calls need API 19, hence the suppression.
     */
    @SuppressLint("NewApi")
    @OnClick({
            R.id.totaketalk,R.id.tips_line1,R.id.gohome,
            R.id.tips_line2,R.id.tips_line3,R.id.taketalk,R.id.restart,R.id.btn})
    public void onViewClicked(View view) {
        switch (view.getId()){
            case R.id.taketalk:

                // The comment screen opens only when getBingFlag() is nonzero; otherwise
                // BindPhoneDialog is shown instead.
                if( AppTools.getInstance().getBingFlag() != 0){
                    StringBuffer address = new StringBuffer()
                            .append(AppTools.getInstance().getCounty() + AppTools.getInstance().getProvineName() + AppTools.getInstance().getCityName() + AppTools.getInstance().getDistrict() + AppTools.getInstance().getStreet() + AppTools.getInstance().getStreetNumber());
                    Intent intent = new Intent(this, CommentActivity.class);
                    intent.putExtra("name","");
                    intent.putExtra("address",address.toString());
                    intent.putExtra("lat",AppTools.getInstance().getLat());
                    intent.putExtra("lng",AppTools.getInstance().getLng());
                    // Passes how many addresses are currently in mCheckIPs, as a string.
                    intent.putExtra("number",String.valueOf(mCheckIPs.size()));
                    intent.putExtra("isScan",true);
                    startActivity(intent);
                }else{
                    BindPhoneDialog dialog = new BindPhoneDialog(this, R.style.NoBackGroundDialog);
                    dialog.show();
                }
                break;
            case R.id.tips_line1:
                // The three tips rows each open SituationPageFragment with a title and a page
                // address as extras.
                Intent intent = new Intent(this, SituationPageFragment.class);
                intent.putExtra("name",  "隐私小贴士");
                intent.putExtra("url",   "https://mp.weixin.qq.com/s/UDV_9RsF92pwcsTweZ0HKw");
                startActivity(intent);
                break;
            case R.id.tips_line2:
                Intent intent2 = new Intent(this, SituationPageFragment.class);
                intent2.putExtra("name",  "隐私小贴士");
                intent2.putExtra("url",   "https://mp.weixin.qq.com/s/MMtnhh9zsEnRhawuDRYLGg");
                startActivity(intent2);
                break;
            case R.id.tips_line3:
                Intent intent3 = new Intent(this, SituationPageFragment.class);
                intent3.putExtra("name",  "隐私小贴士");
                intent3.putExtra("url",   "http://www.app-vendor.example/advice.html");
                startActivity(intent3);
                break;
            case R.id.totaketalk:
                if( AppTools.getInstance().getBingFlag() != 0){
                    StringBuffer address = new StringBuffer()
                            .append(AppTools.getInstance().getCounty() + AppTools.getInstance().getProvineName() + AppTools.getInstance().getCityName() + AppTools.getInstance().getDistrict() + AppTools.getInstance().getStreet() + AppTools.getInstance().getStreetNumber());
                    Intent intent4 = new Intent(getApplication(), SendCommentActivity.class);
                    intent4.putExtra("name","");
                    intent4.putExtra("isScan",true);
                    intent4.putExtra("address",address.toString());
                    intent4.putExtra("lat",AppTools.getInstance().getLat());
                    intent4.putExtra("lng",AppTools.getInstance().getLng());
                    intent4.putExtra("number",String.valueOf(mCheckIPs.size()));
                    startActivity(intent4);
                }else{
                    BindPhoneDialog dialog = new BindPhoneDialog(this, R.style.NoBackGroundDialog);
                    dialog.show();
                }
                break;
            case R.id.restart:
                // If a scan is running, the animators are paused and the blinking points removed
                // before this screen finishes and CheckPageFragment3 opens.
                if (animation.isStarted() && !animation.isPaused()) {

                    animation.pause();
                    animation1.pause();
                    animation2.pause();
                    DelPoints(mScanPointBg);
                }
                Intent intentc = new Intent(this, CheckPageFragment3.class);
                startActivity(intentc);
                this.finish();
                break;
            case R.id.gohome:
                // Same cleanup as restart, but the screen only finishes.
                if (animation.isStarted() && !animation.isPaused()) {

                    animation.pause();
                    animation1.pause();
                    animation2.pause();
                    DelPoints(mScanPointBg);
                }
                this.finish();
                break;
            case R.id.btn:
                // If the animators are running, the scan is cancelled and the screen closes. If
                // they were started but are paused, as after PostresultCheck, nothing happens. If
                // they were never started, a new scan begins.
                if (animation.isStarted()) {
                    if (!animation.isPaused()) {
                        animation.pause();
                        animation1.pause();
                        animation2.pause();
                        DelPoints(mScanPointBg);
                        // The task is cancelled only while RUNNING. A cancelled
                        // SettlementAsyncTask2 notices at the top of its loop and posts 8889.
                        if (mChecktlementAsyncTask!= null && mChecktlementAsyncTask.getStatus() == AsyncTask.Status.RUNNING) {
                            //如果当前的线程还在运行 那我们就给取消了
                            mChecktlementAsyncTask.cancel(true);
                            mChecktlementAsyncTask = null;

                        }
                        this.finish();

                    }
                } else {
                    StartCheck();
                    // The button is relabelled as "cancel check" after a manual start.
                    mStartbtn.setText("取消检测");
                }
                break;
        }
    }

    /**
     * 初始化动画
     */
    void initAnimator() {
        // mScan turns clockwise once every 2 s, mScan1 anticlockwise every 2 s, and mScan2
        // anticlockwise every 3 s, all linearly and forever. They are only built here; StartCheck
        // starts them.
        animation = ObjectAnimator.ofFloat(mScan, "rotation", 0f, 360f);
        animation.setDuration(2000);
        animation.setRepeatCount(ValueAnimator.INFINITE);//设置动画重复次数
        animation.setRepeatMode(ValueAnimator.RESTART);//动画重复模式
        animation.setInterpolator(new LinearInterpolator());//动画时间线性渐变

        animation1 = ObjectAnimator.ofFloat(mScan1, "rotation", 360f, 0f);
        animation1.setDuration(2000);
        animation1.setRepeatCount(ValueAnimator.INFINITE);//设置动画重复次数
        animation1.setRepeatMode(ValueAnimator.RESTART);//动画重复模式
        animation1.setInterpolator(new LinearInterpolator());//动画时间线性渐变


        animation2 = ObjectAnimator.ofFloat(mScan2, "rotation", 360f, 0f);
        animation2.setDuration(3000);
        animation2.setRepeatCount(ValueAnimator.INFINITE);//设置动画重复次数
        animation2.setRepeatMode(ValueAnimator.RESTART);//动画重复模式
        animation2.setInterpolator(new LinearInterpolator());//动画时间线性渐变
    }


    /**
     * Fading 1 → 0 over 500 ms and then reversing gives one full blink per second, without end,
     * until DelPoints cancels it.
     */
    private void setFlickerAnimation(ImageView iv) {
        Animation animation = new AlphaAnimation(1, 0);  //AlphaAnimation 控制View透明度的Animation对象  第一个参数 fromAlpha 为动画开始时的透明度(0.0的完全透明 到 1.0的完全不透明)  第二个参数 toAlpha 为动画结束后的透明度。
        animation.setDuration(500);  //设置动画持续时间
        animation.setInterpolator(new AccelerateDecelerateInterpolator());
        animation.setRepeatCount(Animation.INFINITE);//-1 to repeat indefinitely
        animation.setRepeatMode(Animation.REVERSE);
        iv.setAnimation(animation);
        animation.start();  //开始动画
    }

    /**
     * 添加一个点
     */
    void AddPoint() {
        // Places a 30×30 px dot at a random offset inside mScanPointBg. It must run after layout,
        // since Random.nextInt throws IllegalArgumentException when the width or height is 0.
        ImageView mImageView = new ImageView(this);
        mImageView.setImageResource(R.drawable.icon_point);
        Random mRandom = new Random();
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(30, 30);
        params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        params.leftMargin = mRandom.nextInt(mScanPointBg.getWidth());
        params.topMargin = mRandom.nextInt(mScanPointBg.getHeight());
        mImageView.setLayoutParams(params);
        mScanPointBg.addView(mImageView);
        setFlickerAnimation(mImageView);
    }

    /**
     * 删除所有点
     *
     * @param mViewGroup
     */
    void DelPoints(ViewGroup mViewGroup) {
        // Always takes child 0 until none is left. A leaf child has its animation cancelled and is
        // removed, and a nested group is emptied recursively.
        int len = mViewGroup.getChildCount();
        while (true) {
            View mView = mViewGroup.getChildAt(0);
            if (mView == null) {
                break;
            }
            if (mView instanceof ViewGroup) {
                DelPoints((ViewGroup) mView);
            } else {
                if (mView.getAnimation() != null) {
                    mView.getAnimation().cancel();
                }
                mViewGroup.removeView(mView);
            }
        }
    }


    void CheckCurWifiStat(){
        // Does nothing when Wi‑Fi is not connected, so mCheckIP and openCheckIPlist keep their
        // previous values ("" and an empty list at first).
        if (isWifiConnect()) {
            mCheckIP = Tools.longToIp2(mWifiInfo.getIpAddress());
            // The address and the mask from netMark go to IPUtil2, and the list it returns is what
            // discover later walks.
            openCheckIPlist= IPUtil2.parseIpMaskRange(mCheckIP,String.valueOf(IPUtil2.getNetMask(netMark)));
            Message msg = Message.obtain();
            // Shows the SSID of the connected network; sent only after isWifiConnect has set
            // mWifiInfo.
            msg.what = 9995;
            msg.arg1 = 1;
            msg.obj = 0;
            mHandler.sendMessage(msg);
        }
    }

    /**
     * 扫描工作
     */
    public void StartCheck() {
        // Any running task is cancelled before the animators restart, so two sweeps never drain
        // the queue at once.
        mSaomiaoovertopline.setText("快速检测:开始检测网络");
        if (mChecktlementAsyncTask != null && mChecktlementAsyncTask.getStatus() == AsyncTask.Status.RUNNING) {
            //如果当前的线程还在运行 那我们就给取消了
            mChecktlementAsyncTask.cancel(true);
            mChecktlementAsyncTask = null;

        }
        animation.start();
        animation1.start();
        animation2.start();
        // discover runs before readArp, so that the datagrams give the phone a reason to add
        // neighbours to the ARP table. readArp is synchronous and ends by posting 9990.
        CheckCurWifiStat();
        //向局域网内所有设备发送UDP广播
        discover(mCheckIP);
        readArp();
    }



    /**
     * isWifiConnect
     */
    public boolean isWifiConnect() {
        // Besides returning the state, on success it sets mWifiInfo, netMark and
        // connectedWifiMacAddress, which CheckCurWifiStat and both uploads rely on.
        boolean mConnected = false;
        ConnectivityManager connectivityManager = (ConnectivityManager) App.getAppContext().getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mWiFiNetworkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        if (mWiFiNetworkInfo.isConnected()) {
            mConnected = true;
            WifiManager mWifiManager = (WifiManager) App.getAppContext().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            mWifiInfo = mWifiManager.getConnectionInfo();
            DhcpInfo mDhcpInfo = mWifiManager.getDhcpInfo();
            String gateway = Formatter.formatIpAddress(mDhcpInfo.gateway);
            // Stored in dotted form, and read by CheckCurWifiStat through IPUtil2.getNetMask.
            netMark = IPUtil2.intToIp (mDhcpInfo.netmask);

            if (mWifiManager != null) {
               List<ScanResult> mListSsidResult = mWifiManager.getScanResults();
                connectedWifiMacAddress = (mWifiManager.getConnectionInfo().getBSSID());
            }
        }
        return mConnected;
    }
    /**
     * 清空数据
     */
    @SuppressLint("NewApi")
    public void  CleanCheckState() {
        // Clearing under the list's own lock matches UpdateCheckStat, which adds under the same
        // lock.
        synchronized(mCheckIPs) {
        mCheckIPs.clear();
        }
        // Animators are paused only if they are running, and the leftover dots are removed with
        // them.
        if (animation.isStarted() && !animation.isPaused()) {

            animation.pause();
            animation1.pause();
            animation2.pause();
            DelPoints(mScanPointBg);
        }
        mTipsCard.setVisibility(View.GONE);
        mSaomiaoovertopline.setText("等待检测网络");
    }


    /**
     * 结算页刷新
     */
    @SuppressLint("NewApi")
    public void PostresultCheck() {
        // A failing upload is swallowed, so the summary screen is still shown.
        try {
            UpdateFinder();
        } catch (Exception e) {
        }
        mSaomiaoovertopline.setText("快速检测:完成");
        // Pausing here also makes UpdateCheckStat ignore any result that arrives later; this is
        // why CheckFinderByLocal delivers 7002 at once instead of queueing it.
        if (animation.isStarted() && !animation.isPaused()) {
            animation.pause();
            animation1.pause();
            animation2.pause();
        }
        mTipsCard.setVisibility(View.VISIBLE);
        mStartbtn.setVisibility(View.GONE);
        mScanButtonLine.setVisibility(View.VISIBLE);
        mSaomiaorate.setVisibility(View.GONE);
        mSaomiaoovertips1.setVisibility(View.VISIBLE);
        mSaomiaoovertips2.setVisibility(View.VISIBLE);
        String resultText ;
        // A count above zero shows the number found; zero shows the "no networked camera found"
        // text.
        if( mCheckIPs.size() >0){
             resultText = "发现疑似联网设备"+String.valueOf(mCheckIPs.size())+"个";
        }else{
            resultText = "没有发现联网摄像头";
        }

        mSaomiaoovertips1.setText(resultText);
        // Both branches set the same hint sentence, differing only in its last characters.
        if( AppTools.getInstance().getBingFlag() != 0){
        mSaomiaoovertips2.setText("绑定手机后可以发评论 还能使用深度检测功");
        }else{
            mSaomiaoovertips2.setText("绑定手机后可以发评论 还能使用深度检测功能噢");
        }
        mTotaketalk.setVisibility(View.VISIBLE);
    }


    /**
     * Sets the list's height to the sum of the measured item heights plus one divider between each
     * pair of items. For example, 3 items of 100 px with a 2 px divider give 300 + 2 × 2 = 304 px.
     * A null list or adapter leaves the list unchanged.
     */
    public static void setListViewHeightBasedOnChildren(ListView listview) {
        if(listview == null) return;
        ListAdapter listAdapter = listview.getAdapter();
        if (listAdapter != null&&listAdapter!=null) {
            // 计算所有子项view的宽高
            int totalHeight = 0;
            for (int i = 0; i < listAdapter.getCount(); i++) {
                View listItem = listAdapter.getView(i, null, listview);
                //计算子项的宽高
                listItem.measure(0, 0);
                //计算所有子项的高度
                totalHeight += listItem.getMeasuredHeight();
            }
            ViewGroup.LayoutParams params = listview.getLayoutParams();
            //最后再加上分隔线的高度
            params.height = totalHeight + (listview.getDividerHeight() * (listAdapter.getCount() - 1));
            listview.setLayoutParams(params);
        }
    }


    /**
     *更新状态
     */
    @SuppressLint("NewApi")
    public void UpdateCheckStat(String ipaddress) {
        // Adds only while the animators are not paused, that is, before PostresultCheck has run.
        // Duplicates are not filtered.
        if (!animation.isPaused()) {
            synchronized(mCheckIPs) {
                mCheckIPs.add(ipaddress);
            }
        }
    }



    @Override
    public void wifiSwitchState(int state) {
        // Only refreshes the address, the mask and the host list; a running scan is not restarted.
        CheckCurWifiStat();
    }


    /**
     * Unbinds the views and ends all three animators. Bound view fields must not be used after
     * this call.
     */
    public void onDestroyView() {
        unbinder.unbind();
        animation.end();
        animation1.end();
        animation2.end();
    }


    /**
     * Sends the summary of this scan as JSON. Only a failure gives feedback, as a toast.
     */
    public void UpdateFinder() {

        try {

            String IpAddree= "";
            StringBuffer address = new StringBuffer()
                    .append(AppTools.getInstance().getCounty() + AppTools.getInstance().getProvineName() + AppTools.getInstance().getCityName() + AppTools.getInstance().getDistrict() + AppTools.getInstance().getStreet() + AppTools.getInstance().getStreetNumber());
            JSONObject info = new JSONObject();
            for ( int i = 0; i < mCheckIPs.size(); i ++  ) {
                if (IpAddree.length() <= 0) {
                    IpAddree = IpAddree + mCheckIPs.get(i);
                }else {
                    IpAddree = IpAddree + "|" + mCheckIPs.get(i);
                }
            }
            info.put("userid", AppTools.getInstance().getUserId());
            info.put("Mobilephone",  AppTools.getInstance().getPhone());
            info.put("token", AppTools.getInstance().getToken());
            info.put("IPaddress", App.getMainActivity().getNetIP());
            info.put("RouteMac", connectedWifiMacAddress);
            info.put("Scanresult", IpAddree);
            info.put("tags", "");
            info.put("camnumber", mCheckIPs.size());
            info.put("location_prov", AppTools.getInstance().getProvineName());
            info.put("location_city", AppTools.getInstance().getCityName());
            info.put("location_county", AppTools.getInstance().getCounty());
            info.put("location_lng", AppTools.getInstance().getLng());
            info.put("location_lat", AppTools.getInstance().getLat());
            info.put("scantype", "1");
            info.put("area", address.toString());
            OkHttpUtils
                    .postString()
                    .url("http://api.app-vendor.example:9528/dtpt/html/index1.php/scanresult/post")
                    .content(info.toString())
                    .mediaType(MediaType.parse("application/json; charset=utf-8"))
                    .build()
                    .execute(new UpdateCheckResultCallBack() {
                        @Override
                        public void onError(Request request, Exception e) {
                            Tools.showLongToast("上传信息失败");
                        }

                        @Override
                        public void onResponse(UpdateCheckResultReturn response) {
                            response.getErrorcode().equals("0");
                        }
                    });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 上传http结果到服务器
     */
    public void UpdateResponesinfo(JSONObject cinfo) {

        try {
            JSONObject info = new JSONObject();
            info.put("userid", AppTools.getInstance().getUserId());
            info.put("mobilephone", AppTools.getInstance().getPhone());
            info.put("token", AppTools.getInstance().getToken());
            info.put("ippublic", App.getMainActivity().getNetIP());
            info.put("routemac", connectedWifiMacAddress);
            info.put("ipprovince", AppTools.getInstance().getProvineName());
            // `get` throws JSONException when a key is absent. The probe threads always put
            // headers, body and ipaddress before connecting, so their messages carry all three
            // keys.
            info.put("headers", cinfo.get("headers"));
            info.put("body", cinfo.get("body"));
            info.put("time", DataTimeUtil.getStringDate());
            info.put("ipaddress",  cinfo.get("ipaddress"));
            OkHttpUtils
                    .postString()
                    .url("http://api.app-vendor.example:9528/dtpt/html/index1.php/responseinfo/post")
                    .content(info.toString())
                    .mediaType(MediaType.parse("application/json; charset=utf-8"))
                    .build()
                    .execute(new UpdateCheckResultCallBack() {
                        @Override
                        public void onError(Request request, Exception e) {
                        }

                        @Override
                        public void onResponse(UpdateCheckResultReturn response) {
                            if (response != null) {
                                if (!response.getErrorcode().equals("0")) {
                                Tools.showLongToast(response.getMsg());
                                }
                            }
                        }
                    });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /**
     *在线指纹库检测
     */
    public void CheckFinder(JSONObject info ) throws JSONException {
        // Sends the reply to the online fingerprint service. A code of "0" posts 7002 with arg1 =
        // 1, which advances progress but never adds to mCheckIPs.
        final String ipaddress = info.getString("ipaddress");
        OkHttpUtils
                .postString()
                .url("http://api.app-vendor.example:9528/fingers/")
                .content(info.toString())
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .build()
                .execute(new CameraCheckCallBack() {
                    @Override
                    public void onError(Request request, Exception e) {

                    }

                    @Override
                    public void onResponse(CameraCheckReturn info) {
                        if (info.getCode().equals("0")) {
                            Message msg = Message.obtain();
                            msg.what = 7002;
                            msg.arg1 = 1;
                            msg.obj = ipaddress;
                            mHandler.sendMessage(msg);
                        }
                    }
                });
    }

    /**
     *本地指纹库检测
     */
    public void CheckFinderByLocal(JSONObject info ) throws JSONException {
            // Takes headers and body from the probe reply, and the FingerPrint result becomes arg1
            // of message 7002, where 0 records the address.
            String headers=info.getString("headers");
            String result=info.getString("body");
            String ipaddress = info.getString("ipaddress");
            int nResult=FingerPrint.fingerPrint(headers,result);
            Message msg = Message.obtain();
            msg.what = 7002;
            msg.arg1 = nResult;
            msg.obj = ipaddress;
            mCallback.handleMessage(msg); // at once: sent, it could come after the check ends (8889) and be lost
    }

    /**
     * 获取请求头部
     * @param request
     * @return
     */
    private static String getReqeustHeader(HttpURLConnection request) {
        // Joins every request property as name:value with no separator between entries; a
        // connection with no properties returns "".
        Iterator<String> it = request.getRequestProperties().keySet().iterator();
        StringBuilder header = new StringBuilder();
        while (it.hasNext()) {
            String name = it.next();
                    String value = request.getRequestProperty(name);
                    header.append(name).append(":").append(value);
        }
        return header.toString();
    }

    /**
     * 获取服务器返回的头部
     * @param response
     * @return
     */
    private static String getResponseHeader(HttpURLConnection response) {
        // Reading the header fields sends the request, so a failure to connect throws here, not at
        // getResponseCode. Entries are joined as key:value with no separator, e.g. K1:V1K2:V2.
        int count = response.getHeaderFields().size();
        StringBuilder header =new StringBuilder();
        for(int i = 0; i < count; i++) {
            String fieldKey = response.getHeaderFieldKey(i);
            String fileValue = response.getHeaderField(i);
            header.append(fieldKey).append(":").append(fileValue);
        }
        return header.toString();
    }

    /**
     * Decodes the bytes as UTF-8; if that encoding is unsupported, it returns "".
     */
    private String getStringByBytes(byte[] datas){
        String result = "";
        try {
            result = new String(datas,"UTF-8");
        }catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Replaces each listed character with a space, so the length never changes. For example, <a
     * href="/x"> becomes " a href=  x  ". A null argument throws NullPointerException.
     */
    public static String deleteCharString0(String sourceString) {
        char[] deleteChars = new char[]{'<', '>','\"','[',']','{','}','\\','/','\''};

        //排除异常值
        for(int i=0;i<deleteChars.length;i++){
            sourceString =sourceString.replace(deleteChars[i],' ');
        }

        //返回最终结果
        return sourceString;
    }

    /**
     * Does the same HTTP probe as SettlementAsyncTask2, but on a thread of its own and with no
     * read timeout. It reports 7001 or 8181 to mHandler.
     */
    public void CheckIPisCamera( final String ipaddress) throws Exception {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    HttpURLConnection httpUrl = null;
                    InputStream ins = null;
                    InputStreamReader insReader = null;
                    BufferedReader bReader = null;
                    StringBuffer response = new StringBuffer();
                    String line = " ";
                    Set set = new HashSet();
                    JSONObject info1 = new JSONObject();
                    info1.put("headers","");
                    info1.put("body","");
                    info1.put("ipaddress",ipaddress);
                    String  responseHeaders="";
                    try {
                        // No port is given, so the probe uses HTTP's default port.
                        URL url = new URL("http://" +ipaddress);
                        httpUrl = (HttpURLConnection) url.openConnection();
                        httpUrl.setConnectTimeout(5 * 1000);
                        //Http头设置
                        httpUrl.setRequestProperty("Connection", "close");
                        httpUrl.setRequestMethod("GET");
                         responseHeaders=getResponseHeader(httpUrl);
                        int code = httpUrl.getResponseCode();
                        // The body is read only for status codes below 300. Otherwise `line` keeps
                        // its initial single space, which becomes the body.
                        if (code < 300) {
                            ins = httpUrl.getInputStream();
                            insReader = new InputStreamReader(ins);
                            bReader = new BufferedReader(insReader);
                            String readLine;
                            while ((readLine = bReader.readLine()) != null) {
                                response.append(readLine);
                                // After the loop, `line` holds every line of the body joined
                                // without newlines.
                                line = response.toString();
                            }
                        }
                        String   strheaders=  deleteCharString0( responseHeaders);
                        String   strlines=  deleteCharString0( line);
                        info1.put("headers",strheaders);
                        info1.put("body",strlines);
                    } finally {
                        if (bReader != null) {
                            bReader.close();
                        }
                        if (insReader != null) {
                            insReader.close();
                        }
                        if (ins != null) {
                            ins.close();
                        }
                    }
                    Message msg = Message.obtain();
                    msg.what = 7001;
                    msg.arg1 = 1;
                    msg.obj =info1;
                    mHandler.sendMessage(msg);
                }catch(Exception e){
                    // Any exception, including a timeout, a refused connection or a JSON error,
                    // turns into an 8181 progress message for the address.
                    Message msg = Message.obtain();
                    msg.what = 8181;
                    msg.arg1 = 1;
                    msg.obj = ipaddress;
                    mHandler.sendMessage(msg);
                    e.printStackTrace();
                }
            }
        });
        thread.start();
    }

    /**
     * 获取当前手机的CPU核数
     *
     * @return CPU核数
     */
    public int thisGetCPUnum(){
        // Both sweeps size their pools from this, at five threads per core; 4 cores give 20
        // threads.
        int cpunum = Runtime.getRuntime().availableProcessors();
        return cpunum;
    }

    /**
     * 网络结算线程方法！
     */
     class SettlementAsyncTask extends AsyncTask<String, Integer, String> {
        //设置线程池最大数量
        ExecutorService pool = Executors.newFixedThreadPool(thisGetCPUnum()*5);
        //开始时间
        final long start = System.currentTimeMillis();
        //结束时间
        long end =0;
        //结果列表
        ArrayList<String> IPs = new ArrayList<>();

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        /**
         * Ping sweep of the whole last octet. It replaces the ARP queue with the addresses that
         * answered, and when it ends it posts 9990 so that SettlementAsyncTask2 probes them.
         */
        @Override
        protected String doInBackground(String... params) {
            Message msg0 = Message.obtain();
            msg0.what = 8885;
            msg0.arg1 = 1;
            msg0.obj =0;
            mHandler.sendMessage(msg0);
            waitCheckIPlist.clear();
            checkNetNum= 0;
            for (int i = 0; i <= 255; i++) {
                // On cancel it posts 8889 and leaves the loop. The code after the loop still runs,
                // waits for the pool, and posts 9990.
                if(isCancelled()){
                    end = System.currentTimeMillis();
                    Message msg888 = Message.obtain();
                    msg888.what = 8889;
                    msg888.arg1 = 1;
                    msg888.obj =  end-start;
                    mHandler.sendMessage(msg888);
                    pool.shutdown();
                    break;
                }
                String ipSegment = mCheckIP.substring(0,mCheckIP.lastIndexOf(".")+1)+String.valueOf(i);
                Runnable thread = new Runnable() {
                    private Process mProcess = null;
                    @Override
                    public void run() {
                        try {
                            checkNetNum++;
                            // One echo request with a one-second deadline; an exit code of 0 means
                            // a reply came, and only then is the address queued.
                            mProcess = Runtime.getRuntime().exec("ping -c 1 -w 1" + " " +ipSegment);
                            if (mProcess.waitFor() == 0) {
                                waitCheckIPlist.add(ipSegment);
                            }
                          Message msg88 = Message.obtain();
                          msg88.what = 8887;
                          msg88.arg1 = checkNetNum;
                          mHandler.sendMessage(msg88);
                        } catch (Exception e) {
                            return;
                        } finally {
                            if (mProcess != null) {
                                // The ping process is destroyed whether or not it succeeded.
                                mProcess.destroy();
                                mProcess = null;
                            }
                        }
                    }
                };
                pool.execute(thread);
                try {
                    // Spacing submissions 10 ms apart means 256 addresses take at least about 2.6
                    // s to hand out.
                    Thread.sleep(10);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                end = System.currentTimeMillis();
            }
            pool.shutdown();
            // Spins until every ping runnable has finished, so the queue is complete before 9990
            // is sent.
            while (!pool.isTerminated()) {
            }
            end = System.currentTimeMillis();
            Message msg = Message.obtain();
            msg.what = 9990;
            mHandler.sendMessage(msg);
            return "download end";
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
            Message msg = Message.obtain();
            msg.what = 8886;
            msg.arg1 = 1;
            msg.obj = values[0];
            mHandler.sendMessage(msg);
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);

        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
        }

        @Override
        protected void onCancelled(String s) {
            super.onCancelled(s);
        }
    }



    /**
     * HTTP probe of every queued address on a pool of five threads per core. Results flow back
     * through 7001 or 8181, and 8889 follows only after the pool has terminated.
     */
    class SettlementAsyncTask2 extends AsyncTask<String, Integer, String> {
        //设置线程池最大数量
        ExecutorService pool = Executors.newFixedThreadPool(thisGetCPUnum()*5);
        //开始时间
        final long start = System.currentTimeMillis();
        //结束时间
        long end =0;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {

            // Resets the ping counter, which this task itself never increments.
            checkNetNum= 0;
            boolean isFinish =false;
            while(true){
                // Cancellation is checked at the top of each pass, so at most one more address is
                // handed out after cancel(true).
                if(isCancelled()){
                    end = System.currentTimeMillis();
                    Message msg888 = Message.obtain();
                    msg888.what = 8889;
                    msg888.arg1 = 1;
                    msg888.obj =  end-start;
                    mHandler.sendMessage(msg888);
                    pool.shutdown();
                    break;
                }

                //更新状态 为一次性
                if(!isFinish)
                {
                    isFinish =true;
                    mWaitCheckIPNum = waitCheckIPlist.size();
                    Message msg0 = Message.obtain();
                    msg0.what = 8883;
                    msg0.arg1 = 0;
                    mHandler.sendMessage(msg0);
                }


                // An empty queue ends the loop; with nothing queued at all, 8889 follows
                // immediately.
                if(waitCheckIPlist.size()<=0){
                    break;
                }
                final String ipAddress = waitCheckIPlist.get(0);
                // remove(Object) drops the first equal entry, which is the one just read at index
                // 0, so duplicate addresses are each probed once per copy.
                waitCheckIPlist.remove(ipAddress);

                try {
                    Runnable thread = new Runnable() {
                        @Override
                        public void run() {
                            try {
                                HttpURLConnection httpUrl = null;
                                InputStream ins = null;
                                InputStreamReader insReader = null;
                                BufferedReader bReader = null;
                                StringBuffer response = new StringBuffer();
                                String line = " ";
                                Set set = new HashSet();
                                JSONObject info1 = new JSONObject();
                                info1.put("headers","");
                                info1.put("body","");
                                info1.put("ipaddress",ipAddress);
                                String  responseHeaders="";
                                try {
                                    URL url = new URL("http://" + ipAddress);
                                    httpUrl = (HttpURLConnection) url.openConnection();
                                    httpUrl.setConnectTimeout(5 * 1000);
                                    // Each probe waits at most 5 s to connect and 5 s for each
                                    // read, which limits how long the final wait on the pool can
                                    // last.
                                    httpUrl.setReadTimeout(5 * 1000);
                                    //Http头设置
                                    httpUrl.setRequestProperty("Connection", "close");
                                    httpUrl.setRequestMethod("GET");
                                     responseHeaders = getResponseHeader(httpUrl);
                                    int code = httpUrl.getResponseCode();
                                    if (code < 300) {
                                        ins = httpUrl.getInputStream();
                                        insReader = new InputStreamReader(ins);
                                        bReader = new BufferedReader(insReader);
                                        String readLine;
                                        while ((readLine = bReader.readLine()) != null) {
                                            response.append(readLine);
                                            line = response.toString();
                                        }
                                    }
                                    // The listed characters are blanked out of both headers and
                                    // body before they go into the JSON sent to the main thread.
                                    String   strheaders=  deleteCharString0( responseHeaders);
                                    String   strlines=  deleteCharString0( line);
                                    info1.put("headers",strheaders);
                                    info1.put("body",strlines);
                                } finally {
                                    if (bReader != null) {
                                        bReader.close();
                                    }
                                    if (insReader != null) {
                                        insReader.close();
                                    }
                                    if (ins != null) {
                                        ins.close();
                                    }
                                }
                                // Sent before the worker finishes, so it is queued on the main
                                // looper ahead of the final 8889.
                                Message msg = Message.obtain();
                                msg.what = 7001;
                                msg.arg1 = 1;
                                msg.obj =info1;
                                mHandler.sendMessage(msg);
                            }catch(Exception e){
                                Message msg = Message.obtain();
                                msg.what = 8181;
                                msg.arg1 = 1;
                                msg.obj = ipAddress;
                                mHandler.sendMessage(msg);
                                e.printStackTrace();
                            }
                        }
                    };
                    pool.execute(thread);

                } catch (Exception e) {
                   e.printStackTrace();
                } finally {
                }
                try {
                    // Submissions are spaced 10 ms apart, as in the ping sweep.
                    Thread.sleep(10);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            pool.shutdown();
            // Spins until every probe has finished; only then can 8889 follow all their 7001 and
            // 8181 messages in order.
            while (!pool.isTerminated()){}
            long endTime = System.currentTimeMillis();
            Message msg = Message.obtain();
            // The elapsed milliseconds are sent as obj, but the 8889 branch does not read them.
            msg.what = 8889;
            msg.arg1 =1;
            msg.obj =  endTime-start;
            mHandler.sendMessage(msg);
            return "download end";
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
            Message msg = Message.obtain();
            msg.what = 8886;
            msg.arg1 = 1;
            msg.obj = values[0];
            mHandler.sendMessage(msg);
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);

        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
        }

        @Override
        protected void onCancelled(String s) {
            super.onCancelled(s);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back and Menu are consumed, so the screen can only be left through its own buttons.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_MENU) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Host updates from the main activity are accepted and ignored.
     */
    @Override
    public void updatehost(LanHost host) {

    }

}
