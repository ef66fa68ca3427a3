/*
 * Reports whether the current default connection is mobile data through one particular APN name.
 */
package com.priviren.guardpeople.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * The APN the phone's default (active) mobile connection uses.
 */
public class ApnManager {

    /**
     * Used only to reach the connectivity service on each call; nothing is cached.
     */
    private Context mContext;

    public ApnManager(Context context) {
        mContext = context;
    }

    /**
     * True when the active connection is mobile data through the "cmwap" APN.
     */
    public boolean isCmwapDefaultApn() {
        ConnectivityManager cm = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo active = cm.getActiveNetworkInfo();
        // A missing active network, a non-mobile network or a null extra info all give false; the
        // APN name match ignores case.
        return active != null && active.getType() == ConnectivityManager.TYPE_MOBILE
                && "cmwap".equalsIgnoreCase(active.getExtraInfo());
    }
}
