/*
 * Collects a visitor's appointment form and submits it as one request. Typing a valid 11-digit
 * interviewee phone starts a staff lookup, and that result in turn requests the department's visit
 * rule, whose start and end times bound the hours that can be picked in single-day mode. Replies
 * arrive on the main thread as MessageEvent objects, which fill the shared fields staffInfo,
 * ruleInfo, imageUrl and imageKey. A face captured in FaceCollectActivity comes back as an event;
 * it is decoded, scaled, shown, written to a JPEG and uploaded. Submitting checks the fields in a
 * fixed order, sends the request, and on success opens the success screen and closes this one.
 */
package com.android.facecollect.view.visitor;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.facecollect.R;
import com.android.facecollect.json.UploadImageResult;
import com.android.facecollect.json.request.SubmitVisitRequest;
import com.android.facecollect.json.response.StaffInfo;
import com.android.facecollect.json.response.VisitRuleResponse;
import com.android.facecollect.service.MessageEvent;
import com.android.facecollect.util.Constants;
import com.android.facecollect.view.base.BaseActivity;
import com.baidu.idl.face.platform.FaceSDKManager;
import com.baidu.idl.face.platform.ui.utils.IntentUtils;
import com.baidu.idl.face.platform.utils.DensityUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.hdl.elog.ELog;
import com.loper7.date_time_picker.dialog.CardDatePickerDialog;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 访客申请
 */
public class ApplyVisitorActivity extends BaseActivity {

    /**
     * Views are bound by ButterKnife.bind in onCreate, so they are null before that call.
     */
    @BindView(R.id.et_name_interviewee)
    TextView etNameInterviewee;
    @BindView(R.id.et_phone_interviewee)
    EditText etPhoneInterviewee;
    @BindView(R.id.tv_choose_date)
    TextView tvChooseDate;
    @BindView(R.id.tv_choose_time_start)
    TextView tvChooseTimeStart;
    @BindView(R.id.tv_choose_time_end)
    TextView tvChooseTimeEnd;
    @BindView(R.id.et_name_visitor)
    EditText etNameVisitor;
    @BindView(R.id.et_phone_visitor)
    EditText etPhoneVisitor;
    @BindView(R.id.et_card_visitor)
    EditText etCardVisitor;
    @BindView(R.id.et_reason)
    EditText etReason;
    @BindView(R.id.iv_face)
    ImageView ivFace;
    @BindView(R.id.tv_type_day)
    TextView tvTypeDay;
    @BindView(R.id.tv_type_time)
    TextView tvTypeTime;
    @BindView(R.id.iv_next)
    ImageView ivNext;
    /**
     * These labels switch between time wording and date wording when the visit mode changes.
     */
    @BindView(R.id.tv_time_start)
    TextView tvTimeStart;
    @BindView(R.id.tv_time_end)
    TextView tvTimeEnd;
    /**
     * v4, tvDateVisit, tvChooseDate and ivNext form the date row, which is shown only in
     * single-day mode.
     */
    @BindView(R.id.v4)
    View v4;
    @BindView(R.id.tv_date_visit)
    TextView tvDateVisit;

