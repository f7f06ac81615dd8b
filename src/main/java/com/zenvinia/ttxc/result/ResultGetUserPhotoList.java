package com.zenvinia.ttxc.result;

import com.zenvinia.ttxc.model.Photo;

import java.util.List;

/**
 * 用户相册。
 */
public class ResultGetUserPhotoList extends Result {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private List<Photo> photos;

        public List<Photo> getPhotos() {
            return photos;
        }
    }
}
