/*
 * Models a response that holds a list of video entries. The Result subclass wraps one Data made of
 * a takenId string and a list of Items. Each item holds an id, a cover image, a title, a publish
 * time, a status code with its text, a summary and two counts. Every member is a plain getter or
 * setter with no logic. Data and Items are non-static inner classes, each tied to an enclosing
 * instance.
 */
package com.zenvinia.ttxc.result;

import java.util.List;

public class ResultPostVideoSearch extends Result {
    private Data data;

    public void setData(Data data) {
        this.data = data;
    }

    public Data getData() {
        return data;
    }

    public class Data {
        private String takenId;
        /**
         * Null until set. The list is stored and returned as the same object, not a copy.
         */
        private List<Items> items;

        public void setTakenId(String takenId) {
            this.takenId = takenId;
        }

        public void setItems(List<Items> items) {
            this.items = items;
        }

        public String getTakenId() {
            return takenId;
        }

        public List<Items> getItems() {
            return items;
        }

        public class Items {

            private String vodVideoId;
            private String coverImg;
            private String title;
            /**
             * Kept as an unparsed string, so comparing two publish times needs parsing first.
             */
            private String publishTime;
            /**
             * status and statusTxt are stored independently. Nothing keeps the text in step with
             * the code, and an unset status reads as 0.
             */
            private int status;
            private String statusTxt;
            private String summary;
            /**
             * praisedCount and visitCount are strings, not numbers, so sorting or adding them
             * needs parsing first. As text, for example, "9" sorts after "10".
             */
            private String praisedCount;
            private String visitCount;

            public String getSummary() {
                return summary;
            }

            public void setSummary(String summary) {
                this.summary = summary;
            }

            public String getPraisedCount() {
                return praisedCount;
            }

            public void setPraisedCount(String praisedCount) {
                this.praisedCount = praisedCount;
            }

            public String getVisitCount() {
                return visitCount;
            }

            public void setVisitCount(String visitCount) {
                this.visitCount = visitCount;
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
                return vodVideoId;
            }

            public String getCoverImg() {
                return coverImg;
            }

            public String getTitle() {
                return title;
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
        }
    }
}
