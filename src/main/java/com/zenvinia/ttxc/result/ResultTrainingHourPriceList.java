package com.zenvinia.ttxc.result;

import com.zenvinia.ttxc.model.PriceHour;

import java.util.List;

/**
 * 学时车型价格。
 */
public class ResultTrainingHourPriceList extends Result {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private List<PriceHour> items;

        public List<PriceHour> getItems() {
            return items;
        }
    }
}
