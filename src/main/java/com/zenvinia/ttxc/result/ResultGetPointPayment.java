package com.zenvinia.ttxc.result;

/**
 * 可用积分及其可抵金额。
 */
public class ResultGetPointPayment extends Result {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private float availPoint;
        private float availPointEqualMoney;

        public float getAvailPoint() {
            return availPoint;
        }

        public float getAvailPointEqualMoney() {
            return availPointEqualMoney;
        }
    }
}
