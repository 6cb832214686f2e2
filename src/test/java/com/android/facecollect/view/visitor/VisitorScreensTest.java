/*
 * Covers the visitor side after loginVisitor. It tests filling in and sending an application, the
 * errors from an unknown interviewee and from a failing upload, the application list with its QR
 * and reason sections, the QR code issued for an approved visit, and logout. Each test logs in
 * with its own phone number, so each visitor's records in the shared backend stay apart. pickTime
 * drives the app's time dialog the way a user would, and hidden form fields are read by reflection
 * while tests wait for server answers.
 */
package com.android.facecollect.view.visitor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ImageView;
import android.widget.TimePicker;

import androidx.recyclerview.widget.RecyclerView;

import backend.BackendStub;

import com.android.facecollect.R;
import com.android.facecollect.ScreenTest;
import com.android.facecollect.view.LoginActivity;
import com.android.facecollect.view.QRCodeActivity;
import com.blankj.utilcode.util.SPUtils;
import com.google.gson.JsonObject;

import java.util.Calendar;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

public class VisitorScreensTest extends ScreenTest {

    private VisitorHomeActivity home(String phone) {
        return next(loginVisitor(phone), VisitorHomeActivity.class);
    }

    private ApplyVisitorActivity applyForm(String phone) {
        VisitorHomeActivity home = home(phone);
        click(home, R.id.tv_apply);
        return next(home, ApplyVisitorActivity.class);
    }

    /**
     * Clicks the field to open the dialog, sets hour and minute on its TimePicker and confirms
     * with the positive button, so the form's own range check runs on the pick.
     */
    private static void pickTime(ApplyVisitorActivity apply, int field, int hour, int minute) {
        click(apply, field);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        TimePicker picker = find(dialog.getWindow().getDecorView(), TimePicker.class);
        picker.setCurrentHour(hour);
        picker.setCurrentMinute(minute);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void visitorAppliesForAVisit() {
        ApplyVisitorActivity apply = applyForm("13912340011");

        type(apply, R.id.et_phone_interviewee, "13800000001");
        // Typing the interviewee's phone starts a lookup. Once ruleInfo is set, the answer with
        // the allowed times has arrived and the name field has been filled from it.
        await(() -> ReflectionHelpers.getField(apply, "ruleInfo") != null);
        assertEquals("王敏", apply.etNameInterviewee.getText().toString());

        // The date is computed from today, and the expected visitDayTime below is built from the
        // same Calendar.
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DATE, 1);
        click(apply, R.id.tv_choose_date);
        DatePickerDialog dateDialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        dateDialog.updateDate(tomorrow.get(Calendar.YEAR), tomorrow.get(Calendar.MONTH), tomorrow.get(Calendar.DATE));
        dateDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // the department's rule is 08:30 to 18:00
        pickTime(apply, R.id.tv_choose_time_start, 8, 29);
        // 08:29 is one minute before the rule's start, so the pick is refused with a toast and the
        // start field stays empty.
        assertEquals("不在可预约的时间段内，请重新选择时间", toast());
        assertEquals("", apply.tvChooseTimeStart.getText().toString());
        pickTime(apply, R.id.tv_choose_time_start, 8, 30);
        // 18:01 is one minute past the end, so the end field is cleared the same way; the in-range
        // picks of 08:30 and 18:00 are then kept.
        pickTime(apply, R.id.tv_choose_time_end, 18, 1);
        assertEquals("", apply.tvChooseTimeEnd.getText().toString());
        pickTime(apply, R.id.tv_choose_time_end, 18, 0);

        type(apply, R.id.et_name_visitor, "张伟");
        type(apply, R.id.et_phone_visitor, "13912340011");
        type(apply, R.id.et_card_visitor, "110101199001011234");
        click(apply, R.id.tv_add);
        // Opens the capture screen that tv_add started; once the form's imageUrl field is set, the
        // photo upload has answered.
        next(apply, FaceCollectActivity.class);
        await(() -> ReflectionHelpers.getField(apply, "imageUrl") != null);
        type(apply, R.id.et_reason, "送货");
        click(apply, R.id.btn_sure);

        await(apply::isFinishing);
        next(apply, ApplySuccessActivity.class);
        String visitorId = SPUtils.getInstance().getString("visitor_id");
        JsonObject stored = backend.applications.stream()
                .filter(a -> visitorId.equals(a.get("visitorId").getAsString())).findFirst().get();
        assertEquals(BackendStub.WAITING, stored.get("status").getAsString());
        assertEquals("单日", stored.get("dateType").getAsString());
        // Calendar months count from 0, so one is added to match the stored month, and both month
        // and day are zero-padded.
        assertEquals(String.format("%d-%02d-%02d", tomorrow.get(Calendar.YEAR), tomorrow.get(Calendar.MONTH) + 1,
                tomorrow.get(Calendar.DATE)), stored.get("visitDayTime").getAsString());
        assertEquals("08:30:00", stored.get("visitStartTime").getAsString());
        assertEquals("18:00:00", stored.get("visitEndTime").getAsString());
        // The stored interviewee id is the one the phone lookup above returned.
        assertEquals("E1", stored.get("intervieweeId").getAsString());
        assertEquals("张伟", stored.get("visitorsName").getAsString());
        // The stored picture key must name a file that the backend received.
        assertTrue(backend.files.containsKey(stored.getAsJsonObject("visitor").get("visitorsPicKey").getAsString()));
    }

