/*
 * Serializable record of a coach's employee number and name, a reason and an approval flag,
 * exposed through getters and setters.
 */
package com.zenvinia.ttxc.model;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so field changes alter the derived one.
 */
public class CoachConfirmDuty implements Serializable {

    private String coachEmployeeNum;
    private String coachName;
    private String reason;
    /**
     * Primitive, so it is false until setApproved(true); the accessors are isApproved and
     * setApproved.
     */
    private boolean isApproved;

    public boolean isApproved() {
        return isApproved;
    }

    public void setApproved(boolean approved) {
        isApproved = approved;
    }

    public String getCoachEmployeeNum() {
        return coachEmployeeNum;
    }

    public void setCoachEmployeeNum(String coachEmployeeNum) {
        this.coachEmployeeNum = coachEmployeeNum;
    }

    public String getCoachName() {
        return coachName;
    }

    public void setCoachName(String coachName) {
        this.coachName = coachName;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }
}
