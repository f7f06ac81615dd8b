package com.zenvinia.ttxc.model;

/**
 * 班车实时位置：车牌号、距离和坐标。
 */
public class Locations {

    private String carNO;
    private String distance;
    private double latitude;
    private double longitude;

    public String getCarNO() {
        return carNO;
    }

    public String getDistance() {
        return distance;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
