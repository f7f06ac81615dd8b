package com.zenvinia.ttxc.result;

import com.zenvinia.ttxc.model.Replies;

import java.util.List;

/**
 * 视频评论的回复列表，takenId 为翻页游标。
 */
public class ResultVideoCommentReplyList extends Result {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private List<Replies> items;
        private String takenId;

        public List<Replies> getItems() {
            return items;
        }

        public String getTakenId() {
            return takenId;
        }
    }
}
