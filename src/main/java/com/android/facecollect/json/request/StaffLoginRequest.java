/*
 * Request body LoginActivity builds from the staff phone, already checked by isMobileNO, and the
 * password as typed.
 */
package com.android.facecollect.json.request;

/**
 * 员工登录
 */
public class StaffLoginRequest {

    private String phone;

    private String password;

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
