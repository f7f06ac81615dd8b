package com.zenvinia.ttxc.result;

/**
 * 积分商品详情。
 */
public class ResultEcommerceSkuDetail extends Result {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private String title;
        private String icon;
        private String introduce;
        private Double redeemPoint;
        private boolean supportDelivery;

        public String getTitle() {
            return title;
        }

        public String getIcon() {
            return icon;
        }

        public String getIntroduce() {
            return introduce;
        }

        public Double getRedeemPoint() {
            return redeemPoint;
        }

        public boolean isSupportDelivery() {
            return supportDelivery;
        }
    }
}
