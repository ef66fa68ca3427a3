/*
 * Stand-in for AMap's MyLocationStyle (AMap's renderer does not run here): keeps the colours of
 * the location layer's accuracy circle; nothing is drawn.
 */
package com.amap.api.maps.model;

public class MyLocationStyle {

    private int strokeColor;
    private int radiusFillColor;

    public MyLocationStyle strokeColor(int color) {
        strokeColor = color;
        return this;
    }

    public MyLocationStyle radiusFillColor(int color) {
        radiusFillColor = color;
        return this;
    }
}
