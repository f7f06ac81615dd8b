package com.zenvinia.ttxc.result;

/**
 * 约车签到结果，fintAttendType 以 1 结尾表示签到。
 */
public class ResultCarApptSign extends Result {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private String fintAttendType;

        public String getFintAttendType() {
            return fintAttendType;
        }
    }
}
