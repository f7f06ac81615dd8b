package com.zenvinia.ttxc.result;

/**
 * 门店团队成员详情。
 */
public class ResultMDTeamDetail extends Result {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private String name;
        private String avatar;
        private String phoneNum;
        private String tag;
        private String detailedURL;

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

        public String getDetailedURL() {
            return detailedURL;
        }
    }
}
