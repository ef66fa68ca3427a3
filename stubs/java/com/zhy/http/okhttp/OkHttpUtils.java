/*
 * Stand-in for the okhttputils library (com.zhy.http.okhttp), which is not served on Maven Central.
 * Only the members the app calls: postString() starts a request builder. Requests are handed on to
 * OkHttp 2.7.5 and run asynchronously; the callback gets its result on the main thread.
 * When the system property "app.server" is set (e.g. "http://127.0.0.1:8080"), every request goes
 * to that address instead, keeping its path and query.
 */
package com.zhy.http.okhttp;

import com.squareup.okhttp.HttpUrl;
import com.squareup.okhttp.OkHttpClient;
import com.zhy.http.okhttp.builder.PostStringBuilder;

public class OkHttpUtils {

    private static final OkHttpClient CLIENT = new OkHttpClient();

    public static PostStringBuilder postString() {
        return new PostStringBuilder();
    }

    /** The client every request is sent with. */
    public static OkHttpClient getOkHttpClient() {
        // Static here, whereas okhttputils' getOkHttpClient is an instance method reached through
        // getInstance().
        return CLIENT;
    }

    /** The url to send to: scheme, host and port replaced by the "app.server" setting when set. */
    public static String targetUrl(String url) {
        String server = System.getProperty("app.server");
        HttpUrl original = HttpUrl.parse(url);
        HttpUrl base = server == null || server.isEmpty() ? null : HttpUrl.parse(server);
        if (original == null || base == null) {
            return url;
        }
        return original.newBuilder().scheme(base.scheme()).host(base.host()).port(base.port()).build().toString();
    }
}
