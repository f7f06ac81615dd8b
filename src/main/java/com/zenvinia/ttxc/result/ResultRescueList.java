package com.zenvinia.ttxc.result;

import java.util.List;

/**
 * 我的救援记录。
 */
public class ResultRescueList extends Result {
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
            private int carRescueInfoId;
            private String contactPhone;
            private String location;
            private String created;
            private int currentStatus;
            private int evaluationStatus;

            public int getCarRescueInfoId() {
                return carRescueInfoId;
            }

            public String getContactPhone() {
                return contactPhone;
            }

            public String getLocation() {
                return location;
            }

            public String getCreated() {
                return created;
            }

            public int getCurrentStatus() {
                return currentStatus;
            }

            public int getEvaluationStatus() {
                return evaluationStatus;
            }
        }
    }
}
