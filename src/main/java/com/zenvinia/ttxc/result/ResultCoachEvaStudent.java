package com.zenvinia.ttxc.result;

import java.util.List;

/**
 * 教练对学员的评价项。
 */
public class ResultCoachEvaStudent extends Result {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private List<EvaluationItemList> evaluationItemList;

        public List<EvaluationItemList> getEvaluationItemList() {
            return evaluationItemList;
        }

        public static class EvaluationItemList {
            private String name;
            private String value;

            public String getName() {
                return name;
            }

            public String getValue() {
                return value;
            }
        }
    }
}
