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
import com.zenvinia.ttxc.result.ResultGetVideoListByCategory;

import java.util.List;

/**
 * 视频分类页的视频格子：封面、标题、发布时间
 */
public class VideoHomeCategoryAdapter extends ArrayAdapter<ResultGetVideoListByCategory.Data.Items> {

    private final Context context;
    private final DisplayImageOptions options;

    public VideoHomeCategoryAdapter(Context context, List<ResultGetVideoListByCategory.Data.Items> list) {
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
            convertView = LayoutInflater.from(context).inflate(R.layout.item_video_home_category, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ResultGetVideoListByCategory.Data.Items item = getItem(position);
        ImageLoaderUtil.display(context, item.getCoverImg(), holder.imgCover, options);
        holder.tvTitle.setText(item.getTitle());
        holder.tvTime.setText(item.getPublishTime());
        return convertView;
    }

    private static class ViewHolder {
        ImageView imgCover;
        TextView tvTitle;
        TextView tvTime;

        ViewHolder(View v) {
            imgCover = (ImageView) v.findViewById(R.id.item_video_category_img_cover);
            tvTitle = (TextView) v.findViewById(R.id.item_video_category_tv_title);
            tvTime = (TextView) v.findViewById(R.id.item_video_category_tv_time);
        }
    }
}
