package com.zenvinia.ttxc.result;

import com.zenvinia.ttxc.model.MerchanItem;

import java.util.List;

/**
 * 下单结果。
 */
public class ResultOrderInfo extends Result {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private String orderId;
        private double paymentAmount;
        private List<MerchanItem> items;

        public String getOrderId() {
            return orderId;
        }

        public double getPaymentAmount() {
            return paymentAmount;
        }

        public List<MerchanItem> getItems() {
            return items;
        }
    }
}
