/*
 * Groups one merchant order: its id, integer status and type codes, the merchant's MerchantInfo
 * and a list of OrderSkus lines. The accessors pass references straight through without copying.
 */
package com.zenvinia.ttxc.model;

import java.util.List;

public class MerchantOrders {

    private String merchantOrderId;
    private int status;
    private int merchantOrderType;
    private MerchantInfo merchantInfo;

    private List<OrderSkus> orderSkus;

    public String getMerchantOrderId() {
        return merchantOrderId;
    }

    public void setMerchantOrderId(String merchantOrderId) {
        this.merchantOrderId = merchantOrderId;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getMerchantOrderType() {
        return merchantOrderType;
    }

    public void setMerchantOrderType(int merchantOrderType) {
        this.merchantOrderType = merchantOrderType;
    }

    public MerchantInfo getMerchantInfo() {
        return merchantInfo;
    }

    public void setMerchantInfo(MerchantInfo merchantInfo) {
        this.merchantInfo = merchantInfo;
    }

    /**
     * Returns the same list object that was set, so changes a caller makes to it are seen by this
     * order; it is null until setOrderSkus is called.
     */
    public List<OrderSkus> getOrderSkus() {
        return orderSkus;
    }

    public void setOrderSkus(List<OrderSkus> orderSkus) {
        this.orderSkus = orderSkus;
    }
}
