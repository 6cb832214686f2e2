/*
 * Stand-in for the face SDK's capture screen (com.baidu.idl.face.platform), a camera and face detector
 * that can't be had here. It has no camera: its frame is the picture file named by the system property
 * face.camera.image, handed to the subclass as the captured face, a base64 JPEG; with no picture it hands
 * on null, no face captured.
 */
package com.baidu.idl.face.platform.ui;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

public abstract class FaceDetectActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onFaceCaptured(captureFace());
    }

    private String captureFace() {
        String path = System.getProperty("face.camera.image");
        Bitmap frame = null;
        try {
            byte[] picture = path == null ? new byte[0] : Files.readAllBytes(new File(path).toPath());
            frame = BitmapFactory.decodeByteArray(picture, 0, picture.length);
        } catch (IOException e) {
            Log.e("FaceDetectActivity", "no camera frame: " + e);
        }
        if (frame == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        frame.compress(Bitmap.CompressFormat.JPEG, 90, out);
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }

    /**
     * @param faceBase64 the captured face as a base64 JPEG, or null when no face was captured
     */
    protected abstract void onFaceCaptured(String faceBase64);
}
