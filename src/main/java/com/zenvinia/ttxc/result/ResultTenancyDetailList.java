/*
 * Models tenancy goods detail. Data holds one GoodsInfo with its MerchantInfo, plus a list of
 * Skus. Each sku carries a price, unit fields and a list of Imgs. Nearly every field is public and
 * read directly. label is the exception: it has a getter and setter pair in GoodsInfo, where the
 * field is private, and also in Skus, where the field is still public. Every nested class is
 * static.
 */
package com.zenvinia.ttxc.result;

import java.util.List;

public class ResultTenancyDetailList extends Result {
    public Data data;

    public static class Data {
        public List<Skus> skus;
        public GoodsInfo goodsInfo;

        public static class GoodsInfo {
            private String label;
            public String goodsName;
            public String icon;
            public float avgScore;
            public int commentCount;
            /**
             * lowestPrice is a double and lowestPriceDescription is a separate string. Nothing
             * here computes the lowest price from the skus list.
             */
            public double lowestPrice;
            public int goodsId;
            public int merchantId;
            public String lowestPriceDescription;
            public boolean canBuy;
            public boolean isDeleted;
            public int merchantOrderType;
            public int merchantGoodsCategoryId;
            public MerchantInfo merchantInfo;

            public String getLabel() {
                return label;
            }

            public void setLabel(String label) {
                this.label = label;
            }

            public static class MerchantInfo {
                public int merchantId;
                public String merchantName;
                public String logo;
                public String contactPhone;
                /**
                 * A String here, while the MerchantInfo in ResultPointExchangeRecordList holds
                 * scanFormType as an int. Moving the value between the two needs a conversion.
                 */
                public String scanFormType;
            }
        }

        public static class Skus {
            public double price;
            public String icon;
            public String priceDescription;
            public int skuId;
            public String skuName;
            public int goodsId;
            public String goodsName;
            public String introduce;
            public boolean isDeleted;
            public int merchantOrderType;
            public int merchantId;
            public List<Imgs> imgs;
            /**
             * unitId, unitName and unitValue sit side by side with no conversion logic. unitValue
             * is a double that reads as 0.0 when unset.
             */
            public int unitId;
            public String unitName;
            public double unitValue;

            public String label;

            public String getLabel() {
                return label;
            }

            public void setLabel(String label) {
                this.label = label;
            }

            public static class Imgs {
                public int skuImgId;
                public int skuId;
                public String url;
            }
        }
    }
}
