/*
 * Lists news items with a title image, a truncated title and a publish date, and in recruit mode
 * hides the date. Rows are recycled through a ViewHolder. Each new holder rebuilds the
 * adapter-wide image options used for every load, and each bind sets the date's visibility before
 * filling in the content.
 */
package com.zenvinia.ttxc.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.meg7.widget.CustomShapeImageView;
import com.neusmart.common.util.ImageLoaderUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.zenvinia.ttxc.R;
import com.zenvinia.ttxc.model.News;

import java.util.List;

public class NewsListAdapter extends BaseAdapter implements View.OnClickListener {

    private Context context;
    private List<News> newsList;
    private DisplayImageOptions options;
    /**
     * Stays false when the two-argument constructor is used, so the date is shown.
     */
    private boolean isRecruit;

    public NewsListAdapter(Context context, List<News> newsList) {
        this.newsList = newsList;
        this.context = context;
    }

    public NewsListAdapter(Context context, List<News> newsList, boolean isRecruit) {
        this.newsList = newsList;
        this.context = context;
        this.isRecruit = isRecruit;
    }

    @Override
    public int getCount() {
        return newsList != null ? newsList.size() : 0;
    }

    @Override
    public News getItem(int position) {
        return newsList != null ? newsList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_news_list, null);
            viewHolder = new ViewHolder(convertView);
            viewHolder.imgAvatar = (CustomShapeImageView) convertView.findViewById(R.id.news_avatar);
            viewHolder.tvTitle = (TextView) convertView.findViewById(R.id.content_title);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Visibility is set on both branches at every bind because a recycled row keeps whatever
        // state the previous bind left.
        if (isRecruit) {
            viewHolder.tvCreateTime.setVisibility(View.GONE);
        } else {
            viewHolder.tvCreateTime.setVisibility(View.VISIBLE);
        }
        viewHolder.setContent(getItem(position));
        return (convertView);
    }

    private final class ViewHolder {
        // 图片
        CustomShapeImageView imgAvatar;
        // 标题
        TextView tvTitle;
        // 时间
        TextView tvCreateTime;

        public ViewHolder(View convertView) {
            init();
            tvTitle = (TextView) convertView.findViewById(R.id.content_title);
            tvCreateTime = (TextView) convertView.findViewById(R.id.content_describe);
            imgAvatar = (CustomShapeImageView) convertView.findViewById(R.id.news_avatar);
        }

        /**
         * options is assigned only here, so it exists once the first row is inflated, before any
         * setContent call uses it; each later holder replaces it with an equal configuration.
         */
        private void init() {// 设置图片显示的配置
            // The placeholder image shows while loading, for an empty URL and on failure; images
            // are cached in memory and on disk and decoded as RGB_565.
            options = new DisplayImageOptions.Builder()
                    .showImageOnLoading(R.mipmap.east_fashion)
                    .showImageForEmptyUri(R.mipmap.east_fashion)
                    .showImageOnFail(R.mipmap.east_fashion)
                    .cacheInMemory(true).cacheOnDisc(true)
                    .bitmapConfig(Bitmap.Config.RGB_565).build();
        }

        public void setContent(News news) {
            // The title is taken already truncated from the model, so the row's text length is
            // bounded there and not in this adapter.
            tvTitle.setText(news.getTruncatedTitle());
            tvCreateTime.setText(news.getPublishDate());
            // The image load is started last, after the text is set, and the loader fills
            // imgAvatar when it finishes.
            ImageLoaderUtil.display(context, news.getTitleImg(), imgAvatar, options);
        }
    }

    @Override
    public void onClick(View v) {
        int position = (Integer) v.getTag();
        int id = v.getId();
    }
}
