package com.zenvinia.ttxc.result;

import com.zenvinia.ttxc.model.SchoolBusLineChooose;

import java.util.List;

/**
 * 班车线路列表。
 */
public class ResultSchoolBusList extends Result {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private List<SchoolBusLineChooose> items;

        public List<SchoolBusLineChooose> getItems() {
            return items;
        }
    }
}
