package com.zenvinia.ttxc.result;

import com.zenvinia.ttxc.model.DriverInfo;

import java.util.List;

/**
 * 驾驶人信息列表。
 */
public class ResultDriverInfo extends Result {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private List<DriverInfo> items;

        public List<DriverInfo> getItems() {
            return items;
        }
    }
}
