package com.zenvinia.ttxc.result;

import java.util.List;

/**
 * 评价问题及选项。
 */
public class ResultOrderReview extends Result {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private List<ReviewDatas> items;

        public List<ReviewDatas> getItems() {
            return items;
        }

        public static class ReviewDatas {
            private int evaluationQuestionId;
            private String questionName;
            private List<Options> options;

            public int getEvaluationQuestionId() {
                return evaluationQuestionId;
            }

            public String getQuestionName() {
                return questionName;
            }

            public List<Options> getOptions() {
                return options;
            }
        }

        public static class Options {
            private int evaluationQuestionOptionId;
            private String optionName;
            private int score;

            public int getEvaluationQuestionOptionId() {
                return evaluationQuestionOptionId;
            }

            public String getOptionName() {
                return optionName;
            }

            public int getScore() {
                return score;
            }
        }
    }
}
