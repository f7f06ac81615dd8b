package com.zenvinia.ttxc.result;

import java.util.List;

/**
 * 视频/封面上传结果。
 */
public class ResultUpVideo extends Result {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private List<Files> files;

        public List<Files> getFiles() {
            return files;
        }

        public static class Files {
            private String fileUploadId;

            public String getFileUploadId() {
                return fileUploadId;
            }
        }
    }
}
