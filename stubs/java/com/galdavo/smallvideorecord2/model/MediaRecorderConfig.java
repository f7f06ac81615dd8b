// Stand-in for the small-video recorder library (com.galdavo.smallvideorecord2): recording settings (size,
// duration limits in ms, frame rate, bit rate, thumbnail time). Nothing records here, so nothing reads them.
package com.galdavo.smallvideorecord2.model;

public class MediaRecorderConfig {
    private final boolean fullScreen;
    private final int smallVideoWidth;
    private final int smallVideoHeight;
    private final int recordTimeMax;
    private final int recordTimeMin;
    private final int maxFrameRate;
    private final int videoBitrate;
    private final int captureThumbnailsTime;

    private MediaRecorderConfig(Buidler buidler) {
        this.fullScreen = buidler.fullScreen;
        this.smallVideoWidth = buidler.smallVideoWidth;
        this.smallVideoHeight = buidler.smallVideoHeight;
        this.recordTimeMax = buidler.recordTimeMax;
        this.recordTimeMin = buidler.recordTimeMin;
        this.maxFrameRate = buidler.maxFrameRate;
        this.videoBitrate = buidler.videoBitrate;
        this.captureThumbnailsTime = buidler.captureThumbnailsTime;
    }

    public static class Buidler {
        private boolean fullScreen;
        private int smallVideoWidth;
        private int smallVideoHeight;
        private int recordTimeMax;
        private int recordTimeMin;
        private int maxFrameRate;
        private int videoBitrate;
        private int captureThumbnailsTime;

        public Buidler fullScreen(boolean fullScreen) {
            this.fullScreen = fullScreen;
            return this;
        }

        public Buidler smallVideoWidth(int width) {
            this.smallVideoWidth = width;
            return this;
        }

        public Buidler smallVideoHeight(int height) {
            this.smallVideoHeight = height;
            return this;
        }

        public Buidler recordTimeMax(int ms) {
            this.recordTimeMax = ms;
            return this;
        }

        public Buidler recordTimeMin(int ms) {
            this.recordTimeMin = ms;
            return this;
        }

        public Buidler maxFrameRate(int frameRate) {
            this.maxFrameRate = frameRate;
            return this;
        }

        public Buidler videoBitrate(int bitrate) {
            this.videoBitrate = bitrate;
            return this;
        }

        public Buidler captureThumbnailsTime(int time) {
            this.captureThumbnailsTime = time;
            return this;
        }

        public MediaRecorderConfig build() {
            return new MediaRecorderConfig(this);
        }
    }
}
