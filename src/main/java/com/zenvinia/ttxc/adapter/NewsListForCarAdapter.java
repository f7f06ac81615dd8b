/*
 * Lists news items for a car section, each row showing a title image, a truncated title, a publish
 * date and a read-count text. It follows the same ViewHolder recycling as the general news list.
 * The image options are built in each holder's constructor with a banner placeholder, and every
 * bind refreshes all four views.
 */
package com.zenvinia.ttxc.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.neusmart.common.util.ImageLoaderUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.zenvinia.ttxc.R;
import com.zenvinia.ttxc.model.News;

import java.util.List;

/**
 * 咨询列表
 */
public class NewsListForCarAdapter extends BaseAdapter implements View.OnClickListener {

    private Context context;
    private List<News> newsList;
    private DisplayImageOptions options;
    /**
     * Set only by the three-argument constructor; getView in this adapter does not read it.
     */
    private boolean isRecruit;

    public NewsListForCarAdapter(Context context, List<News> newsList) {
        this.newsList = newsList;
        this.context = context;
    }

    public NewsListForCarAdapter(Context context, List<News> newsList, boolean isRecruit) {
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
            convertView = LayoutInflater.from(context).inflate(R.layout.item_news_car_list, null);
            viewHolder = new ViewHolder(convertView);
            viewHolder.iv_news = (ImageView) convertView.findViewById(R.id.iv_news);
            viewHolder.tvTitle = (TextView) convertView.findViewById(R.id.content_title);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Every bind rewrites all four views, so a recycled row never shows the text or image of
        // the item it held before.
        viewHolder.setContent(getItem(position));
        return (convertView);
    }

    private final class ViewHolder {
        // 图片
        ImageView iv_news;
        // 标题
        TextView tvTitle;

        TextView tvCreateTime;

        TextView viewsNum;

        public ViewHolder(View convertView) {
            init();
            tvTitle = (TextView) convertView.findViewById(R.id.content_title);
            tvCreateTime = (TextView) convertView.findViewById(R.id.content_describe);
            iv_news = (ImageView) convertView.findViewById(R.id.iv_news);
            viewsNum = (TextView) convertView.findViewById(R.id.views_num);
        }

        private void init() {// 设置图片显示的配置
            // options is assigned only here, once the first row is inflated; the banner default
            // shows while loading, for an empty URL and on failure, with memory and disk caching
            // and RGB_565 decoding.
            options = new DisplayImageOptions.Builder()
                    .showImageOnLoading(R.mipmap.ic_banner_default)
                    .showImageForEmptyUri(R.mipmap.ic_banner_default)
                    .showImageOnFail(R.mipmap.ic_banner_default)
                    .cacheInMemory(true).cacheOnDisc(true)
                    .bitmapConfig(Bitmap.Config.RGB_565).build();
        }

        public void setContent(News news) {
            tvTitle.setText(news.getTruncatedTitle());
            tvCreateTime.setText(news.getPublishDate());
            ImageLoaderUtil.display(context, news.getTitleImg(), iv_news, options);
            // The read count is shown as text already formatted by the model, not as a number
            // formatted here.
            viewsNum.setText(news.getReadCountTxt());
        }
    }

    @Override
    public void onClick(View v) {
        int position = (Integer) v.getTag();
        int id = v.getId();
    }
}
