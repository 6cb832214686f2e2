/*
 * Response carrying a department's allowed visit window as start and end strings; in HH:mm:ss form
 * Constants.compare_date can order them by plain string comparison.
 */
package com.android.facecollect.json.response;

import com.android.facecollect.json.BaseResult;

/**
 * 部门的访问规则
 */
public class VisitRuleResponse extends BaseResult {

    private RuleInfo data;

    public RuleInfo getData() {
        return data;
    }

    public static class RuleInfo {

        /**
         * "HH:mm:ss"
         */
        private String startTime;

        private String endTime;

        public String getStartTime() {
            return startTime;
        }

        public String getEndTime() {
            return endTime;
        }
    }
}
