package com.zenvinia.ttxc.result;

import com.zenvinia.ttxc.model.Category;

import java.util.List;

/**
 * 驾后学习分类列表。
 */
public class ResultGetAfterCategoryList extends Result {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private List<Category> items;

        public List<Category> getItems() {
            return items;
        }
    }
}
