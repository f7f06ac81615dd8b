/*
 * Carries which role, STUDENT or COACH, a settlement concerns. The role is set in the constructor
 * and can be replaced later; null is not rejected.
 */
package com.zenvinia.ttxc.model;

public class SettleEvent {
    public enum SettleRole {
        STUDENT,
        COACH
    }

    private SettleRole settleRole;

    public SettleEvent(SettleRole settleRole) {
        this.settleRole = settleRole;
    }

    public SettleRole getSettleRole() {
        return settleRole;
    }

    public void setSettleRole(SettleRole settleRole) {
        this.settleRole = settleRole;
    }
}
