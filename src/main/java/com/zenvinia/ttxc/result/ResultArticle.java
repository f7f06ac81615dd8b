package com.zenvinia.ttxc.result;

import com.zenvinia.ttxc.model.SharedData;

import java.util.List;

/**
 * 单篇文章；flag 1/3 为外链图文，2 为视频。
 */
public class ResultArticle extends Result {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private int articleId;
        private int articleType;
        private String title;
        private String titleImg;
        private String content;
        private int flag;
        private String flagImg;
        private String videoUrl;
        private String praisedCountTxt;
        private List<String> label;
        private SharedData sharedData;

        public int getArticleId() {
            return articleId;
        }

        public int getArticleType() {
            return articleType;
        }

        public String getTitle() {
            return title;
        }

        public String getTitleImg() {
            return titleImg;
        }

        public String getContent() {
            return content;
        }

        public int getFlag() {
            return flag;
        }

        public String getFlagImg() {
            return flagImg;
        }

        public String getVideoUrl() {
            return videoUrl;
        }

        public String getPraisedCountTxt() {
            return praisedCountTxt;
        }

        public List<String> getLabel() {
            return label;
        }

        public SharedData getSharedData() {
            return sharedData;
        }
    }
}
