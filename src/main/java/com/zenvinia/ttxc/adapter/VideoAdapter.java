/*
 * Shows video rows with a thumbnail, a name with length text, a watched flag and a play or pause
 * icon. The hosting code marks a row as current with setCurrentPlay and reports playback with
 * setIsPlaying, which redraws the list. getView then shows the pause icon only on the matching
 * position, and only while playing is true. Thumbnail cells are sized on every bind from
 * F.mDisplayWidth.
 */
package com.zenvinia.ttxc.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.neusmart.common.util.ImageLoaderUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.zenvinia.ttxc.F;
import com.zenvinia.ttxc.R;
import com.zenvinia.ttxc.model.Video;

import java.util.List;

public class VideoAdapter extends ArrayAdapter<Video> {

    private Context context;
    private DisplayImageOptions options;
    /**
     * -1 matches no position, so no row shows the pause icon until setCurrentPlay is called.
     */
    private int currentPlayPos = -1;
    private boolean isPlaying;

    public VideoAdapter(Context context, List<Video> datas) {
        super(context, 0, datas);
        this.context = context;
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.mipmap.ic_driving_school_default)//加载图片时显示的图片
                .showImageForEmptyUri(R.mipmap.ic_driving_school_default)//空地址显示的图片
                .showImageOnFail(R.mipmap.ic_driving_school_default)//图片加载失败显示的图片
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
    }

    /**
     * This does not redraw. Call setIsPlaying afterwards, or the new position only shows when rows
     * are next bound.
     */
    public void setCurrentPlay(int pos) {
        this.currentPlayPos = pos;
    }

    public void setIsPlaying(boolean isPlaying) {
        this.isPlaying = isPlaying;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder vh = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_video, null);
            vh = new ViewHolder(convertView);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }

        vh.setContent(getItem(position));
        // Width is F.mDisplayWidth minus the x80 dimension, divided by three; height is width
        // times 9/16, truncated. For example, 1080 and 80 give a width of 333 and a height of 187.
        int itemWidth = (F.mDisplayWidth - context.getResources().getDimensionPixelSize(R.dimen.x80)) / 3;
        vh.thumbnailContainer.setLayoutParams(new LinearLayout.LayoutParams(itemWidth, (int) (itemWidth * 1.0 / 16 * 9)));

        // Both conditions are needed: the current row shows pause only while isPlaying is true,
        // and every other row always shows play.
        vh.imgPlayStatus.setImageResource(currentPlayPos == position && isPlaying ? R.mipmap.ic_video_pause_small : R.mipmap.ic_video_play_small);

        return convertView;
    }

    private final class ViewHolder {
        View thumbnailContainer;
        ImageView imgThumbnail;
        ImageView imgPlayStatus;
        ImageView imgLearnedFlag;
        TextView tvName;


        public ViewHolder(View view) {
            thumbnailContainer = view.findViewById(R.id.item_video_thumbnail_container);
            imgThumbnail = (ImageView) view.findViewById(R.id.item_video_thumbnail);
            imgPlayStatus = (ImageView) view.findViewById(R.id.item_video_play_status);
            imgLearnedFlag = (ImageView) view.findViewById(R.id.item_video_learned_flag);
            tvName = (TextView) view.findViewById(R.id.item_video_name);
        }

        public void setContent(Video item) {
            ImageLoaderUtil.display(context, item.getVideoThumbnail(), imgThumbnail, options);
            // INVISIBLE keeps the flag's space, so names line up whether a video is watched or
            // not.
            imgLearnedFlag.setVisibility(item.isWatched() ? View.VISIBLE : View.INVISIBLE);
            tvName.setText(item.getVideoName() + " " + item.getVideoSecondsTxt());
        }
    }

    public int getCurrentPlayPos() {
        return currentPlayPos;
    }

}
