package com.zenvinia.ttxc.result;

/**
 * 今日限行提示。
 */
public class ResultTodayLimit extends Result {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private String alert;

        public String getAlert() {
            return alert;
        }
    }
}
