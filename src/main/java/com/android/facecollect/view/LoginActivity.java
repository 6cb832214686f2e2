/*
 * Login screen with two flows on one page: visitors enter a phone and a code sent by getVerCode,
 * staff enter a phone and password. Each button checks its phone with Constants.isMobileNO, then
 * fires a serviceManager request and shows the loading dialog; results come back as MessageEvents
 * on the main thread. On either login success it stores the user's id with SPUtils, saves the
 * token to the flow_meter preferences, closes the dialog and replaces itself with the matching
 * home screen.
 */
package com.android.facecollect.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import com.android.facecollect.R;
import com.android.facecollect.json.request.StaffLoginRequest;
import com.android.facecollect.json.response.StaffInfo;
import com.android.facecollect.json.response.VisitorLoginResponse;
import com.android.facecollect.service.MessageEvent;
import com.android.facecollect.util.Constants;
import com.android.facecollect.view.base.BaseActivity;
import com.android.facecollect.view.staff.StaffHomeActivity;
import com.android.facecollect.view.visitor.VisitorHomeActivity;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 登录：访客用手机号和验证码，员工用手机号和密码
 */
public class LoginActivity extends BaseActivity {

    private EditText etPhone;
    private EditText etCode;
    private EditText etStaffPhone;
    private EditText etPassword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        setToolBar("登录", false, false);

        etPhone = findViewById(R.id.et_phone);
        etCode = findViewById(R.id.et_code);
        etStaffPhone = findViewById(R.id.et_staff_phone);
        etPassword = findViewById(R.id.et_password);

        findViewById(R.id.btn_get_code).setOnClickListener(view -> {
            if (checkPhone(etPhone)) {
                serviceManager.getVerCode(etPhone.getText().toString());
                dialogUtil.showLoad();
            }
        });

        findViewById(R.id.btn_visitor_login).setOnClickListener(view -> {
            if (checkPhone(etPhone)) {
                // Only the phone is validated; the code is sent as typed, even when empty.
                serviceManager.visitorLogin(etPhone.getText().toString(), etCode.getText().toString());
                dialogUtil.showLoad();
            }
        });

        findViewById(R.id.btn_staff_login).setOnClickListener(view -> {
            if (checkPhone(etStaffPhone)) {
                // Staff login reads its own phone field, so a number typed in the visitor field is
                // ignored here.
                StaffLoginRequest request = new StaffLoginRequest();
                request.setPhone(etStaffPhone.getText().toString());
                request.setPassword(etPassword.getText().toString());
                serviceManager.staffLogin(request);
                dialogUtil.showLoad();
            }
        });
    }

    /**
     * Shows the toast itself, so callers just skip the request on false; an empty field fails the
     * regex too.
     */
    private boolean checkPhone(EditText editText) {
        if (!Constants.isMobileNO(editText.getText().toString())) {
            ToastUtils.showShort("请输入正确的手机号");
            return false;
        }
        return true;
    }

    /**
     * The token goes where ApiClientFactory reads it.
     */
    private void saveToken(String token) {
        // apply() writes to disk in the background but updates the in-memory preferences at once,
        // so a request made right after can already read the token.
        getSharedPreferences("flow_meter", Context.MODE_PRIVATE).edit().putString("token", token).apply();
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        switch (event.getWhat()) {
            case MessageEvent.REQUEST_VER_CODE_SUCCESS://验证码已发送
                ToastUtils.showShort("验证码已发送");
                break;
            case MessageEvent.REQUEST_VISITOR_LOGIN_SUCCESS://访客登录成功
                VisitorLoginResponse.VisitorInfo visitor = (VisitorLoginResponse.VisitorInfo) event.getObj();
                // QRCodeActivity and VisitorHomeActivity read this visitor_id key back, and
                // visitor logout removes it.
                SPUtils.getInstance().put("visitor_id", visitor.getId());
                saveToken(visitor.getToken());
                dialogUtil.mDialog.dismiss();
                startActivity(new Intent(this, VisitorHomeActivity.class));
                // finish() removes the login screen, so Back from the home screen does not return
                // here.
                finish();
                break;
            case MessageEvent.REQUEST_STAFF_LOGIN_SUCCESS://员工登录成功
                StaffInfo staffInfo = (StaffInfo) event.getObj();
                // The whole StaffInfo is stored as JSON, token included; staff_id is stored on its
                // own because VisitListActivity reads that key.
                SPUtils.getInstance().put("staff_info", new Gson().toJson(staffInfo));
                SPUtils.getInstance().put("staff_id", staffInfo.getId());
                saveToken(staffInfo.getToken());
                dialogUtil.mDialog.dismiss();
                startActivity(new Intent(this, StaffHomeActivity.class));
                finish();
                break;
            default:
                // Any other event code falls through to BaseActivity's handler.
                super.onMessageEvent(event);
                break;
        }
    }
}
