/*
 * Carries the reply to a visitor login: what it inherits from BaseResult, plus a nested data
 * object holding the visitor's id and token, which can only be read through getters.
 */
package com.android.facecollect.json.response;

import com.android.facecollect.json.BaseResult;

/**
 * 访客登录的返回
 */
public class VisitorLoginResponse extends BaseResult {

    private VisitorInfo data;

    public VisitorInfo getData() {
        return data;
    }

    public static class VisitorInfo {

        private String id;

        private String token;

        public String getId() {
            return id;
        }

        public String getToken() {
            return token;
        }
    }
}
