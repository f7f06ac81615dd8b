package com.zenvinia.ttxc.result;

import com.zenvinia.ttxc.model.Banner;

import java.util.List;

/**
 * 广告位列表。
 */
public class ResultBannerList extends Result {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private List<Banner> banners;

        public List<Banner> getBanners() {
            return banners;
        }
    }
}
