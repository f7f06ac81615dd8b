package com.zenvinia.ttxc.util;

import com.neusmart.common.view.photoview.Info;
import com.zenvinia.ttxc.model.Photo;

import java.util.List;
import java.util.Map;

/**
 * 由承载话题列表的页面实现：点开话题图片时全屏浏览
 */
public interface IBrowsePhotos {

    /**
     * photos: the topic's photos; index: the one tapped; infoMap: thumbnail bounds by position,
     * used to animate in and out (may be null).
     */
    void browsePhotos(List<Photo> photos, int index, Map<Integer, Info> infoMap);
}
