/*
 * Visitor home screen with three actions: open ApplyVisitorActivity, open ApplyRecordActivity with
 * type 0, or log out. Logout sends the stored visitor_id and shows the loading dialog; when
 * LOGOUT_VISITOR arrives on the main thread it toasts the event's string, clears visitor_id and
 * the token, and returns to LoginActivity.
 */
package com.android.facecollect.view.visitor;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.android.facecollect.R;
import com.android.facecollect.json.request.LogoutRequest;
import com.android.facecollect.service.MessageEvent;
import com.android.facecollect.view.LoginActivity;
import com.android.facecollect.view.base.BaseActivity;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 访客首页
 */
public class VisitorHomeActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_visitor_home);
        setToolBar("访客", false, false);

        findViewById(R.id.tv_apply).setOnClickListener(view ->
                startActivity(new Intent(this, ApplyVisitorActivity.class)));

        findViewById(R.id.tv_record).setOnClickListener(view -> {
            Intent intent = new Intent(this, ApplyRecordActivity.class);
            // Passed as an int extra, so the receiver must read it with getIntExtra.
            intent.putExtra("type", 0);
            startActivity(intent);
        });

        findViewById(R.id.tv_logout).setOnClickListener(view -> {
            LogoutRequest request = new LogoutRequest();
            request.setUserId(SPUtils.getInstance().getString("visitor_id"));
            serviceManager.logout(request, 1);
            dialogUtil.showLoad();
        });
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        if (event.getWhat() == MessageEvent.LOGOUT_VISITOR) {//访客退出登录
            ToastUtils.showShort((String) event.getObj());
            SPUtils.getInstance().remove("visitor_id");
            // Same preferences file and key that LoginActivity.saveToken writes, so this removes
            // that stored token.
            getSharedPreferences("flow_meter", Context.MODE_PRIVATE).edit().remove("token").apply();
            startActivity(new Intent(this, LoginActivity.class));
            // finish() closes this screen, so Back from login does not return to a logged-out
            // home.
            finish();
        } else {
            super.onMessageEvent(event);
        }
    }
}
