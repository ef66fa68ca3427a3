/*
 * Reads and writes strings in the default preferences file of the application context.
 */
package com.priviren.guardpeople.util;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.priviren.guardpeople.App;

/**
 * String values in the app's default shared preferences (AppTools keeps login, location and
 * version values here).
 */
public class SharedPreferencesUtil {

    private static SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(App.getAppContext());
    }

    /**
     * The stored text, or "" when the key is unset.
     */
    public static String getValue(String key) {
        // An empty stored value and an unset key both read as "".
        return prefs().getString(key, "");
    }

    /**
     * Writes the value synchronously; true when it was written.
     */
    public static boolean putStringValue(String key, String value) {
        // A false result means the write failed and the value may not be stored.
        return prefs().edit().putString(key, value).commit();
    }
}
