package com.zenvinia.ttxc.result;

/**
 * 换班型下单结果。
 */
public class ResultClassChangeCreateOrder extends Result {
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
