package com.zenvinia.ttxc.result;

import java.io.Serializable;
import java.util.List;

/**
 * 积分商城商品列表；Items 通过 Bundle 传给兑换页。
 */
public class ResultGetPointShopSkuList extends Result {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private boolean pointShopIsEnabled;
        private List<Items> items;
        private String takenId;

        public boolean isPointShopIsEnabled() {
            return pointShopIsEnabled;
        }

        public List<Items> getItems() {
            return items;
        }

        public String getTakenId() {
            return takenId;
        }

        public static class Items implements Serializable {
            private int skuId;
            private double redeemPoint;

            public int getSkuId() {
                return skuId;
            }

            public double getRedeemPoint() {
                return redeemPoint;
            }
        }
    }
}
