/*
 * Answers connectivity questions through the system ConnectivityManager, and copies a response
 * stream into memory so its text can be logged and still be read afterwards. Each check looks up
 * the service again and counts a network only when its info is present and connected.
 */
package com.priviren.guardpeople.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * Network state checks and a logging pass over a response stream.
 */
public class Common {

    private static final String TAG = "net";

    private static ConnectivityManager connectivity(Context context) {
        return (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    /**
     * A null info, as for a network type the phone lacks, counts as not connected.
     */
    private static boolean isConnected(NetworkInfo info) {
        return info != null && info.isConnected();
    }

    /**
     * True when the phone has a connected active network of any kind.
     */
    public static boolean checkNetWorkState(Context context) {
        return isConnected(connectivity(context).getActiveNetworkInfo());
    }

    /**
     * True when the Wi-Fi network is connected.
     */
    public static boolean isWifiAvailable(Context context) {
        return isConnected(connectivity(context).getNetworkInfo(ConnectivityManager.TYPE_WIFI));
    }

    /**
     * True when the mobile data network is connected.
     */
    public static boolean isMobileAvailable(Context context) {
        return isConnected(connectivity(context).getNetworkInfo(ConnectivityManager.TYPE_MOBILE));
    }

    /**
     * True when the active network is the mobile data network (traffic goes over mobile data).
     */
    public static boolean isNetworkConnectedByMobile(Context context) {
        NetworkInfo active = connectivity(context).getActiveNetworkInfo();
        // isMobileAvailable can be true while Wi-Fi carries the traffic; this one also requires
        // that mobile is the active network.
        return isConnected(active) && active.getType() == ConnectivityManager.TYPE_MOBILE;
    }

    /**
     * Reads the whole stream, logs it as UTF-8 text and returns a new stream of the same bytes.
     */
    public static InputStream printInputStream(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        // The whole body is held in memory, so a large answer costs as much heap as its size.
        try {
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        } finally {
            // The source stream is closed even when a read fails; callers must read from the
            // returned stream, not the original.
            in.close();
        }
        byte[] bytes = out.toByteArray();
        // Bytes that are not valid UTF-8 show as replacement characters in the log only; the
        // returned stream keeps the original bytes.
        Log.d(TAG, new String(bytes, StandardCharsets.UTF_8));
        return new ByteArrayInputStream(bytes);
    }
}
