package com.zenvinia.ttxc.result;

import java.util.List;

/**
 * 某分类下的文章/视频列表。
 */
public class ResultGetAfterListByCategory extends Result {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private List<Items> items;

        public List<Items> getItems() {
            return items;
        }

        public static class Items {
            private int postType;
            private String title;
            private String coverImg;
            private String h5Url;
            private String duration;
            private long publishAt;
            private int visitCount;
            private SharingInfo sharingInfo;

            public int getPostType() {
                return postType;
            }

            public String getTitle() {
                return title;
            }

            public String getCoverImg() {
                return coverImg;
            }

            public String getH5Url() {
                return h5Url;
            }

            public String getDuration() {
                return duration;
            }

            public long getPublishAt() {
                return publishAt;
            }

            public int getVisitCount() {
                return visitCount;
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
}
