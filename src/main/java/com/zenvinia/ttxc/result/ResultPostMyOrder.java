package com.zenvinia.ttxc.result;

import com.zenvinia.ttxc.model.MerchantOrders;
import com.zenvinia.ttxc.model.OrderInfo;

import java.util.List;

/**
 * 我的订单列表，takenId 为翻页游标。
 */
public class ResultPostMyOrder extends Result {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private List<Items> items;
        private String takenId;

        public List<Items> getItems() {
            return items;
        }

        public String getTakenId() {
            return takenId;
        }

        public static class Items {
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
}
