/*
 * Stand-in for the OkGo library (com.lzy.okgo), which is not served on Maven Central.
 * Only the members the app calls: getInstance() and post(url). Requests are handed on to
 * OkHttp 2.7.5 and run asynchronously; callbacks run on the main thread. When the system
 * property "app.server" is set (e.g. "http://127.0.0.1:8080"), every request goes to that
 * address instead, keeping its path and query.
 */
package com.lzy.okgo;

import com.lzy.okgo.request.PostRequest;
import com.squareup.okhttp.OkHttpClient;

public class OkGo {

    private static final OkGo INSTANCE = new OkGo();

    private final OkHttpClient client = new OkHttpClient();

    private OkGo() {
    }

    public static OkGo getInstance() {
        return INSTANCE;
    }

    public static <T> PostRequest<T> post(String url) {
        return new PostRequest<T>(url);
    }

    /**
     * This is an OkHttp 2 client, whereas OkGo 3's getOkHttpClient returns okhttp3's OkHttpClient.
     */
    public OkHttpClient getOkHttpClient() {
        return client;
    }
}
