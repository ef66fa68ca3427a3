/*
 * HTTP callback base that reads the body as a string and maps it onto ReturnCommentInfo with Gson;
 * subclasses supply onResponse and onError.
 */
package com.priviren.guardpeople.callback;

import com.google.gson.Gson;
import com.priviren.guardpeople.entity.ReturnCommentInfo;
import com.squareup.okhttp.Response;
import com.zhy.http.okhttp.callback.Callback;

/**
 * Parses the querycomment answer into a ReturnCommentInfo.
 */
public abstract class CommentListCallBack extends Callback<ReturnCommentInfo> {

    @Override
    public ReturnCommentInfo parseNetworkResponse(Response response) throws Exception {
        return new Gson().fromJson(response.body().string(), ReturnCommentInfo.class);
    }
}
