package com.zenvinia.ttxc.result;

/**
 * 文章详情，只用到 content。
 */
public class ResultArticleDetail extends Result {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private String content;

        public String getContent() {
            return content;
        }
    }
}
