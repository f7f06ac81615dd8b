package com.zenvinia.ttxc.model;

/**
 * 有限行规定的城市。
 */
public class LimitCityItem {

    private String cityName;

    public String getCityName() {
        return cityName;
    }

    /**
     * 选择框中显示的文字。
     */
    public String getPickerViewText() {
        return cityName;
    }
}
