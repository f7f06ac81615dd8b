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
import com.zenvinia.ttxc.result.ResultPostVideoSearch;

import java.util.List;

/**
 * 视频搜索结果：封面、标题、简介、播放数和点赞数
 */
public class VideoSearchAdapter extends ArrayAdapter<ResultPostVideoSearch.Data.Items> {

    private final Context context;
    private final DisplayImageOptions options;

    public VideoSearchAdapter(Context context, List<ResultPostVideoSearch.Data.Items> list) {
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
            convertView = LayoutInflater.from(context).inflate(R.layout.item_video_search, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ResultPostVideoSearch.Data.Items item = getItem(position);
        ImageLoaderUtil.display(context, item.getCoverImg(), holder.imgCover, options);
        holder.tvTitle.setText(item.getTitle());
        holder.tvSummary.setText(item.getSummary());
        holder.tvVisitCount.setText(item.getVisitCount());
        holder.tvPraisedCount.setText(item.getPraisedCount());
        return convertView;
    }

    private static class ViewHolder {
        ImageView imgCover;
        TextView tvTitle;
        TextView tvSummary;
        TextView tvVisitCount;
        TextView tvPraisedCount;

        ViewHolder(View v) {
            imgCover = (ImageView) v.findViewById(R.id.item_video_search_img_cover);
            tvTitle = (TextView) v.findViewById(R.id.item_video_search_tv_title);
            tvSummary = (TextView) v.findViewById(R.id.item_video_search_tv_summary);
            tvVisitCount = (TextView) v.findViewById(R.id.item_video_search_tv_visit_count);
            tvPraisedCount = (TextView) v.findViewById(R.id.item_video_search_tv_praised_count);
        }
    }
}
