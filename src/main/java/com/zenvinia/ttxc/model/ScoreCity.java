/*
 * Groups a province name with a list of CityList entries, each holding one province or city name.
 * The fields are public and also have accessors, and the nested class is a non-static inner class.
 */
package com.zenvinia.ttxc.model;

import java.util.ArrayList;

public class ScoreCity {

    public String provinceName;
    public ArrayList<CityList> provinceOrCityList;

    public String getProvinceName() {
        return provinceName;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public ArrayList<CityList> getProvinceOrCityList() {
        return provinceOrCityList;
    }

    public void setProvinceOrCityList(ArrayList<CityList> provinceOrCityList) {
        this.provinceOrCityList = provinceOrCityList;
    }


    /**
     * A non-static inner class, so creating one in code needs an enclosing ScoreCity instance.
     */
    public class CityList {

        private String provinceOrCityName;

        public String getProvinceOrCityName() {
            return provinceOrCityName;
        }

        public void setProvinceOrCityName(String provinceOrCityName) {
            this.provinceOrCityName = provinceOrCityName;
        }
    }
}
