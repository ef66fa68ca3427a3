/*
 * Lets the user write a comment about a place and post it. The place starts from the launch intent
 * and may be replaced by the picker's answer. setPlace keeps the name, address, coordinates and an
 * optional area remark as strings and shows them. Sending trims the text, refuses an empty one,
 * and posts everything with the user's id and token. Success closes the screen; a server error
 * shows the server's message.
 */
package com.priviren.guardpeople.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.priviren.guardpeople.R;
import com.priviren.guardpeople.callback.UpdateCheckResultCallBack;
import com.priviren.guardpeople.entity.UpdateCheckResultReturn;
import com.priviren.guardpeople.util.AppTools;
import com.priviren.guardpeople.util.Tools;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.Request;
import com.zhy.http.okhttp.OkHttpUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Writes a comment on a place and posts it. The place comes from the extras (name, address,
 * lat, lng; lat/lng as text or number) or is picked in AddressListActivity (result code 1000).
 */
public class SendCommentActivity extends AppCompatActivity {

    /**
     * Request code checked in onActivityResult; the picker must also answer with result code 1000
     * for the place to change.
     */
    static final int REQUEST_ADDRESS = 1;

    /**
     * The place fields are never null after setPlace, because missing extras become empty strings.
     */
    String mName;
    String mAddress;
    String mLat;
    String mLng;
    String mAreaRemark = "";
    TextView mPlace;
    EditText mComment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sendcomment);
        mPlace = (TextView) findViewById(R.id.sendcomment_place);
        // setPlace needs only mPlace, which is why mPlace is looked up before this call and the
        // other views after it.
        setPlace(getIntent(), "");
        mComment = (EditText) findViewById(R.id.sendcomment_text);
        findViewById(R.id.sendcomment_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mPlace.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SendCommentActivity.this, AddressListActivity.class).putExtras(getIntent());
                // The current place overrides the copied launch extras, so the picker opens on the
                // place shown now, not on the first one.
                intent.putExtra("address", mAddress);
                // The picker gets the coordinates as doubles; text that does not parse is sent as
                // 0.
                intent.putExtra("lat", toDouble(mLat));
                intent.putExtra("lng", toDouble(mLng));
                startActivityForResult(intent, REQUEST_ADDRESS);
            }
        });
        findViewById(R.id.sendcomment_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is trimmed, so a comment made only of spaces counts as empty and is not
                // sent.
                String text = mComment.getText().toString().trim();
                if (text.isEmpty()) {
                    Tools.showLongToast("请输入评论内容");
                    return;
                }
                PostComment(text);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other outcome keeps the current place, for example a cancelled picker
        // (RESULT_CANCELED) or a null intent.
        if (requestCode == REQUEST_ADDRESS && resultCode == 1000 && data != null) {
            // The picker's intent must also carry name, address, lat and lng; any of these it
            // lacks become empty.
            setPlace(data, data.getStringExtra("arearemark"));
        }
    }

    /** Takes the place from the intent's extras name, address, lat, lng, and shows it. */
    void setPlace(Intent intent, String areaRemark) {
        mName = extra(intent, "name");
        mAddress = extra(intent, "address");
        mLat = extra(intent, "lat");
        mLng = extra(intent, "lng");
        mAreaRemark = areaRemark == null ? "" : areaRemark;
        // The name is preferred over the address, and the remark is appended after a space; for
        // example, name A with remark 2F shows "A 2F".
        String place = mName.isEmpty() ? mAddress : mName;
        mPlace.setText(mAreaRemark.isEmpty() ? place : place + " " + mAreaRemark);
    }

    public void PostComment(String text) {
        try {
            JSONObject obj = new JSONObject();
            obj.put("userid", AppTools.getInstance().getUserId());
            obj.put("token", AppTools.getInstance().getToken());
            // Sent as held: area is the address text, and lat and lng stay strings, for example
            // "31.2", whatever type the extras used.
            obj.put("area", mAddress);
            obj.put("name", mName);
            obj.put("lat", mLat);
            obj.put("lng", mLng);
            obj.put("arearemark", mAreaRemark);
            obj.put("comment", text);
            OkHttpUtils.postString()
                    .url("http://api.server.example:9528/dtpt/html/index1.php/comment/post")
                    .content(obj.toString())
                    .mediaType(MediaType.parse("application/json; charset=utf-8"))
                    .build()
                    .execute(new UpdateCheckResultCallBack() {
                        @Override
                        public void onError(Request request, Exception e) {
                            Tools.showLongToast("评论发送失败");
                        }

                        @Override
                        public void onResponse(UpdateCheckResultReturn response) {
                            if (response != null && "0".equals(response.getErrorcode())) {
                                Tools.showLongToast("评论已发送");
                                finish();
                            } else {
                                Tools.showLongToast(response == null ? "评论发送失败" : response.getMsg());
                            }
                        }
                    });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private static String extra(Intent intent, String key) {
        // get reads an extra of any type, so a double lat of 31.2 becomes "31.2" through
        // String.valueOf. A missing key, or an intent with no extras, gives the empty string.
        Object value = intent.getExtras() == null ? null : intent.getExtras().get(key);
        return value == null ? "" : String.valueOf(value);
    }

    private static double toDouble(String text) {
        try {
            // mLat and mLng are never null (see extra), so only unparseable text reaches the
            // catch, and it yields 0.
            return Double.parseDouble(text);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
