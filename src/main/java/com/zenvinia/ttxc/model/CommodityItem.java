/*
 * Serializable goods listing with goods, merchant and category ids, a name and icon, an average
 * score, the lowest price and its description text, a deleted flag, an order type, a comment count
 * and a label, exposed through getters and setters. lowestPriceDescription is stored as given and
 * is not built from lowestPrice.
 */
package com.zenvinia.ttxc.model;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the JVM derives one from the fields; changing them breaks
 * reading copies that were serialized earlier.
 */
public class CommodityItem  implements Serializable {

    /**
     * goodsId : 133
     * goodsName : 测试商品 初级  无门票
     * merchantId : 75
     * merchantGoodsCategoryId : 0
     * avgScore : 0
     * lowestPriceDescription : 原价245.00元
     * isDeleted : false
     * merchantOrderType : 2
     * commentCount : 88
     * lowestPrice : 215
     * label :
     */

    private int goodsId;
    private String goodsName;
    private int merchantId;
    private int merchantGoodsCategoryId;
    /**
     * Not among the keys in the sample above; it stays null until setIcon is called.
     */
    private String icon;
    /**
     * A double that reads 0.0 until set.
     */
    private double avgScore;
    private String lowestPriceDescription;
    /**
     * Accessors are isDeleted and setDeleted, following the boolean naming pattern.
     */
    private boolean isDeleted;
    private int merchantOrderType;
    /**
     * An int that reads 0 until set.
     */
    private int commentCount;
    /**
     * Held as a double, so price arithmetic can carry binary rounding error: 0.1 + 0.2 gives
     * 0.30000000000000004.
     */
    private double lowestPrice;
    private String label;

    public int getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(int goodsId) {
        this.goodsId = goodsId;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public int getMerchantId() {
        return merchantId;
    }

    public void setMerchantId(int merchantId) {
        this.merchantId = merchantId;
    }

    public int getMerchantGoodsCategoryId() {
        return merchantGoodsCategoryId;
    }

    public void setMerchantGoodsCategoryId(int merchantGoodsCategoryId) {
        this.merchantGoodsCategoryId = merchantGoodsCategoryId;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public double getAvgScore() {
        return avgScore;
    }

    public void setAvgScore(double avgScore) {
        this.avgScore = avgScore;
    }

    public String getLowestPriceDescription() {
        return lowestPriceDescription;
    }

    public void setLowestPriceDescription(String lowestPriceDescription) {
        this.lowestPriceDescription = lowestPriceDescription;
    }

    public boolean isDeleted() {
        return isDeleted;
    }

    public void setDeleted(boolean deleted) {
        isDeleted = deleted;
    }

    public int getMerchantOrderType() {
        return merchantOrderType;
    }

    public void setMerchantOrderType(int merchantOrderType) {
        this.merchantOrderType = merchantOrderType;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public double getLowestPrice() {
        return lowestPrice;
    }

    public void setLowestPrice(double lowestPrice) {
        this.lowestPrice = lowestPrice;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }
}
