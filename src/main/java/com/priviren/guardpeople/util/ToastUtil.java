/*
 * Shows short on-screen messages on a Context the caller supplies.
 */
package com.priviren.guardpeople.util;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {

    /**
     * Shows a short Toast with the text.
     */
    public static void makeText(Context context, String text) {
        // Like any Toast, this must be called from a thread with a Looper, normally the UI thread.
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
