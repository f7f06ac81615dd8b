package com.zenvinia.ttxc.result;

/**
 * 协议等文章的 h5 地址。
 */
public class ResultUrlNewArticle extends Result {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private String h5Url;

        public String getH5Url() {
            return h5Url;
        }
    }
}
