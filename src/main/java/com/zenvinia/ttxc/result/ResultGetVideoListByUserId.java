package com.zenvinia.ttxc.result;

import java.util.List;

/**
 * 我上传/收藏/看过的视频，takenId 为翻页游标；isChecked、isShow 为本地编辑状态。
 */
public class ResultGetVideoListByUserId extends Result {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private List<VodVideos> items;
        private String takenId;

        public List<VodVideos> getItems() {
            return items;
        }

        public String getTakenId() {
            return takenId;
        }

        public static class VodVideos {
            private long id;
            private String vodVideoId;
            private String title;
            private String summary;
            private String coverImg;
            private String publishTime;
            private int status;
            private String statusTxt;
            private String visitCount;
            private String praisedCount;
            private boolean isChecked;
            private boolean isShow;

            public long getId() {
                return id;
            }

            public String getVodVideoId() {
                return vodVideoId;
            }

            public String getTitle() {
                return title;
            }

            public String getSummary() {
                return summary;
            }

            public String getCoverImg() {
                return coverImg;
            }

            public String getPublishTime() {
                return publishTime;
            }

            public int getStatus() {
                return status;
            }

            public String getStatusTxt() {
                return statusTxt;
            }

            public String getVisitCount() {
                return visitCount;
            }

            public String getPraisedCount() {
                return praisedCount;
            }

            public boolean isChecked() {
                return isChecked;
            }

            public void setIsChecked(boolean isChecked) {
                this.isChecked = isChecked;
            }

            public boolean isShow() {
                return isShow;
            }

            public void setIsShow(boolean isShow) {
                this.isShow = isShow;
            }
        }
    }
}
