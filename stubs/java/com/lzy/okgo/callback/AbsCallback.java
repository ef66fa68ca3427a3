/*
 * Stand-in for OkGo's callback base (com.lzy.okgo), not served on Maven Central:
 * convertResponse turns the HTTP answer into the body (on the network thread); the other
 * methods are called on the main thread.
 */
package com.lzy.okgo.callback;

import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

public abstract class AbsCallback<T> {

    /**
     * Takes an OkHttp 2 Response, whereas OkGo 3's convertResponse takes okhttp3's.
     */
    public abstract T convertResponse(com.squareup.okhttp.Response response) throws Throwable;

    public void onStart(Request<T, ? extends Request> request) {
    }

    public void downloadProgress(Progress progress) {
    }

    public abstract void onSuccess(Response<T> response);

    public void onError(Response<T> response) {
    }
}
