package com.zenvinia.ttxc.result;

import com.zenvinia.ttxc.model.VipMeal;

import java.util.List;

/**
 * VIP 套餐列表。
 */
public class ResultVipMealList extends Result {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private List<VipMeal> items;

        public List<VipMeal> getItems() {
            return items;
        }
    }
}
