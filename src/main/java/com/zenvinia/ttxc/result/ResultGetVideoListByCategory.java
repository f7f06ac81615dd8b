package com.zenvinia.ttxc.result;

import java.util.List;

/**
 * Response wrapper for one page of videos in a category.
 */
public class ResultGetVideoListByCategory extends Result {
    private Data data;

    public void setData(Data data) {
        this.data = data;
    }

    public Data getData() {
        return this.data;
    }

    /**
     * Non-static inner class, so every instance is tied to an outer ResultGetVideoListByCategory;
     * a deserializer must be able to build inner classes.
     */
    public class Data {
        private List<Items> items;
        /**
         * The field is spelled takenId and the accessors keep that spelling, so renaming it
         * changes the property name that is read and written.
         */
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
         * Same fields as ResultGetVideoSlides.Data.Items plus summary; the two classes are
         * separate types and cannot be assigned to each other.
         */
        public class Items {
            private String summary;
            private String coverImg;
            private String title;
            private String publishTime;
            /**
             * status is numeric and statusTxt is its display text; both are stored as received and
             * never derived from each other.
             */
            private int status;
            private String vodVideoId;
            private String statusTxt;

            public String getSummary() {
                return summary;
            }

            public void setSummary(String summary) {
                this.summary = summary;
            }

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
