/*
 * Suppresses repeated taps: isFastDoubleClick returns true when called within 500 ms of the last
 * accepted call.
 */
package com.priviren.guardpeople.util;

import android.os.SystemClock;

public class ClickUtil {
    private static final int SPACE_TIME=500;
    private static long mLastClickTime=0;
    public static boolean isFastDoubleClick(){
        long time= SystemClock.elapsedRealtime();
        // A rejected tap leaves mLastClickTime unchanged, so after an accepted tap at time t, a
        // tap at t+400 ms returns true and one at t+900 ms returns false.
        if (time-mLastClickTime<=SPACE_TIME){
            return true;
        }
        mLastClickTime=time;
        return false;
    }
}
