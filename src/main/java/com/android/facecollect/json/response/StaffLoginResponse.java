/*
 * Response whose data field carries a single StaffInfo object.
 */
package com.android.facecollect.json.response;

import com.android.facecollect.json.BaseResult;

/**
 * 员工登录、根据手机号查询员工的返回
 */
public class StaffLoginResponse extends BaseResult {

    private StaffInfo data;

    public StaffInfo getData() {
        return data;
    }
}
