/*
 * Sets up the app process: it loads extra dex files before startup, then initialises shared
 * utilities, logging and push setup in onCreate. It also keeps a static registry of named
 * activities so that one screen can finish all the others.
 */
package com.android.facecollect;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import androidx.multidex.MultiDex;

import com.android.facecollect.umeng.helper.PushHelper;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.Utils;
import com.hdl.elog.ELog;
import com.umeng.commonsdk.UMConfigure;

import java.util.HashMap;
import java.util.Map;

public class MyApplication extends Application {

    public static final String TAG = "Application";
    private static final String CONFIGS = "configs";
    /**
     * Keyed by name, so registering a second activity under the same name replaces the first.
     */
    private static Map<String, Activity> destroyMap = new HashMap<>();

    public static void addDestroyActivity(Activity activity, String activityName) {
        MyApplication.destroyMap.put(activityName, activity);
    }

    /**
     * Calls finish on each registered activity whose name differs from the one given.
     */
    public static void destroyActivity(String exceptActivityName) {
        for (String key : MyApplication.destroyMap.keySet()) {
            if (key.equals(exceptActivityName)) {
                continue;
            }
            Activity activity = MyApplication.destroyMap.get(key);
            activity.finish();
        }
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs here, before onCreate, so classes in secondary dex files can be loaded during
        // startup.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Comes first because the SPUtils call below relies on the application context it stores.
        Utils.init(this);
        SPUtils.getInstance("face_collect");
        ELog.setIsDebug(true);
        UMConfigure.setLogEnabled(true);
        PushHelper.preInit(this);
    }
}
