/*
 * Models one province's plate-number prefixes as JSON-style nested data. A PrefixItem holds the
 * province prefix and a list of PlateNumPrefixList entries. Each entry gives the province and city
 * names, the prefix parts and a ViolationQueryConfig with required input lengths and prompts. Both
 * nested classes are non-static inner classes, so creating one in code needs an enclosing
 * PrefixItem instance.
 */
package com.zenvinia.ttxc.model;

import java.util.ArrayList;

public class PrefixItem {


    private String plateNumPrefixProvince;
    /**
     * Null until set. The getter returns this same list object, so a caller's changes to it show
     * up here.
     */
    private ArrayList<PlateNumPrefixList> plateNumPrefixList;

    public String getPlateNumPrefixProvince() {
        return plateNumPrefixProvince;
    }

    public void setPlateNumPrefixProvince(String plateNumPrefixProvince) {
        this.plateNumPrefixProvince = plateNumPrefixProvince;
    }

    public ArrayList<PlateNumPrefixList> getPlateNumPrefixList() {
        return plateNumPrefixList;
    }

    public void setPlateNumPrefixList(ArrayList<PlateNumPrefixList> plateNumPrefixList) {
        this.plateNumPrefixList = plateNumPrefixList;
    }

    /**
     * Non-static, so outside code must create it through an existing PrefixItem, as in item.new
     * PlateNumPrefixList(). It also keeps a hidden reference to that outer object.
     */
    public class PlateNumPrefixList {

        private String provinceName;
        private String cityName;
        private String plateNumPrefixProvince;
        private String plateNumPrefixLetter;
        /**
         * Stored as given, apart from plateNumPrefixProvince and plateNumPrefixLetter; no method
         * joins those two parts or checks them against this value.
         */
        private String plateNumPrefix;
        /**
         * Null until set, so callers must check it before reading the counts or prompts.
         */
        private ViolationQueryConfig violationQueryConfig;

        public String getProvinceName() {
            return provinceName;
        }

        public void setProvinceName(String provinceName) {
            this.provinceName = provinceName;
        }

        public String getCityName() {
            return cityName;
        }

        public void setCityName(String cityName) {
            this.cityName = cityName;
        }

        public String getPlateNumPrefixProvince() {
            return plateNumPrefixProvince;
        }

        public void setPlateNumPrefixProvince(String plateNumPrefixProvince) {
            this.plateNumPrefixProvince = plateNumPrefixProvince;
        }

        public String getPlateNumPrefixLetter() {
            return plateNumPrefixLetter;
        }

        public void setPlateNumPrefixLetter(String plateNumPrefixLetter) {
            this.plateNumPrefixLetter = plateNumPrefixLetter;
        }

        public String getPlateNumPrefix() {
            return plateNumPrefix;
        }

        public void setPlateNumPrefix(String plateNumPrefix) {
            this.plateNumPrefix = plateNumPrefix;
        }

        public ViolationQueryConfig getViolationQueryConfig() {
            return violationQueryConfig;
        }

        public void setViolationQueryConfig(ViolationQueryConfig violationQueryConfig) {
            this.violationQueryConfig = violationQueryConfig;
        }
    }

    /**
     * Also a non-static inner class of PrefixItem, so it is created the same way as
     * PlateNumPrefixList.
     */
    public class ViolationQueryConfig {

        /**
         * The engine number and VIN counts default to 0 when never set; nothing here checks that
         * they are non-negative.
         */
        private int engineNumCount;
        private int vinCount;
        /**
         * Prompt texts paired with the two counts above; they are stored as given and never built
         * from the counts.
         */
        private String engineNumCountInputPrompt;
        private String vinCountInputPrompt;

        public int getEngineNumCount() {
            return engineNumCount;
        }

        public void setEngineNumCount(int engineNumCount) {
            this.engineNumCount = engineNumCount;
        }

        public int getVinCount() {
            return vinCount;
        }

        public void setVinCount(int vinCount) {
            this.vinCount = vinCount;
        }

        public String getEngineNumCountInputPrompt() {
            return engineNumCountInputPrompt;
        }

        public void setEngineNumCountInputPrompt(String engineNumCountInputPrompt) {
            this.engineNumCountInputPrompt = engineNumCountInputPrompt;
        }

        public String getVinCountInputPrompt() {
            return vinCountInputPrompt;
        }

        public void setVinCountInputPrompt(String vinCountInputPrompt) {
            this.vinCountInputPrompt = vinCountInputPrompt;
        }
    }
}
