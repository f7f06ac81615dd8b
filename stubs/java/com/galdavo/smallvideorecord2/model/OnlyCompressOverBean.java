// Stand-in for the small-video recorder library (com.galdavo.smallvideorecord2): the result of a compression.
package com.galdavo.smallvideorecord2.model;

public class OnlyCompressOverBean {
    private final String videoPath;

    public OnlyCompressOverBean(String videoPath) {
        this.videoPath = videoPath;
    }

    public String getVideoPath() {
        return videoPath;
    }
}
