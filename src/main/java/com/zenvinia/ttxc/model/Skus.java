package com.zenvinia.ttxc.model;

import java.util.List;

/**
 * 商品详情里的一个规格（SKU）。
 */
public class Skus {

    private String skuId;
    private String skuName;
    private String goodsName;
    private String icon;
    private String introduce;
    private String label;
    private double price;
    private String priceDescription;
    // 计价单位数量（如每晚、每小时）
    private double unitValue;
    private List<Imgs> imgs;

    public String getSkuId() {
        return skuId;
    }

    public String getSkuName() {
        return skuName;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public String getIcon() {
        return icon;
    }

    public String getIntroduce() {
        return introduce;
    }

    public String getLabel() {
        return label;
    }

    public double getPrice() {
        return price;
    }

    public String getPriceDescription() {
        return priceDescription;
    }

    public double getUnitValue() {
        return unitValue;
    }

    public List<Imgs> getImgs() {
        return imgs;
    }

    /**
     * 规格图片。
     */
    public static class Imgs {
        private String url;

        public String getUrl() {
            return url;
        }
    }
}
