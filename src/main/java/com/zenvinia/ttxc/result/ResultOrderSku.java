package com.zenvinia.ttxc.result;

import com.zenvinia.ttxc.model.OrderFetchSku;

import java.util.List;

/**
 * 订单商品（陪练/约定）列表。
 */
public class ResultOrderSku extends Result {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private List<OrderFetchSku> orderSkus;

        public List<OrderFetchSku> getOrderSkus() {
            return orderSkus;
        }
    }
}
