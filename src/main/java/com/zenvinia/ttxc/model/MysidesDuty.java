/*
 * Pairs a side's integer mySideId with its duty string; unlike MySides and MySidesCommit, it does
 * not implement Serializable.
 */
package com.zenvinia.ttxc.model;

public class MysidesDuty {

    private int mySideId;

    public int getMySideId() {
        return mySideId;
    }

    public void setMySideId(int mySideId) {
        this.mySideId = mySideId;
    }

    public String getDuty() {
        return duty;
    }

    public void setDuty(String duty) {
        this.duty = duty;
    }

    private String duty;
}
