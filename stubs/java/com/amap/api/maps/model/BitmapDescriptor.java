/*
 * Stand-in for AMap's BitmapDescriptor (AMap's renderer does not run here): names the drawable
 * resource a marker would be drawn with; nothing is decoded or drawn.
 */
package com.amap.api.maps.model;

public final class BitmapDescriptor {

    private final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }

    /** Stand-in accessor: the drawable resource id this icon was made from. */
    public int getResourceId() {
        return resourceId;
    }
}
