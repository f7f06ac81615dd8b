package com.zenvinia.ttxc.result;

import com.zenvinia.ttxc.model.MerchantInfo;

import java.util.List;

/**
 * 购物车商品，按商户分组。
 */
public class ResultShoppingCartGoodsList extends Result {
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
            private MerchantInfo merchantInfo;
            private List<Skus> skus;

            public MerchantInfo getMerchantInfo() {
                return merchantInfo;
            }

            public List<Skus> getSkus() {
                return skus;
            }

            public static class Skus {
                private int purchaseCount;
                private String extraInfo;
                private SkuInfo skuInfo;

                public int getPurchaseCount() {
                    return purchaseCount;
                }

                public String getExtraInfo() {
                    return extraInfo;
                }

                public SkuInfo getSkuInfo() {
                    return skuInfo;
                }

                public static class SkuInfo {
                    private String skuId;
                    private String skuName;
                    private String goodsName;
                    private double price;
                    private String priceDescription;
                    private String icon;

                    public String getSkuId() {
                        return skuId;
                    }

                    public String getSkuName() {
                        return skuName;
                    }

                    public String getGoodsName() {
                        return goodsName;
                    }

                    public double getPrice() {
                        return price;
                    }

                    public String getPriceDescription() {
                        return priceDescription;
                    }

                    public String getIcon() {
                        return icon;
                    }
                }
            }
        }
    }
}
