// Stand-in for the small-video recorder library (com.galdavo.smallvideorecord2): what to compress and how.
package com.galdavo.smallvideorecord2.model;

public class LocalMediaConfig {
    private final String videoPath;
    private final int captureThumbnailsTime;
    private final BaseMediaBitrateConfig compressConfig;
    private final int frameRate;
    private final float scale;

    private LocalMediaConfig(Buidler buidler) {
        this.videoPath = buidler.videoPath;
        this.captureThumbnailsTime = buidler.captureThumbnailsTime;
        this.compressConfig = buidler.compressConfig;
        this.frameRate = buidler.frameRate;
        this.scale = buidler.scale;
    }

    public String getVideoPath() {
        return videoPath;
    }

    public static class Buidler {
        private String videoPath;
        private int captureThumbnailsTime;
        private BaseMediaBitrateConfig compressConfig;
        private int frameRate;
        private float scale;

        public Buidler setVideoPath(String videoPath) {
            this.videoPath = videoPath;
            return this;
        }

        /** 缩略图取帧时间（秒） */
        public Buidler captureThumbnailsTime(int time) {
            this.captureThumbnailsTime = time;
            return this;
        }

        public Buidler doH264Compress(BaseMediaBitrateConfig config) {
            this.compressConfig = config;
            return this;
        }

        /** 0 为保持原帧率 */
        public Buidler setFramerate(int frameRate) {
            this.frameRate = frameRate;
            return this;
        }

        /** 缩放比例，0 为保持原分辨率 */
        public Buidler setScale(float scale) {
            this.scale = scale;
            return this;
        }

        public LocalMediaConfig build() {
            return new LocalMediaConfig(this);
        }
    }
}
