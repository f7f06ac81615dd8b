package com.zenvinia.ttxc.result;

import com.zenvinia.ttxc.model.Hour;

import java.util.List;

/**
 * 可购学时数。
 */
public class ResultTrainingHourList extends Result {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private List<Hour> items;

        public List<Hour> getItems() {
            return items;
        }
    }
}
