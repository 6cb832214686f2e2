/*
 * Drives the login screen through the visitor and staff flows against the shared backend. Each
 * test checks what its flow leaves behind: the code the backend made, the toast shown, the session
 * stored in preferences and mapped by the backend, and the screen started next. Each visitor test
 * uses its own phone number, so codes and sessions in the shared backend never collide between
 * tests.
 */
package com.android.facecollect.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.android.facecollect.R;
import com.android.facecollect.ScreenTest;
import com.android.facecollect.json.response.StaffInfo;
import com.android.facecollect.view.staff.StaffHomeActivity;
import com.android.facecollect.view.visitor.VisitorHomeActivity;
import com.blankj.utilcode.util.SPUtils;
import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

public class LoginActivityTest extends ScreenTest {

    @Test
    public void theStartShowsTheLoginScreen() {
        LoginActivity login = start();

        assertEquals("登录", text(login.getWindow().getDecorView(), R.id.tv_title));
        assertEquals("访客登录", text(login.getWindow().getDecorView(), R.id.btn_visitor_login));
        assertEquals("员工登录", text(login.getWindow().getDecorView(), R.id.btn_staff_login));
    }

    @Test
    public void visitorAsksForACode() {
        askForCode("13912340001");

        // The code the backend makes is six digits, and the confirmation toast follows once the
        // request succeeds.
        assertTrue(backend.codes.get("13912340001").matches("\\d{6}"));
        assertEquals("验证码已发送", toast());
    }

    @Test
    public void aPhoneThatIsNoMobileNumberSendsNothing() {
        LoginActivity login = start();
        type(login, R.id.et_phone, "1391234000");
        click(login, R.id.btn_get_code);

        assertEquals("请输入正确的手机号", toast());
        // The number has only ten digits, so the check rejects it before any request is sent and
        // the backend never stores a code for it.
        assertFalse(backend.codes.containsKey("1391234000"));
    }

    @Test
    public void visitorLogsIn() {
        LoginActivity login = loginVisitor("13912340002");

        next(login, VisitorHomeActivity.class);
        String visitorId = SPUtils.getInstance().getString("visitor_id");
        // The token saved in preferences must map, in the backend's sessions, to the same visitor
        // id that the app stored.
        assertEquals(visitorId, backend.sessions.get(storedToken(login)));
        // No log line may contain the phone number used to log in.
        assertTrue(ShadowLog.getLogs().stream().noneMatch(log -> log.msg.contains("13912340002")));
    }

    @Test
    public void aWrongCodeShowsTheServersMessage() {
        LoginActivity login = askForCode("13912340003");
        // The chosen code always differs from the real one: the test sends 000000, or 111111 when
        // the backend happened to make 000000.
        type(login, R.id.et_code, backend.codes.get("13912340003").equals("000000") ? "111111" : "000000");
        click(login, R.id.btn_visitor_login);

        await(() -> "验证码错误".equals(toast()));
        // A refused login leaves the login screen open.
        assertFalse(login.isFinishing());
    }

    @Test
    public void staffLogsIn() {
        LoginActivity login = loginStaff();

        next(login, StaffHomeActivity.class);
        // staff_info is stored as JSON and parsed back with Gson to check the name the backend
        // returned.
        StaffInfo staffInfo = new Gson().fromJson(SPUtils.getInstance().getString("staff_info"), StaffInfo.class);
        assertEquals("李强", staffInfo.getEmployeeName());
        assertEquals(STAFF_ID, SPUtils.getInstance().getString("staff_id"));
        assertEquals(STAFF_ID, backend.sessions.get(storedToken(login)));
    }
}
