package com.zenvinia.ttxc.result;

/**
 * 扫码结果。
 */
public class ResultTestScan extends Result {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private int id;
        private int state;

        public int getId() {
            return id;
        }

        public int getState() {
            return state;
        }
    }
}
