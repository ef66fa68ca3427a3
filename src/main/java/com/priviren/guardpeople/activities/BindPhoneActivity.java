/*
 * Binds a phone number to the current user in two network steps. The phone field is checked
 * against a mainland mobile pattern, a confirmation dialog is shown, and the number is then posted
 * to the SMS-code endpoint. At the same time a three-minute countdown disables the send button.
 * The bind step posts the phone, the typed code, and the user id and token from
 * AppTools.getInstance(). A success code saves the bind flag and closes the screen.
 */
package com.priviren.guardpeople.activities;

import android.app.Dialog;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.priviren.guardpeople.R;
import com.priviren.guardpeople.callback.BingPhoneCallBack;
import com.priviren.guardpeople.callback.SMSPhoneCallBack;
import com.priviren.guardpeople.entity.SMSReturn;
import com.priviren.guardpeople.util.AppTools;
import com.priviren.guardpeople.util.Tools;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.Request;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class BindPhoneActivity extends AppCompatActivity implements View.OnClickListener {

    Button mSendBtn;

    EditText mPhoneNumber;

    EditText mYanZhenCode;

    Button mCommit;

    ImageView mBackBtn;

    /**
     * Created in initView as a separate instance rather than the shared getInstance(); the bind
     * flag is saved through this instance.
     */
    AppTools mAppTools;

    /**
     * Shared by both dialog methods and holds whichever dialog was shown last.
     */
    Dialog mDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bindphone);
        initView();
    }

    void initView(){
        mAppTools = new AppTools();

        mSendBtn = (Button) findViewById(R.id.actbe_sendYanzm);
        mSendBtn.setOnClickListener(this);
        mPhoneNumber = (EditText) findViewById(R.id.actbe_phoneNum);
        mYanZhenCode = (EditText) findViewById(R.id.actbe_yanzm);
        mCommit = (Button) findViewById(R.id.actbe_bindPhone);
        mCommit.setOnClickListener(this);
        mPhoneNumber.setText("");
        mYanZhenCode.setText("");
        ((RelativeLayout)this.findViewById(R.id.actbe_backBtn)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.actbe_sendYanzm:
                // Both actions first require a non-empty phone that matches isMobileNO. Binding
                // also requires a non-empty code, but the code's format is not checked.
                if(mPhoneNumber.getEditableText().toString().length() <= 0){
                    Tools.showLongToast("请输入手机号");
                    return;
                }
                // 如果输入的手机号码是不正确的则不发送
                if (!isMobileNO(mPhoneNumber.getEditableText().toString())) {
                    Tools.showLongToast("请输入正确手机号");
                    return;
                }
                AskGetCheckCode();
                break;
            case R.id.actbe_bindPhone:
                if(mPhoneNumber.getEditableText().toString().length() <= 0){
                    Tools.showLongToast("请输入手机号");
                    return;
                }

                // 如果输入的手机号码是不正确的则不发送
                if (!isMobileNO(mPhoneNumber.getEditableText().toString())) {
                    Tools.showLongToast("请输入正确手机号");
                    return;
                }

                if(mYanZhenCode.getEditableText().length() <= 0) {
                    Tools.showLongToast("请输入验证码");
                    return;
                }

                BingPhone();
                break;
        }
    }

    // 倒计时结束后恢复获取验证码按钮
    Handler smssHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == -8) {
                mSendBtn.setText("获取验证码");
                mSendBtn.setClickable(true);
                mSendBtn.setBackgroundResource(R.color.colorBackground);
            }
        }

    };
    MyCount mMycount;

    public void AskGetCheckCode() {
        View view = getLayoutInflater().inflate(R.layout.dialog_cache, null);
        // Nothing is sent until the user taps ok. Cancel just dismisses the dialog and leaves the
        // send button enabled.
        mDialog = (new AlertDialog.Builder(this, R.style.NoBackGroundDialog)).setView(view).show();
        TextView message = (TextView) view.findViewById(R.id.tips);
        message.setText("亲，我们将把短信验证码发送到以下手机号码：" + mPhoneNumber.getEditableText().toString());
        view.findViewById(R.id.cancelBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });
        view.findViewById(R.id.okBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
                // The request and the countdown start together. The button stays disabled whatever
                // the request's outcome and is re-enabled only when the 180000 ms countdown ends.
                GetCodeNetWork(mPhoneNumber.getEditableText().toString(), "1");
                mSendBtn.setClickable(false);
                mMycount = new MyCount(3 * 60 * 1000, 1000);
                mMycount.start();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops pending ticks and onFinish from writing to the button after the
        // activity is gone.
        if (mMycount != null) {
            mMycount.cancel();
        }
        super.onDestroy();
    }

    class MyCount extends CountDownTimer {
        public MyCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // Shows a white label first; the handler message then replaces it with plain text and
            // makes the button clickable again.
            mSendBtn.setText(Html.fromHtml("<font color='#ffffff'> 获取验证码 </font>"));
            smssHandler.sendEmptyMessage(-8);

        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Each tick, about once a second, shows the remaining whole seconds in white; for
            // example, 179400 ms remaining shows "179".
            String ss = "<font color='#ffffff'>" + formatDuring(millisUntilFinished) + "</font>";
            mSendBtn.setText(Html.fromHtml(ss));
        }
    }

    public static String formatDuring(long mss) {
        // Integer division truncates, so 999 ms gives "0".
        long seconds = mss / (1000);
        return seconds + "";
    }

    /**
     * @Description 判断手机格式是否正确
     */
    public static boolean isMobileNO(String mobiles) {
        // Accepts exactly 11 digits. The number starts with 13 or 18 plus any digit, or 15 or 17
        // plus any digit except 4 (the class excludes 4, comma and non-digits), followed by 8 more
        // digits. For example, "15012345678" matches and "15412345678" does not.
        Pattern p = Pattern
                .compile("^((13[0-9])|(15[^4,\\D])|(17[^4,\\D])|(18[0-9]))\\d{8}$");
        Matcher m = p.matcher(mobiles);
        return m.matches();
    }

    public static boolean isPasswordNO(String mobiles) {
        // Allows 6 to 16 letters, digits or underscores. CASE_INSENSITIVE changes nothing here
        // because both cases are already listed. For example, "abc_12" passes and "abc12", with 5
        // characters, fails.
        Pattern p = Pattern.compile("^[_0-9a-zA-Z]{6,16}$", Pattern.CASE_INSENSITIVE );
        Matcher m = p.matcher(mobiles);
        return m.matches();
    }

    public void GetCodeNetWork(String sPhone, String type) {
        try {
            // The caller passes type "1". The success response is not inspected; only a failed
            // request shows a toast.
            JSONObject jObject = new JSONObject();
            jObject.put("phone", sPhone);
            jObject.put("type", type);
            OkHttpUtils.postString()
                    .url("http://service.example:9528/dtpt/html/index1.php/smscode/get")
                    .content(jObject.toString())
                    .mediaType(MediaType.parse("application/json; charset=utf-8"))
                    .build()
                    .execute(new SMSPhoneCallBack() {
                        @Override
                        public void onError(Request request, Exception e) {
                            Tools.showLongToast("未知错误，请与客服联系");
                        }

                        @Override
                        public void onResponse(SMSReturn response) {
                        }
                    });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public  void BingPhoneNetWork(String sPhone, String smsCode) {
        try {
            // The body carries the code exactly as typed, plus the user id and token taken from
            // the shared AppTools instance.
            JSONObject jObject = new JSONObject();
            jObject.put("phone", sPhone);
            jObject.put("smscode", smsCode);
            jObject.put("userid", AppTools.getInstance().getUserId());
            jObject.put("token", AppTools.getInstance().getToken());
            OkHttpUtils.postString()
                    .url("http://service.example:9528/dtpt/html/index1.php/bindphone")
                    .content(jObject.toString())
                    .mediaType(MediaType.parse("application/json; charset=utf-8"))
                    .build()
                    .execute(new BingPhoneCallBack(){
                        @Override
                        public void onError(Request request, Exception e) {
                                Tools.showLongToast("失败");
                        }

                        @Override
                        public void onResponse(SMSReturn response) {
                            if (response != null) {
                                // Error code "0" means success, so the flag is saved as "1" and
                                // the screen closes. Any other code shows the server's msg text.
                                if (response.getErrorcode().equals("0")) {
                                    mAppTools.SaveBingFlag("1");
                                    finish();
                                } else
                                    Tools.showLongToast(response.getMsg());
                            } else {
                                Tools.showLongToast("未知错误，请与客服联系");
                            }
                        }
                    });
        } catch (JSONException e) {
            e.printStackTrace();

        }
    }

    public void BingPhone() {
        Tools.md5(mYanZhenCode.getEditableText().toString());
        BingPhoneNetWork(mPhoneNumber.getEditableText().toString(), mYanZhenCode.getEditableText().toString());
    }

    /**
     *  提示对话框
     * @param text  要提示的内容
     */
    public void tipsDialog(String text) {
        // Shows a single-button message and overwrites mDialog, so only this newest dialog can be
        // dismissed through the field.
        View view = getLayoutInflater().inflate(R.layout.tips_dialog, null);
        TextView message = (TextView) view.findViewById(R.id.tips);
        message.setText(text);
        mDialog = (new AlertDialog.Builder(this, R.style.NoBackGroundDialog)).setView(view).show();
        view.findViewById(R.id.okBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });
    }
}
