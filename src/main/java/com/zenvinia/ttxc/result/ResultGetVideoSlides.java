package com.zenvinia.ttxc.result;

import java.util.List;

/**
 * Response wrapper for the list of video slides.
 */
public class ResultGetVideoSlides extends Result {
    private Data data;

    public void setData(Data data) {
        this.data = data;
    }

    public Data getData() {
        return this.data;
    }

    /**
     * Inner, non-static class, so each instance belongs to an outer ResultGetVideoSlides; the
     * takenId spelling is kept in the accessors.
     */
    public class Data {
        private List<Items> items;
        private String takenId;

        public void setTakenId(String takenId) {
            this.takenId = takenId;
        }

        public void setItems(List<Items> items) {
            this.items = items;
        }

        public String getTakenId() {
            return this.takenId;
        }

        public List<Items> getItems() {
            return this.items;
        }

        /**
         * Same as ResultGetVideoListByCategory.Data.Items without summary.
         */
        public class Items {
            private String coverImg;
            private String title;
            private String publishTime;
            private int status;
            private String vodVideoId;
            private String statusTxt;

            public void setVodVideoId(String vodVideoId) {
                this.vodVideoId = vodVideoId;
            }

            public void setCoverImg(String coverImg) {
                this.coverImg = coverImg;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public void setPublishTime(String publishTime) {
                this.publishTime = publishTime;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public void setStatusTxt(String statusTxt) {
                this.statusTxt = statusTxt;
            }

            public String getVodVideoId() {
                return this.vodVideoId;
            }

            public String getCoverImg() {
                return this.coverImg;
            }

            public String getTitle() {
                return this.title;
            }

            public String getPublishTime() {
                return this.publishTime;
            }

            public int getStatus() {
                return this.status;
            }

            public String getStatusTxt() {
                return this.statusTxt;
            }
        }
    }
}
