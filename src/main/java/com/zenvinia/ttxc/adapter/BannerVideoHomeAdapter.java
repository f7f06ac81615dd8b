package com.zenvinia.ttxc.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.baidu.mobstat.StatService;
import com.neusmart.common.util.ImageLoaderUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.zenvinia.ttxc.R;
import com.zenvinia.ttxc.activity.VideoDetailActivity;
import com.zenvinia.ttxc.result.ResultGetVideoSlides;

import java.util.List;

/**
 * 视频首页轮播：封面图和标题，点击打开该视频详情
 */
public class BannerVideoHomeAdapter extends PagerAdapter {

    private final Context context;
    private final List<ResultGetVideoSlides.Data.Items> list;
    private final DisplayImageOptions options;

    public BannerVideoHomeAdapter(Context context, List<ResultGetVideoSlides.Data.Items> list) {
        this.context = context;
        this.list = list;
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.mipmap.ic_banner_default)
                .showImageForEmptyUri(R.mipmap.ic_banner_default)
                .showImageOnFail(R.mipmap.ic_banner_default)
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_banner_video, container, false);
        final ResultGetVideoSlides.Data.Items item = list.get(position);
        ImageView imgCover = (ImageView) v.findViewById(R.id.item_banner_video_img);
        TextView tvTitle = (TextView) v.findViewById(R.id.item_banner_video_tv_title);
        ImageLoaderUtil.display(context, item.getCoverImg(), imgCover, options);
        tvTitle.setText(item.getTitle());
        v.setOnClickListener(view -> {
            StatService.onEvent(context, "click_vod_slide", "视频轮播", 1);
            Bundle bundle = new Bundle();
            bundle.putString("vodVideoId", item.getVodVideoId());
            Intent intent = new Intent(context, VideoDetailActivity.class);
            intent.putExtras(bundle);
            context.startActivity(intent);
        });
        container.addView(v);
        return v;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    /** 数据变化后重建所有页 */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
