package com.zenvinia.ttxc.result;

/**
 * 抽奖页地址。
 */
public class ResultRafflePage extends Result {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private String pageUrl;

        public String getPageUrl() {
            return pageUrl;
        }
    }
}
