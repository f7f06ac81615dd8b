package com.zenvinia.ttxc.result;

import com.zenvinia.ttxc.model.Items;

import java.util.List;

/**
 * 商品列表，takenId 为翻页游标。
 */
public class ResultGoodsList extends Result {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private List<Items> items;
        private String takenId;

        public List<Items> getItems() {
            return items;
        }

        public String getTakenId() {
            return takenId;
        }
    }
}
