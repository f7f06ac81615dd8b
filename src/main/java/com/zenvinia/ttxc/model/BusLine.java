package com.zenvinia.ttxc.model;

/**
 * 交通换乘：一条公交线路（起止站、摆渡站）。
 */
public class BusLine {

    private int busLineId;
    private String lineName;
    private String city;
    private String startStation;
    private String endStation;
    private String ferryStation;
    private boolean showFerryDetail;
    private String comment;

    public int getBusLineId() {
        return busLineId;
    }

    public String getLineName() {
        return lineName;
    }

    public String getCity() {
        return city;
    }

    public String getStartStation() {
        return startStation;
    }

    public String getEndStation() {
        return endStation;
    }

    public String getFerryStation() {
        return ferryStation;
    }

    public boolean isShowFerryDetail() {
        return showFerryDetail;
    }

    public String getComment() {
        return comment;
    }
}
