/*
 * Stand-in for the face SDK's DensityUtils (com.baidu.idl.face.platform), which no registry serves.
 */
package com.baidu.idl.face.platform.utils;

import android.content.Context;

public class DensityUtils {

    public static int dip2px(Context context, float dip) {
        return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
