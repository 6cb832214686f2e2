package com.android.facecollect.view.staff;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import backend.BackendStub;

import com.android.facecollect.MyApplication;
import com.android.facecollect.R;
import com.android.facecollect.ScreenTest;
import com.android.facecollect.json.request.LogoutRequest;
import com.android.facecollect.json.request.PushTokenRequest;
import com.android.facecollect.service.ServiceManager;
import com.android.facecollect.util.DialogUtil;
import com.android.facecollect.view.QRCodeActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class StaffScreensTest extends ScreenTest {

    private StaffHomeActivity home() {
        return next(loginStaff(), StaffHomeActivity.class);
    }

    @Test
    public void staffDecidesApplications() {
        StaffHomeActivity home = home();
        JsonObject agreed = application("V-agreed", BackendStub.WAITING);
        JsonObject refused = application("V-refused", BackendStub.WAITING);
        click(home, R.id.tv_apply);
        VisitListActivity visits = next(home, VisitListActivity.class);
        RecyclerView list = visits.findViewById(R.id.rv_visit);
        await(() -> row(list, name(agreed)) != null && row(list, name(refused)) != null);

        row(list, name(agreed)).findViewById(R.id.btn_agree).performClick();
        await(() -> row(list, name(agreed)) == null);
        assertEquals(BackendStub.APPROVED, agreed.get("status").getAsString());

        row(list, name(refused)).findViewById(R.id.btn_refuse).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        find(dialog.getWindow().getDecorView(), EditText.class).setText("当日不在公司");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> row(list, name(refused)) == null);
        assertEquals(BackendStub.REFUSED, refused.get("status").getAsString());
        assertEquals("当日不在公司", refused.get("excuseReasons").getAsString());
    }

    @Test
    public void staffSeesHistory() {
        StaffHomeActivity home = home();
        JsonObject refused = application("V-history", BackendStub.REFUSED);
        refused.addProperty("excuseReasons", "材料不全");
        JsonObject waiting = application("V-history", BackendStub.WAITING);
        click(home, R.id.tv_record);
        HistoryRecordActivity history = next(home, HistoryRecordActivity.class);
        RecyclerView invites = history.findViewById(R.id.rv_history);
        assertEquals("暂无数据", ((TextView) row(invites, 0)).getText().toString());

        click(history, R.id.tv_apply);
        idle();
        RecyclerView applies = history.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof VisitorApplyFragment).findFirst().get().getView().findViewById(R.id.rv_history);
        await(() -> row(applies, name(refused)) != null);
        View row = row(applies, name(refused));
        assertEquals(BackendStub.REFUSED, text(row, R.id.tv_status));
        assertEquals(View.VISIBLE, row.findViewById(R.id.layout_reason).getVisibility());
        assertEquals("材料不全", text(row, R.id.tv_reason_refuse));
        assertNull(row(applies, name(waiting)));
    }

    @Test
    public void staffInvitesAVisitor() {
        StaffHomeActivity home = home();
        click(home, R.id.tv_invite);
        InviteActivity invite = next(home, InviteActivity.class);
        type(invite, R.id.et_phone_interviewee, "13912340021");
        click(invite, R.id.tv_type_time);
        assertEquals(View.GONE, invite.tvChooseDate.getVisibility());
        click(invite, R.id.btn_sure);

        assertTrue(invite.isFinishing());
        InviteSuccessActivity success = next(invite, InviteSuccessActivity.class);
        click(success, R.id.btn_continue);
        assertTrue(success.isFinishing());
        next(success, InviteActivity.class);
    }

    @Test
    public void staffsQRCodeIsTheirUrl() throws Exception {
        StaffHomeActivity home = home();
        click(home, R.id.tv_qr_code);
        QRCodeActivity qrCode = next(home, QRCodeActivity.class);

        assertEquals("https://visit.example/employee/E2", decodeQRCode((ImageView) qrCode.findViewById(R.id.iv_qr_code)));
    }

    @Test
    public void pushTokenIsSaved() {
        StaffHomeActivity home = home();
        PushTokenRequest pushToken = new PushTokenRequest();
        pushToken.setUserId(STAFF_ID);
        pushToken.setToken("push-token-1");
        new ServiceManager(home, new DialogUtil(home)).saveToken(pushToken);

        await(() -> "push-token-1".equals(backend.pushTokens.get(STAFF_ID)));
    }

    @Test
    public void staffLogsOut() {
        StaffHomeActivity home = home();
        String token = storedToken(home);
        LogoutRequest logout = new LogoutRequest();
        logout.setUserId(STAFF_ID);
        new ServiceManager(home, new DialogUtil(home)).logout(logout, 0);

        await(() -> !backend.sessions.containsKey(token));
    }

    @Test
    public void registeredActivitiesCloseTogether() {
        StaffHomeActivity home = home();
        Activity invite = launch(InviteActivity.class, null);
        MyApplication.addDestroyActivity(home, "StaffHomeActivity");
        MyApplication.addDestroyActivity(invite, "InviteActivity");

        MyApplication.destroyActivity("");
        assertTrue(home.isFinishing());
        assertTrue(invite.isFinishing());
    }
}
