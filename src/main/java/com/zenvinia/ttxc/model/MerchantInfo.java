package com.zenvinia.ttxc.model;

/**
 * 商家信息。merchantCategoryType 见 MerchantCategoryType。
 */
public class MerchantInfo {

    private int merchantId;
    private String merchantName;
    private int merchantCategoryType;
    private String contactPhone;

    public int getMerchantId() {
        return merchantId;
    }

    public String getMerchantName() {
        return merchantName;
    }

    public int getMerchantCategoryType() {
        return merchantCategoryType;
    }

    public String getContactPhone() {
        return contactPhone;
    }
}
