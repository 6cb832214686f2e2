/*
 * Stand-in for the face SDK's manager (com.baidu.idl.face.platform), a camera and face-detection SDK that
 * no registry serves: image scaling, and a release with nothing to free.
 */
package com.baidu.idl.face.platform;

import android.graphics.Bitmap;

public class FaceSDKManager {

    private static final FaceSDKManager INSTANCE = new FaceSDKManager();

    public static FaceSDKManager getInstance() {
        return INSTANCE;
    }

    public Bitmap scaleImage(Bitmap bitmap, int width, int height) {
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    public void release() {
    }
}
