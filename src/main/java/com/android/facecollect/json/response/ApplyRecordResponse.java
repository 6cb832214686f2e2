/*
 * Response whose data wraps the list under items, one level deeper than VisitListResponse;
 * VisitListActivity reads getData().getItems() to fill its adapter.
 */
package com.android.facecollect.json.response;

import com.android.facecollect.json.BaseResult;

import java.util.List;

/**
 * 申请记录、申请列表的返回
 */
public class ApplyRecordResponse extends BaseResult {

    private ApplyRecord data;

    public ApplyRecord getData() {
        return data;
    }

    public static class ApplyRecord {

        private List<RecordInfo> items;

        public List<RecordInfo> getItems() {
            return items;
        }
    }
}
