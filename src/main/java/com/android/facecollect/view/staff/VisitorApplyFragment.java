/*
 * Shows a staff member's visit history as a list. On view creation it registers this fragment on
 * the event bus, builds the list adapter, asks ServiceManager for the history of the user id
 * stored under "staff_id", and shows a loading dialog. The result comes back later as a
 * MessageEvent, which onMessageEvent casts to VisitListResponse and hands to the adapter.
 * onDestroy unregisters from the bus and drops the helper references.
 */
package com.android.facecollect.view.staff;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.facecollect.R;
import com.android.facecollect.json.request.VisitHistoryRequest;
import com.android.facecollect.json.response.RecordInfo;
import com.android.facecollect.json.response.VisitListResponse;
import com.android.facecollect.service.MessageEvent;
import com.android.facecollect.service.ServiceManager;
import com.android.facecollect.util.DialogUtil;
import com.blankj.utilcode.util.SPUtils;
import com.jessewu.library.SuperAdapter;
import com.jessewu.library.view.ViewHolder;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VisitorApplyFragment extends Fragment {

    /**
     * Assigned in onCreateView before the history request is issued, so it is already in place
     * when that request's success event fills it.
     */
    private SuperAdapter<RecordInfo> adapter;
    private DialogUtil dialogUtil;
    private ServiceManager serviceManager;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fragment_history_record, container, false);

        // The check is needed because onCreateView can run again on the same fragment instance,
        // while unregistering only happens in onDestroy; EventBus throws if the same subscriber is
        // registered twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        dialogUtil = new DialogUtil(getActivity());

        RecyclerView rvHistory = contentView.findViewById(R.id.rv_history);
        rvHistory.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new SuperAdapter<RecordInfo>(R.layout.item_apply_history) {
            @Override
            public void bindView(ViewHolder holder, RecordInfo info, int position) {
                ((TextView) holder.getView(R.id.tv_name)).setText(info.getVisitorsName());
                ((TextView) holder.getView(R.id.tv_status)).setText(info.getStatus());
                ((TextView) holder.getView(R.id.tv_name_interviewee)).setText(info.getEmployeeName());
                // A date type equal to "单日" shows one day plus a time span, e.g. day D, start
                // 09:00 and end 11:00 give "D  09:00 - 11:00". Any other value, including null,
                // shows the plural start-end range instead.
                if ("单日".equals(info.getDateType())) {
                    ((TextView) holder.getView(R.id.tv_time_interviewee)).setText(info.getVisitDayTime() + "  " + info.getVisitStartTime() + " - " + info.getVisitEndTime());
                } else {
                    ((TextView) holder.getView(R.id.tv_time_interviewee)).setText(info.getPluralityVisitStartTime() + " - " + info.getPluralityVisitEndTime());
                }
                ((TextView) holder.getView(R.id.tv_reason_interviewee)).setText(info.getReasons());
                // The refusal block is hidden when the excuse text is null or empty. Both branches
                // set visibility because a recycled row view keeps the state of the item it last
                // showed.
                if (TextUtils.isEmpty(info.getExcuseReasons())) {
                    holder.getView(R.id.layout_reason).setVisibility(View.GONE);
                } else {
                    holder.getView(R.id.layout_reason).setVisibility(View.VISIBLE);
                    ((TextView) holder.getView(R.id.tv_reason_refuse)).setText(info.getExcuseReasons());
                }
            }
        };
        // This placeholder layout is shown whenever the adapter holds no items, including before
        // the response arrives.
        adapter.setEmptyDataView(R.layout.layout_empty);
        rvHistory.setAdapter(adapter);

        // The request is sent once per view creation, and its answer arrives as a MessageEvent
        // rather than as a return value.
        serviceManager = new ServiceManager(getActivity(), dialogUtil);
        VisitHistoryRequest request = new VisitHistoryRequest();
        request.setUserId(SPUtils.getInstance().getString("staff_id"));
        serviceManager.getVisitHistory(request);
        dialogUtil.showLoad();

        return contentView;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        // Only the visit-history success code is handled; any other event posted on the bus is
        // ignored here.
        if (event.getWhat() == MessageEvent.REQUEST_GET_VISIT_HISTORY_SUCCESS) {
            VisitListResponse response = (VisitListResponse) event.getObj();
            adapter.setData(response.getData());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

        // Both helpers were built with the hosting activity, so clearing them after unregistering
        // stops this fragment from holding that activity.
        dialogUtil = null;
        serviceManager = null;
    }
}
