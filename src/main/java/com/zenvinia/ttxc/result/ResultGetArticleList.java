package com.zenvinia.ttxc.result;

import com.zenvinia.ttxc.model.News;

import java.util.List;

/**
 * 文章列表。
 */
public class ResultGetArticleList extends Result {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private List<News> news;

        public List<News> getNews() {
            return news;
        }
    }
}
