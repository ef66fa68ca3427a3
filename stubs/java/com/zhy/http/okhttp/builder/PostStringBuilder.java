/*
 * Stand-in for okhttputils' PostStringBuilder (com.zhy.http.okhttp), not served on Maven Central:
 * collects the url, the text body and its media type of a POST request.
 */
package com.zhy.http.okhttp.builder;

import com.squareup.okhttp.MediaType;
import com.zhy.http.okhttp.request.RequestCall;

public class PostStringBuilder {

    private String url;
    private String content = "";
    private MediaType mediaType = MediaType.parse("text/plain; charset=utf-8");

    public PostStringBuilder url(String url) {
        this.url = url;
        return this;
    }

    public PostStringBuilder content(String content) {
        this.content = content;
        return this;
    }

    public PostStringBuilder mediaType(MediaType mediaType) {
        this.mediaType = mediaType;
        return this;
    }

    public RequestCall build() {
        return new RequestCall(url, content, mediaType);
    }
}
