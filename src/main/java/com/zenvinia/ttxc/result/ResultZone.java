package com.zenvinia.ttxc.result;

import com.zenvinia.ttxc.model.ZoneItem;

import java.util.List;

/**
 * 我的空间菜单项。
 */
public class ResultZone extends Result {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private List<ZoneItem> items;

        public List<ZoneItem> getItems() {
            return items;
        }
    }
}
