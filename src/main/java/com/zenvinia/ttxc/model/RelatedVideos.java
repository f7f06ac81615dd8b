package com.zenvinia.ttxc.model;

/**
 * 视频详情页的相关视频。playing 只在本地标记正在播放的一个。
 */
public class RelatedVideos {

    private String vodVideoId;
    private String title;
    private String coverImg;
    private boolean playing;

    public String getVodVideoId() {
        return vodVideoId;
    }

    public String getTitle() {
        return title;
    }

    public String getCoverImg() {
        return coverImg;
    }

    public boolean isPlaying() {
        return playing;
    }

    public void setPlaying(boolean playing) {
        this.playing = playing;
    }
}
