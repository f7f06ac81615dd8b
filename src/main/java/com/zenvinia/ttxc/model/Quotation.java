/*
 * Holds one quotation line: its id, part name, part type, count, unit price and a deleted flag,
 * each with plain accessors. It implements Serializable without a declared serialVersionUID, so a
 * field change alters the computed id. No total is computed; a caller multiplies partCount by
 * partPrice itself, for example 2 × 150.0 = 300.0.
 */
package com.zenvinia.ttxc.model;

import java.io.Serializable;

public class Quotation implements Serializable{

    private int mySideQuotationId;
    private String partName;
    private int partCount;
    /**
     * A double, so sums of prices can pick up floating-point rounding.
     */
    private double partPrice;
    private int partType;
    /**
     * The accessors are named isDeleted and setDeleted, not isIsDeleted, so tools that match
     * fields to accessors by name may treat them as a property called deleted.
     */
    private boolean isDeleted;

    public int getMySideQuotationId() {
        return mySideQuotationId;
    }

    public void setMySideQuotationId(int mySideQuotationId) {
        this.mySideQuotationId = mySideQuotationId;
    }

    public String getPartName() {
        return partName;
    }

    public void setPartName(String partName) {
        this.partName = partName;
    }

    public int getPartCount() {
        return partCount;
    }

    public void setPartCount(int partCount) {
        this.partCount = partCount;
    }

    public double getPartPrice() {
        return partPrice;
    }

    public void setPartPrice(double partPrice) {
        this.partPrice = partPrice;
    }

    public int getPartType() {
        return partType;
    }

    public void setPartType(int partType) {
        this.partType = partType;
    }

    public boolean isDeleted() {
        return isDeleted;
    }

    public void setDeleted(boolean deleted) {
        isDeleted = deleted;
    }
}
