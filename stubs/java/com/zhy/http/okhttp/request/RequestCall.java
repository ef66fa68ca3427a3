/*
 * Stand-in for okhttputils' RequestCall (com.zhy.http.okhttp), not served on Maven Central:
 * sends the built POST through OkHttp 2.7.5 asynchronously. The callback parses the answer on
 * OkHttp's thread; onResponse or onError is then run on the main thread.
 */
package com.zhy.http.okhttp.request;

import android.os.Handler;
import android.os.Looper;

import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;

public class RequestCall {

    private final Request request;

    public RequestCall(String url, String content, MediaType mediaType) {
        // A null content becomes an empty body, whereas okhttputils' PostStringRequest rejects
        // null content with an exception.
        request = new Request.Builder()
                .url(OkHttpUtils.targetUrl(url))
                .post(RequestBody.create(mediaType, content == null ? "" : content))
                .build();
    }

    public <T> void execute(final Callback<T> callback) {
        final Handler main = new Handler(Looper.getMainLooper());
        OkHttpUtils.getOkHttpClient().newCall(request).enqueue(new com.squareup.okhttp.Callback() {
            @Override
            public void onFailure(final Request failed, final IOException e) {
                postError(main, callback, failed, e);
            }

            @Override
            public void onResponse(Response response) {
                try {
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code() + " " + response.message());
                    }
                    final T result = callback.parseNetworkResponse(response);
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            // Only onResponse or onError is called, whereas okhttputils also calls
                            // the callback's onBefore and onAfter around them.
                            callback.onResponse(result);
                        }
                    });
                } catch (Exception e) {
                    postError(main, callback, request, e);
                } finally {
                    try {
                        response.body().close();
                    } catch (IOException ignored) {
                    }
                }
            }
        });
    }

    private static void postError(Handler main, final Callback<?> callback, final Request request, final Exception e) {
        main.post(new Runnable() {
            @Override
            public void run() {
                callback.onError(request, e);
            }
        });
    }
}
