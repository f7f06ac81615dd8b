/*
 * Lists the videos in a ResultGetVideoListByUserId result, one row each with cover image, title,
 * status text, publish time, summary and the visit and praise counts. Each row has a checkbox that
 * is visible only when the entry's show flag is set; its checked state is written into the entry
 * and every change is reported through OnShowItemClickListener. Rows are recycled through a
 * ViewHolder stored as the view's tag, and on each bind the checkbox gets a fresh listener before
 * its state is restored from the entry.
 */
package com.zenvinia.ttxc.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.neusmart.common.util.ImageLoaderUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.zenvinia.ttxc.R;
import com.zenvinia.ttxc.result.ResultGetVideoListByUserId;

import java.util.List;

public class MyVideoUpAdapter extends BaseAdapter {
    private List<ResultGetVideoListByUserId.Data.VodVideos> items;
    private LayoutInflater inflater;
    /**
     * Holds the entry bound most recently; each getView call overwrites it.
     */
    private ResultGetVideoListByUserId.Data.VodVideos item;
    private OnShowItemClickListener onShowItemClickListener;
    private Context context;
    /**
     * Uses ic_banner_default while the cover loads, when the URL is empty and when loading fails,
     * with memory and disk caching and RGB_565 bitmaps.
     */
    private DisplayImageOptions options;

    public MyVideoUpAdapter(List<ResultGetVideoListByUserId.Data.VodVideos> list, Context context) {
        this.items = list;
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.mipmap.ic_banner_default)        //加载图片时的图片
                .showImageForEmptyUri(R.mipmap.ic_banner_default)    //没有图片资源时的图片
                .showImageOnFail(R.mipmap.ic_banner_default)        //加载失败时的图片
                .cacheInMemory(true)                        //启用内存缓存
                .cacheOnDisc(true)                        //启用外存缓存
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids come from the video itself, so an id stays with its video when rows are reordered.
        return items.get(position).getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        View viewItem = convertView;
        // Child views are looked up only for a newly inflated row; a recycled row reuses the
        // holder kept in its tag.
        if (convertView == null) {
            holder = new ViewHolder();
            viewItem = inflater.inflate(R.layout.item_video_my_up, null);
            holder.img = (ImageView) viewItem.findViewById(R.id.imageView1);
            holder.cb = (CheckBox) viewItem.findViewById(R.id.checkBox1);
            holder.title = (TextView) viewItem.findViewById(R.id.title);
            holder.content = (TextView) viewItem.findViewById(R.id.teacher);
            holder.tv_state_txt = (TextView) viewItem.findViewById(R.id.tv_state_txt);
            holder.time = (TextView) viewItem.findViewById(R.id.time);
            holder.tv_look_count = (TextView) viewItem.findViewById(R.id.tv_look_count);
            holder.tv_msg_count = (TextView) viewItem.findViewById(R.id.tv_msg_count);
            viewItem.setTag(holder);
        } else {
            holder = (ViewHolder) viewItem.getTag();
        }
        item = items.get(position);
        // the listener must act on this row's item, not on the last bound one
        final ResultGetVideoListByUserId.Data.VodVideos rowItem = item;
        // The show flag toggles the checkbox per entry, so rows can be in selection mode
        // independently.
        if (item.isShow()) {
            holder.cb.setVisibility(View.VISIBLE);
        } else {
            holder.cb.setVisibility(View.GONE);
        }
        ImageLoaderUtil.display(context, item.getCoverImg(), holder.img, options);
        holder.title.setText(item.getTitle());
        holder.tv_state_txt.setText(item.getStatusTxt());
        holder.time.setText(item.getPublishTime());
        holder.content.setText(item.getSummary());
        holder.tv_look_count.setText(item.getVisitCount());
        holder.tv_msg_count.setText(item.getPraisedCount());
        // A new listener replaces the old one on each bind, so a recycled checkbox never reports
        // changes for the row it showed before.
        holder.cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView,
                                         boolean isChecked) {
                if (isChecked) {
                    rowItem.setIsChecked(true);
                } else {
                    rowItem.setIsChecked(false);
                }
                // Called on every check change, with the entry already updated, so the receiver
                // sees the new isChecked value.
                onShowItemClickListener.onShowItemClick(rowItem);
            }
        });

        // Restores the tick from the entry so a recycled row does not keep the previous row's
        // state; because the listener is attached first, this call fires it whenever the recycled
        // box's state differs, writing the same value back and notifying the receiver.
        holder.cb.setChecked(item.isChecked());

        return viewItem;
    }

    static class ViewHolder {
        ImageView img;
        CheckBox cb;
        TextView title;
        TextView content;
        TextView time;
        TextView tv_msg_count;
        TextView tv_state_txt;
        TextView tv_look_count;
    }

    public void setOnShowItemClickListener(
            OnShowItemClickListener onShowItemClickListener) {
        this.onShowItemClickListener = onShowItemClickListener;
    }

    /**
     * Receives the entry whose checkbox changed; its isChecked value already matches the box.
     */
    public interface OnShowItemClickListener {
        public void onShowItemClick(ResultGetVideoListByUserId.Data.VodVideos item);
    }

}
