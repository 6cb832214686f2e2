/*
 * Stand-in for the ELog logging library (com.hdl.elog), which no registry serves: the members the app
 * calls, written to android.util.Log while debug is on.
 */
package com.hdl.elog;

import android.util.Log;

public class ELog {

    private static final String TAG = "ELog";
    private static boolean isDebug;

    public static void setIsDebug(boolean debug) {
        isDebug = debug;
    }

    public static void e(String message) {
        if (isDebug) {
            Log.e(TAG, message);
        }
    }
}