    @Test
    public void anUnknownIntervieweeShowsTheServersMessageAndBlocksTheApplication() {
        ApplyVisitorActivity apply = applyForm("13912340015");

        type(apply, R.id.et_phone_interviewee, "13800000009");
        await(() -> "未找到该员工".equals(toast()));
        // With no interviewee found, sure is refused with a toast and the form stays open.
        click(apply, R.id.btn_sure);
        assertEquals("请选择被访人", toast());
        assertFalse(apply.isFinishing());
    }

    @Test
    public void aFailingUploadIsTriedAFewTimesThenReportedOnce() throws InterruptedException {
        ApplyVisitorActivity apply = applyForm("13912340016");
        // The upload endpoint answers with errors, and the map's value counts the calls it has
        // received.
        backend.failing.put("storage/upload", 0);

        click(apply, R.id.tv_add);
        next(apply, FaceCollectActivity.class);
        await(() -> String.valueOf(toast()).startsWith("HTTP 500"));
        // The sleep leaves time for any further try to arrive, so the count of 4 also shows that
        // no call came after the error was reported.
        Thread.sleep(300);
        assertEquals(4, (int) backend.failing.get("storage/upload"));
    }

    @Test
    public void visitorSeesApplications() {
        VisitorHomeActivity home = home("13912340012");
        String visitorId = SPUtils.getInstance().getString("visitor_id");
        JsonObject approved = application(visitorId, BackendStub.APPROVED);
        JsonObject refused = application(visitorId, BackendStub.REFUSED);
        refused.addProperty("excuseReasons", "当日不在公司");
        click(home, R.id.tv_record);
        ApplyRecordActivity records = next(home, ApplyRecordActivity.class);

        RecyclerView list = records.findViewById(R.id.rv_record);
        // The list shows only after the server answers, so the test waits for both seeded rows
        // before looking them up by name.
        await(() -> list.getAdapter().getItemCount() == 2);
        View approvedRow = row(list, name(approved));
        // Approved rows show the QR section and hide the reason; refused rows hide the QR section
        // and show the reason text.
        assertEquals(View.VISIBLE, approvedRow.findViewById(R.id.layout_qr_code).getVisibility());
        assertEquals(View.GONE, approvedRow.findViewById(R.id.layout_reason).getVisibility());
        // The day and the time range are joined with two spaces, and the start and end times with
        // a spaced dash.
        assertEquals("2026-12-18  10:00:00 - 11:00:00", text(approvedRow, R.id.tv_time_interviewee));
        View refusedRow = row(list, name(refused));
        assertEquals(View.GONE, refusedRow.findViewById(R.id.layout_qr_code).getVisibility());
        assertEquals("当日不在公司", text(refusedRow, R.id.tv_reason_refuse));
    }

    @Test
    public void visitorsQRCodeIsTheCodeTheServerIssued() throws Exception {
        VisitorHomeActivity home = home("13912340013");
        JsonObject approved = application(SPUtils.getInstance().getString("visitor_id"), BackendStub.APPROVED);
        click(home, R.id.tv_record);
        ApplyRecordActivity records = next(home, ApplyRecordActivity.class);
        RecyclerView list = records.findViewById(R.id.rv_record);
        await(() -> row(list, name(approved)) != null);

        // Tapping the QR section opens QRCodeActivity, whose image appears only after a server
        // answer, so the test waits for a drawable before decoding.
        row(list, name(approved)).findViewById(R.id.layout_qr_code).performClick();
        QRCodeActivity qrCode = next(records, QRCodeActivity.class);
        ImageView image = qrCode.findViewById(R.id.iv_qr_code);
        await(() -> image.getDrawable() != null);
        // The code must start with VISIT- followed by the application id and a dash; anything
        // after that dash is not checked.
        assertTrue(decodeQRCode(image).startsWith("VISIT-" + approved.get("id").getAsString() + "-"));
    }

    @Test
    public void visitorLogsOut() {
        VisitorHomeActivity home = home("13912340014");
        String token = storedToken(home);
        assertNotNull(backend.sessions.get(token));

        // Logging out from the home screen ends the session on both sides: the backend forgets the
        // token read earlier, and the token key is removed from preferences, not just emptied.
        click(home, R.id.tv_logout);
        await(home::isFinishing);
        next(home, LoginActivity.class);
        assertFalse(backend.sessions.containsKey(token));
        assertFalse(home.getSharedPreferences("flow_meter", Context.MODE_PRIVATE).contains("token"));
        assertEquals("退出成功", toast());
    }
}
