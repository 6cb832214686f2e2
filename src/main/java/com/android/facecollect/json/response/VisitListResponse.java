/*
 * Response whose data is the record list itself, with no wrapping items object as in
 * ApplyRecordResponse.
 */
package com.android.facecollect.json.response;

import com.android.facecollect.json.BaseResult;

import java.util.List;

/**
 * 历史访问记录的返回
 */
public class VisitListResponse extends BaseResult {

    private List<RecordInfo> data;

    public List<RecordInfo> getData() {
        return data;
    }
}
