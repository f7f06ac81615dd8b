package com.zenvinia.ttxc.result;

import java.util.List;

/**
 * 门店团队成员列表，分页。
 */
public class ResultMDTeamList extends Result {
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
            private String tag;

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

            public String getTag() {
                return tag;
            }
        }
    }
}
