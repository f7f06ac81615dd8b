package com.zenvinia.ttxc.model;

/**
 * 已购买、可用于预约陪练的商品规格。
 */
public class OrderFetchSku {

    private int merchantOrderSkuId;
    private String goodsName;
    private String skuName;
    private String icon;

    public int getMerchantOrderSkuId() {
        return merchantOrderSkuId;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public String getSkuName() {
        return skuName;
    }

    public String getIcon() {
        return icon;
    }
}
