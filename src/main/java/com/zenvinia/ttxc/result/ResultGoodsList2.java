package com.zenvinia.ttxc.result;

import java.util.List;

/**
 * 营销商品列表（含规格和商品信息）。
 */
public class ResultGoodsList2 extends Result {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<ItemsBean> items;

        public List<ItemsBean> getItems() {
            return items;
        }

        public static class ItemsBean {
            private GoodsInfoBean goodsInfo;
            private List<SkusBean> skus;

            public GoodsInfoBean getGoodsInfo() {
                return goodsInfo;
            }

            public List<SkusBean> getSkus() {
                return skus;
            }

            public static class GoodsInfoBean {
                private String icon;

                public String getIcon() {
                    return icon;
                }
            }

            public static class SkusBean {
                private String goodsName;
                private String skuName;
                private double price;
                private double orginalPrice;

                public String getGoodsName() {
                    return goodsName;
                }

                public String getSkuName() {
                    return skuName;
                }

                public double getPrice() {
                    return price;
                }

                public double getOrginalPrice() {
                    return orginalPrice;
                }
            }
        }
    }
}
