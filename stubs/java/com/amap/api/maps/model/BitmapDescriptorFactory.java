/*
 * Stand-in for AMap's BitmapDescriptorFactory (AMap's renderer does not run here): makes marker
 * icons that only name their drawable resource.
 */
package com.amap.api.maps.model;

public final class BitmapDescriptorFactory {

    private BitmapDescriptorFactory() {
    }

    public static BitmapDescriptor fromResource(int resourceId) {
        return new BitmapDescriptor(resourceId);
    }
}
