package com.zenvinia.ttxc.result;

import java.util.List;

/**
 * 教练排行，分页。
 */
public class ResultCoachRank extends Result {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int page;
        private int totalPage;
        private List<ItemsBean> items;

        public int getPage() {
            return page;
        }

        public int getTotalPage() {
            return totalPage;
        }

        public List<ItemsBean> getItems() {
            return items;
        }

        public static class ItemsBean {
            private long userId;
            private String name;
            private String avatar;
            private String phoneNum;
            private String trainingBaseName;
            private String tag;
            private float starCount;
            private String driverCarTypeDescribe;

            public long getUserId() {
                return userId;
            }

            public String getName() {
                return name;
            }

            public String getAvatar() {
                return avatar;
            }

            public String getPhoneNum() {
                return phoneNum;
            }

            public String getTrainingBaseName() {
                return trainingBaseName;
            }

            public String getTag() {
                return tag;
            }

            public float getStarCount() {
                return starCount;
            }

            public String getDriverCarTypeDescribe() {
                return driverCarTypeDescribe;
            }
        }
    }
}
