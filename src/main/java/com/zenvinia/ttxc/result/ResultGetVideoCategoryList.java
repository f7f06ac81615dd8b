package com.zenvinia.ttxc.result;

import com.zenvinia.ttxc.model.VideoCategory;

import java.util.List;

/**
 * 视频分类列表。
 */
public class ResultGetVideoCategoryList extends Result {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private List<VideoCategory> items;

        public List<VideoCategory> getItems() {
            return items;
        }
    }
}
