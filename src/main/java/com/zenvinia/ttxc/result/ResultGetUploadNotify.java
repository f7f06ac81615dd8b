package com.zenvinia.ttxc.result;

import com.zenvinia.ttxc.model.UploadNotify;

import java.util.List;

/**
 * 上传完成后服务器返回的文件列表。
 */
public class ResultGetUploadNotify extends Result {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private List<UploadNotify> files;

        public List<UploadNotify> getFiles() {
            return files;
        }
    }
}
