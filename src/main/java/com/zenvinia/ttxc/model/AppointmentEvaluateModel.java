package com.zenvinia.ttxc.model;

import java.util.List;

/**
 * 陪练的一条评价：评价人、评分、内容、时间和图片。
 */
public class AppointmentEvaluateModel {

    private User user;
    private float score;
    private String content;
    private String created;
    private List<Imgs> imgs;

    public User getUser() {
        return user;
    }

    public float getScore() {
        return score;
    }

    public String getContent() {
        return content;
    }

    public String getCreated() {
        return created;
    }

    public List<Imgs> getImgs() {
        return imgs;
    }

    /**
     * 评价图片。
     */
    public static class Imgs {
        private String url;

        public String getUrl() {
            return url;
        }
    }
}
