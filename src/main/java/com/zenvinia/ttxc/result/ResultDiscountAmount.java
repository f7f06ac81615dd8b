package com.zenvinia.ttxc.result;

/**
 * 订单减免金额。
 */
public class ResultDiscountAmount extends Result {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private float discountAmount;

        public float getDiscountAmount() {
            return discountAmount;
        }
    }
}
