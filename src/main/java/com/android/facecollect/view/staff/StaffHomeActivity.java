/*
 * Staff home menu. It extends AppCompatActivity directly, so it skips BaseActivity's toolbar,
 * EventBus toasts and portrait lock, and uses a transparent status bar instead. onCreate parses
 * the staff record stored as JSON under staff_info, and each menu tap starts another screen,
 * passing extras where the target needs them.
 */
package com.android.facecollect.view.staff;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.facecollect.R;
import com.android.facecollect.json.response.StaffInfo;
import com.android.facecollect.util.StatusBarUtils;
import com.android.facecollect.view.QRCodeActivity;
import com.blankj.utilcode.util.SPUtils;
import com.google.gson.Gson;

public class StaffHomeActivity extends AppCompatActivity {
    StaffInfo staffInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setTransparent(this);
        setContentView(R.layout.activity_staff_home);
        ButterKnife.bind(this);

        // Read once per creation; the QR option takes its employee QR code URL.
        staffInfo = new Gson().fromJson(SPUtils.getInstance().getString("staff_info"),StaffInfo.class);
    }

    @OnClick({R.id.tv_invite, R.id.tv_apply, R.id.tv_record,R.id.tv_qr_code})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_invite:
                startActivity(new Intent(StaffHomeActivity.this,InviteActivity.class));
                break;
            case R.id.tv_apply:
                Intent applyIntent = new Intent(StaffHomeActivity.this,VisitListActivity.class);
                // VisitListActivity gets type as the int 0, while QRCodeActivity below gets type
                // as the String "1", so each reader must use the matching getter.
                applyIntent.putExtra("type", 0);
                startActivity(applyIntent);
                break;
            case R.id.tv_record:
                startActivity(new Intent(StaffHomeActivity.this,HistoryRecordActivity.class));
                break;
            case R.id.tv_qr_code:
                Intent qrCodeIntent = new Intent(StaffHomeActivity.this, QRCodeActivity.class);
                qrCodeIntent.putExtra("type", "1");
                qrCodeIntent.putExtra("url",staffInfo.getEmployeeQrcodeUrl());
                startActivity(qrCodeIntent);
                break;
        }
    }

}
