package com.zenvinia.ttxc.result;

import java.util.List;

/**
 * 推荐视频。
 */
public class ResultGetRecommendedVideos extends Result {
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
            private String vodVideoId;
            private String title;
            private String coverImg;
            private String summary;

            public String getVodVideoId() {
                return vodVideoId;
            }

            public String getTitle() {
                return title;
            }

            public String getCoverImg() {
                return coverImg;
            }

            public String getSummary() {
                return summary;
            }
        }
    }
}
