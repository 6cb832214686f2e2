/*
 * Request body with one field, the visitor id whose records are queried.
 */
package com.android.facecollect.json.request;

/**
 * 查询访客的申请记录
 */
public class ApplyRecordRequest {

    private String visitorId;

    public void setVisitorId(String visitorId) {
        this.visitorId = visitorId;
    }
}
