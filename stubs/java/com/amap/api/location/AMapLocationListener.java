/*
 * Stand-in for AMap's location listener (AMap's location service needs a device, which is not
 * here): receives each fix or error from AMapLocationClient.
 */
package com.amap.api.location;

public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
