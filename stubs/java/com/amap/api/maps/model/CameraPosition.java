/*
 * Stand-in for AMap's CameraPosition (AMap's renderer does not run here): the camera target and
 * zoom that the stand-in AMap keeps.
 */
package com.amap.api.maps.model;

public final class CameraPosition {

    public final LatLng target;
    public final float zoom;

    public CameraPosition(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }
}
