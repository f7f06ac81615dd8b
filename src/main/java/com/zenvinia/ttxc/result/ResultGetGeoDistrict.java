package com.zenvinia.ttxc.result;

import java.util.List;

/**
 * 省/市/区列表（data 为数组）。
 */
public class ResultGetGeoDistrict extends Result {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int class_id;
        private String class_name;

        public int getClass_id() {
            return class_id;
        }

        public String getClass_name() {
            return class_name;
        }
    }
}
