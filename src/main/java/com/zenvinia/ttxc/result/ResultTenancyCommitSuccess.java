/*
 * Models the outcome of a committed tenancy order using public fields and no accessors. Data holds
 * the order id and a list of Items. Each item carries a merchant order number, a QR code, a
 * merchant name and a status code. The nested classes are static, so they can be created without
 * an outer instance.
 */
package com.zenvinia.ttxc.result;

import java.util.List;

public class ResultTenancyCommitSuccess extends Result {
    public Data data;

    public static class Data {
        /**
         * Public and null unless assigned. Readers access it directly, so they must check for null
         * themselves.
         */
        public List<Items> items;
        public String orderId;

        public static class Items {
            /**
             * 商家订单号
             */
            public String merchantOrderId;
            /**
             * 二维码
             */
            public String qrCode;
            /**
             * 商家名称
             */
            public String merchantName;
            /**
             * A primitive int, so a missing status reads as 0.
             */
            public int status;
        }
    }
}
