/*
 * Checks the Wi-Fi connection through the application context, for callers that have no Context at
 * hand.
 */
package com.priviren.guardpeople.util;

import com.priviren.guardpeople.App;

public class NetworkUtils {

    /**
     * True when the phone is connected to a Wi-Fi network.
     */
    public static boolean isWifiConnected() {
        return Common.isWifiAvailable(App.getAppContext());
    }
}
