package com.zenvinia.ttxc.model;

/**
 * 可查询约车计划的日期范围（yyyy-MM-dd）和温馨提示。
 */
public class PlanSearchDate {

    private String minDate;
    private String maxDate;
    private String prompt;

    public String getMinDate() {
        return minDate;
    }

    public void setMinDate(String minDate) {
        this.minDate = minDate;
    }

    public String getMaxDate() {
        return maxDate;
    }

    public void setMaxDate(String maxDate) {
        this.maxDate = maxDate;
    }

    public String getPrompt() {
        return prompt;
    }
}
