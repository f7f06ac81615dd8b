package com.zenvinia.ttxc.result;

import java.util.List;

/**
 * 各评价分类的待评价数。
 */
public class ResultGetEvaluationPromptCount extends Result {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private List<Items> items;

        public List<Items> getItems() {
            return items;
        }

        public static class Items {
            private String evalBaseName;
            private int count;

            public String getEvalBaseName() {
                return evalBaseName;
            }

            public int getCount() {
                return count;
            }
        }
    }
}
