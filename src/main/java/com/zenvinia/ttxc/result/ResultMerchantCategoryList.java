package com.zenvinia.ttxc.result;

import java.util.List;

/**
 * 商户分类列表。
 */
public class ResultMerchantCategoryList extends Result {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private List<Items> items;

        public List<Items> getItems() {
            return items;
        }
    }

    public static class Items {
        private int merchantGoodsCategoryId;
        private String categoryName;

        public int getMerchantGoodsCategoryId() {
            return merchantGoodsCategoryId;
        }

        public String getCategoryName() {
            return categoryName;
        }
    }
}
