package com.zenvinia.ttxc.model;

/**
 * 购物车里的一件商品，storeID 是所属店铺的 StoreInfo.shopId。
 */
public class ShoppingCartBean {

    private int id;
    private int storeID;
    private String storeName;
    private String skuId;
    private String goodsName;
    private String goodsImgUrl;
    private double goodsPrice;
    private String priceDescription;
    private String someInfo;
    private int amount;
    private String extraInfo;
    private boolean goodsCheckStatus;
    private boolean storeCheckStatus;
    private boolean goodsEditShow;
    private boolean deleted;

    public void setId(int id) {
        this.id = id;
    }

    public int getStoreID() {
        return storeID;
    }

    public void setStoreID(int storeID) {
        this.storeID = storeID;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public String getSkuId() {
        return skuId;
    }

    public void setSkuId(String skuId) {
        this.skuId = skuId;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getGoodsImgUrl() {
        return goodsImgUrl;
    }

    public void setGoodsImgUrl(String goodsImgUrl) {
        this.goodsImgUrl = goodsImgUrl;
    }

    public double getGoodsPrice() {
        return goodsPrice;
    }

    public void setGoodsPrice(double goodsPrice) {
        this.goodsPrice = goodsPrice;
    }

    public String getPriceDescription() {
        return priceDescription;
    }

    public void setPriceDescription(String priceDescription) {
        this.priceDescription = priceDescription;
    }

    public String getSomeInfo() {
        return someInfo;
    }

    public void setSomeInfo(String someInfo) {
        this.someInfo = someInfo;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public String getExtraInfo() {
        return extraInfo;
    }

    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }

    public boolean isGoodsCheckStatus() {
        return goodsCheckStatus;
    }

    public void setGoodsCheckStatus(boolean goodsCheckStatus) {
        this.goodsCheckStatus = goodsCheckStatus;
    }

    public void setStoreCheckStatus(boolean storeCheckStatus) {
        this.storeCheckStatus = storeCheckStatus;
    }

    public boolean isGoodsEditShow() {
        return goodsEditShow;
    }

    public void setGoodsEditShow(boolean goodsEditShow) {
        this.goodsEditShow = goodsEditShow;
    }

    public boolean isDeleted() {
        return deleted;
    }

    public void setDeleted(boolean deleted) {
        this.deleted = deleted;
    }
}
