package com.zenvinia.ttxc.result;

import java.util.List;

/**
 * 积分收支明细，takenId 为翻页游标。
 */
public class ResultGetPointShopPointLogList extends Result {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private List<Items> items;
        private String takenId;

        public List<Items> getItems() {
            return items;
        }

        public String getTakenId() {
            return takenId;
        }

        public static class Items {
            private String remark;
            private String created;
            private int point;
            private String expiredTime;

            public String getRemark() {
                return remark;
            }

            public String getCreated() {
                return created;
            }

            public int getPoint() {
                return point;
            }

            public String getExpiredTime() {
                return expiredTime;
            }
        }
    }
}
