package com.zenvinia.ttxc.result;

import com.jarvanmo.exoplayerview.ui.Assets;
import com.zenvinia.ttxc.model.RelatedVideos;
import com.zenvinia.ttxc.model.SharedData;
import com.zenvinia.ttxc.model.User;

import java.util.List;

/**
 * 视频详情。
 */
public class ResultGetVideoDetail extends Result {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private String vodVideoId;
        private String title;
        private String summary;
        private String coverImg;
        private String playUrl;
        private String extension;
        private String publishTime;
        private int visitCount;
        private int commentCount;
        private int praisedCount;
        private boolean isPraised;
        private boolean isVertical;
        private boolean canAddToFavourite;
        private User user;
        private List<Assets> assets;
        private List<RelatedVideos> relatedVideos;
        private SharedData sharedData;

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

        public String getPlayUrl() {
            return playUrl;
        }

        public String getExtension() {
            return extension;
        }

        public String getPublishTime() {
            return publishTime;
        }

        public int getVisitCount() {
            return visitCount;
        }

        public int getCommentCount() {
            return commentCount;
        }

        public int getPraisedCount() {
            return praisedCount;
        }

        public boolean isIsPraised() {
            return isPraised;
        }

        public boolean isIsVertical() {
            return isVertical;
        }

        public boolean isCanAddToFavourite() {
            return canAddToFavourite;
        }

        public User getUser() {
            return user;
        }

        public List<Assets> getAssets() {
            return assets;
        }

        public List<RelatedVideos> getRelatedVideos() {
            return relatedVideos;
        }

        public SharedData getSharedData() {
            return sharedData;
        }
    }
}
