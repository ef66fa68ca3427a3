/*
 * Runs a local-network camera scan screen. It reads the current Wi-Fi address, pings every host in
 * the same last-octet range on a thread pool, then probes each responding host over HTTP on a
 * fixed list of ports and classifies each reply with FingerPrint. Background threads never touch
 * views; they post numbered messages to mHandler, whose callback runs on the main thread, updates
 * the progress text and status list, and records matching addresses in mCheckIPs. The scan loop
 * and the handler pass control back and forth through the volatile mState flag: the loop starts
 * one probe, then waits until a handler branch resets mState to 0. When every host is done,
 * results are shown and posted to a remote service together with account and location data.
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
import com.priviren.guardpeople.activities.SendCommentActivity;
import com.priviren.guardpeople.activities.SituationPageFragment;
import com.priviren.guardpeople.adapter.ScanDataListAdapter;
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
import com.priviren.guardpeople.util.Tools;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.Request;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.logging.Logger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * An activity despite its name. It implements WifiSwitch_Interface so that connectivity changes
 * re-read the Wi-Fi info through wifiSwitchState.
 */
public class CheckPageFragment2 extends AppCompatActivity implements WifiSwitch_Interface {
    private Context context;
    private Logger log = Logger.getLogger(CheckPageFragment2.class.getSimpleName());
    /**
     * Three rotation animators built by initAnimator. Their started and paused state also acts as
     * the "scan is active" flag in several click branches and in UpdateCheckStat.
     */
    private ObjectAnimator animation,animation1,animation2;
    @BindView(R.id.amr_listview)
    ListView mListView;
    @BindView(R.id.card_tips)
    CardView mTipsCard;
    @BindView(R.id.tips_line1)
    RelativeLayout mTips_line1;
    @BindView(R.id.tips_line2)
    RelativeLayout mTips_line2;
    @BindView(R.id.tips_line3)
    RelativeLayout mTips_line3;
    @BindView(R.id.button_other_line)
    RelativeLayout mScanButtonLine;
    @BindView(R.id.saomiaoovertopline)
    TextView mSaomiaoovertopline;


    /**
     * Adapter over datelist. Every status row is appended to datelist and then followed by
     * notifyDataSetChanged so the list redraws.
     */
    ScanDataListAdapter mListenerAdapter;
    StringBuilder toastText = new StringBuilder("");
    String mCheckIP = "";//需要检测的IP地址
    /**
     * Addresses judged to be cameras, added by UpdateCheckStat. Its size is the result count that
     * is shown, passed to the comment screen and uploaded.
     */
    ArrayList<String> mCheckIPs = new ArrayList<>();
    WifiInfo mWifiInfo;
    /**
     * BSSID of the connected access point, set by isWifiConnect and sent with both uploads as the
     * router MAC field.
     */
    String connectedWifiMacAddress = null;

    List<ScanInfo> datelist = new ArrayList<>();
    /**
     * Synchronized because pool threads add responding addresses concurrently while the scan loop
     * takes them from the front.
     */
    List<String> waitCheckIPlist = Collections.synchronizedList(new ArrayList<String>());


    int curStart = 0;

    /**
     * Host and port under probe. An empty mCurCheckPort means no host is in progress, so the loop
     * takes the next address from waitCheckIPlist.
     */
    String mCurCheckIPAddree = "";
    String mCurCheckPort = "";
    /**
     * Per-host outcome. It is reset to 0 for each host, set to 1 once a port answers without a
     * match, and set to 2 once any port matches; 2 is never downgraded to 1.
     */
    int curIPStart = 0;

    AlertDialog mDialog;

    /**
     * Number of responding hosts when the probe phase began. It is the denominator of the analysis
     * percentage.
     */
    int mWaitCheckIPNum = 0;
    SettlementAsyncTask mSettlementAsyncTask ;

    private Unbinder unbinder;
    public static final int STATE_PLAYING = 1;
    public static final int STATE_PAUSE = 2;
    public static final int STATE_STOP = 3;
    /**
     * Handshake flag between the scan loop and the handler. The loop sets STATE_PLAYING before a
     * probe and waits; handler branches 7002 and 8181 set it back to 0. It is volatile so the loop
     * thread sees the write made on the main thread.
     */
    public volatile int mState;
    /**
     * Counts ping tasks that have started. It is incremented from pool threads and sent as the
     * ping-phase progress value.
     */
    AtomicInteger checkNetNum = new AtomicInteger();

    @BindView(R.id.taketalk)
    Button mTaketalk;
    @BindView(R.id.restart)
    Button mCheckStart;
    @BindView(R.id.gohome)
    Button mGohome;

    //按钮等待样式
    @BindView(R.id.btn)
    Button mStartbtn;
    @BindView(R.id.scan)
    ImageView mScan;
    @BindView(R.id.scan1)
    ImageView mScan1;
    @BindView(R.id.scan2)
    ImageView mScan2;
    @BindView(R.id.scan_bg)
    ImageView mScanBg;

    Button mStartCheckLine;
    @BindView(R.id.view_scan)
    RelativeLayout mScanLine;
    FrameLayout mAppInfoLine;
    @BindView(R.id.view_scan_point_bg)
    RelativeLayout mScanPointBg;
    RelativeLayout mCheckLine;

