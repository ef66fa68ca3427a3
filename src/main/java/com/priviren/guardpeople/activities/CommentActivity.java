/*
 * Shows the comment list for one place and lets the user go and write a new one. The title is the
 * place name, or the address when the name is empty. Each onResume posts the user id, token and
 * address to the querycomment endpoint. The parsed list then replaces mComments and the adapter
 * redraws, so returning from SendCommentActivity reloads the list.
 */
package com.priviren.guardpeople.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.priviren.guardpeople.R;
import com.priviren.guardpeople.callback.CommentListCallBack;
import com.priviren.guardpeople.entity.CommentInfo;
import com.priviren.guardpeople.entity.ReturnCommentInfo;
import com.priviren.guardpeople.util.AppTools;
import com.priviren.guardpeople.util.Tools;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.Request;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The comments on one place (extras name, address, lat, lng, number, isScan), newest first, as
 * the server lists them for the address; "write" opens SendCommentActivity for the same place.
 */
public class CommentActivity extends AppCompatActivity {

    /**
     * Backing list of the adapter; it is cleared and refilled as a whole in onResponse, never
     * edited item by item.
     */
    private final List<CommentInfo> mComments = new ArrayList<>();
    private final CommentAdapter mAdapter = new CommentAdapter();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment);
        String name = getIntent().getStringExtra("name");
        ((TextView) findViewById(R.id.comment_title))
                .setText(TextUtils.isEmpty(name) ? getIntent().getStringExtra("address") : name);
        ListView listView = (ListView) findViewById(R.id.comment_list);
        // The empty view shows whenever mComments is empty, for example before the first answer
        // arrives or when an answer carries no msg list.
        listView.setEmptyView(findViewById(R.id.comment_empty));
        listView.setAdapter(mAdapter);
        findViewById(R.id.comment_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.comment_write).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Forwards every extra of this screen, so SendCommentActivity starts on the same
                // place.
                startActivity(new Intent(CommentActivity.this, SendCommentActivity.class).putExtras(getIntent()));
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading in onResume rather than onCreate refreshes the list each time this screen comes
        // back to the front, for example after a comment is sent.
        GetComment(getIntent().getStringExtra("address"));
    }

    public void GetComment(String strarea) {
        try {
            JSONObject obj = new JSONObject();
            // The user id and token come from the saved login; the place is matched only by its
            // address text, which is sent as area.
            obj.put("userid", AppTools.getInstance().getUserId());
            obj.put("token", AppTools.getInstance().getToken());
            obj.put("area", strarea);
            OkHttpUtils.postString()
                    .url("http://api.server.example:9528/dtpt/html/index1.php/querycomment")
                    .content(obj.toString())
                    .mediaType(MediaType.parse("application/json; charset=utf-8"))
                    .build()
                    .execute(new CommentListCallBack() {
                        @Override
                        public void onError(Request request, Exception e) {
                            // On failure only the toast appears; the list keeps whatever it showed
                            // before.
                            Tools.showLongToast("获取评论失败");
                        }

                        @Override
                        public void onResponse(ReturnCommentInfo result) {
                            // Clearing first means the answer replaces the list. A null result or
                            // a null msg leaves the list empty, which shows the empty view.
                            mComments.clear();
                            if (result != null && result.msg != null) {
                                mComments.addAll(result.msg);
                            }
                            mAdapter.notifyDataSetChanged();
                        }
                    });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    class CommentAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mComments.size();
        }

        @Override
        public CommentInfo getItem(int position) {
            return mComments.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Rows carry no other id, so the position serves as one.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A row is inflated only when the list has no recycled view to reuse; a reused row
            // keeps its views and only its texts are reset.
            if (convertView == null) {
                convertView = LayoutInflater.from(CommentActivity.this).inflate(R.layout.item_comment, parent, false);
            }
            CommentInfo info = getItem(position);
            ((TextView) convertView.findViewById(R.id.comment_text)).setText(info.getComment());
            ((TextView) convertView.findViewById(R.id.comment_user)).setText(info.getUsername());
            ((TextView) convertView.findViewById(R.id.comment_time)).setText(info.getTime());
            return convertView;
        }
    }
}
