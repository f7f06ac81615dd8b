package com.zenvinia.ttxc.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.neusmart.common.util.ImageLoaderUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.zenvinia.ttxc.R;
import com.zenvinia.ttxc.model.News;

import java.util.List;

/**
 * 安全教育视频文章列表：题图、标题、视频时长、发布日期
 */
public class VideoSafeAdapter extends ArrayAdapter<News> {

    private final Context context;
    private final DisplayImageOptions options;

    public VideoSafeAdapter(Context context, List<News> list) {
        super(context, 0, list);
        this.context = context;
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.mipmap.bg_default_image)
                .showImageForEmptyUri(R.mipmap.bg_default_image)
                .showImageOnFail(R.mipmap.bg_default_image)
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_video_safe, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        News news = getItem(position);
        ImageLoaderUtil.display(context, news.getTitleImg(), holder.imgTitle, options);
        holder.tvTitle.setText(news.getTitle());
        holder.tvDuration.setText(news.getVideoSecondsTxt());
        holder.tvDate.setText(news.getPublishDate());
        return convertView;
    }

    private static class ViewHolder {
        ImageView imgTitle;
        TextView tvTitle;
        TextView tvDuration;
        TextView tvDate;

        ViewHolder(View v) {
            imgTitle = (ImageView) v.findViewById(R.id.item_video_safe_img);
            tvTitle = (TextView) v.findViewById(R.id.item_video_safe_tv_title);
            tvDuration = (TextView) v.findViewById(R.id.item_video_safe_tv_duration);
            tvDate = (TextView) v.findViewById(R.id.item_video_safe_tv_date);
        }
    }
}
