package com.zenvinia.ttxc.result;

import com.zenvinia.ttxc.model.SharedData;
import com.zenvinia.ttxc.model.User;

import java.util.List;

/**
 * 汽车视频列表，takenId 为翻页游标。
 */
public class ResultAutoVideoList extends Result {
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
            private String vodVideoId;
            private String title;
            private String coverImg;
            private String playUrl;
            private int visitCount;
            private int commentCount;
            private User user;
            private SharedData sharedData;

            public String getVodVideoId() {
                return vodVideoId;
            }

            public String getTitle() {
                return title;
            }

            public String getCoverImg() {
                return coverImg;
            }

            public String getPlayUrl() {
                return playUrl;
            }

            public int getVisitCount() {
                return visitCount;
            }

            public int getCommentCount() {
                return commentCount;
            }

            public User getUser() {
                return user;
            }

            public SharedData getSharedData() {
                return sharedData;
            }
        }
    }
}
