/*
 * Holds one ProgressDialog tied to the constructor's Context; showLoad displays it, and with no
 * hide method here, closing goes through the public mDialog.
 */
package com.android.facecollect.util;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;

/**
 * 加载框。mDialog 在构造时创建，ServiceManager 在请求结束时关闭它（可在 io 线程调用 dismiss）
 */
public class DialogUtil {

    public Dialog mDialog;

    public DialogUtil(Context context) {
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setMessage("加载中...");
        mDialog = dialog;
    }

    public void showLoad() {
        mDialog.show();
    }
}
