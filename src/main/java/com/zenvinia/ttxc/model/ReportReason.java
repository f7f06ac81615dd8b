/*
 * Pairs a long report-reason id with its reason text, both null or zero until set.
 */
package com.zenvinia.ttxc.model;

public class ReportReason {

    private long snsReportReasonId;
    private String reason;

    public long getSnsReportReasonId() {
        return snsReportReasonId;
    }

    public void setSnsReportReasonId(long snsReportReasonId) {
        this.snsReportReasonId = snsReportReasonId;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }
}