    /**
     * Captured once in onCreate; it gives the date picker its starting date and its earliest
     * selectable moment.
     */
    private Calendar calendar;
    private StaffInfo staffInfo;
    /**
     * date is "yyyy-MM-dd"; startTime and endTime are "HH:mm:ss" with seconds set to ":00";
     * startDate and endDate are "yyyy-MM-dd HH:mm:ss".
     */
    private String date;//预约日期
    private String startTime;//开始时间
    private String endTime;//结束时间
    private String startDate;//开始期限
    private String endDate;//结束期限
    /**
     * Filled only by the upload-success event; submitting is refused while it is empty.
     */
    private String imageUrl;//上传人脸库之后的图片地址
    /**
     * The part of imageUrl from character index 51 onward.
     */
    private String imageKey;
    /**
     * Set by the rule event; in single-day mode, time picking is refused while it is null.
     */
    private VisitRuleResponse.RuleInfo ruleInfo;
    /**
     * The app's private files directory plus "/images/", assigned in onCreate.
     */
    String targetPath;
    /**
     * Fixed file name, so each saved face replaces the previous one.
     */
    String name = "face.jpg";
    private int visitType = 0;//0预约到访 1预约时间段访问


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_visitor);
        ButterKnife.bind(this);
        setToolBar("访客申请", true, true);
        // Taken before any dialog opens, so the minimum date is the moment this screen was
        // created.
        calendar = Calendar.getInstance();
        targetPath = this.getFilesDir()+"/images/";
        // The phone field drives the staff lookup directly; there is no separate search button.
        etPhoneInterviewee.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                LogUtils.e(s);
                // An edited number no longer names the staff found before; only a new lookup (104)
                // sets staffInfo again.
                staffInfo = null;
                // A lookup starts only at exactly 11 characters that also pass
                // Constants.isMobileNO; a 10-digit entry leaves staffInfo null and sends nothing.
                if (s.length() == 11 && Constants.isMobileNO(s.toString())) {
                    serviceManager.getStaffInfoByPhone(s.toString());
                    dialogUtil.showLoad();
                }
            }
        });

    }

    /**
     * One handler for every clickable view, dispatched on the view id.
     */
    @OnClick({R.id.tv_add, R.id.btn_sure, R.id.tv_choose_date, R.id.tv_choose_time_start, R.id.tv_choose_time_end,
            R.id.tv_type_day, R.id.tv_type_time, R.id.tv_re_collect})
    public void onClick(View view) {
        switch (view.getId()) {
            // Both open the capture screen; the captured face returns as a FACE_COLLECT_SUCCESS
            // event, not as an activity result.
            case R.id.tv_add:
            case R.id.tv_re_collect:
                startActivity(new Intent(ApplyVisitorActivity.this, FaceCollectActivity.class));
                break;
            // Checks run in order, and the first failure shows a toast and returns, so nothing is
            // sent until every check passes.
            case R.id.btn_sure:
                if (TextUtils.isEmpty(etPhoneInterviewee.getText().toString())) {
                    ToastUtils.showShort("请输入被访人电话");
                    return;
                }
                if (!Constants.isMobileNO(etPhoneInterviewee.getText().toString())) {
                    ToastUtils.showShort("请输入正确的被访人电话");
                    return;
                }
                // staffInfo is filled only by event 104 and cleared by each edit of the phone field.
                if (staffInfo == null) {
                    ToastUtils.showShort("请选择被访人");
                    return;
                }
                // Single-day mode needs a date and both times; time-span mode needs only the start
                // and end date-times.
                if (visitType == 0) {
                    if (TextUtils.isEmpty(date)) {
                        ToastUtils.showShort("请选择到访日期");
                        return;
                    }
                    if (TextUtils.isEmpty(startTime)) {
                        ToastUtils.showShort("请选择开始时间");
                        return;
                    }
                    if (TextUtils.isEmpty(endTime)) {
                        ToastUtils.showShort("请选择结束时间");
                        return;
                    }
                    // A result of 1 from Constants.compare_date is treated as the end coming
                    // before the start.
                    if (Constants.compare_date(endTime, startTime) == 1) {
                        ToastUtils.showShort("结束时间不能早于开始时间");
                        return;
                    }
                } else {
                    if (TextUtils.isEmpty(startDate)) {
                        ToastUtils.showShort("请选择开始日期");
                        return;
                    }
                    if (TextUtils.isEmpty(endDate)) {
                        ToastUtils.showShort("请选择结束时间");
                        return;
                    }
                }

                if (TextUtils.isEmpty(etNameVisitor.getText().toString())) {
                    ToastUtils.showShort("请输入访客姓名");
                    return;
                }
                if (TextUtils.isEmpty(etPhoneVisitor.getText().toString())) {
                    ToastUtils.showShort("请输入访客电话");
                    return;
                }
                if (!Constants.isMobileNO(etPhoneVisitor.getText().toString())) {
                    ToastUtils.showShort("请输入正确的访客电话");
                    return;
                }
                if (TextUtils.isEmpty(etCardVisitor.getText().toString())) {
                    ToastUtils.showShort("请输入访客身份证");
                    return;
                }
                // A face that was captured but not yet uploaded still fails here, because only the
                // upload reply sets imageUrl.
                if (TextUtils.isEmpty(imageUrl)) {
                    ToastUtils.showShort("请上传人脸照片");
                    return;
                }
                if (TextUtils.isEmpty(etReason.getText().toString())) {
                    ToastUtils.showShort("请输入来访事由");
                    return;
                }
                // Both branches fill the same interviewee, reason and visitor fields; they differ
                // only in the date fields: mode 0 sends day, start and end time, and mode 1 sends
                // the plurality start and end.
                SubmitVisitRequest submitVisitRequest = new SubmitVisitRequest();
                SubmitVisitRequest.VisitorInfo visitorInfo = new SubmitVisitRequest.VisitorInfo();
                if (visitType == 0) {
                    submitVisitRequest.setDateType(visitType);
                    submitVisitRequest.setIntervieweeId(staffInfo.getId());
                    submitVisitRequest.setVisitDepartmentId(staffInfo.getDepartmentId());
                    submitVisitRequest.setVisitDayTime(date);
                    submitVisitRequest.setVisitStartTime(startTime);
                    submitVisitRequest.setVisitEndTime(endTime);
                    submitVisitRequest.setReasons(etReason.getText().toString());
                    // Reads the "visitor_id" key from SPUtils' default store; the same value goes
                    // into the request and into the visitor record.
                    submitVisitRequest.setVisitorId(SPUtils.getInstance().getString("visitor_id"));
                    visitorInfo.setId(SPUtils.getInstance().getString("visitor_id"));
                    visitorInfo.setVisitorsName(etNameVisitor.getText().toString());
                    visitorInfo.setVisitorsPhone(etPhoneVisitor.getText().toString());
                    visitorInfo.setVisitorsCard(etCardVisitor.getText().toString());
                    visitorInfo.setVisitorsPic(imageUrl);
                    visitorInfo.setVisitorsPicKey(imageKey);
                    submitVisitRequest.setVisitor(visitorInfo);
                } else {
                    submitVisitRequest.setDateType(visitType);
                    submitVisitRequest.setIntervieweeId(staffInfo.getId());
                    submitVisitRequest.setVisitDepartmentId(staffInfo.getDepartmentId());
                    submitVisitRequest.setPluralityVisitStartTime(startDate);
                    submitVisitRequest.setPluralityVisitEndTime(endDate);
                    submitVisitRequest.setReasons(etReason.getText().toString());
                    submitVisitRequest.setVisitorId(SPUtils.getInstance().getString("visitor_id"));
                    visitorInfo.setId(SPUtils.getInstance().getString("visitor_id"));
                    visitorInfo.setVisitorsName(etNameVisitor.getText().toString());
                    visitorInfo.setVisitorsPhone(etPhoneVisitor.getText().toString());
                    visitorInfo.setVisitorsCard(etCardVisitor.getText().toString());
                    visitorInfo.setVisitorsPic(imageUrl);
                    visitorInfo.setVisitorsPicKey(imageKey);
                    submitVisitRequest.setVisitor(visitorInfo);
                }
                // The outcome returns as a REQUEST_SUBMIT_VISIT_SUCCESS event, handled in
                // onMessageEvent.
                serviceManager.submitVisit(submitVisitRequest);
                dialogUtil.showLoad();
                break;
            // Single-day mode shows the date row again, restores the time labels and blanks the
            // displayed start and end text.
            case R.id.tv_type_day:
                tvTypeDay.setBackgroundResource(R.drawable.bg_type_true);
                tvTypeDay.setTextColor(getResources().getColor(R.color.color_3295ED));
                tvTypeTime.setBackgroundResource(R.drawable.bg_type_false);
                tvTypeTime.setTextColor(getResources().getColor(R.color.black));
                v4.setVisibility(View.VISIBLE);
                tvDateVisit.setVisibility(View.VISIBLE);
                tvChooseDate.setVisibility(View.VISIBLE);
                ivNext.setVisibility(View.VISIBLE);
                tvTimeStart.setText("开始时间");
                tvTimeEnd.setText("结束时间");
                tvChooseTimeStart.setText("");
                tvChooseTimeEnd.setText("");
                visitType = 0;
                break;
            // Time-span mode hides the date row and relabels both pickers as dates.
            case R.id.tv_type_time:
                tvTypeTime.setBackgroundResource(R.drawable.bg_type_true);
                tvTypeTime.setTextColor(getResources().getColor(R.color.color_3295ED));
                tvTypeDay.setBackgroundResource(R.drawable.bg_type_false);
                tvTypeDay.setTextColor(getResources().getColor(R.color.black));
                v4.setVisibility(View.GONE);
                tvDateVisit.setVisibility(View.GONE);
                tvChooseDate.setVisibility(View.GONE);
                ivNext.setVisibility(View.GONE);
                tvTimeStart.setText("开始日期");
                tvTimeEnd.setText("结束日期");
                tvChooseTimeStart.setText("");
                tvChooseTimeEnd.setText("");
                visitType = 1;
                break;
            case R.id.tv_choose_date:
                DatePickerDialog dialog = new DatePickerDialog(this, (datePicker, year, month, dayOfMonth) -> {
                    // DatePicker months are zero-based, hence +1. Picking 5 March 2024 gives year=2024,
                    // month=2, dayOfMonth=5, so the text is "2024-" + format(3) + "-" + format(5).
                    date = year + "-" + Constants.format(month + 1) + "-" + Constants.format(dayOfMonth);
                    ELog.e(date);
                    tvChooseDate.setText(date);
                }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DATE));
                // Earlier days are disabled, so a visit cannot be dated before today.
                dialog.getDatePicker().setMinDate(calendar.getTimeInMillis());
                dialog.show();
                break;
            case R.id.tv_choose_time_start:
                // The rule must be loaded first, because showTimeDialog reads its start and end
                // times.
                if (visitType == 0) {//选择开始时间
                    if (ruleInfo == null) {
                        ToastUtils.showShort("请选择被访人");
                        return;
                    }
                    showTimeDialog(true);
                } else {//选择开始日期
                    // Span mode uses a full date-time picker with no rule check; choosing 3:05 pm
                    // on 5 March 2024 stores "2024-03-05 15:05:00".
                    CardDatePickerDialog.Builder builder = new CardDatePickerDialog.Builder(this);
                    builder.setOnChoose("确定", millisecond -> {
                        Date date = new Date(millisecond);
                        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date);
                        LogUtils.e(time);
                        tvChooseTimeStart.setText(time);
                        startDate = time;
                        return null;
                    });
                    //不显示‘现在’按钮
                    builder.showBackNow(false);
                    builder.build().show();
                }
                break;
            case R.id.tv_choose_time_end:
                if (visitType == 0) {//选择结束时间
                    if (ruleInfo == null) {
                        ToastUtils.showShort("请选择被访人");
                        return;
                    }
                    showTimeDialog(false);
                } else {//选择结束日期
                    CardDatePickerDialog.Builder builder = new CardDatePickerDialog.Builder(this);
                    builder.setOnChoose("确定", millisecond -> {
                        Date date = new Date(millisecond);
                        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date);
                        LogUtils.e(time);
                        tvChooseTimeEnd.setText(time);
                        endDate = time;
                        return null;
                    });
                    //不显示‘现在’按钮
                    builder.showBackNow(false);
                    builder.build().show();
                }
                break;
        }
    }


    //isStart 为 true 时选择开始时间，否则选择结束时间；只显示时、分
    private void showTimeDialog(boolean isStart) {
        List<Integer> displayType = new ArrayList<>();
        displayType.add(3);
        displayType.add(4);
        CardDatePickerDialog.Builder builder = new CardDatePickerDialog.Builder(this);
        builder.setOnChoose("确定", millisecond -> {
            Date date = new Date(millisecond);
            String time = new SimpleDateFormat("HH:mm").format(date);
            LogUtils.e(time);
            // The pick gains ":00" to match the rule's format, so "09:30" becomes "09:30:00"; it
            // is rejected if the comparison with the rule start returns 1 or the comparison with
            // the rule end returns 2.
            if (Constants.compare_date(time + ":00", ruleInfo.getStartTime()) == 1 || Constants.compare_date(time + ":00", ruleInfo.getEndTime()) == 2) {
                // On rejection neither the text nor the stored value changes, so the earlier valid
                // choice stays.
                ToastUtils.showShort("不在可预约的时间段内，请重新选择时间");
            } else {
                if (isStart) {//开始时间
                    tvChooseTimeStart.setText(time);
                    startTime = time + ":00";
                } else {//结束时间
                    tvChooseTimeEnd.setText(time);
                    endTime = time + ":00";
                }
            }
            return null;
        });

        builder.setDisplayType(displayType);
        //不显示‘现在’按钮
        builder.showBackNow(false);
        builder.build().show();
    }


    /**
     * EventBus delivers these on the main thread, so the handlers may touch views directly.
     */
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        switch (event.getWhat()) {
            case MessageEvent.REQUEST_GET_STAFF_INFO_SUCCESS://被访人查询成功
                // Storing staffInfo and then requesting the rule chains the two lookups, so
                // ruleInfo always comes after a staff match.
                staffInfo = (StaffInfo) event.getObj();
                serviceManager.getVisitRule(staffInfo.getDepartmentId());
                etNameInterviewee.setText(staffInfo.getEmployeeName());
                break;
            case MessageEvent.REQUEST_GET_VISIT_RULE_SUCCESS://规则查询成功
                ruleInfo = (VisitRuleResponse.RuleInfo) event.getObj();
                break;
            case MessageEvent.FACE_COLLECT_SUCCESS://拍摄人脸库照片成功 开始上传

                // The capture screen leaves the face as a base64 string in IntentUtils; if it is
                // empty, the preview and upload are skipped.
                String face = IntentUtils.getInstance().getBitmap();
                if(TextUtils.isEmpty(face)){
                    return;
                }
                Bitmap bitmap = Constants.base64ToBitmap(face);
                // Scaled to 97 dp square, turned into pixels; about 194 px on a screen with
                // density 2.
                Bitmap bitmapReview = FaceSDKManager.getInstance().scaleImage(bitmap,
                        DensityUtils.dip2px(getApplicationContext(), 97),
                        DensityUtils.dip2px(getApplicationContext(), 97));
                // This scaled preview bitmap, not the full capture, is what gets saved and
                // uploaded.
                ivFace.setImageBitmap(bitmapReview);
                // The upload is sent only if the JPEG was written. It always reads
                // targetPath/face.jpg, which each capture overwrites.
                if(saveImage(bitmapReview)){
                    File file = new File(targetPath, name);
                    RequestBody requestFile = RequestBody.create(MediaType.parse("image/jpg"), file);
                    // The multipart part is named "file" and carries the file name face.jpg.
                    MultipartBody.Part body = MultipartBody.Part.createFormData("file", file.getName(), requestFile);
                    serviceManager.uploadImage(body);
                }

                break;
            case MessageEvent.REQUEST_UPLOAD_PHOTO_SUCCESS://照片上传成功
                imageUrl = ((UploadImageResult.UploadImageInfo) event.getObj()).getUrl();
                // The URL must have at least 51 characters; a shorter one makes substring throw.
                imageKey = imageUrl.substring(51);
                LogUtils.e(imageKey);
                break;
            case MessageEvent.REQUEST_SUBMIT_VISIT_SUCCESS://提交预约成功
                // Finishing means Back from the success screen does not return to the filled form.
                startActivity(new Intent(ApplyVisitorActivity.this, ApplySuccessActivity.class));
                finish();
                break;
        }
    }

    /**
     * Writes the bitmap as a JPEG at quality 100 to targetPath/face.jpg and returns true only when
     * writing, flushing and closing end without an exception.
     */
    boolean saveImage(Bitmap b) {
        boolean flag = false;
        File folder = new File(targetPath);
        if (!folder.exists()) {
            // mkdir creates one level only, which is enough here because the files directory
            // already exists; if creation fails, opening the stream throws and false is returned.
            folder.mkdir();
        }
        File saveFile = new File(folder, name);
        try {
            FileOutputStream out = new FileOutputStream(saveFile);
            b.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            out.close();
            Log.e("Save Bitmap", "The picture is save to your phone!");
            flag = true;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            Log.e("Save Bitmap ", e.getMessage());
        } catch (IOException e) {
            e.printStackTrace();
            Log.e("Save Bitmap IOException", e.getMessage());
        }
        return flag;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the face SDK when this screen is destroyed.
        FaceSDKManager.getInstance().release();
    }



}
