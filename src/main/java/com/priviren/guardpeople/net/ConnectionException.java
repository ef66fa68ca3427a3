/*
 * Carries a numeric failure code alongside the exception message, so callers can branch on the
 * code instead of parsing text.
 */
package com.priviren.guardpeople.net;

/**
 * A failed request with its code (NetConnection: 2 no network, 6 network switched off, 7 Wi-Fi
 * only, 1 bad URL, 1000-1003 I/O and HTTP 4xx/5xx/3xx, 999 other status;
 * NetworkRequestAsyncTask: 0 other failure, 1016 unparsable answer).
 */
public class ConnectionException extends Exception {

    private final int code;

    public ConnectionException(int code) {
        super("code " + code);
        this.code = code;
    }

    /**
     * urlOrMessage is the request URL or a description of the failure.
     */
    public ConnectionException(String urlOrMessage, int code) {
        // For example, ("bad url", 1) gives the message "code 1: bad url".
        super("code " + code + ": " + urlOrMessage);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
