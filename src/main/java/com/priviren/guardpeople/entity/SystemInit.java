/*
 * Plain holder extending MessageBase for four strings: a token, the latest version, the latest
 * file and a picture path. Each has a getter and setter that do no checks.
 */
package com.priviren.guardpeople.entity;

public class SystemInit extends MessageBase {
    private String token;
    private String lastversion;
    private String lastfile;
    private String picpath;

    public String getPicpath() {
        return picpath;
    }

    public void setPicpath(String mPicpath) {
        this.picpath = mPicpath;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String mToken) {
        this.token = mToken;
    }

    public String getLastversion() {
        return lastversion;
    }

    public void setLastversion(String mLastversion) {
        this.lastversion = mLastversion;
    }

    public String getLastfile() {
        return lastfile;
    }

    public void setLastfile(String mLastfile) {
        this.lastfile = mLastfile;
    }

}
