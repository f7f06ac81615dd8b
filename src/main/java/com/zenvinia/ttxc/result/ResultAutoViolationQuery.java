package com.zenvinia.ttxc.result;

import java.io.Serializable;
import java.util.List;

/**
 * 违章查询结果，data 通过 Bundle 传给详情页。
 */
public class ResultAutoViolationQuery extends Result {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data implements Serializable {
        private int totalCount;
        private String totalViolationFine;
        private String totalViolationScore;
        private List<Items> items;

        public int getTotalCount() {
            return totalCount;
        }

        public String getTotalViolationFine() {
            return totalViolationFine;
        }

        public String getTotalViolationScore() {
            return totalViolationScore;
        }

        public List<Items> getItems() {
            return items;
        }

        public static class Items implements Serializable {
            private String handleStatus;
            private String violationScore;
            private String violationFine;
            private String violationBehavior;
            private String violationLocation;
            private String violationTime;

            public String getHandleStatus() {
                return handleStatus;
            }

            public String getViolationScore() {
                return violationScore;
            }

            public String getViolationFine() {
                return violationFine;
            }

            public String getViolationBehavior() {
                return violationBehavior;
            }

            public String getViolationLocation() {
                return violationLocation;
            }

            public String getViolationTime() {
                return violationTime;
            }
        }
    }
}
