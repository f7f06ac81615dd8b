package com.zenvinia.ttxc.model;

/**
 * 陪练可预约的日期范围（yyyy-MM-dd）。
 */
public class LadderTimer {

    private String startDate;
    private String endDate;

    public String getStartDate() {
        return startDate;
    }

    public String getEndDate() {
        return endDate;
    }
}
