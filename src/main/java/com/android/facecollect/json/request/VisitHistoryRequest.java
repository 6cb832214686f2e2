/*
 * Request body with a single userId field, set only through its setter.
 */
package com.android.facecollect.json.request;

/**
 * 查询员工的历史访问记录
 */
public class VisitHistoryRequest {

    private String userId;

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
