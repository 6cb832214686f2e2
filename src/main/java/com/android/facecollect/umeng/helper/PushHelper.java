package com.android.facecollect.umeng.helper;

import android.content.Context;

import com.umeng.commonsdk.UMConfigure;

/**
 * 友盟推送
 */
public class PushHelper {

    /**
     * The app's key and channel are placeholders: this build has no umeng account.
     */
    private static final String APP_KEY = "placeholder-app-key";
    private static final String CHANNEL = "placeholder-channel";

    /**
     * 预初始化，不启动推送
     */
    public static void preInit(Context context) {
        UMConfigure.preInit(context, APP_KEY, CHANNEL);
    }
}
