/*
 * Binds a list of News entries to video rows, each showing a title image, a title and the first
 * label. A row is reused through a ViewHolder kept as the view's tag, and on every bind the
 * current News is stored as the tag of both the row layout and the icon. One shared click listener
 * reads that News back and picks a path by its child article type: 0 starts VideoPlayingActivity
 * with the video URL and title, 56 hands control to the registered LineOnClickListener, and any
 * other value starts VideoSafeActivity with the type. The adapter only reads the list given to the
 * constructor.
 */
package com.zenvinia.ttxc.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.neusmart.common.util.ImageLoaderUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.zenvinia.ttxc.R;
import com.zenvinia.ttxc.activity.VideoPlayingActivity;
import com.zenvinia.ttxc.activity.VideoSafeActivity;
import com.zenvinia.ttxc.model.News;

import java.util.List;

public class MyVideoAdapter extends BaseAdapter {
    private List<News> list;
    private Context context;
    /**
     * Placeholder, empty-URI and failure image is R.drawable.line, with memory and disk caching
     * and RGB_565 bitmaps to halve memory per pixel compared with ARGB_8888.
     */
    private DisplayImageOptions Options;
    /**
     * Optional callback for the type-56 case; without it such taps start nothing.
     */
    private LineOnClickListener lineOnClickListener;

    public void setLineOnClickListener(LineOnClickListener lineOnClickListener) {
        this.lineOnClickListener = lineOnClickListener;
    }

    public MyVideoAdapter(Context context, List<News> list) {
        this.list = list;
        this.context = context;
        Options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.line)        //加载图片时的图片
                .showImageForEmptyUri(R.drawable.line)    //没有图片资源时的图片
                .showImageOnFail(R.drawable.line)        //加载失败时的图片
                .cacheInMemory(true)                        //启用内存缓存
                .cacheOnDisc(true)                        //启用外存缓存
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so they follow the row order rather than the News entry.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        News news = null;
        ViewHolder viewHolder = null;
        // The holder is created and stored as the tag only when a new row is inflated; a recycled
        // row gets its existing holder back from the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_video_play, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        news = list.get(position);
        // Tags are rewritten on every bind so a recycled row points at the News now shown, not at
        // the one it showed before.
        viewHolder.layout.setTag(news);
        viewHolder.layout.setOnClickListener(listener);
        viewHolder.icon.setTag(news);
        viewHolder.icon.setOnClickListener(listener);
        viewHolder.setContent(position);
        return convertView;
    }

    private final class ViewHolder {
        ImageView icon;
        TextView tvTitle;
        TextView tvLabel;
        LinearLayout layout;

        public ViewHolder(View view) {
            this.layout = (LinearLayout) view.findViewById(R.id.video_layout);
            this.icon = (ImageView) view.findViewById(R.id.iv_video_icon);
            this.tvTitle = (TextView) view.findViewById(R.id.tv_title);
            this.tvLabel = (TextView) view.findViewById(R.id.tv_label);
        }

        public void setContent(int position) {
            News news = list.get(position);
            // The image is requested only when a title image URL is present; the white background
            // sits behind the loaded bitmap.
            if (news.getTitleImg() != null && news.getTitleImg() != "") {
                icon.setBackgroundColor(Color.rgb(255, 255, 255));
                ImageLoaderUtil.display(context, news.getTitleImg(), icon, Options);
            }
            if (news.getTitle() != null && news.getTitle() != "") {
                tvTitle.setText(news.getTitle());
            }
            // Only the first label is shown; for example labels ["A", "B"] display "A" and make
            // the label visible.
            if (news.getLabel() != null) {
                if (news.getLabel().size() > 0) {
                    if (news.getLabel().get(0) != null && news.getLabel().get(0) != "") {
                        tvLabel.setText(news.getLabel().get(0));
                        tvLabel.setVisibility(View.VISIBLE);
                    }
                } else {
                    // An empty label list hides the label; a later entry with a label shows it
                    // again.
                    tvLabel.setVisibility(View.GONE);
                }
            } else {
                tvLabel.setVisibility(View.GONE);
            }

        }

    }

    /**
     * Shared by every row; the view id tells an icon tap from a tap on the rest of the row, and
     * the News comes from the tag set in getView.
     */
    View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            News news = null;
            Bundle bundle = null;
            switch (v.getId()) {
                case R.id.iv_video_icon:
                    news = (News) v.getTag();
                    // Type 0 is a single video played directly from its URL.
                    if (news.getChildArticleType() == 0) {
                        bundle = new Bundle();
                        bundle.putString("videoUrl", news.getVideoUrl());
                        bundle.putString("title", news.getTitle());
                        Intent intent = new Intent(context, VideoPlayingActivity.class);
                        intent.putExtras(bundle);
                        context.startActivity(intent);
                    } else if (news.getChildArticleType() == 56) {
                        StatService.onEvent(context, "click_video_live", "视频直播", 1);
                        if (lineOnClickListener != null) {
                            lineOnClickListener.lineOnListener();
                        }
                    } else {//视频列表
                        bundle = new Bundle();
                        bundle.putInt("childArticleType", news.getChildArticleType());
                        Intent intent = new Intent(context, VideoSafeActivity.class);
                        intent.putExtras(bundle);
                        context.startActivity(intent);
                    }
                    break;
                // Mirrors the icon branch, except that no statistics event is logged for type 56.
                case R.id.video_layout:
                    news = (News) v.getTag();
                    if (news.getChildArticleType() == 0) {
                        bundle = new Bundle();
                        bundle.putString("videoUrl", news.getVideoUrl());
                        bundle.putString("title", news.getTitle());
                        Intent intent = new Intent(context, VideoPlayingActivity.class);
                        intent.putExtras(bundle);
                        context.startActivity(intent);

                    } else if (news.getChildArticleType() == 56) {
                        if (lineOnClickListener != null) {
                            lineOnClickListener.lineOnListener();
                        }
                    } else {//视频列表
                        bundle = new Bundle();
                        bundle.putInt("childArticleType", news.getChildArticleType());
                        Intent intent = new Intent(context, VideoSafeActivity.class);
                        intent.putExtras(bundle);
                        context.startActivity(intent);
                    }
                    break;
            }
        }
    };

    /**
     * Implemented by the caller to handle the type-56 entry, which the adapter does not open
     * itself.
     */
    public interface LineOnClickListener {
        public void lineOnListener();
    }
}
