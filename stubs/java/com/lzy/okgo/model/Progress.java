/*
 * Stand-in for OkGo's Progress (com.lzy.okgo), not served on Maven Central:
 * how far a download is, fraction from 0 to 1.
 */
package com.lzy.okgo.model;

public class Progress {

    public float fraction;

    public Progress(float fraction) {
        this.fraction = fraction;
    }
}
