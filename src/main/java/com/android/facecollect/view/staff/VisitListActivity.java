/*
 * Staff screen listing visit applications for the stored staff_id and the type extra. Each row
 * shows the visitor's name over the stated reason, with buttons that send an agree request or open
 * a dialog asking for a refusal reason. Every request shows the loading dialog and its result
 * returns as a MessageEvent: a list result replaces the adapter's data, and an agree or refuse
 * success calls getVisitList again, so the handled row is reloaded from the server.
 */
package com.android.facecollect.view.staff;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.facecollect.R;
import com.android.facecollect.json.request.AgreeApplyRequest;
import com.android.facecollect.json.request.RefuseApplyRequest;
import com.android.facecollect.json.request.VisitListRequest;
import com.android.facecollect.json.response.ApplyRecordResponse;
import com.android.facecollect.json.response.RecordInfo;
import com.android.facecollect.service.MessageEvent;
import com.android.facecollect.view.base.BaseActivity;
import com.blankj.utilcode.util.SPUtils;
import com.jessewu.library.SuperAdapter;
import com.jessewu.library.view.ViewHolder;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 访客申请列表：员工同意或拒绝申请，之后重新获取列表
 */
public class VisitListActivity extends BaseActivity {

    private SuperAdapter<RecordInfo> adapter;

    private int type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_visit_list);
        setToolBar("访客申请", true, true);
        // Defaults to 0 when the caller passes no type; it is sent unchanged with every list
        // request.
        type = getIntent().getIntExtra("type", 0);

        RecyclerView rvVisit = findViewById(R.id.rv_visit);
        rvVisit.setLayoutManager(new LinearLayoutManager(this));
        adapter = new SuperAdapter<RecordInfo>(R.layout.item_visit_list) {
            @Override
            public void bindView(ViewHolder holder, RecordInfo info, int position) {
                ((TextView) holder.getView(R.id.tv_name)).setText(info.getVisitorsName() + "\n" + info.getReasons());
                // Listeners are set anew on each bind, so a recycled row acts on the record it now
                // shows, not an earlier one.
                holder.getView(R.id.btn_agree).setOnClickListener(view -> {
                    AgreeApplyRequest request = new AgreeApplyRequest();
                    request.setId(info.getId());
                    serviceManager.agreeApply(request);
                    dialogUtil.showLoad();
                });
                holder.getView(R.id.btn_refuse).setOnClickListener(view -> showRefuseDialog(info));
            }
        };
        adapter.setEmptyDataView(R.layout.layout_empty);
        rvVisit.setAdapter(adapter);
        getVisitList();
    }

    private void getVisitList() {
        VisitListRequest request = new VisitListRequest();
        request.setUserId(SPUtils.getInstance().getString("staff_id"));
        request.setType(type);
        serviceManager.getVisitList(request);
        dialogUtil.showLoad();
    }

    /**
     * A new EditText per dialog; its text is read only when the positive button is pressed, and an
     * empty reason is sent as an empty string.
     */
    private void showRefuseDialog(RecordInfo info) {
        EditText etReason = new EditText(this);
        etReason.setHint("拒绝原因");
        new AlertDialog.Builder(this)
                .setTitle("拒绝申请")
                .setView(etReason)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", (dialog, which) -> {
                    RefuseApplyRequest request = new RefuseApplyRequest();
                    request.setId(info.getId());
                    request.setExcuseReasons(etReason.getText().toString());
                    serviceManager.refuseApply(request);
                    dialogUtil.showLoad();
                })
                .show();
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        switch (event.getWhat()) {
            case MessageEvent.REQUEST_GET_VISIT_LIST_SUCCESS://申请列表
                // Replaces the whole list with the response's items; nothing is merged with
                // earlier data.
                adapter.setData(((ApplyRecordResponse) event.getObj()).getData().getItems());
                break;
            case MessageEvent.REQUEST_AGREE_APPLY_SUCCESS://同意成功
            case MessageEvent.REQUEST_REFUSE_APPLY_SUCCESS://拒绝成功
                // Both successes reload the list, which calls showLoad again, so the handled
                // application's new state comes from the server, not from local edits.
                getVisitList();
                break;
            default:
                super.onMessageEvent(event);
                break;
        }
    }
}
