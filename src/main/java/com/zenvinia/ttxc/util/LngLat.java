package com.zenvinia.ttxc.util;

/**
 * 经纬度对（经度在前），供 CoodinateCovertor 换算
 */
public class LngLat {

    private double longitude;
    private double lantitude;

    public LngLat(double longitude, double lantitude) {
        this.longitude = longitude;
        this.lantitude = lantitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public double getLantitude() {
        return lantitude;
    }
}
