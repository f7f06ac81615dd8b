package com.zenvinia.ttxc.result;

/**
 * 定位城市对应的驾校。
 */
public class ResultGetCitySchool extends Result {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private String schoolName;
        private String city;

        public String getSchoolName() {
            return schoolName;
        }

        public String getCity() {
            return city;
        }
    }
}
