package com.zenvinia.ttxc.model;

import com.zenvinia.ttxc.result.Result;

/**
 * 在线报名下单的返回：订单号、有效时长、过期时间、订单说明和推广信息。
 */
public class ResultCreateOrder extends Result {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private String orderId;
        private String orderInfo;
        // 几小时内有效
        private String effectiveHour;
        private String expireTime;
        private String bdPromotion;

        public String getOrderId() {
            return orderId;
        }

        public String getOrderInfo() {
            return orderInfo;
        }

        public String getEffectiveHour() {
            return effectiveHour;
        }

        public String getExpireTime() {
            return expireTime;
        }

        public String getBdPromotion() {
            return bdPromotion;
        }
    }
}
