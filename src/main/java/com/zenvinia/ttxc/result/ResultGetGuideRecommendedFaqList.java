package com.zenvinia.ttxc.result;

import com.zenvinia.ttxc.model.Faq;

import java.util.List;

/**
 * 导学推荐问题列表。
 */
public class ResultGetGuideRecommendedFaqList extends Result {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private List<Faq> items;

        public List<Faq> getItems() {
            return items;
        }
    }
}
