/*
 * Face capture screen that hands a captured Base64 face to IntentUtils and posts
 * FACE_COLLECT_SUCCESS, or warns when nothing was captured.
 */
package com.android.facecollect.view.visitor;

import android.text.TextUtils;

import com.android.facecollect.service.MessageEvent;
import com.baidu.idl.face.platform.ui.FaceDetectActivity;
import com.baidu.idl.face.platform.ui.utils.IntentUtils;
import com.blankj.utilcode.util.ToastUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * 人脸采集：采集到的人脸交给 IntentUtils，并以 106 通知访客申请页
 */
public class FaceCollectActivity extends FaceDetectActivity {

    @Override
    protected void onFaceCaptured(String faceBase64) {
        if (TextUtils.isEmpty(faceBase64)) {
            ToastUtils.showShort("未采集到人脸，请重新采集");
        } else {
            // Stored before the event is posted, so a subscriber reacting at once already finds
            // the new face.
            IntentUtils.getInstance().setBitmap(faceBase64);
            EventBus.getDefault().post(new MessageEvent(MessageEvent.FACE_COLLECT_SUCCESS));
        }
        // Runs on both branches, so an empty capture also closes the screen.
        finish();
    }
}
