package com.zenvinia.ttxc.model;

import java.io.Serializable;

/**
 * 站点时刻：发车时间和到站时间。随 Stations 一起放进 Bundle。
 */
public class StationTimes implements Serializable {

    private String schooltime;
    private String arrivalTime;

    public String getSchooltime() {
        return schooltime;
    }

    public String getArrivalTime() {
        return arrivalTime;
    }
}
