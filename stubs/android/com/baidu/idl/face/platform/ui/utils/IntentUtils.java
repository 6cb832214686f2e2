/*
 * Stand-in for the face SDK's IntentUtils (com.baidu.idl.face.platform), which no registry serves: it
 * holds the captured face, as base64, from the capture screen to the screen that uses it.
 */
package com.baidu.idl.face.platform.ui.utils;

public class IntentUtils {

    private static final IntentUtils INSTANCE = new IntentUtils();

    private String bitmap;

    public static IntentUtils getInstance() {
        return INSTANCE;
    }

    public String getBitmap() {
        return bitmap;
    }

    public void setBitmap(String bitmap) {
        this.bitmap = bitmap;
    }
}
