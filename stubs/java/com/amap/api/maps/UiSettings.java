/*
 * Stand-in for AMap's UiSettings (AMap's renderer does not run here): keeps the setting it is
 * given; there are no on-screen controls to show.
 */
package com.amap.api.maps;

public class UiSettings {

    private boolean myLocationButtonEnabled;

    UiSettings() {
    }

    public void setMyLocationButtonEnabled(boolean enabled) {
        myLocationButtonEnabled = enabled;
    }
}
