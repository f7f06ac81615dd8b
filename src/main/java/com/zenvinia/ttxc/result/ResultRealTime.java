package com.zenvinia.ttxc.result;

import com.zenvinia.ttxc.model.Locations;

import java.util.List;

/**
 * 实时位置列表。
 */
public class ResultRealTime extends Result {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private List<Locations> locations;

        public List<Locations> getLocations() {
            return locations;
        }
    }
}
