/*
 * Mutable model of one goods entry offered by a merchant: ids, icon, average score, comment count,
 * lowest price with its own description text, name, brief introduction, category id, label, a
 * deleted flag and an order type. Every member is a private field behind a getter and setter;
 * nothing is computed or validated here, so strings start null, numbers 0 and the flag false.
 */
package com.zenvinia.ttxc.model;

public class TenancyInfo {

    private int goodsId;
    private int merchantId;
    private String icon;
    /**
     * Average score held as a float, returned by getAvgScore as stored.
     */
    private float avgScore;
    private int commentCount;
    /**
     * The numeric lowest price and lowestPriceDescription are kept separately; nothing here builds
     * the description from the number, so the two change only through their own setters.
     */
    private double lowestPrice;
    private String lowestPriceDescription;
    private String goodsName;
    private String briefIntroduction;
    /**
     * Category id as an int; no mapping from id to category appears here.
     */
    private int merchantGoodsCategoryId;
    private String label;
    /**
     * Accessors are named isIsDeleted and setIsDeleted, so under JavaBeans naming the property
     * reads as isDeleted.
     */
    private boolean isDeleted;
    /**
     * Plain int; no constants in this class give the meaning of its values.
     */
    private int merchantOrderType;

    public String getBriefIntroduction() {
        return briefIntroduction;
    }

    public void setBriefIntroduction(String briefIntroduction) {
        this.briefIntroduction = briefIntroduction;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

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

    public float getAvgScore() {
        return avgScore;
    }

    public void setAvgScore(int avgScore) {
        this.avgScore = avgScore;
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

    public void setLowestPrice(int lowestPrice) {
        this.lowestPrice = lowestPrice;
    }

    public String getLowestPriceDescription() {
        return lowestPriceDescription;
    }

    public void setLowestPriceDescription(String lowestPriceDescription) {
        this.lowestPriceDescription = lowestPriceDescription;
    }


    public boolean isIsDeleted() {
        return isDeleted;
    }

    public void setIsDeleted(boolean isDeleted) {
        this.isDeleted = isDeleted;
    }

    public int getMerchantOrderType() {
        return merchantOrderType;
    }

    public void setMerchantOrderType(int merchantOrderType) {
        this.merchantOrderType = merchantOrderType;
    }
}
