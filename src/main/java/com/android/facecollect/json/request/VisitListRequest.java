/*
 * Request body VisitListActivity fills with the stored staff_id and its type extra, which defaults
 * to 0.
 */
package com.android.facecollect.json.request;

/**
 * 查询员工的访问申请列表，type 为 0 时查询待审核的申请
 */
public class VisitListRequest {

    private String userId;

    private int type;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setType(int type) {
        this.type = type;
    }
}
