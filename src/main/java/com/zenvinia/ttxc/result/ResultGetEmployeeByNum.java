package com.zenvinia.ttxc.result;

/**
 * 按工号查到的员工。
 */
public class ResultGetEmployeeByNum extends Result {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private String name;
        private String phoneNum;

        public String getName() {
            return name;
        }

        public String getPhoneNum() {
            return phoneNum;
        }
    }
}
