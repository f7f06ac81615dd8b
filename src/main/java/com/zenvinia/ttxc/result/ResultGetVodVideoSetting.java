package com.zenvinia.ttxc.result;

/**
 * Response wrapper for the video upload settings.
 */
public class ResultGetVodVideoSetting extends Result {
    private Data data;

    public void setData(Data data) {
        this.data = data;
    }

    public Data getData() {
        return this.data;
    }

    /**
     * Static nested class, unlike the other Data classes here, so it can be created without an
     * outer instance.
     */
    public static class Data {
        private String format;
        /**
         * Both limits are plain ints with no unit conversion here; a zero value is passed through
         * unchanged.
         */
        private int maxUploadDuration;
        private int maxUploadSize;

        public void setFormat(String format) {
            this.format = format;
        }

        public void setMaxUploadDuration(int maxUploadDuration) {
            this.maxUploadDuration = maxUploadDuration;
        }

        public void setMaxUploadSize(int maxUploadSize) {
            this.maxUploadSize = maxUploadSize;
        }

        public String getFormat() {
            return this.format;
        }

        public int getMaxUploadDuration() {
            return this.maxUploadDuration;
        }

        public int getMaxUploadSize() {
            return this.maxUploadSize;
        }
    }
}
