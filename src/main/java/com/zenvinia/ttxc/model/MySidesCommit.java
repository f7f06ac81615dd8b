/*
 * Carries the liability and payment fields of one side, keyed by mySideId: faultLevel, faultTerms,
 * faultRemark, duty and realPayAmount. These have the same names and types as in MySides, but the
 * class holds no vehicle, coach or quotation data.
 */
package com.zenvinia.ttxc.model;

import java.io.Serializable;

/**
 * Every field is a primitive or a String, so serialization depends on no other model class, and
 * nothing copies values to or from a MySides automatically.
 */
public class MySidesCommit implements Serializable{



    private int mySideId;


    private String faultLevel; //	定责

    public int getMySideId() {
        return mySideId;
    }

    public void setMySideId(int mySideId) {
        this.mySideId = mySideId;
    }

    public String getFaultLevel() {
        return faultLevel;
    }

    public void setFaultLevel(String faultLevel) {
        this.faultLevel = faultLevel;
    }

    public String getFaultTerms() {
        return faultTerms;
    }

    public void setFaultTerms(String faultTerms) {
        this.faultTerms = faultTerms;
    }

    public String getFaultRemark() {
        return faultRemark;
    }

    public void setFaultRemark(String faultRemark) {
        this.faultRemark = faultRemark;
    }

    private String faultTerms; //	定责条款
    private String faultRemark; //	定责描述

    public String getDuty() {
        return duty;
    }

    public void setDuty(String duty) {
        this.duty = duty;
    }

    private String duty;

    public double getRealPayAmount() {
        return realPayAmount;
    }

    public void setRealPayAmount(double realPayAmount) {
        this.realPayAmount = realPayAmount;
    }

    private double realPayAmount;


}
