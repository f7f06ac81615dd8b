package com.zenvinia.ttxc.result;

/**
 * 练习完成，可能带积分奖励提示。
 */
public class ResultPracticeFinish extends Result {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private String pointRewardMsg;

        public String getPointRewardMsg() {
            return pointRewardMsg;
        }
    }
}
