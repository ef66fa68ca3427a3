/*
 * Stand-in for OkGo's Response (com.lzy.okgo), not served on Maven Central:
 * the converted body of a finished request (null for a failed one).
 */
package com.lzy.okgo.model;

public class Response<T> {

    private final T body;

    public Response(T body) {
        this.body = body;
    }

    public T body() {
        return body;
    }
}
