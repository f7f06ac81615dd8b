/*
 * Records a video ID, a time and a current play position. The three values are set together
 * through the only constructor and can be changed later through setters.
 */
package com.zenvinia.ttxc.model;

/**
 * 视频学习状态
 * - entity
 */
public class VideoLearnStatus {

    /**
     * A fixed string exposed for callers. The class itself never reads it.
     */
    public static final String KEY = "videoLearnStatus";

    private long videoId;
    private long time;
    private int currentPlayPos;

    /**
     * No no-arg constructor exists, so every instance must be given all three values.
     */
    public VideoLearnStatus(long videoId, long time, int currentPlayPos) {
        this.videoId = videoId;
        this.time = time;
        this.currentPlayPos = currentPlayPos;
    }

    public long getVideoId() {
        return videoId;
    }

    public void setVideoId(long videoId) {
        this.videoId = videoId;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public int getCurrentPlayPos() {
        return currentPlayPos;
    }

    public void setCurrentPlayPos(int currentPlayPos) {
        this.currentPlayPos = currentPlayPos;
    }
}
