/*
 * Stand-in for umeng's UMConfigure (com.umeng.commonsdk), the analytics and push service, which can't be
 * reached here (the served com.umeng.sdk:common 1.5.3 fails under Robolectric). It only logs.
 */
package com.umeng.commonsdk;

import android.content.Context;
import android.util.Log;

public class UMConfigure {

    private static final String TAG = "UMConfigure";
    private static boolean logEnabled;

    public static void setLogEnabled(boolean enabled) {
        logEnabled = enabled;
    }

    public static void preInit(Context context, String appKey, String channel) {
        if (logEnabled) {
            Log.i(TAG, "preInit " + context.getPackageName() + " channel " + channel);
        }
    }
}
