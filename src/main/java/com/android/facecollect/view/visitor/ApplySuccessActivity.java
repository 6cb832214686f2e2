/*
 * Confirms a submitted application by showing the success layout under a toolbar titled "申请成功",
 * and closes the screen when the return button is pressed.
 */
package com.android.facecollect.view.visitor;

import android.os.Bundle;

import com.android.facecollect.R;
import com.android.facecollect.view.base.BaseActivity;

public class ApplySuccessActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_success);

        setToolBar("申请成功", false, true);

        findViewById(R.id.btn_return).setOnClickListener(view -> finish());
    }
}
