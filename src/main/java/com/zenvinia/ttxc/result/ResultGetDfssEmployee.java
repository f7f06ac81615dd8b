package com.zenvinia.ttxc.result;

/**
 * 推荐员工信息。
 */
public class ResultGetDfssEmployee extends Result {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private String employeeName;

        public String getEmployeeName() {
            return employeeName;
        }
    }
}
