/*
 * Stand-in for OkGo's base Request (com.lzy.okgo), not served on Maven Central:
 * execute(callback) calls onStart, sends the request through OkHttp 2.7.5 asynchronously, has the
 * callback convert the answer on the network thread, then calls onSuccess or onError; every
 * callback method runs on the main thread. The "app.server" system property, when set, replaces
 * the url's scheme, host and port, keeping its path and query.
 */
package com.lzy.okgo.request.base;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.model.Response;
import com.squareup.okhttp.Call;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.IOException;

public abstract class Request<T, R extends Request> {

    protected final String url;

    protected Request(String url) {
        this.url = url;
    }

    protected abstract com.squareup.okhttp.Request generateRequest(String targetUrl);

    public void execute(final AbsCallback<T> callback) {
        final Handler main = new Handler(Looper.getMainLooper());
        main.post(new Runnable() {
            @Override
            public void run() {
                callback.onStart(Request.this);
            }
        });
        Call call = OkGo.getInstance().getOkHttpClient().newCall(generateRequest(OkHttpUtils.targetUrl(url)));
        call.enqueue(new com.squareup.okhttp.Callback() {
            @Override
            public void onFailure(com.squareup.okhttp.Request request, IOException e) {
                postError(main, callback, e);
            }

            @Override
            public void onResponse(com.squareup.okhttp.Response response) {
                try {
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code() + " " + response.message());
                    }
                    final T body = callback.convertResponse(response);
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onSuccess(new Response<T>(body));
                        }
                    });
                } catch (Throwable e) {
                    postError(main, callback, e);
                } finally {
                    try {
                        response.body().close();
                    } catch (IOException ignored) {
                    }
                }
            }
        });
    }

    private static <T> void postError(Handler main, final AbsCallback<T> callback, final Throwable e) {
        Log.w("OkGo", "request failed", e);
        main.post(new Runnable() {
            @Override
            public void run() {
                callback.onError(new Response<T>(null));
            }
        });
    }
}
