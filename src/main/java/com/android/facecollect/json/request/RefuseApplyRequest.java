/*
 * Request body for a refusal: VisitListActivity sets id from the record and excuseReasons from the
 * dialog's text, which may be empty.
 */
package com.android.facecollect.json.request;

/**
 * 拒绝访问申请，excuseReasons 为拒绝原因
 */
public class RefuseApplyRequest {

    private String id;

    private String excuseReasons;

    public void setId(String id) {
        this.id = id;
    }

    public void setExcuseReasons(String excuseReasons) {
        this.excuseReasons = excuseReasons;
    }
}
