/*
 * Holds a SKU id, a purchase count and an ExtraInfo object. Ints default to 0 and extraInfo to
 * null, and no range or null checks are made.
 */
package com.zenvinia.ttxc.model;

public class SkuSubmitInto {

    private ExtraInfo extraInfo;
    private int skuId;
    private int purchaseCount;

    public ExtraInfo getExtraInfo() {
        return extraInfo;
    }

    public void setExtraInfo(ExtraInfo extraInfo) {
        this.extraInfo = extraInfo;
    }

    public int getSkuId() {
        return skuId;
    }

    public void setSkuId(int skuId) {
        this.skuId = skuId;
    }

    public int getPurchaseCount() {
        return purchaseCount;
    }

    public void setPurchaseCount(int purchaseCount) {
        this.purchaseCount = purchaseCount;
    }
}
