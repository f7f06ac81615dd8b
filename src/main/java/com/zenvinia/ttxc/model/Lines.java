package com.zenvinia.ttxc.model;

import java.util.List;

/**
 * 一条班车线路及其站点（站点可整条放进 Bundle，见 Stations）。
 */
public class Lines {

    private String schoolBusId;
    private String lineName;
    private List<Stations> stations;

    public String getSchoolBusId() {
        return schoolBusId;
    }

    public String getLineName() {
        return lineName;
    }

    public List<Stations> getStations() {
        return stations;
    }

    /**
     * 选择框中显示的文字。
     */
    public String getPickerViewText() {
        return lineName;
    }
}
