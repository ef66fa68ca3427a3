/*
 * Shows long on-screen messages, hashes text with MD5 and formats Wi-Fi IP integers; every helper
 * is static and keeps no state.
 */
package com.priviren.guardpeople.util;

import android.widget.Toast;

import com.priviren.guardpeople.App;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Tools {

    /**
     * Shows a long Toast on the application context.
     */
    public static void showLongToast(String text) {
        Toast.makeText(App.getAppContext(), text, Toast.LENGTH_LONG).show();
    }

    /**
     * The MD5 of the text's UTF-8 bytes as 32 lower-case hex digits.
     */
    public static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // Masking with 0xff stops sign extension, so each byte prints as exactly two
                // digits.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide MD5, so this branch is not expected to run.
            throw new IllegalStateException(e);
        }
    }

    /**
     * WifiInfo.getIpAddress() keeps the first octet in the lowest byte; this gives dotted text.
     */
    public static String longToIp2(int ip) {
        // Uses the same byte order as DhcpInfo, so it reuses IPUtil2.intToIp.
        return IPUtil2.intToIp(ip);
    }
}
