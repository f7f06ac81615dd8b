package com.zenvinia.ttxc.result;

/**
 * 购买学时下单结果。
 */
public class ResultBuyHourLesson extends Result {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private String orderId;

        public String getOrderId() {
            return orderId;
        }
    }
}
