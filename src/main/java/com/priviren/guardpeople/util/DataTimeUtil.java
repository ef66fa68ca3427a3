/*
 * Formats the current time as a fixed-pattern string for stamping records.
 */
package com.priviren.guardpeople.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DataTimeUtil {

    /**
     * Now, as "yyyy-MM-dd HH:mm:ss" in the phone's time zone.
     */
    public static String getStringDate() {
        // Locale.US keeps the digits ASCII whatever the phone's language.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
    }
}
