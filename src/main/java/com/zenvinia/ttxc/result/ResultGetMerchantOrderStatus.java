package com.zenvinia.ttxc.result;

/**
 * 商户订单消费码及状态。
 */
public class ResultGetMerchantOrderStatus extends Result {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private String qrCode;
        private String merchantName;
        private String merchantOrderId;
        private int status;

        public String getQrCode() {
            return qrCode;
        }

        public String getMerchantName() {
            return merchantName;
        }

        public String getMerchantOrderId() {
            return merchantOrderId;
        }

        public int getStatus() {
            return status;
        }
    }
}
