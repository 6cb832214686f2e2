/*
 * Common response header: errno and errmsg have getters only, so deserialization fills them.
 */
package com.android.facecollect.json;

/**
 * 接口返回的公共部分，errno 为 0 时成功
 */
public class BaseResult {

    private int errno;

    private String errmsg;

    public int getErrno() {
        return errno;
    }

    public String getErrmsg() {
        return errmsg;
    }
}
