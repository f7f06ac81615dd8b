package com.zenvinia.ttxc.result;

import com.zenvinia.ttxc.model.Replies;
import com.zenvinia.ttxc.model.User;

import java.util.List;

/**
 * 视频评论列表，takenId 为翻页游标。
 */
public class ResultGetVideoComments extends Result {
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
            private long vodVideoCommentId;
            private String vodVideoId;
            private User user;
            private String content;
            private String created;
            private String createdDescription;
            private int replyCount;
            private List<Replies> replies;

            public long getVodVideoCommentId() {
                return vodVideoCommentId;
            }

            public String getVodVideoId() {
                return vodVideoId;
            }

            public User getUser() {
                return user;
            }

            public String getContent() {
                return content;
            }

            public String getCreated() {
                return created;
            }

            public String getCreatedDescription() {
                return createdDescription;
            }

            public int getReplyCount() {
                return replyCount;
            }

            public void setReplyCount(int replyCount) {
                this.replyCount = replyCount;
            }

            public List<Replies> getReplies() {
                return replies;
            }

            public void setReplies(List<Replies> replies) {
                this.replies = replies;
            }
        }
    }
}
