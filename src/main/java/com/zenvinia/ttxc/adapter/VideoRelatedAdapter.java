/*
 * Shows related videos from a caller-supplied list as RecyclerView items with a cover image and
 * title, and highlights the item whose playing flag is set. Each item view is tagged with its
 * position on bind. This adapter is the single click listener and passes that position to the
 * registered OnRecyclerViewItemClickListener. The adapter keeps the list reference it was given,
 * so playing flags are changed on that list and the adapter is then notified to refresh the
 * highlight.
 */
package com.zenvinia.ttxc.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.neusmart.common.util.ImageLoaderUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.zenvinia.ttxc.R;
import com.zenvinia.ttxc.model.RelatedVideos;

import java.util.List;

public class VideoRelatedAdapter extends RecyclerView.Adapter implements
        View.OnClickListener {

    private OnRecyclerViewItemClickListener mOnItemClickListener = null;
    private Context context;
    private LayoutInflater inflater;
    private int itemW;
    private RelativeLayout layout_bg;
    private List<RelatedVideos> list;
    private DisplayImageOptions options;

    public VideoRelatedAdapter(Context context, int itemW,List<RelatedVideos> list) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.itemW=itemW;
        this.list=list;
        // Cover images show the banner placeholder while loading, for an empty address and on
        // failure, and are cached in memory and on disk.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.mipmap.ic_banner_default) // 设置图片在下载期间显示的图片
                .showImageForEmptyUri(R.mipmap.ic_banner_default)// 设置图片Uri为空或是错误的时候显示的图片
                .showImageOnFail(R.mipmap.ic_banner_default) // 设置图片加载或解码过程中发生错误显示的图片
                .cacheInMemory(true) // 设置下载的图片是否缓存在内存中
                .cacheOnDisc(true) // 设置下载的图片是否缓存在SD卡中
                .bitmapConfig(Bitmap.Config.RGB_565)          //设置图片的解码类
                .build();
    }

    /**
     * The position comes from the itemView tag set in onBindViewHolder. With no listener
     * registered, taps are ignored.
     */
    @Override
    public void onClick(View v) {
        if (mOnItemClickListener != null) {
            //注意这里使用getTag方法获取position
            mOnItemClickListener.onItemClick(v,(int)v.getTag());
        }
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        EditViewHolder editViewHolder = null;
        View view = inflater.inflate(R.layout.item_video_related,parent,false);
        editViewHolder = new EditViewHolder(view);
        view.setOnClickListener(this);//为ItemView设置监听器
        return editViewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        EditViewHolder mHolder = (EditViewHolder)holder;

        ImageLoaderUtil.display(context,list.get(position).getCoverImg(),mHolder.img,options);
        mHolder.textView.setText(list.get(position).getTitle());
        // Both branches set both the background and the text color, so a recycled view that showed
        // the playing item loses its highlight when it is rebound to another item.
        if (list.get(position).isPlaying()) {
            mHolder.layout_bg.setBackgroundColor(Color.parseColor("#fdb609"));
            mHolder.textView.setTextColor(Color.parseColor("#0f8ef1"));
        } else {
            mHolder.layout_bg.setBackgroundColor(Color.parseColor("#ffffff"));
            mHolder.textView.setTextColor(Color.parseColor("#888888"));

        }
        // Retagging on every bind keeps the click position correct for recycled views.
        holder.itemView.setTag(position);

    }


    @Override
    public int getItemCount() {
        // list must not be null, since its size is read directly.
        return list.size();
    }

    private final class EditViewHolder extends RecyclerView.ViewHolder {

        public EditViewHolder(View itemView) {
            super(itemView);
            textView = (TextView)itemView.findViewById(R.id.title);
            img = (ImageView)itemView.findViewById(R.id.imageView1);
            layout_bg= (LinearLayout) itemView.findViewById(R.id.layout_bg);
            // The image's parameters are cast to LinearLayout.LayoutParams, so its parent in the
            // layout must be a LinearLayout. Its width is then set to itemW.
            LinearLayout.LayoutParams cardParams = (LinearLayout.LayoutParams) img.getLayoutParams();
            cardParams.width = itemW;
            img.setLayoutParams(cardParams);

        }

        public TextView textView;
        public ImageView img;
        public LinearLayout layout_bg;

    }



    /**
     * RecyclerView的item点击回调接口
     */
    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, int pos);
    }
}