    /**
     * Dispatches on msg.what. The Handler is built on the activity's thread, so this runs on the
     * main thread and may touch views.
     */
    private Handler.Callback mCallback = new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            //扫描进度触发
            if (msg.what == 8887) {
                int num = msg.arg1;
                // Only the first progress message (count 1 or lower) adds the scanning row; later
                // messages only change the text.
                if(num <= 1){
                    ScanInfo mScanInfo = new ScanInfo();
                    mScanInfo.setName("正在扫描联网设备");
                    mScanInfo.setState(0);
                    datelist.add(mScanInfo);
                    mListenerAdapter.notifyDataSetChanged();
                }

                // Percent over 255. For example, 128 started pings give 128/255*100 = 50.2, shown
                // as 50%, and the 256th start gives 100.4, shown as 100%.
                float overpack = Float.valueOf(num);
                float allpack = Float.valueOf(255);
                float pace = overpack / allpack *100;
                mSaomiaoovertopline.setText("正在扫描联网设备"+Float.valueOf(pace).intValue()+"%");
            }
            //扫描完成触发分析
            else if (msg.what == 8883) {
                //扫描完成
                ScanInfo mScanInfo = new ScanInfo();
                mScanInfo.setName("正在分析联网设备");
                mScanInfo.setState(0);
                datelist.add(mScanInfo);
                mListenerAdapter.notifyDataSetChanged();
            } else if (msg.what == 8888) {
                //扫描过程
                String mAddress = String.valueOf(msg.obj);
                try {
                    // Queues an address for probing. The list is synchronized, so this can run
                    // alongside the pool threads.
                    waitCheckIPlist.add(mAddress);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (msg.what == 8889) {
                //检测完成，显示结果
                PostresultCheck();

            }else if (msg.what == 8885) {

            }
            else if (msg.what == 9995) {
                //发现WiFi
                ScanInfo mScanInfo = new ScanInfo();
                // mWifiInfo is set by isWifiConnect, which CheckCurWifiStat calls before sending
                // this message.
                mScanInfo.setName("发现WIFI: "+mWifiInfo.getSSID());
                mScanInfo.setState(0);
                datelist.add(mScanInfo);
                mListenerAdapter.notifyDataSetChanged();
            }

            else if (msg.what == 9997) {
                int State = msg.arg1;
                String address = String.valueOf(msg.obj);

                // Counts hosts already taken from the queue, including the one just finished. For
                // example, 8 hosts with 2 still queued give 6/8*100 = 75%.
                float overpack = Float.valueOf(mWaitCheckIPNum - waitCheckIPlist.size());
                float allpack = Float.valueOf(mWaitCheckIPNum);
                float pace = overpack / allpack *100;
                mSaomiaoovertopline.setText("正在分析联网设备"+Float.valueOf(pace).intValue()+"%");

            }
            else if (msg.what == 9996) {
            }
            //该IP并非摄像头
            else if (msg.what == 8181) {
                // A failed probe (connection error or timeout) releases the scan loop to try the
                // next port, just as a normal result does.
                mState = 0;

                //更新进度
                //扫描进度
                float overpack = Float.valueOf(mWaitCheckIPNum - waitCheckIPlist.size());
                float allpack = Float.valueOf(mWaitCheckIPNum);
                float pace = overpack / allpack *100;
                mSaomiaoovertopline.setText("正在分析联网设备"+Float.valueOf(pace).intValue()+"%");
            }

            //POST上传指纹数据的相关反馈数据进行处理
            else if (msg.what == 7001) {
                // The probe reply, carrying headers, body and ipaddress, as built by
                // CheckIPisCamera.
                JSONObject mJsonObject = (JSONObject) msg.obj;
                if(mJsonObject != null){

                    try {
                        // Local classification runs first and posts 7002, which releases the loop.
                        // The raw reply is then uploaded whatever the result.
                        CheckFinderByLocal(mJsonObject);
                        UpdateResponesinfo(mJsonObject);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            }


            //摄像头指纹检测结果
            else if (msg.what == 7002) {
                String address = (String) msg.obj;
                int State =  msg.arg1;
                // A FingerPrint result of 0 counts as a match. The address is recorded and
                // mCurCheckPort is cleared, so the loop skips the host's remaining ports and moves
                // on.
                if(State == 0){
                    curIPStart = 2;
                    UpdateCheckStat(address);
                    mCurCheckPort = "";
                }else {
                    if(curIPStart != 2){
                        curIPStart = 1;
                    }
                }
                // Reset after either outcome so the scan loop proceeds.
                mState = 0;
            }

            // Returning false lets Handler.handleMessage run as well; a plain Handler does nothing
            // there.
            return false;
        }
    };
    Handler mHandler = new Handler(mCallback);

    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_tab_check2);
        // Views must be bound before initAnimator and the adapter setup, because both use the
        // bound fields.
        unbinder = ButterKnife.bind(this);
        //设置动画
        initAnimator();
        //注册WiFi监听
        App.getMainActivity().setmWifiInterface(this);
        //关闭上次检测的反馈信息
        CleanCheckState();
        //界面相关
        datelist.clear();
        waitCheckIPlist.clear();
        mListenerAdapter = new ScanDataListAdapter(this, datelist);
        mListView.setAdapter(mListenerAdapter);
        // Start relies on the animators and adapter created above, so it must come last.
        Start();
    }

