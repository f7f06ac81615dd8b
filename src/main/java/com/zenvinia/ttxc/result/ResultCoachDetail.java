package com.zenvinia.ttxc.result;

/**
 * 教练详情。
 */
public class ResultCoachDetail extends Result {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private String name;
        private String avatar;
        private String phoneNum;
        private String trainingBaseName;
        private String tag;
        private float starCount;
        private String driverCarTypeDescribe;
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

        public String getDetailedURL() {
            return detailedURL;
        }
    }
}
