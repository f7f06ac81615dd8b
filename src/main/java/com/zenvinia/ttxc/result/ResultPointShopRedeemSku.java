package com.zenvinia.ttxc.result;

import java.util.List;

/**
 * 积分兑换结果。
 */
public class ResultPointShopRedeemSku extends Result {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private String contactPhone;
        private String prompt;
        private List<Items> items;

        public String getContactPhone() {
            return contactPhone;
        }

        public String getPrompt() {
            return prompt;
        }

        public List<Items> getItems() {
            return items;
        }

        public static class Items {
            private String merchantOrderId;

            public String getMerchantOrderId() {
                return merchantOrderId;
            }
        }
    }
}
