package com.neusmart.common.view.photoview;

import android.graphics.RectF;

/**
 * Stand-in for the maker's library com.neusmart.common: where a PhotoView and its image were on
 * screen at one moment (from PhotoView.getInfo()), used as the start or end of the open/close
 * animation of a full-screen photo preview.
 */
public class Info {

    // 控件在屏幕上的位置
    final RectF mRect = new RectF();
    // 图片在屏幕上的位置
    final RectF mImgRect = new RectF();

    Info(RectF rect, RectF imgRect) {
        mRect.set(rect);
        mImgRect.set(imgRect);
    }
}
