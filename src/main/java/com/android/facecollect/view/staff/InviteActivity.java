/*
 * Invitation form: two tabs choose between a whole-day visit, which shows the date row, and a
 * time-slot visit, which hides it. Three pickers write a date, a start time and an end time into
 * their text views. The shared Calendar is read once in onCreate; it seeds every picker and sets
 * the earliest day the date picker allows. Confirming opens InviteSuccessActivity and finishes
 * this screen.
 */
package com.android.facecollect.view.staff;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.facecollect.R;
import com.android.facecollect.view.base.BaseActivity;
import com.hdl.elog.ELog;

import java.util.Calendar;

public class InviteActivity extends BaseActivity {
    /**
     * Captured once at creation, so the pickers open at that moment, not at the time the dialog is
     * shown.
     */
    private Calendar calendar;

    @BindView(R.id.et_phone_interviewee)
    EditText etPhoneInterviewee;
    @BindView(R.id.tv_type_day)
    TextView tvTypeDay;
    @BindView(R.id.tv_type_time)
    TextView tvTypeTime;
    @BindView(R.id.tv_choose_date)
    TextView tvChooseDate;
    @BindView(R.id.tv_date_visit)
    TextView tvDateVisit;
    @BindView(R.id.v4)
    View v4;
    @BindView(R.id.iv_next)
    ImageView ivNext;
    @BindView(R.id.tv_choose_time_start)
    TextView tvChooseTimeStart;
    @BindView(R.id.et_reason)
    EditText etReason;
    @BindView(R.id.tv_choose_time_end)
    TextView tvChooseTimeEnd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invite);
        ButterKnife.bind(this);

        setToolBar("访客邀约", true, true);

        calendar = Calendar.getInstance();
    }

    @OnClick({R.id.tv_type_day, R.id.tv_type_time, R.id.tv_choose_date, R.id.tv_choose_time_start, R.id.tv_choose_time_end, R.id.btn_sure})
    public void onClick(View view) {
        switch (view.getId()) {
            // The selected tab gets bg_type_true and blue text while the other reverts, and both
            // are set each time, so the look never depends on the previous tap.
            case R.id.tv_type_day:
                tvTypeDay.setBackgroundResource(R.drawable.bg_type_true);
                tvTypeDay.setTextColor(getResources().getColor(R.color.color_3295ED));

                tvTypeTime.setBackgroundResource(R.drawable.bg_type_false);
                tvTypeTime.setTextColor(getResources().getColor(R.color.black));

                // The date row is four views: divider, label, value and arrow. The time tab hides
                // all four with GONE, so the rows below move up.
                v4.setVisibility(View.VISIBLE);
                tvDateVisit.setVisibility(View.VISIBLE);
                tvChooseDate.setVisibility(View.VISIBLE);
                ivNext.setVisibility(View.VISIBLE);
                break;
            case R.id.tv_type_time:
                tvTypeTime.setBackgroundResource(R.drawable.bg_type_true);
                tvTypeTime.setTextColor(getResources().getColor(R.color.color_3295ED));

                tvTypeDay.setBackgroundResource(R.drawable.bg_type_false);
                tvTypeDay.setTextColor(getResources().getColor(R.color.black));

                v4.setVisibility(View.GONE);
                tvDateVisit.setVisibility(View.GONE);
                tvChooseDate.setVisibility(View.GONE);
                ivNext.setVisibility(View.GONE);
                break;
            case R.id.tv_choose_date:
                // Dialog months are zero-based, hence month + 1. For example, month 0 and day 9 in
                // year y show as y-1-9, with no zero padding.
                DatePickerDialog dialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                        ELog.e(year + "-" + (month + 1) + "-" + dayOfMonth);
                        tvChooseDate.setText(year + "-" + (month + 1) + "-" + dayOfMonth);
                    }
                }, calendar.get(Calendar.YEAR),calendar.get(Calendar.MONTH),calendar.get(Calendar.DAY_OF_MONTH));
                // Days before the creation moment are disabled; the creation day itself stays
                // selectable.
                dialog.getDatePicker().setMinDate(calendar.getTimeInMillis());
                dialog.show();
                break;
            case R.id.tv_choose_time_start:
                showTimeDialog(true);
                break;
            case R.id.tv_choose_time_end:
                showTimeDialog(false);
                break;
            case R.id.btn_sure:
                // Finishing here means the back key on the success screen does not return to this
                // filled form.
                startActivity(new Intent(InviteActivity.this,InviteSuccessActivity.class));
                finish();
                break;
        }
    }

    /**
     * isStart selects the start field, and false selects the end field. The picker uses 24-hour
     * mode and minutes are not padded, so 9:05 displays as 9:5.
     */
    private void showTimeDialog(boolean isStart) {
        new TimePickerDialog(this, (view, hourOfDay, minute) -> {
            if(isStart){
                tvChooseTimeStart.setText(hourOfDay + ":" + minute);
            }else {
                tvChooseTimeEnd.setText(hourOfDay + ":" + minute);
            }
        }, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE),true).show();
    }
}
