/*
 * Lists a visitor's own visit applications. onCreate reads an int "type" extra, requests the
 * records for the id stored under "visitor_id" through the inherited serviceManager, shows a
 * loading dialog, and builds the adapter. The response arrives as a MessageEvent, and
 * onMessageEvent casts its payload and fills the adapter. type decides how the screen is left:
 * with 1, both the back key and the finish layout open VisitorHomeActivity before finishing; with
 * any other value the activity only finishes.
 */
package com.android.facecollect.view.visitor;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.facecollect.R;
import com.android.facecollect.json.request.ApplyRecordRequest;
import com.android.facecollect.json.response.ApplyRecordResponse;
import com.android.facecollect.json.response.RecordInfo;
import com.android.facecollect.service.MessageEvent;
import com.android.facecollect.view.QRCodeActivity;
import com.android.facecollect.view.base.BaseActivity;
import com.blankj.utilcode.util.SPUtils;
import com.jessewu.library.SuperAdapter;
import com.jessewu.library.view.ViewHolder;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ApplyRecordActivity extends BaseActivity {

    @BindView(R.id.rv_record)
    RecyclerView rvRecord;
    private SuperAdapter<RecordInfo> recordAdapter;

    /**
     * Read from the "type" extra and 0 when the extra is absent. Only 0 passes true as
     * setToolBar's third argument, and only 1 routes exits through VisitorHomeActivity.
     */
    private int type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_record);
        ButterKnife.bind(this);
        type = getIntent().getIntExtra("type", 0);
        setToolBar("申请记录", true, type == 0);
        ApplyRecordRequest request = new ApplyRecordRequest();
        request.setVisitorId(SPUtils.getInstance().getString("visitor_id"));
        serviceManager.getApplyRecord(request);
        dialogUtil.showLoad();

        rvRecord.setLayoutManager(new LinearLayoutManager(this));
        recordAdapter = new SuperAdapter<RecordInfo>(R.layout.item_apply_record) {

            @Override
            public void bindView(ViewHolder holder, RecordInfo info, int position) {
                ((TextView) holder.getView(R.id.tv_name)).setText(info.getVisitorsName());
                ((TextView) holder.getView(R.id.tv_name_interviewee)).setText(info.getEmployeeName());
                ((TextView) holder.getView(R.id.tv_status)).setText(info.getStatus());
                ((TextView) holder.getView(R.id.tv_reason_interviewee)).setText(info.getReasons());
                // Excuse text that is null or empty hides the refusal block. Visibility is set in
                // both branches because rows are recycled.
                if (TextUtils.isEmpty(info.getExcuseReasons())) {
                    holder.getView(R.id.layout_reason).setVisibility(View.GONE);
                } else {
                    holder.getView(R.id.layout_reason).setVisibility(View.VISIBLE);
                    ((TextView) holder.getView(R.id.tv_reason_refuse)).setText(info.getExcuseReasons());
                }
                // For "单日" records the row shows day, start and end, e.g. "D  09:00 - 11:00";
                // otherwise it shows the plural start and end values joined by " - ".
                if ("单日".equals(info.getDateType())) {
                    ((TextView) holder.getView(R.id.tv_time_interviewee)).setText(info.getVisitDayTime() + "  " + info.getVisitStartTime() + " - " + info.getVisitEndTime());
                } else {
                    ((TextView) holder.getView(R.id.tv_time_interviewee)).setText(info.getPluralityVisitStartTime() + " - " + info.getPluralityVisitEndTime());
                }
                // Only a status equal to "审核通过" shows the QR-code entry. Tapping it opens
                // QRCodeActivity with the "type" extra set to the String "0", unlike the int extra
                // this activity reads. Other statuses hide the entry explicitly so that a recycled
                // row does not keep it.
                if ("审核通过".equals(info.getStatus())) {
                    holder.getView(R.id.layout_qr_code).setVisibility(View.VISIBLE);
                    holder.getView(R.id.layout_qr_code).setOnClickListener(view -> {
                        Intent intent = new Intent(ApplyRecordActivity.this, QRCodeActivity.class);
                        intent.putExtra("type", "0");
                        startActivity(intent);
                    });
                } else {
                    holder.getView(R.id.layout_qr_code).setVisibility(View.GONE);
                }
            }
        };
        rvRecord.setAdapter(recordAdapter);
        recordAdapter.setEmptyDataView(R.layout.layout_empty);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // A back-key press starts VisitorHomeActivity first when type is 1, then always finishes;
        // other keys do nothing here. Returning false reports the event as not consumed.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (type == 1) {
                startActivity(new Intent(this, VisitorHomeActivity.class));
            }
            finish();
        }
        return false;
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        // Only the apply-record success code is handled. Its payload is an
        // ApplyRecordResponse.ApplyRecord, and its items replace the list data.
        if (event.getWhat() == MessageEvent.REQUEST_APPLY_RECORD_SUCCESS) {
            ApplyRecordResponse.ApplyRecord response = (ApplyRecordResponse.ApplyRecord) event.getObj();
            recordAdapter.setData(response.getItems());
        }
    }

    /**
     * Follows the same exit path as the back key, so both ways of leaving behave alike.
     */
    @OnClick(R.id.layout_finish)
    public void onClick() {
        if (type == 1) {
            startActivity(new Intent(this, VisitorHomeActivity.class));
        }
        finish();
    }
}
