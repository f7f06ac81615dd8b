package com.zenvinia.ttxc.result;

import com.zenvinia.ttxc.model.MerchantOrders;
import com.zenvinia.ttxc.model.OrderInfo;

import java.util.List;

/**
 * 订单详情：总订单信息及各商户订单。
 */
public class ResultGetOrderInfo extends Result {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private OrderInfo orderInfo;
        private List<MerchantOrders> merchantOrders;

        public OrderInfo getOrderInfo() {
            return orderInfo;
        }

        public List<MerchantOrders> getMerchantOrders() {
            return merchantOrders;
        }
    }
}
