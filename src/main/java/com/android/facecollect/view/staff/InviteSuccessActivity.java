/*
 * Result screen after an invitation: the toolbar hides its back button, and return just closes the
 * screen. Continue opens a fresh InviteActivity and closes this screen.
 */
package com.android.facecollect.view.staff;

import android.content.Intent;
import android.os.Bundle;

import com.android.facecollect.R;
import com.android.facecollect.view.base.BaseActivity;

public class InviteSuccessActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invite_success);

        setToolBar("邀约成功",false,true);

        findViewById(R.id.btn_return).setOnClickListener(view -> {
            finish();
        });

        findViewById(R.id.btn_continue).setOnClickListener(view -> {
            startActivity(new Intent(InviteSuccessActivity.this,InviteActivity.class));
            finish();
        });
    }
}
