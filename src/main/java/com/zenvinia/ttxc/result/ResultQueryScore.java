package com.zenvinia.ttxc.result;

/**
 * 驾照记分查询。
 */
public class ResultQueryScore extends Result {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private String score;

        public String getScore() {
            return score;
        }
    }
}
