package com.zenvinia.ttxc.result;

import com.zenvinia.ttxc.model.CommodityItem;

import java.util.List;

/**
 * 保养商品列表，takenId 为翻页游标。
 */
public class ResultMaintainGoods extends Result {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private List<CommodityItem> items;
        private String takenId;

        public List<CommodityItem> getItems() {
            return items;
        }

        public String getTakenId() {
            return takenId;
        }
    }
}
