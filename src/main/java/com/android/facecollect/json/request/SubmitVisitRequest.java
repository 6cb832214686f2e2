/*
 * Write-only body for a visit application: every field has a setter and none has a getter, so the
 * object is only built and serialized. The interviewee and department ids name whom and where the
 * visit goes, and reasons gives its purpose. Alongside the plain visitorId the body can carry a
 * nested VisitorInfo with name, phone, card, picture and picture key. dateType picks which set of
 * time fields applies, and fields that are never set keep Java defaults: null for strings, 0 for
 * dateType.
 */
package com.android.facecollect.json.request;

/**
 * 提交访问申请。dateType 为 0 时填 visitDayTime、visitStartTime、visitEndTime，为 1 时填
 * pluralityVisitStartTime、pluralityVisitEndTime
 */
public class SubmitVisitRequest {

    /**
     * Stays 0 if setDateType is never called, which selects the single-day fields.
     */
    private int dateType;

    private String intervieweeId;

    private String visitDepartmentId;

    private String visitDayTime;

    private String visitStartTime;

    private String visitEndTime;

    private String pluralityVisitStartTime;

    private String pluralityVisitEndTime;

    private String reasons;

    private String visitorId;

    /**
     * Serialized as a nested object; it stays null unless setVisitor is called.
     */
    private VisitorInfo visitor;

    public void setDateType(int dateType) {
        this.dateType = dateType;
    }

    public void setIntervieweeId(String intervieweeId) {
        this.intervieweeId = intervieweeId;
    }

    public void setVisitDepartmentId(String visitDepartmentId) {
        this.visitDepartmentId = visitDepartmentId;
    }

    public void setVisitDayTime(String visitDayTime) {
        this.visitDayTime = visitDayTime;
    }

    public void setVisitStartTime(String visitStartTime) {
        this.visitStartTime = visitStartTime;
    }

    public void setVisitEndTime(String visitEndTime) {
        this.visitEndTime = visitEndTime;
    }

    public void setPluralityVisitStartTime(String pluralityVisitStartTime) {
        this.pluralityVisitStartTime = pluralityVisitStartTime;
    }

    public void setPluralityVisitEndTime(String pluralityVisitEndTime) {
        this.pluralityVisitEndTime = pluralityVisitEndTime;
    }

    public void setReasons(String reasons) {
        this.reasons = reasons;
    }

    public void setVisitorId(String visitorId) {
        this.visitorId = visitorId;
    }

    public void setVisitor(VisitorInfo visitor) {
        this.visitor = visitor;
    }

    /**
     * 访客信息
     */
    public static class VisitorInfo {

        /**
         * Set separately from the outer visitorId; neither setter copies its value to the other.
         */
        private String id;

        private String visitorsName;

        private String visitorsPhone;

        private String visitorsCard;

        private String visitorsPic;

        private String visitorsPicKey;

        public void setId(String id) {
            this.id = id;
        }

        public void setVisitorsName(String visitorsName) {
            this.visitorsName = visitorsName;
        }

        public void setVisitorsPhone(String visitorsPhone) {
            this.visitorsPhone = visitorsPhone;
        }

        public void setVisitorsCard(String visitorsCard) {
            this.visitorsCard = visitorsCard;
        }

        public void setVisitorsPic(String visitorsPic) {
            this.visitorsPic = visitorsPic;
        }

        public void setVisitorsPicKey(String visitorsPicKey) {
            this.visitorsPicKey = visitorsPicKey;
        }
    }
}