    @SuppressLint("NewApi")
    @OnClick({R.id.tips_line1 , R.id.tips_line3 , R.id.tips_line2 ,R.id.restart , R.id.btn , R.id.taketalk, R.id.gohome})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // The three tips rows open the same web-view screen, passing a title and a page
            // address as extras.
            case R.id.tips_line1:
                //预警信息
                Intent intent1 = new Intent(CheckPageFragment2.this ,SituationPageFragment.class);
                intent1.putExtra("name","隐私小贴士");
                intent1.putExtra("url","https://mp.weixin.qq.com/s/UDV_9RsF92pwcsTweZ0HKw");
                startActivity(intent1);
                break;
            case R.id.tips_line2:
                //预警信息
                Intent intent2 = new Intent(CheckPageFragment2.this ,SituationPageFragment.class);
                intent2.putExtra("name","隐私小贴士");
                intent2.putExtra("url","https://mp.weixin.qq.com/s/MMtnhh9zsEnRhawuDRYLGg");
                startActivity(intent2);
                break;
            case R.id.tips_line3:
                //预警信息
                Intent intent3 = new Intent(CheckPageFragment2.this ,SituationPageFragment.class);
                intent3.putExtra("name","隐私小贴士");
                intent3.putExtra("url","http://www.vendor.example/advice.html");
                startActivity(intent3);
                break;

            //返回首页
            case R.id.gohome:
                // Pauses only while running. pause requires API 19, hence the NewApi suppression
                // on this method.
                if(animation.isStarted() && !animation.isPaused()){
                    animation.pause();
                    animation1.pause();
                    animation2.pause();
                    //清除之前的点
                    DelPoints(mScanPointBg);
                }
                if (mSettlementAsyncTask != null) {
                    // cancel(true) interrupts doInBackground. The scan loop checks isCancelled
                    // between steps.
                    mSettlementAsyncTask.cancel(true);
                }
                finish();
                break;

            //重新开始的检测
            case R.id.restart:
                if(animation.isStarted() && !animation.isPaused()){
                    animation.pause();
                    animation1.pause();
                    animation2.pause();
                    //清除之前的点
                    DelPoints(mScanPointBg);
                }
                // Restart resumes the animators paused here or earlier; resume has no effect on an
                // animator that was never started, which Start handles on first entry.
                mSaomiaoovertopline.setText("开始检测网络");
                //重新检测的界面相关
                if (mSettlementAsyncTask != null ) {
                    // Only a RUNNING task is cancelled; a finished task is simply replaced below.
                    // RUNNING is the enum constant read through an instance.
                    if ((mSettlementAsyncTask.getStatus() == mSettlementAsyncTask.getStatus().RUNNING)) {
                        mSettlementAsyncTask.cancel(true);
                        mSettlementAsyncTask = null;
                    }
                }
                animation.resume();
                animation1.resume();
                animation2.resume();
                CheckCurWifiStat();
                datelist.clear();
                // Clears previous matches so the new count starts from zero.
                mCheckIPs.clear();
                ScanInfo mScan = new ScanInfo();
                mScan.setName("开始获取WiFi信息");
                mScan.setState(0);
                datelist.add(mScan);
                mListenerAdapter.notifyDataSetChanged();
                mSettlementAsyncTask = new SettlementAsyncTask();
                // The argument is not read by doInBackground.
                mSettlementAsyncTask.execute("12");
                break;

            //大按钮事件
            case R.id.btn:
                //扫描中事件
                if(animation.isStarted()){
                    if(!animation.isPaused()){
                        animation.pause();
                        animation1.pause();
                        animation2.pause();
                        //清除之前的点
                        DelPoints(mScanPointBg);
                        if (mSettlementAsyncTask != null ) {
                            if ((mSettlementAsyncTask.getStatus() == mSettlementAsyncTask.getStatus().RUNNING)) {
                                mSettlementAsyncTask.cancel(true);
                                mSettlementAsyncTask = null;
                            }
                        }
                        finish();
                    }
                }else {
                    mStartbtn.setText("取消检测");
                }
                break;

