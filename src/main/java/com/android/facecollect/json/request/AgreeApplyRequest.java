/*
 * Request body holding only the id of the application to approve.
 */
package com.android.facecollect.json.request;

/**
 * 同意访问申请
 */
public class AgreeApplyRequest {

    private String id;

    public void setId(String id) {
        this.id = id;
    }
}
