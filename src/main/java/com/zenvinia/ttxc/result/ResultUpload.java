package com.zenvinia.ttxc.result;

/**
 * 单张图片上传结果。
 */
public class ResultUpload extends Result {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private String fileUploadId;
        private String url;

        public String getFileUploadId() {
            return fileUploadId;
        }

        public String getUrl() {
            return url;
        }
    }
}
