/*
 * Request body pairing a userId with a push token; both are set only through setters.
 */
package com.android.facecollect.json.request;

/**
 * 保存推送Token
 */
public class PushTokenRequest {

    private String userId;

    private String token;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
