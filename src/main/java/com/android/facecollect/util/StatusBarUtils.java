/*
 * Static helpers that change an Activity window's status bar; they keep no state.
 */
package com.android.facecollect.util;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.Window;

/**
 * 状态栏颜色
 */
public class StatusBarUtils {

    public static void setColor(Activity activity, int color) {
        activity.getWindow().setStatusBarColor(color);
    }

    /**
     * 透明状态栏，内容延伸到状态栏下面
     */
    public static void setTransparent(Activity activity) {
        Window window = activity.getWindow();
        // LAYOUT_FULLSCREEN lets the layout draw under the status bar and LAYOUT_STABLE keeps
        // insets fixed, so the transparent bar then shows content behind it.
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.setStatusBarColor(Color.TRANSPARENT);
    }
}
