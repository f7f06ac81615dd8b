/*
 * Holds one quotation image: an int id, a storage object key and a deleted flag, each with plain
 * accessors.
 */
package com.zenvinia.ttxc.model;

public class QuotationImg {




    private int mySideQuotationImgId;
    private boolean isDeleted;
    /**
     * Stored as given; nothing here builds a URL from it.
     */
    private String objectKey;

    public int getMySideQuotationImgId() {
        return mySideQuotationImgId;
    }

    public void setMySideQuotationImgId(int mySideQuotationImgId) {
        this.mySideQuotationImgId = mySideQuotationImgId;
    }

    public boolean isDeleted() {
        return isDeleted;
    }

    public void setDeleted(boolean deleted) {
        isDeleted = deleted;
    }

    public String getObjectKey() {
        return objectKey;
    }

    public void setObjectKey(String objectKey) {
        this.objectKey = objectKey;
    }
}
