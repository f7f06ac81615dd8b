package com.zenvinia.ttxc.result;

/**
 * 按分类取的文章：h5 地址和分享信息。
 */
public class ResultPostArticle extends Result {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private String h5Url;
        private SharingInfo sharingInfo;

        public String getH5Url() {
            return h5Url;
        }

        public SharingInfo getSharingInfo() {
            return sharingInfo;
        }

        public static class SharingInfo {
            private String title;
            private String content;
            private String coverImg;
            private String link;

            public String getTitle() {
                return title;
            }

            public String getContent() {
                return content;
            }

            public String getCoverImg() {
                return coverImg;
            }

            public String getLink() {
                return link;
            }
        }
    }
}
