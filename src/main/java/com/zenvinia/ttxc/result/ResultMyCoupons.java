package com.zenvinia.ttxc.result;

import java.util.List;

/**
 * 我的优惠券/营销订单。
 */
public class ResultMyCoupons extends Result {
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
            private String skuName;
            private String img;
            private String applyForLic;
            private String startTime;
            private String endTime;
            private String createTime;
            private double price;
            private double paymentAmount;
            private double boundsAmount;
            private int state;
            private String stateStr;
            private String payTypeStr;
            private boolean canUserForTrainPrice;
            private boolean supportFirstAmount;

            public String getOrderId() {
                return orderId;
            }

            public String getSkuName() {
                return skuName;
            }

            public String getImg() {
                return img;
            }

            public String getApplyForLic() {
                return applyForLic;
            }

            public String getStartTime() {
                return startTime;
            }

            public String getEndTime() {
                return endTime;
            }

            public String getCreateTime() {
                return createTime;
            }

            public double getPrice() {
                return price;
            }

            public double getPaymentAmount() {
                return paymentAmount;
            }

            public double getBoundsAmount() {
                return boundsAmount;
            }

            public int getState() {
                return state;
            }

            public String getStateStr() {
                return stateStr;
            }

            public String getPayTypeStr() {
                return payTypeStr;
            }

            public boolean isCanUserForTrainPrice() {
                return canUserForTrainPrice;
            }

            public boolean isSupportFirstAmount() {
                return supportFirstAmount;
            }
        }
    }
}
