package com.zenvinia.ttxc.util;

import com.neusmart.common.view.photoview.Info;
import com.zenvinia.ttxc.result.ResultTenancyEvaluationList;

import java.util.List;
import java.util.Map;

/**
 * 由评价列表所在页面实现：点开评价图片时全屏浏览
 */
public interface IBrowseImages {

    /**
     * imgs: the comment's images; index: the one tapped; infoMap: thumbnail bounds by position.
     */
    void browsePhotos(List<ResultTenancyEvaluationList.Data.Comments.Imgs> imgs, int index,
                      Map<Integer, Info> infoMap);
}
