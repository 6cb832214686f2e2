/*
 * Response whose data is a single plain string rather than a nested object.
 */
package com.android.facecollect.json.response;

import com.android.facecollect.json.BaseResult;

/**
 * 访问二维码的返回，data 为二维码内容
 */
public class VisitQRCodeResponse extends BaseResult {

    private String data;

    public String getData() {
        return data;
    }
}
