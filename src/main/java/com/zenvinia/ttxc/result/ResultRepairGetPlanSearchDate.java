package com.zenvinia.ttxc.result;

/**
 * 维修预约可选日期范围（yyyy-MM-dd）。
 */
public class ResultRepairGetPlanSearchDate extends Result {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private String startDate;
        private String endDate;

        public String getStartDate() {
            return startDate;
        }

        public String getEndDate() {
            return endDate;
        }
    }
}
