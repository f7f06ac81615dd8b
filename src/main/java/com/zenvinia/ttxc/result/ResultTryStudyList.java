package com.zenvinia.ttxc.result;

import java.util.List;

/**
 * 我的试学记录（data 为数组）。
 */
public class ResultTryStudyList extends Result {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int id;
        private int status;
        private String tryType;
        private String doorShopName;
        private String tryDuration;
        private String tryTime;
        private String userAddress;
        private String createTime;

        public int getId() {
            return id;
        }

        public int getStatus() {
            return status;
        }

        public String getTryType() {
            return tryType;
        }

        public String getDoorShopName() {
            return doorShopName;
        }

        public String getTryDuration() {
            return tryDuration;
        }

        public String getTryTime() {
            return tryTime;
        }

        public String getUserAddress() {
            return userAddress;
        }

        public String getCreateTime() {
            return createTime;
        }
    }
}
