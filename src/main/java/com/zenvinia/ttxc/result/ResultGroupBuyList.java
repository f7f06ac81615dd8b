package com.zenvinia.ttxc.result;

import java.util.List;

/**
 * 拼团订单列表。
 */
public class ResultGroupBuyList extends Result {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<ItemsBean> items;

        public List<ItemsBean> getItems() {
            return items;
        }

        public static class ItemsBean {
            private String orderId;
            private String licName;
            private String userName;
            private String userTel;
            private String createTime;
            private String timeoutTime;
            private int state;
            private String stateStr;
            private String payStateStr;
            private String payTypeStr;
            private double firstAmount;

            public String getOrderId() {
                return orderId;
            }

            public String getLicName() {
                return licName;
            }

            public String getUserName() {
                return userName;
            }

            public String getUserTel() {
                return userTel;
            }

            public String getCreateTime() {
                return createTime;
            }

            public String getTimeoutTime() {
                return timeoutTime;
            }

            public int getState() {
                return state;
            }

            public String getStateStr() {
                return stateStr;
            }

            public String getPayStateStr() {
                return payStateStr;
            }

            public String getPayTypeStr() {
                return payTypeStr;
            }

            public double getFirstAmount() {
                return firstAmount;
            }
        }
    }
}
