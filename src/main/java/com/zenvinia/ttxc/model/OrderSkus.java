package com.zenvinia.ttxc.model;

/**
 * 商家订单里的一个商品规格。extraInfo 是 JSON 文本，各页面按商家类型再解析。
 */
public class OrderSkus {

    private int merchantOrderSkuId;
    private String goodsName;
    private String skuName;
    private String icon;
    private double price;
    private String priceDescription;
    private int purchaseCount;
    private String extraInfo;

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

    public double getPrice() {
        return price;
    }

    public String getPriceDescription() {
        return priceDescription;
    }

    public int getPurchaseCount() {
        return purchaseCount;
    }

    public String getExtraInfo() {
        return extraInfo;
    }
}
