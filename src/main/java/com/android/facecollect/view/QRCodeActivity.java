/*
 * Shows a 480 by 480 QR code. With type extra "0" it asks the server for the visitor's code using
 * the stored visitor_id and draws the string that arrives in onMessageEvent; otherwise it draws
 * the url extra at once. Both paths end in showQRCode, which turns a ZXing BitMatrix into a
 * Bitmap.
 */
package com.android.facecollect.view;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.ImageView;

import com.android.facecollect.R;
import com.android.facecollect.service.MessageEvent;
import com.android.facecollect.view.base.BaseActivity;
import com.blankj.utilcode.util.SPUtils;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 二维码：type "0" 为访客的访问二维码（向服务器获取），"1" 为员工的二维码（url）
 */
public class QRCodeActivity extends BaseActivity {

    private static final int SIZE = 480;

    private ImageView ivQrCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qr_code);
        setToolBar("二维码", true, true);
        ivQrCode = findViewById(R.id.iv_qr_code);

        // A missing type extra is null, which "0".equals treats as unequal, so it takes the url
        // branch.
        if ("0".equals(getIntent().getStringExtra("type"))) {
            serviceManager.visitQRCode(SPUtils.getInstance().getString("visitor_id"));
            dialogUtil.showLoad();
        } else {
            showQRCode(getIntent().getStringExtra("url"));
        }
    }

    private void showQRCode(String content) {
        try {
            BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, SIZE, SIZE);
            int[] pixels = new int[SIZE * SIZE];
            for (int y = 0; y < SIZE; y++) {
                for (int x = 0; x < SIZE; x++) {
                    // Row-major fill: module (x=3, y=2) lands at index 2*480+3 = 963; dark modules
                    // become black, the rest white.
                    pixels[y * SIZE + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            // 230400 pixels at 4 bytes each in ARGB_8888, 921600 bytes per bitmap.
            ivQrCode.setImageBitmap(Bitmap.createBitmap(pixels, SIZE, SIZE, Bitmap.Config.ARGB_8888));
        } catch (WriterException e) {
            // On a WriterException the image view keeps whatever it showed before.
            e.printStackTrace();
        }
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        if (event.getWhat() == MessageEvent.REQUEST_VISIT_QRCODE_SUCCESS) {//访问二维码
            showQRCode((String) event.getObj());
        } else {
            super.onMessageEvent(event);
        }
    }
}
