package com.zenvinia.ttxc.result;

/**
 * 是否有待处理事项。
 */
public class ResultGetHavePendingDeal extends Result {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private boolean havePendingDeal;
        private String promptMsg;

        public boolean isHavePendingDeal() {
            return havePendingDeal;
        }

        public String getPromptMsg() {
            return promptMsg;
        }
    }
}
