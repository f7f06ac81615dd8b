package com.zenvinia.ttxc.model;

/**
 * 购买学时：可选的学时数。
 */
public class Hour {

    private int hour;

    public int getHour() {
        return hour;
    }
}
