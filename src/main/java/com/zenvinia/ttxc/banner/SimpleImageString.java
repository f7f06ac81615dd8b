/*
 * Builds an image carousel whose items are plain image URL strings. Each page inflates
 * adapter_simple_image and loads its URL with placeholders and caching. Pages have no click
 * handling.
 */
package com.zenvinia.ttxc.banner;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.flyco.banner.widget.Banner.BaseIndicatorBanner;
import com.neusmart.common.util.ImageLoaderUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.zenvinia.ttxc.R;
import com.zenvinia.ttxc.util.ViewFindUtils;

/**
 * 简单的ImageView形式的banner
 */
public class SimpleImageString extends BaseIndicatorBanner<String, SimpleImageString> {

    public SimpleImageString(Context context) {
        this(context, null, 0);
    }

    public SimpleImageString(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SimpleImageString(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onTitleSlect(TextView tv, int position) {
        // The early return on empty data keeps get(position) from throwing.
        if (mDatas.size() == 0) return;
        final String banner = mDatas.get(position);
    }

    /**
     * A single options instance serves all pages. It sets placeholders for the loading, empty-URI
     * and failure states, caches in memory and on disk, and decodes to RGB_565.
     */
    private DisplayImageOptions options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.icon_bg_def_2) //设置图片在下载期间显示的图片
            .showImageForEmptyUri(R.drawable.icon_bg_def_2)//设置图片Uri为空或是错误的时候显示的图片
            .showImageOnFail(R.drawable.icon_bg_def_2) //设置图片加载或解码过程中发生错误显示的图片
            .cacheInMemory(true)//设置下载的图片是否缓存在内存中
            .cacheOnDisc(true)//设置下载的图片是否缓存在SD卡中
            .bitmapConfig(Bitmap.Config.RGB_565)
            .build();

    @Override
    public View onCreateItemView(int position) {
        View inflate = View.inflate(mContext, R.layout.adapter_simple_image, null);
        ImageView imageView = ViewFindUtils.find(inflate, R.id.iv);

        // With no data, the inflated layout is returned without an image request.
        if (mDatas.size() == 0) return inflate;
        final String imgUrl = mDatas.get(position);

        // The item string is the URL itself; a null or empty one shows the placeholder set by
        // showImageForEmptyUri.
        ImageLoaderUtil.display(mContext, imgUrl, imageView, options);

        return inflate;
    }

}
