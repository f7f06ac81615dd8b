package com.zenvinia.ttxc.result;

/**
 * 教学手册地址。
 */
public class ResultTeachingManual extends Result {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private String manualUrl;

        public String getManualUrl() {
            return manualUrl;
        }
    }
}
