/*
 * Plain data holder for one paid order row: merchant and store ids, goods name and count, image
 * URL, order and group-order ids, statuses, prices and a refund flag. Each field has its own
 * getter and setter, and every getter only returns its own field. No value is checked, converted
 * or derived. Unset int fields read as 0, String fields as null and the refund flag as false.
 */
package com.zenvinia.ttxc.model;

public class OnlinePayBean {

    /**
     * The capitalised name differs in case from its setter's parameter, so the setter's
     * unqualified assignment still writes this field. The same holds for PriceDescription and
     * StoreId.
     */
    private int MerchantOrderType;
    private int groupOrderStatus;
    private String goodsCount;
    private String goodsName;
    private int merchantId;
    private int merchantOrderSkuId;
    private String imgUrl;
    private int merchantCategoryType;
    private int orderStatus;
    private String merchantOrderId;
    private String groupOrderId;
    private String groupOrderPrice;
    private String PriceDescription;
    private int StoreId;
    private String created;

    /**
     * This numeric price is separate from the text field groupOrderPrice, and no method keeps the
     * two in step, so setting one leaves the other as it was.
     */
    private double groupPrice;

    public double getGroupPrice() {
        return groupPrice;
    }

    public void setGroupPrice(double groupPrice) {
        this.groupPrice = groupPrice;
    }

    public boolean isCanApplyForRefund() {
        return canApplyForRefund;
    }

    public void setCanApplyForRefund(boolean canApplyForRefund) {
        this.canApplyForRefund = canApplyForRefund;
    }

    /**
     * Declared after its accessors, which Java allows. It reads false until setCanApplyForRefund
     * is called.
     */
    private boolean canApplyForRefund;

    public int getMerchantOrderType() {
        return MerchantOrderType;
    }

    public void setMerchantOrderType(int merchantOrderType) {
        // The left side is the field and the right side is the lower-case parameter, so no this
        // qualifier is needed.
        MerchantOrderType = merchantOrderType;
    }

    public int getGroupOrderStatus() {
        return groupOrderStatus;
    }

    public void setGroupOrderStatus(int groupOrderStatus) {
        this.groupOrderStatus = groupOrderStatus;
    }

    public int getMerchantCategoryType() {
        return merchantCategoryType;
    }

    public void setMerchantCategoryType(int merchantCategoryType) {
        this.merchantCategoryType = merchantCategoryType;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }

    public String getMerchantOrderId() {
        return merchantOrderId;
    }

    public void setMerchantOrderId(String merchantOrderId) {
        this.merchantOrderId = merchantOrderId;
    }

    public String getGroupOrderId() {
        return groupOrderId;
    }

    public void setGroupOrderId(String groupOrderId) {
        this.groupOrderId = groupOrderId;
    }

    public String getGroupOrderPrice() {
        return groupOrderPrice;
    }

    public void setGroupOrderPrice(String groupOrderPrice) {
        this.groupOrderPrice = groupOrderPrice;
    }

    public String getCreated() {
        return created;
    }

    public void setCreated(String created) {
        this.created = created;
    }

    public int getStoreId() {
        return StoreId;
    }

    public void setStoreId(int storeId) {
        // Writes the capitalised field StoreId from the parameter storeId, which differs only in
        // case.
        StoreId = storeId;
    }

    public int getMerchantId() {
        return merchantId;
    }

    public void setMerchantId(int merchantId) {
        this.merchantId = merchantId;
    }

    public int getMerchantOrderSkuId() {
        return merchantOrderSkuId;
    }

    public void setMerchantOrderSkuId(int merchantOrderSkuId) {
        this.merchantOrderSkuId = merchantOrderSkuId;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getGoodsCount() {
        return goodsCount;
    }

    public void setGoodsCount(String goodsCount) {
        this.goodsCount = goodsCount;
    }

    public String getPriceDescription() {
        return PriceDescription;
    }

    public void setPriceDescription(String priceDescription) {
        // Writes the capitalised field PriceDescription, just as the setters for MerchantOrderType
        // and StoreId write theirs.
        PriceDescription = priceDescription;
    }
}
