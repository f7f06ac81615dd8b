package com.zenvinia.ttxc.model;

/**
 * 购物车和订单列表中的一个店铺（分组头）。orderId 为 "gone" 时不显示订单号。
 */
public class StoreInfo {

    private int shopId;
    private String shopName;
    private boolean storeCheckStatus;
    private String orderId;
    private int orderStatus;
    private int merchantId;
    private String merchantOrderId;
    private int merchantOrderStatus;
    private int merchantOrderSkuId;
    // 见 MerchantCategoryType
    private int merchantCategoryType;

    public int getShopId() {
        return shopId;
    }

    public void setShopId(int shopId) {
        this.shopId = shopId;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public boolean isStoreCheckStatus() {
        return storeCheckStatus;
    }

    public void setStoreCheckStatus(boolean storeCheckStatus) {
        this.storeCheckStatus = storeCheckStatus;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }

    public void setMerchantId(int merchantId) {
        this.merchantId = merchantId;
    }

    public String getMerchantOrderId() {
        return merchantOrderId;
    }

    public void setMerchantOrderId(String merchantOrderId) {
        this.merchantOrderId = merchantOrderId;
    }

    public int getMerchantOrderStatus() {
        return merchantOrderStatus;
    }

    public void setMerchantOrderStatus(int merchantOrderStatus) {
        this.merchantOrderStatus = merchantOrderStatus;
    }

    public int getMerchantOrderSkuId() {
        return merchantOrderSkuId;
    }

    public void setMerchantOrderSkuId(int merchantOrderSkuId) {
        this.merchantOrderSkuId = merchantOrderSkuId;
    }

    public int getMerchantCategoryType() {
        return merchantCategoryType;
    }

    public void setMerchantCategoryType(int merchantCategoryType) {
        this.merchantCategoryType = merchantCategoryType;
    }
}
