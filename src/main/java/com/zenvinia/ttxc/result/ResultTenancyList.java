package com.zenvinia.ttxc.result;

import com.zenvinia.ttxc.model.TenancyInfo;

import java.util.List;

/**
 * 租赁/采购信息列表，takenId 为翻页游标。
 */
public class ResultTenancyList extends Result {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private List<TenancyInfo> items;
        private String takenId;

        public List<TenancyInfo> getItems() {
            return items;
        }

        public String getTakenId() {
            return takenId;
        }
    }
}
