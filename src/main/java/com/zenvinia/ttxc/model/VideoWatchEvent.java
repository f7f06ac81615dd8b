/*
 * Bundles two int positions, one for a lesson and one for a video. Nothing checks their ranges, so
 * negative or out-of-range values are kept as given.
 */
package com.zenvinia.ttxc.model;

/**
 * 视频观看事件
 */
public class VideoWatchEvent {
    private int lessonPos;
    private int videoPos;

    public VideoWatchEvent(int lessonPos, int videoPos) {
        this.lessonPos = lessonPos;
        this.videoPos = videoPos;
    }

    public int getLessonPos() {
        return lessonPos;
    }

    public void setLessonPos(int lessonPos) {
        this.lessonPos = lessonPos;
    }

    public int getVideoPos() {
        return videoPos;
    }

    public void setVideoPos(int videoPos) {
        this.videoPos = videoPos;
    }
}
