package com.zenvinia.ttxc.result;

import com.zenvinia.ttxc.model.Reply;

import java.util.List;

/**
 * 话题回复列表，takenId 为翻页游标。
 */
public class ResultGetReplies extends Result {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private List<Reply> replies;
        private String takenId;

        public List<Reply> getReplies() {
            return replies;
        }

        public String getTakenId() {
            return takenId;
        }
    }
}
