/*
 * Holds the single code field that a camera fingerprint answer is read into, kept as text.
 */
package com.priviren.guardpeople.entity;

/**
 * Answer of the camera fingerprint check: code "0" when the host is a camera.
 */
public class CameraCheckReturn {
    private String code;

    public String getCode() {
        return code;
    }

    public void setCode(String mCode) {
        this.code = mCode;
    }
}
