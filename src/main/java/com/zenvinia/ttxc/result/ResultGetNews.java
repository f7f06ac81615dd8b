package com.zenvinia.ttxc.result;

import com.zenvinia.ttxc.model.News;

import java.util.List;

/**
 * 资讯列表，takenId 为翻页游标。
 */
public class ResultGetNews extends Result {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private List<News> news;
        private String takenId;

        public List<News> getNews() {
            return news;
        }

        public String getTakenId() {
            return takenId;
        }
    }
}
