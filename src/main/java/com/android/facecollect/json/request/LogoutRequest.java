/*
 * Request body with one userId; VisitorHomeActivity fills it from stored visitor_id.
 */
package com.android.facecollect.json.request;

/**
 * 退出登录
 */
public class LogoutRequest {

    private String userId;

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
