/*
 * One application as the server returns it, shared by ApplyRecordResponse and VisitListResponse;
 * every field is a string with a getter and no setter. dateType arrives as text, unlike the int in
 * SubmitVisitRequest, so choosing between the single-day and multi-day time fields means comparing
 * strings.
 */
package com.android.facecollect.json.response;

/**
 * 一条访问申请
 */
public class RecordInfo {

    private String id;

    private String visitorsName;

    /**
     * Kept as raw server text; nothing here maps it to fixed values.
     */
    private String status;

    private String employeeName;

    /**
     * "单日" 或 "多日"
     */
    private String dateType;

    private String visitDayTime;

    private String visitStartTime;

    private String visitEndTime;

    private String pluralityVisitStartTime;

    private String pluralityVisitEndTime;

    /**
     * VisitListActivity shows this on the line under the visitor's name.
     */
    private String reasons;

    /**
     * Same field name as the refusal text RefuseApplyRequest sends.
     */
    private String excuseReasons;

    public String getId() {
        return id;
    }

    public String getVisitorsName() {
        return visitorsName;
    }

    public String getStatus() {
        return status;
    }

    public String getEmployeeName() {
        return employeeName;
    }

    public String getDateType() {
        return dateType;
    }

    public String getVisitDayTime() {
        return visitDayTime;
    }

    public String getVisitStartTime() {
        return visitStartTime;
    }

    public String getVisitEndTime() {
        return visitEndTime;
    }

    public String getPluralityVisitStartTime() {
        return pluralityVisitStartTime;
    }

    public String getPluralityVisitEndTime() {
        return pluralityVisitEndTime;
    }

    public String getReasons() {
        return reasons;
    }

    public String getExcuseReasons() {
        return excuseReasons;
    }
}
