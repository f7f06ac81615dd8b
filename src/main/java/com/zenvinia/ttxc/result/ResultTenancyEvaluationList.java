package com.zenvinia.ttxc.result;

import java.util.List;

/**
 * 评价列表，takenId 为翻页游标；字段也被直接读取。
 */
public class ResultTenancyEvaluationList extends Result {
    public Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        public List<Comments> comments;
        public String takenId;

        public List<Comments> getComments() {
            return comments;
        }

        public String getTakenId() {
            return takenId;
        }

        public static class Comments {
            public User user;
            public float score;
            public String content;
            public String created;
            public List<Imgs> imgs;

            public User getUser() {
                return user;
            }

            public float getScore() {
                return score;
            }

            public String getContent() {
                return content;
            }

            public String getCreated() {
                return created;
            }

            public List<Imgs> getImgs() {
                return imgs;
            }

            public static class User {
                public String name;
                public String avatar;

                public String getAvatar() {
                    return avatar;
                }
            }

            public static class Imgs {
                public String url;

                public String getUrl() {
                    return url;
                }
            }
        }
    }
}
