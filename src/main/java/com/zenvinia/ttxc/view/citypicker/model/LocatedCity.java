package com.zenvinia.ttxc.view.citypicker.model;

import com.zenvinia.ttxc.model.DrivingSchool;

/**
 * 定位得到的城市，列在城市列表最上方的“定位城市”一栏
 */
public class LocatedCity extends DrivingSchool {

    public LocatedCity(String city, String province, String schoolName) {
        super(city, province, schoolName, "定位城市");
    }
}
