package com.zenvinia.ttxc.result;

import java.util.List;

/**
 * 直播评论，takenId 为翻页游标。
 */
public class ResultLiveVideoComments extends Result {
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
            private String sender;
            private String content;
            private String created;

            public String getSender() {
                return sender;
            }

            public String getContent() {
                return content;
            }

            public String getCreated() {
                return created;
            }
        }
    }
}
