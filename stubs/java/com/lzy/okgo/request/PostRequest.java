/*
 * Stand-in for OkGo's PostRequest (com.lzy.okgo), not served on Maven Central:
 * a POST with an empty body.
 */
package com.lzy.okgo.request;

import com.lzy.okgo.request.base.Request;
import com.squareup.okhttp.RequestBody;

public class PostRequest<T> extends Request<T, PostRequest<T>> {

    public PostRequest(String url) {
        super(url);
    }

    @Override
    protected com.squareup.okhttp.Request generateRequest(String targetUrl) {
        return new com.squareup.okhttp.Request.Builder()
                .url(targetUrl)
                .post(RequestBody.create(null, new byte[0]))
                .build();
    }
}
