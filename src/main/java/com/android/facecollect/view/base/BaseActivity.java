/*
 * Shared base for the app's screens. onCreate registers the activity on the default EventBus,
 * builds a DialogUtil and a ServiceManager that uses it, locks portrait and tints the status bar.
 * onDestroy undoes the registration and drops both helpers. Subclasses call setToolBar after
 * setContentView to fill the shared toolbar, and any TOAST_MSG event posted to the bus shows as a
 * short toast on the live subscriber.
 */
package com.android.facecollect.view.base;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.android.facecollect.R;
import com.android.facecollect.service.MessageEvent;
import com.android.facecollect.service.ServiceManager;
import com.android.facecollect.util.DialogUtil;
import com.android.facecollect.util.StatusBarUtils;
import com.blankj.utilcode.util.ToastUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BaseActivity extends AppCompatActivity {

    public DialogUtil dialogUtil;

    public ServiceManager serviceManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // EventBus throws when one subscriber is registered twice, so registration is guarded.
        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
        dialogUtil = new DialogUtil(this);
        // ServiceManager receives this same DialogUtil, so both use one dialog helper per
        // activity.
        serviceManager = new ServiceManager(this, dialogUtil);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        StatusBarUtils.setColor(this, getResources().getColor(R.color.color_status_F9F9F9));
    }

    /**
     * Needs a layout holding layout_toolbar, layout_finish and tv_title, so call it only after
     * setContentView; isSetOnClick takes effect only when isClose is true.
     */
    public void setToolBar(String title,boolean isClose,boolean isSetOnClick){
        ConstraintLayout layout_toolbar = findViewById(R.id.layout_toolbar);
        layout_toolbar.setBackgroundColor(getResources().getColor(R.color.color_status_F9F9F9));

        LinearLayout layout_finish =  findViewById(R.id.layout_finish);
        if(isClose){
            layout_finish.setVisibility(View.VISIBLE);

            if(isSetOnClick){
                layout_finish.setOnClickListener(view -> finish());
            }

        }else {
            // INVISIBLE keeps the button's space, so the title does not shift.
            layout_finish.setVisibility(View.INVISIBLE);
        }

        TextView tv_title = findViewById(R.id.tv_title);
        tv_title.setText(title);
    }

    /**
     * Sticky delivery hands a new subscriber the last sticky event at once, so a new screen
     * replays the latest posted toast; only TOAST_MSG is handled, and its obj must be a String.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        switch (event.getWhat()){
            case MessageEvent.TOAST_MSG:
                String msg = (String) event.getObj();
                ToastUtils.showShort(msg);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        dialogUtil = null;

        if(EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this);
        }

        serviceManager = null;
    }
}