            //上传留言
            case R.id.taketalk:
                 //跳转上传
                Intent intent_btnupll = new Intent(CheckPageFragment2.this ,SendCommentActivity.class);
                // Passes the match count as a string extra.
                intent_btnupll.putExtra("number",String.valueOf(mCheckIPs.size()));
                startActivity(intent_btnupll);
                break;
        }

    }

    private void initAnimator(){

        // mScan turns clockwise, while mScan1 and mScan2 turn counter-clockwise at 2 s and 3 s per
        // turn. All three repeat at constant speed until paused or ended.
        animation = ObjectAnimator.ofFloat(mScan, "rotation", 0.0F, 360.0F);
        animation.setDuration(2000);
        animation.setRepeatCount(ValueAnimator.INFINITE);
        animation.setRepeatMode(ValueAnimator.RESTART);
        animation.setInterpolator(new LinearInterpolator());

        animation1 = ObjectAnimator.ofFloat(mScan1, "rotation", 360.0F, 0.0F);
        animation1.setDuration(2000);
        animation1.setRepeatCount(ValueAnimator.INFINITE);
        animation1.setRepeatMode(ValueAnimator.RESTART);
        animation1.setInterpolator(new LinearInterpolator());

        animation2 = ObjectAnimator.ofFloat(mScan2, "rotation", 360.0F, 0.0F);
        animation2.setDuration(3000);
        animation2.setRepeatCount(ValueAnimator.INFINITE);
        animation2.setRepeatMode(ValueAnimator.RESTART);
        animation2.setInterpolator(new LinearInterpolator());
    }

    //闪烁
    private void setFlickerAnimation(ImageView iv_chat_head) {
        // Alpha goes from 1 to 0 in 500 ms and then back (REVERSE), so one full blink takes 1 s,
        // forever.
        final Animation animation = new AlphaAnimation(1, 0); // Change alpha from fully visible to invisible
        animation.setDuration(500); // duration - half a second
        animation.setInterpolator(new AccelerateDecelerateInterpolator());
        animation.setRepeatCount(Animation.INFINITE); // Repeat animation infinitely
        animation.setRepeatMode(Animation.REVERSE); // Reverse animation at the end so the view will fade back in
        iv_chat_head.setAnimation(animation);
        animation.start();
    }

    /**
     * Adds a blinking dot at a random spot inside mScanPointBg.
     */
    void AddPoint(){
        ImageView mImageView = new ImageView(this);
        mImageView.setImageResource(R.drawable.icon_point);
        RelativeLayout.LayoutParams fl = new RelativeLayout.LayoutParams(30, 30);
        fl.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        fl.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        Random mRan = new Random();
        // nextInt throws IllegalArgumentException for a bound of 0, so mScanPointBg must already
        // be laid out with a non-zero size.
        fl.leftMargin = mRan.nextInt(mScanPointBg.getWidth());
        fl.topMargin = mRan.nextInt(mScanPointBg.getHeight());
        mImageView.setLayoutParams(fl);
        mScanPointBg.addView(mImageView);

        setFlickerAnimation(mImageView);
    }

    /**
     * Removes all children by always taking index 0 until none is left. It recurses into nested
     * groups first and cancels each child's view animation before removal.
     */
    void DelPoints(ViewGroup v) {
        int count = v.getChildCount();
        while (true) {
            View child = v.getChildAt(0);

            if (child != null) {
                if (child instanceof ViewGroup) {
                    DelPoints((ViewGroup) child);
                }
                if (child.getAnimation() != null) {
                    child.getAnimation().cancel();
                }
                v.removeView(child);
            } else {
                break;
            }
        }
    }

    //获取wifi信息
    void CheckCurWifiStat() {
        // Runs only when Wi-Fi is connected. mCheckIP becomes the dotted form of the device
        // address and later serves as the base of the ping range.
        if(isWifiConnect()){
            mCheckIP = Tools.longToIp2(mWifiInfo.getIpAddress());
            Message message = Message.obtain();
            message.what = 9995;
            message.arg1 = 1;
            message.obj = 0;
            mHandler.sendMessage(message);
        }
    }

    /**
     * Begins a fresh scan: cancels a running task, starts the animators, refreshes the Wi-Fi info
     * and launches a new SettlementAsyncTask. CheckCurWifiStat must set mCheckIP before
     * doInBackground builds addresses from it.
     */
    public void Start(){
        mSaomiaoovertopline.setText("开始检测网络");
        //重新检测的界面相关
        if (mSettlementAsyncTask != null ) {
            if ((mSettlementAsyncTask.getStatus() == mSettlementAsyncTask.getStatus().RUNNING)) {
                mSettlementAsyncTask.cancel(true);
                mSettlementAsyncTask = null;
            }
        }
        animation.start();
        animation1.start();
        animation2.start();
        CheckCurWifiStat();
        datelist.clear();
        ScanInfo mScan = new ScanInfo();
        mScan.setName("开始获取WiFi信息");
        mScan.setState(0);
        datelist.add(mScan);
        mListenerAdapter.notifyDataSetChanged();
        mSettlementAsyncTask = new SettlementAsyncTask();
        mSettlementAsyncTask.execute("12");
    }

    /**
     * Shows a dialog whose OK button repeats Start's steps and then dismisses the dialog.
     */
    public void tipsDialog(String name){
        mSaomiaoovertopline.setText("等待检测网络");
        View view = getLayoutInflater().inflate(R.layout.tips_dialog2,null);
        mDialog = new AlertDialog.Builder(this,R.style.NoBackGroundDialog).
                setView(view).
                show();

        View mOk = view.findViewById(R.id.okBtn);
        mOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                mSaomiaoovertopline.setText("开始检测网络");
                //重新检测的界面相关
                if (mSettlementAsyncTask != null ) {
                    if ((mSettlementAsyncTask.getStatus() == mSettlementAsyncTask.getStatus().RUNNING)) {
                        mSettlementAsyncTask.cancel(true);
                        mSettlementAsyncTask = null;
                    }
                }
                animation.start();
                animation1.start();
                animation2.start();
                CheckCurWifiStat();
                datelist.clear();
                ScanInfo mScan = new ScanInfo();
                mScan.setName("开始获取WiFi信息");
                mScan.setState(0);
                datelist.add(mScan);
                mListenerAdapter.notifyDataSetChanged();
                mSettlementAsyncTask = new SettlementAsyncTask();
                mSettlementAsyncTask.execute("12");

                mDialog.dismiss();
            }
        });
    }

    public boolean isWifiConnect() {
        ConnectivityManager conMan = (ConnectivityManager) App.getAppContext().getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo.State wifi = conMan.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState();
        // Wi-Fi counts as connected only when its state equals CONNECTED.
        boolean isConntectWIFI = !(wifi == null || !NetworkInfo.State.CONNECTED.equals(wifi));
        if (isConntectWIFI) {
            WifiManager wifiManager = (WifiManager) App.getAppContext().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            mWifiInfo = wifiManager.getConnectionInfo();
            DhcpInfo dhcp = wifiManager.getDhcpInfo();
            // 网关
            String gateway = Formatter.formatIpAddress(dhcp.gateway);
            if (wifiManager != null) {
                List<ScanResult> scanResult = wifiManager.getScanResults();
                connectedWifiMacAddress = wifiManager.getConnectionInfo().getBSSID();
            }
            return true;
        }
        return false;
    }

    //初始化界面
    @SuppressLint("NewApi")
    public void CleanCheckState() {
        // Uses the same lock as UpdateCheckStat, which adds to this list.
        synchronized (mCheckIPs) {
            mCheckIPs.clear();
        }
        if(animation.isStarted() && !animation.isPaused()) {
            animation.pause();
            animation1.pause();
            animation2.pause();
            //清除之前的点
            DelPoints(mScanPointBg);
        }
        mTipsCard.setVisibility(View.GONE);

        mSaomiaoovertopline.setText("等待检测网络");

    }

    //检测完成相关界面提示

    @SuppressLint("NewApi")
    public void PostresultCheck() {
        // The upload starts before the UI changes and reads mCheckIPs and connectedWifiMacAddress
        // as they stand.
        UpdateFinder();

        mSaomiaoovertopline.setText("扫描完成");
        if(animation.isStarted() && !animation.isPaused()){
            animation.pause();
            animation1.pause();
            animation2.pause();
        }

        mTipsCard.setVisibility(View.VISIBLE);
        mStartbtn.setVisibility(View.GONE);
        mScanButtonLine.setVisibility(View.VISIBLE);

        ScanInfo mStartScanInfo5 = new ScanInfo();
        // A non-zero count gives a state 2 row naming the count, for example "found 3"; none gives
        // a state 1 row.
        if(mCheckIPs.size() > 0 ) {
            mStartScanInfo5.setState(2);
            mStartScanInfo5.setName("发现疑似联网设备"+String.valueOf(mCheckIPs.size())+"个");
        }else {
            mStartScanInfo5.setName("未发现疑似联网设备");
            mStartScanInfo5.setState(1);
        }
        datelist.add(mStartScanInfo5);
        mListenerAdapter.notifyDataSetChanged();
    }

    /**
     * Sums the measured item heights plus the dividers. For example, 3 rows of 40 px with 2 px
     * dividers give 120 + 2*2 = 124. measure(0,0) passes UNSPECIFIED specs, so each row reports
     * its natural height.
     */
    public static void setListViewHeightBasedOnChildren(ListView listView) {
        if(listView == null)return;

        ListAdapter adapter = listView.getAdapter();

        if (adapter == null) {
            return ;
        }

        int totalHeight = 0;

        for (int i = 0; i < adapter.getCount(); i++) {
            View listItem = adapter.getView(i, null, listView);
            listItem.measure(0, 0);
            totalHeight += listItem.getMeasuredHeight();
        }

        android.view.ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalHeight + (listView.getDividerHeight() * (adapter.getCount() - 1));

        listView.setLayoutParams(params);
    }

    @SuppressLint("NewApi")
    public void UpdateCheckStat(String InFo) {
        // Results arriving after the animator was paused (scan cancelled or left) are not counted.
        if (!animation.isPaused()){
            synchronized (mCheckIPs){
                mCheckIPs.add(InFo);
            }
        }
    }


    @Override
    public void wifiSwitchState(int type) {
        CheckCurWifiStat();
    }

    class SettlementAsyncTask extends AsyncTask<String, Integer, String> {
        /**
         * The pool is sized at four threads per core; for example, 8 cores give 32 concurrent
         * pings.
         */
        ExecutorService pool = Executors.newFixedThreadPool(thisGetCPUnum() * 4);
        /**
         * start is taken when the task object is created. end minus start is reported with message
         * 8889.
         */
        final long start = System.currentTimeMillis();
        long end = 0;
        ArrayList<String> IPs = new ArrayList<>();

        @Override
        protected void onPreExecute(){
            super.onPreExecute();



        }

        @Override
        protected String doInBackground(String... arg0) {
            Message message0 = Message.obtain();
            message0.what = 8885;
            message0.arg1 = 1;
            message0.obj = 0;
            mHandler.sendMessage(message0);
           

            // Resets the queue and the counter so a restarted scan starts from zero.
            waitCheckIPlist.clear();
            checkNetNum.set(0);
            // Covers 256 addresses, last octet 0 to 255, sharing the first three parts with the
            // device address.
            for (int i = 0; i <= 255; i++) {
                if(!isCancelled()){
                    final String segment = mCheckIP.substring(0, mCheckIP.lastIndexOf(".") + 1) + String.valueOf(i);
                    final Runnable mRunnable = new Runnable() {
                        @Override
                        public void run() {
                            try {
                                checkNetNum.incrementAndGet();
                                // Sends one packet with a one-second deadline. Exit status 0 means
                                // a reply came, so the host is queued for probing.
                                Process process = Runtime.getRuntime().exec("ping -c 1 -w 1 " + segment);
                                int status = process.waitFor();
                                if (status == 0) {
                                    //在线的IP保存待检测
                                    waitCheckIPlist.add(segment);
                                }
                                Message message = Message.obtain();
                                message.what = 8887;
                                message.arg1 = checkNetNum.get();
                                mHandler.sendMessage(message);

                            } catch (Exception e) {
                            }
                        }
                    };

                    pool.execute(mRunnable);
                    try {
                        // A 10 ms pause between submissions spreads the pings, so the whole loop
                        // takes at least about 2.5 s.
                        Thread.sleep(10);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    this.end = System.currentTimeMillis();
                }else {
                    this.end = System.currentTimeMillis();
                    // On cancellation no further tasks are submitted; pings already queued still
                    // finish.
                    pool.shutdown();
                    break;
                }

            }
            pool.shutdown();
            // Spins until every ping task has finished, so the queue is complete before probing
            // begins.
            while (!pool.isTerminated()) {
            }

            //逐个检测在线IP的各端口
            boolean mBl = true;
            // Probe phase. It polls until cancelled, or until the queue is empty and no host is in
            // progress.
            while (!isCancelled()) {

                if(mBl){
                    
                    // Taken once, after all pings, as the denominator for the analysis progress.
                    mWaitCheckIPNum = waitCheckIPlist.size();

                    Message message1 = Message.obtain();
                    message1.what = 8883;
                    message1.arg1 = 0;
                    mHandler.sendMessage(message1);
                    mBl = false;
                }

                if (waitCheckIPlist.size() > 0 || !mCurCheckPort.isEmpty()) {
                    // A new step starts only when mState is 0. Otherwise the loop keeps spinning
                    // while a probe thread or the handler is still busy.
                    if (mState == 0) {
                        if(mCurCheckPort.isEmpty()){
                            // Takes the head of the queue and starts with port 80.
                            mCurCheckIPAddree = waitCheckIPlist.get(0);
                            waitCheckIPlist.remove(mCurCheckIPAddree);
                            mCurCheckPort = "80";

                            Message message = Message.obtain();
                            message.what = 9996;
                            message.arg1 = 1;
                            message.obj = mCurCheckIPAddree;
                            mHandler.sendMessage(message);

                            curIPStart = 0;

                            try {
                                mState = STATE_PLAYING;
                                CheckIPisCamera(mCurCheckIPAddree , mCurCheckPort);
                            } catch (Exception e) {
                                e.printStackTrace();
                                mState = 0;
                            }


                        }else {
                            // Each finished port moves to the next in the fixed order 80, 8080,
                            // 8000, 443, 8001. A thrown error resets mState so the next pass
                            // continues.
                            if(mCurCheckPort.equals("80")){
                                mCurCheckPort = "8080";
                                try {
                                    mState = STATE_PLAYING;
                                       CheckIPisCamera(mCurCheckIPAddree,mCurCheckPort);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    mState = 0;
                                }
                            }

                           else if(mCurCheckPort.equals("8080")){
                                   mCurCheckPort = "8000";
                                try {
                                    mState = STATE_PLAYING;
                                    CheckIPisCamera(mCurCheckIPAddree,mCurCheckPort);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    mState = 0;
                                }
                            }
                           else  if(mCurCheckPort.equals("8000")){
                                mCurCheckPort = "443";
                                try {
                                    mState = STATE_PLAYING;
                                    CheckIPisCamera(mCurCheckIPAddree,mCurCheckPort);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    mState = 0;
                                }
                            }
                            else  if(mCurCheckPort.equals("443")){
                                mCurCheckPort = "8001";
                                try {
                                    mState = STATE_PLAYING;
                                    CheckIPisCamera(mCurCheckIPAddree,mCurCheckPort);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    mState = 0;
                                }
                            } else if (mCurCheckPort.equals("8001")){
                                //代表检测完毕
                                Message message = Message.obtain();
                                // After 8001 the host's outcome is reported with 9997 and the host
                                // is cleared, so the next pass takes another address.
                                message.what = 9997;
                                message.arg1 = curIPStart;
                                message.obj = mCurCheckIPAddree;
                                mHandler.sendMessage(message);

                                mCurCheckIPAddree = "";
                                mCurCheckPort = "";
                                mState = 0;
                            }
                        }
                    }
                } else {
                    // The queue is empty and no host is pending. Message 8889 carries the elapsed
                    // milliseconds and makes the handler show and upload the results.
                    this.end = System.currentTimeMillis();
                    Message message = Message.obtain();
                    message.what = 8889;
                    message.arg1 = 1;
                    message.obj = this.end - this.start;
                    mHandler.sendMessage(message);
                    break;
                }
            }
            // onPostExecute does nothing with this value.
            return "download end";
        }

        @Override
        protected void onProgressUpdate(Integer... progresses) {
            super.onProgressUpdate(progresses);
            // Relays the first progress value to the handler as message 8886.
            Message message = Message.obtain();
            message.what = 8886;
            message.arg1 = 1;
            message.obj = progresses[0];
            mHandler.sendMessage(message);
        }

        @Override
        protected void onPostExecute(String resultCode) {
            super.onPostExecute(resultCode);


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

    public void onDestroyView() {
        // Releases the view bindings and ends the three rotation animators.
        unbinder.unbind();
        animation.end();
        animation1.end();
        animation2.end();
    }

//上传扫描数据
    public void UpdateFinder(){
        try {
            String result = "";
            JSONObject mJsonObject = new JSONObject();
            //隐私指纹信息
            for (int i = 0 ; i < mCheckIPs.size() ; i++){
                if(result.length() <= 0 ){
                    result += mCheckIPs.get(i);
                }else {
                    result += "|" + mCheckIPs.get(i);
                }
            }
            mJsonObject.put("userid", AppTools.getInstance().getUserId());
            mJsonObject.put("Mobilephone", AppTools.getInstance().getPhone());
            mJsonObject.put("token", AppTools.getInstance().getToken());
            // The public address comes from the main activity; the location fields come from
            // AppTools.
            mJsonObject.put("IPaddress", App.getMainActivity().getNetIP());
            mJsonObject.put("RouteMac", connectedWifiMacAddress);
            mJsonObject.put("Scanresult", result);
            mJsonObject.put("tags", "");
            mJsonObject.put("camnumber", mCheckIPs.size());
            mJsonObject.put("location_prov", AppTools.getInstance().getProvineName());
            mJsonObject.put("location_city", AppTools.getInstance().getCityName());
            mJsonObject.put("location_county", AppTools.getInstance().getCounty());
            mJsonObject.put("location_lng", AppTools.getInstance().getLng());
            mJsonObject.put("location_lat", AppTools.getInstance().getLat());

            OkHttpUtils
                    .postString()
                    .url("http://api.vendor.example:9528/dtpt/html/index1.php/scanresult/post")
                    .content(mJsonObject.toString())
                    .mediaType(MediaType.parse("application/json; charset=utf-8"))
                    .build()
                    .execute(new UpdateCheckResultCallBack() {
                        @Override
                        public void onError(Request request, Exception e) {
                            // Only failures are shown to the user; a success reply is not acted
                            // on.
                            Tools.showLongToast("上传信息失败");
                        }

                        @Override
                        public void onResponse(UpdateCheckResultReturn mReturn) {
                            if(mReturn.getErrorcode().equals("0")){

                            }
                        }
                    });


        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

//上传指纹数据
    public void UpdateResponesinfo(JSONObject mJsonObject){
        //response 数据Post上传
        try {


            JSONObject mResponesInfoJsonObject = new JSONObject();
            mResponesInfoJsonObject.put("userid", AppTools.getInstance().getUserId());
            mResponesInfoJsonObject.put("mobilephone", AppTools.getInstance().getPhone());
            mResponesInfoJsonObject.put("token", AppTools.getInstance().getToken());
            mResponesInfoJsonObject.put("ippublic", App.getMainActivity().getNetIP());
            mResponesInfoJsonObject.put("routemac", connectedWifiMacAddress);
            mResponesInfoJsonObject.put("ipprovince", AppTools.getInstance().getProvineName());

            // Copies the cleaned headers, body and host address from the probe reply. get throws
            // JSONException if a key is missing, and that is caught below.
            mResponesInfoJsonObject.put("headers", mJsonObject.get("headers"));
            mResponesInfoJsonObject.put("body", mJsonObject.get("body"));
            mResponesInfoJsonObject.put("responseID", "");
            mResponesInfoJsonObject.put("time", DataTimeUtil.getStringDate());
            mResponesInfoJsonObject.put("ipaddress", mJsonObject.get("ipaddress"));

            OkHttpUtils
                    .postString()
                    .url("http://api.vendor.example:9528/dtpt/html/index1.php/responseinfo/post")
                    .content(mResponesInfoJsonObject.toString())
                    .mediaType(MediaType.parse("application/json; charset=utf-8"))
                    .build()
                    .execute(new UpdateCheckResultCallBack() {
                        @Override


                        public void onResponse(UpdateCheckResultReturn mReturn) {

                            if(mReturn != null){
                                // Shows the server's message on a non-zero error code. Network
                                // errors are dropped silently.
                                if(!mReturn.getErrorcode().equals("0")){

                                    Tools.showLongToast(mReturn.getMsg());

                                }
                            }

                        }

                        @Override
                        public void onError(Request request, Exception e) {

                        }
                    });


        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    //发现摄像头进行相关跳转的js校验Post请求
    public void CheckFinder(JSONObject mJsonObject) throws JSONException {
        // Sends the probe reply for remote matching and, on code "0", posts 7002 with arg1 1. The
        // 7002 branch records an address only when arg1 is 0.
        final String mCurIP = mJsonObject.getString("ipaddress");
        OkHttpUtils
                .postString()
                .url("http://api.vendor.example:9528/fingers/")
                .content(mJsonObject.toString())
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .build()
                .execute(new CameraCheckCallBack() {
                    @Override
                    public void onResponse(CameraCheckReturn mReturn) {
                        if(mReturn.getCode().equals("0")){
                            final Message message = Message.obtain();
                            message.what = 7002;
                            message.arg1 = 1;
                            message.obj = mCurIP;
                            mHandler.sendMessage(message);
                        }
                    }

                    @Override
                    public void onError(Request request, Exception e) {

                    }
                });
    }

    //发现摄像头进行相关跳转的js校验本地请求
    public void CheckFinderByLocal(JSONObject mJsonObject) throws JSONException {
        // getString throws JSONException if a field is missing. The handler catches it, and then
        // no 7002 is sent for this probe.
        final String headers = mJsonObject.getString("headers");
        final String body = mJsonObject.getString("body");
        final String mCurIP = mJsonObject.getString("ipaddress");
        // The result goes out as message 7002: 0 means a match and any other value means no match.
        // Either way the handler resets mState.
        int mStat = FingerPrint.fingerPrint(headers, body);
        final Message message = Message.obtain();
        message.what = 7002;
        message.arg1 = mStat;
        message.obj = mCurIP;
        mHandler.sendMessage(message);
    }

    /**
     * 获取request的header
     *
     * @param conn
     * @return 请求的header字符串
     */
    private static String getReqeustHeader(HttpURLConnection conn) {
        // Concatenates "key:value" pairs with no separator between entries.
        Set<String> keys = conn.getRequestProperties().keySet();
        Iterator<String> it = keys.iterator();
        StringBuilder requestHeader = new StringBuilder();
        String key = null;
        while (it.hasNext()) {
            key = it.next();
            String val = conn.getRequestProperty(key);
            requestHeader.append(key);
            requestHeader.append(":");
            requestHeader.append(val);
        }
        return requestHeader.toString();
    }

    /**
     * 获取resonse的header
     *
     * @param conn
     * @return 返回的网页header对象
     */
    private static String getResponseHeader(HttpURLConnection conn) {
        // In HttpURLConnection index 0 is the status line with a null key, so the text begins with
        // "null:" followed by the status line, and the entries are not separated.
        Map<String, List<String>> responseMap = conn.getHeaderFields();
        int size = responseMap.size();
        StringBuilder responseHeader = new StringBuilder();
        for (int i = 0; i < size; i++) {
            String key = conn.getHeaderFieldKey(i);
            String val = conn.getHeaderField(i);
            responseHeader.append(key);
            responseHeader.append(":");
            responseHeader.append(val);
        }
        return responseHeader.toString();
    }

    private String getStringByBytes(byte[] bytes) {
        String resultString = "";
        try {
            // Decodes as UTF-8 and returns "" if the charset is unsupported.
            resultString = new String(bytes, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return resultString;
    }

    public static String deleteCharString0(String sourceString) {
        // Replaces each listed character with a space, so the text carries no brackets, quotes or
        // slashes. For example, <a href="x"> becomes " a href= x  ".
        char[] dest = {'<', '>', '"', '[', ']', '{', '}', '\\', '/', '\''};
        for (int i = 0; i < dest.length; i++) {
            sourceString = sourceString.replace(dest[i], ' ');
        }
        return sourceString;
    }

    /**
     * Probes one host and port on a new thread and answers with one message: 7001 with the reply,
     * or 8181 on any exception. Either one lets the scan loop continue.
     */
    public void CheckIPisCamera(final String ip,final String port) throws Exception {
        new Thread(new Runnable() {
            @Override
            public void run() {
                StringBuffer mContent = new StringBuffer();
                InputStream responseStream = null;
                InputStreamReader mReader = null;
                BufferedReader mBufferedReader = null;
                // Stays a single space when no body is read, for example on a status of 300 or
                // above.
                String mBody = " ";
                HashSet<String> link_list = new HashSet<String>();
                try {
                    URL url = new URL("http://" + ip + ":" + port);
                    HttpURLConnection mConnection = (HttpURLConnection) url.openConnection();
                    // The 5 s connect and read limits bound a silent port to about 10 s.
                    mConnection.setConnectTimeout(5000);
                    mConnection.setReadTimeout(5000);
                    mConnection.setRequestMethod("GET");
                    // Reading the header fields inside getResponseHeader connects and sends the
                    // GET, so the timeouts and the method must be set before this line.
                    String mHeader = getResponseHeader(mConnection);
                    JSONObject mJsonObject = new JSONObject();

                    try {
                        // 仅在成功响应时读取body，否则body保持为空
                        if (mConnection.getResponseCode() < 300) {
                            responseStream = mConnection.getInputStream();
                            mReader = new InputStreamReader(responseStream);
                            mBufferedReader = new BufferedReader(mReader);
                            String temp = null;
                            while ((temp = mBufferedReader.readLine()) != null) {
                                mContent.append(temp);
                                // Lines are joined with no newline between them.
                                mBody = mContent.toString();
                            }
                        }
                        String mHeaders = deleteCharString0(mHeader);
                        String mBodys = deleteCharString0(mBody);
                        mJsonObject.put("headers",mHeaders);
                        mJsonObject.put("body",mBodys);
                        mJsonObject.put("ipaddress",ip);
                    } finally {
                        if (mBufferedReader != null) {
                            mBufferedReader.close();
                        }
                        if (mReader != null) {
                            mReader .close();
                        }
                        if (responseStream != null) {
                            responseStream.close();
                        }
                    }

                    // Built after the streams are closed. Failures anywhere above go to the 8181
                    // branch instead.
                    Message message = Message.obtain();
                    message.what = 7001;
                    message.arg1 = 1;
                    message.obj = mJsonObject;
                    mHandler.sendMessage(message);
                } catch (Exception e) {
                    // 发送错误信息
                    Message message = Message.obtain();
                    message.what = 8181;
                    message.arg1 = 1;
                    message.obj = ip;
                    mHandler.sendMessage(message);
                    e.printStackTrace();
                }
            }
        }).start();
    }


    public int thisGetCPUnum() {
        // Used to size the ping thread pool.
        int cpu_num = Runtime.getRuntime().availableProcessors();
        return cpu_num;
    }

    @Override
    public void updatehost(LanHost mLanHost) {}

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // 拦截返回键
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Returning true consumes the back key, so the screen can only be left through the
            // home or big button, which also cancel the scan.
            return true;
        }
        // 拦截菜单键
        if (keyCode == KeyEvent.KEYCODE_MENU) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
