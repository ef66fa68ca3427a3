/*
 * Holds the errorcode and msg strings of an SMS-code or phone-binding answer, both kept as text.
 */
package com.priviren.guardpeople.entity;

/**
 * Answer of smscode/get and bindphone: errorcode "0" on success, else msg says why.
 */
public class SMSReturn {
    /**
     * A string, so success is a text match with "0", not a numeric comparison.
     */
    private String errorcode;
    private String msg;

    public String getErrorcode() {
        return errorcode;
    }

    public void setErrorcode(String mErrorcode) {
        this.errorcode = mErrorcode;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String mMsg) {
        this.msg = mMsg;
    }
}
