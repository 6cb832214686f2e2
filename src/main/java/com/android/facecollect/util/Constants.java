/*
 * Stateless static helpers: a phone-number regex check, zero padding, ordering of time strings and
 * Base64 image decoding.
 */
package com.android.facecollect.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

/**
 * 访客申请用到的校验和转换
 */
public class Constants {

    /**
     * 11 位大陆手机号
     */
    public static boolean isMobileNO(String mobiles) {
        // matches needs the whole string to fit, so 11 digits with a second digit of 3 to 9 pass,
        // while a 12th digit or a +86 prefix fails; null input throws.
        return mobiles.matches("1[3-9]\\d{9}");
    }

    /**
     * 两位补零，3 为 "03"
     */
    public static String format(int value) {
        return String.format("%02d", value);
    }

    /**
     * 比较两个 "HH:mm:ss" 时间：第一个早于第二个返回 1，晚于返回 2，相等返回 0
     */
    public static int compare_date(String first, String second) {
        // Zero-padded "HH:mm:ss" strings sort in time order.
        int result = first.compareTo(second);
        // "09:30:00" vs "18:00:00": '0' sorts before '1', so the result is negative and 1 is
        // returned; an unpadded "9:30:00" would give 2.
        return result < 0 ? 1 : result > 0 ? 2 : 0;
    }

    public static Bitmap base64ToBitmap(String base64) {
        // Invalid Base64 makes decode throw IllegalArgumentException; bytes that are not an image
        // make decodeByteArray return null.
        byte[] bytes = Base64.decode(base64, Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }
}
