/*
 * Launches the app the way the system does, walks the launcher screen's view tree to collect the
 * texts it shows, renders the screen into a 1080 by 1920 bitmap saved as a PNG, and then checks
 * the collected texts against the expected login labels in tree order.
 */
package com.android.facecollect;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.facecollect.view.LoginActivity;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/**
 * The app's start (README): opens the manifest's launcher screen against the backend stand-in, prints
 * its texts and writes a picture of it to target/login.png.
 */
public class AppStart extends ScreenTest {

    @Test
    public void launcherScreenShows() throws Exception {
        LoginActivity login = start();
        View decor = login.getWindow().getDecorView();
        List<String> texts = new ArrayList<>();
        collectTexts(decor, texts);
        System.out.println("Launcher screen " + login.getClass().getSimpleName() + ", backend " + backend.url() + ":");
        System.out.println("  " + String.join(" | ", texts));

        // The decor view is measured and laid out at exactly the bitmap's size, so the drawing
        // fills the whole picture.
        decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 1080, 1920);
        Bitmap picture = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(picture));
        // FileOutputStream does not create parent folders, so the target directory must already
        // exist; try-with-resources closes the stream even if compress throws.
        try (FileOutputStream out = new FileOutputStream("target/login.png")) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("  picture: target/login.png");

        // The expected order is the depth-first order that collectTexts walks, so moving views in
        // the layout changes this list.
        assertEquals(List.of("登录", "访客手机号", "验证码", "获取验证码", "访客登录", "员工手机号", "密码", "员工登录"),
                texts);
    }

    /**
     * Walks depth-first and pre-order, so a view's own text comes before its children's. Only
     * shown TextViews count, which skips hidden fields. An empty text falls back to the hint,
     * which is how the input fields add their labels.
     */
    private static void collectTexts(View view, List<String> texts) {
        if (view instanceof TextView && view.isShown()) {
            TextView textView = (TextView) view;
            texts.add(textView.getText().length() > 0 ? textView.getText().toString() : textView.getHint().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
