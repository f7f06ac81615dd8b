package com.zenvinia.ttxc.result;

import com.zenvinia.ttxc.model.Topic;

import java.util.List;

/**
 * 话题列表，takenId 为翻页游标。
 */
public class ResultGetTopics extends Result {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private List<Topic> topics;
        private String takenId;

        public List<Topic> getTopics() {
            return topics;
        }

        public String getTakenId() {
            return takenId;
        }
    }
}
