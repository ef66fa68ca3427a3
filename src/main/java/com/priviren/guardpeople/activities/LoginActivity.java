/*
 * Reuses the whole bind-phone screen for login by overriding only its final network step. onCreate
 * relabels the title and the commit button. BingPhoneNetWork posts the phone number and SMS code;
 * on success it stores the session and closes the screen.
 */
package com.priviren.guardpeople.activities;

import android.os.Bundle;
import android.widget.TextView;

import com.priviren.guardpeople.R;
import com.priviren.guardpeople.callback.LoginCallBack;
import com.priviren.guardpeople.entity.LoginReturn;
import com.priviren.guardpeople.util.AppTools;
import com.priviren.guardpeople.util.Tools;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.Request;
import com.zhy.http.okhttp.OkHttpUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Login by phone and SMS code. The screen, its checks (empty or malformed phone, empty code) and
 * the code request are BindPhoneActivity's; only the last step differs: the code is sent to the
 * login endpoint and a successful login is saved (type "sj", the account's bind flag).
 */
public class LoginActivity extends BindPhoneActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((TextView) findViewById(R.id.actbe_title)).setText("登录");
        // Runs after super.onCreate, which must already have set the layout and mCommit, or this
        // line throws.
        mCommit.setText("登录");
    }

    @Override
    public void BingPhoneNetWork(final String sPhone, String smsCode) {
        try {
            JSONObject jObject = new JSONObject();
            jObject.put("phone", sPhone);
            jObject.put("smscode", smsCode);
            OkHttpUtils.postString()
                    .url("http://service.example:9528/dtpt/html/index1.php/login")
                    .content(jObject.toString())
                    .mediaType(MediaType.parse("application/json; charset=utf-8"))
                    .build()
                    .execute(new LoginCallBack() {
                        @Override
                        public void onError(Request request, Exception e) {
                            Tools.showLongToast("登录失败");
                        }

                        @Override
                        public void onResponse(LoginReturn response) {
                            // Success needs all three conditions: an answer, errorcode "0", and a
                            // non-null token. Anything else, for example errorcode "1" or a
                            // missing token, is shown as a wrong code.
                            if (response != null && "0".equals(response.getErrorcode()) && response.getToken() != null) {
                                // Everything is saved before finish, so screens that resume
                                // afterwards read the new user id and token from AppTools.
                                AppTools.getInstance().SaveLogin(response.getUserid(), response.getToken(), sPhone,
                                        response.getNickName(), response.getImgUrl());
                                AppTools.getInstance().SaveLoginType("sj");
                                // String.valueOf turns the flag into text whatever its type; for
                                // example, 1 becomes "1".
                                AppTools.getInstance().SaveBingFlag(String.valueOf(response.getBingFlag()));
                                finish();
                            } else {
                                Tools.showLongToast("验证码错误");
                            }
                        }
                    });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
