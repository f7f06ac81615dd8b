package com.zenvinia.ttxc.result;

import java.util.List;

/**
 * 订单下各商户订单的消费码及状态。
 */
public class ResultGetOrderStatus extends Result {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private List<Items> items;

        public List<Items> getItems() {
            return items;
        }

        public static class Items {
            private String merchantName;
            private String merchantOrderId;
            private String qrCode;
            private int status;

            public String getMerchantName() {
                return merchantName;
            }

            public String getMerchantOrderId() {
                return merchantOrderId;
            }

            public String getQrCode() {
                return qrCode;
            }

            public int getStatus() {
                return status;
            }
        }
    }
}
