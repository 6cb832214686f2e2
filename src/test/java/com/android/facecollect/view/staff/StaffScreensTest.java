/*
 * Covers the staff side after loginStaff. It tests deciding waiting applications on the visit
 * list, including failures forced through backend.failing, the history tabs and their restore,
 * inviting a visitor and the staff QR code. It also tests saving the push token and logging out
 * through ServiceManager, and closing registered activities through MyApplication. Applications
 * are seeded straight into the backend with application(), and tests read status changes off those
 * same JSON objects. List checks rebind rows with row() and wait with await, because the server
 * answers off the main thread.
 */
package com.android.facecollect.view.staff;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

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

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class StaffScreensTest extends ScreenTest {

    private StaffHomeActivity home() {
        return next(loginStaff(), StaffHomeActivity.class);
    }

    /** The waiting applications' list, once it shows the given ones. */
    private VisitListActivity visitList(JsonObject... waiting) {
        // Opens the visit list from the staff home screen.
        StaffHomeActivity home = home();
        click(home, R.id.tv_apply);
        VisitListActivity visits = next(home, VisitListActivity.class);
        RecyclerView list = visits.findViewById(R.id.rv_visit);
        // The list fills only after the server answers, so the test waits until every given
        // application has a row; with no arguments it returns at once.
        await(() -> Arrays.stream(waiting).allMatch(application -> row(list, name(application)) != null));
        return visits;
    }

    @Test
    public void staffDecidesApplications() {
        JsonObject agreed = application("V-agreed", BackendStub.WAITING);
        JsonObject refused = application("V-refused", BackendStub.WAITING);
        VisitListActivity visits = visitList(agreed, refused);
        RecyclerView list = visits.findViewById(R.id.rv_visit);

        row(list, name(agreed)).findViewById(R.id.btn_agree).performClick();
        // The agreed row leaving the list shows the server has answered; after that, the seeded
        // record must read approved.
        await(() -> row(list, name(agreed)) == null);
        assertEquals(BackendStub.APPROVED, agreed.get("status").getAsString());

        row(list, name(refused)).findViewById(R.id.btn_refuse).performClick();
        // Refusing opens a dialog whose text field carries the reason; the positive button sends
        // it, and the backend stores the reason under excuseReasons.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        find(dialog.getWindow().getDecorView(), EditText.class).setText("当日不在公司");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> row(list, name(refused)) == null);
        assertEquals(BackendStub.REFUSED, refused.get("status").getAsString());
        assertEquals("当日不在公司", refused.get("excuseReasons").getAsString());
    }

    @Test
    public void aDecisionTheServerFailsClosesTheLoadingDialog() {
        JsonObject waiting = application("V-failed", BackendStub.WAITING);
        VisitListActivity visits = visitList(waiting);
        RecyclerView list = visits.findViewById(R.id.rv_visit);
        // Both decision endpoints answer with errors until destroyScreens clears the map after the
        // test.
        backend.failing.put("appEmployee/passApplication", 0);
        backend.failing.put("appEmployee/refuseApplication", 0);

        row(list, name(waiting)).findViewById(R.id.btn_agree).performClick();
        // The loading dialog shows as soon as the button is clicked, before any answer; the await
        // then needs both the error toast and the closed dialog.
        assertTrue(visits.dialogUtil.mDialog.isShowing());
        await(() -> "HTTP 500 Internal Server Error".equals(toast()) && !visits.dialogUtil.mDialog.isShowing());

        // The second failure shows the same toast text, so without this reset the next await could
        // pass on the first failure's toast.
        ShadowToast.reset();
        row(list, name(waiting)).findViewById(R.id.btn_refuse).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> "HTTP 500 Internal Server Error".equals(toast()) && !visits.dialogUtil.mDialog.isShowing());
        // After both failures the seeded record is still waiting.
        assertEquals(BackendStub.WAITING, waiting.get("status").getAsString());
    }

    @Test
    public void staffSeesHistory() {
        StaffHomeActivity home = home();
        // Both records are seeded before the history screen opens, so its first load includes
        // them; they share a visitor id, but only the decided one is expected in the applications
        // tab.
        JsonObject refused = application("V-history", BackendStub.REFUSED);
        refused.addProperty("excuseReasons", "材料不全");
        JsonObject waiting = application("V-history", BackendStub.WAITING);
        click(home, R.id.tv_record);
        HistoryRecordActivity history = next(home, HistoryRecordActivity.class);
        RecyclerView invites = history.findViewById(R.id.rv_history);
        // The invitations tab has no data, so its list binds a single row, and that row is the
        // empty message itself.
        assertEquals("暂无数据", ((TextView) row(invites, 0)).getText().toString());

        click(history, R.id.tv_apply);
        idle();
        // The applications tab's list lives in VisitorApplyFragment's view, so it is found through
        // the fragment manager after idling has let the tab switch happen.
        RecyclerView applies = history.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof VisitorApplyFragment).findFirst().get().getView().findViewById(R.id.rv_history);
        await(() -> row(applies, name(refused)) != null);
        View row = row(applies, name(refused));
        assertEquals(BackendStub.REFUSED, text(row, R.id.tv_status));
        assertEquals(View.VISIBLE, row.findViewById(R.id.layout_reason).getVisibility());
        assertEquals("材料不全", text(row, R.id.tv_reason_refuse));
        // A waiting application does not appear in the history.
        assertNull(row(applies, name(waiting)));
    }

    @Test
    public void aRestoredHistoryShowsOnlyItsOwnTabs() {
        StaffHomeActivity home = home();
        click(home, R.id.tv_record);
        // This controller is built directly rather than through launch, so the test can call
        // recreate on it.
        ActivityController<HistoryRecordActivity> controller =
                Robolectric.buildActivity(HistoryRecordActivity.class, shadowOf(home).getNextStartedActivity()).setup();

        // recreate() rebuilds the activity from its saved state, the way a configuration change
        // does, and exactly one fragment must be attached afterward.
        HistoryRecordActivity history = controller.recreate().get();
        idle();
        assertEquals(1, history.getSupportFragmentManager().getFragments().size());
        // destroyScreens never sees this controller, so it is torn down here.
        controller.pause().stop().destroy();
    }

    @Test
    public void staffInvitesAVisitor() {
        StaffHomeActivity home = home();
        click(home, R.id.tv_invite);
        InviteActivity invite = next(home, InviteActivity.class);
        type(invite, R.id.et_phone_interviewee, "13912340021");
        click(invite, R.id.tv_type_time);
        // Choosing the time type hides the date chooser.
        assertEquals(View.GONE, invite.tvChooseDate.getVisibility());
        click(invite, R.id.btn_sure);

        // Sure finishes the form right away, with no wait for a server, and starts the success
        // screen; continue then finishes that screen and opens a new invite form.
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

        // The staff code encodes a URL that ends in the staff id.
        assertEquals("https://visit.example/employee/E2", decodeQRCode((ImageView) qrCode.findViewById(R.id.iv_qr_code)));
    }

    @Test
    public void pushTokenIsSaved() {
        StaffHomeActivity home = home();
        PushTokenRequest pushToken = new PushTokenRequest();
        pushToken.setUserId(STAFF_ID);
        pushToken.setToken("push-token-1");
        // ServiceManager is called directly with its own dialog, and showLoad runs first so the
        // dialog is already showing; otherwise the await below could pass before the call is made.
        DialogUtil dialogUtil = new DialogUtil(home);
        dialogUtil.showLoad();
        new ServiceManager(home, dialogUtil).saveToken(pushToken);

        // the app has its answer once the dialog is dismissed
        await(() -> !dialogUtil.mDialog.isShowing());
        assertEquals("push-token-1", backend.pushTokens.get(STAFF_ID));
    }

    @Test
    public void staffLogsOut() {
        StaffHomeActivity home = home();
        String token = storedToken(home);
        LogoutRequest logout = new LogoutRequest();
        logout.setUserId(STAFF_ID);
        DialogUtil dialogUtil = new DialogUtil(home);
        dialogUtil.showLoad();
        new ServiceManager(home, dialogUtil).logout(logout, 0);

        await(() -> !dialogUtil.mDialog.isShowing());
        // The token read before logout must be gone from the backend's sessions.
        assertFalse(backend.sessions.containsKey(token));
    }

    @Test
    public void registeredActivitiesCloseTogetherButTheNamedOne() {
        StaffHomeActivity home = home();
        Activity invite = launch(InviteActivity.class, null);
        // Both activities are registered under their names; destroying by the home screen's name
        // closes the other registered activity and leaves the named one open.
        MyApplication.addDestroyActivity(home, "StaffHomeActivity");
        MyApplication.addDestroyActivity(invite, "InviteActivity");

        MyApplication.destroyActivity("StaffHomeActivity");
        assertFalse(home.isFinishing());
        assertTrue(invite.isFinishing());
    }
}
