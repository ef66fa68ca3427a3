/*
 * Stand-in for AMap's LocationSource (AMap's renderer does not run here): the provider of fixes
 * for the map's location layer. AMap activates it when the layer is enabled.
 */
package com.amap.api.maps;

import android.location.Location;

public interface LocationSource {

    interface OnLocationChangedListener {
        void onLocationChanged(Location location);
    }

    void activate(OnLocationChangedListener listener);

    void deactivate();
}
