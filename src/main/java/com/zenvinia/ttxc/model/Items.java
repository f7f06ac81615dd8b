/*
 * Holds one goods listing entry: its goods, merchant and category IDs, display texts, buy and
 * deleted flags, comment count, average score, lowest price and a MerchantInfo. The accessors
 * store and return values unchanged. Nothing here keeps lowestPrice and lowestPriceDescription in
 * step, checks the range of avgScore, or fills merchantInfo, which stays null until set.
 */
package com.zenvinia.ttxc.model;

public class Items {
    /**
     * Defaults to false, so an entry whose flag was never set reads as not buyable.
     */
    private boolean                   canBuy;
    private int                       commentCount;
    private String                    goodsName;
    private int                       merchantId;
    private int                       merchantGoodsCategoryId;
    private int                       merchantOrderType;
    private String                    icon;
    /**
     * goodsId is a String while merchantId and merchantGoodsCategoryId are ints, so comparing or
     * joining these IDs needs a conversion.
     */
    private String                    goodsId;
    private double                    avgScore;
    /**
     * A double: a decimal price such as 19.9 is not held exactly, so formatting it for display
     * needs rounding.
     */
    private double                    lowestPrice;
    /**
     * Text set separately from lowestPrice and never derived from it, so the two can disagree.
     */
    private String                    lowestPriceDescription;
    /**
     * Because the field is named isDeleted, the getter is isDeleted() and setDeleted assigns the
     * field directly; both default to false.
     */
    private boolean                   isDeleted;
    private String                    label;
    /**
     * Null until set; callers must check it before they read its members.
     */
    private MerchantInfo              merchantInfo;

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public MerchantInfo getMerchantInfo() {
        return merchantInfo;
    }

    public void setMerchantInfo(MerchantInfo merchantInfo) {
        this.merchantInfo = merchantInfo;
    }

    public boolean isCanBuy() {
        return canBuy;
    }

    public void setCanBuy(boolean canBuy) {
        this.canBuy = canBuy;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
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

    public double getLowestPrice() {
        return lowestPrice;
    }

    public void setLowestPrice(double lowestPrice) {
        this.lowestPrice = lowestPrice;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }
}
