/*
 * Shows thumbnails of video items kept in the shared static list F.lists as RecyclerView items,
 * and highlights the items whose checked flag is set. Items are appended through addItemVideoInfo,
 * which checks only an item added to an empty list. Taps are passed to an
 * OnRecyclerViewItemClickListener with the position read from the item view's tag. The adapter has
 * no list of its own, so any code that changes F.lists must call setVideoInfoList or another
 * notify method to keep the view in step.
 */
package com.zenvinia.ttxc.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.zenvinia.ttxc.F;
import com.zenvinia.ttxc.R;
import com.zenvinia.ttxc.videoUtil.VideoEditInfo;

import java.util.ArrayList;

public class VideoEditAdapter extends RecyclerView.Adapter implements
        View.OnClickListener {

    private OnRecyclerViewItemClickListener mOnItemClickListener = null;
    private Context context;
    private LayoutInflater inflater;
    private int itemW;
    private RelativeLayout layout_bg;

    public VideoEditAdapter(Context context,int itemW) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.itemW=itemW;
        // F.lists is created here only if it is missing, so an existing list and its items survive
        // a new adapter.
        if(F.lists==null){
            F.lists = new ArrayList<VideoEditInfo>();
        }
    }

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
        View view = inflater.inflate(R.layout.video_item,parent,false);
        editViewHolder = new EditViewHolder(view);
        // This one adapter instance is the click listener for every item view. The position comes
        // from the tag set in onBindViewHolder.
        view.setOnClickListener(this);//为ItemView设置监听器
        return editViewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        EditViewHolder mHolder = (EditViewHolder)holder;

        Glide.with(context).load("file://"+F.lists.get(position).path).into(mHolder.img);
        if (F.lists.get(position).checked) {
            mHolder.imgon.setVisibility(View.VISIBLE);
            mHolder.layout_bg.setBackgroundColor(Color.parseColor("#fdb609"));
        } else {
            mHolder.imgon.setVisibility(View.GONE);
            mHolder.layout_bg.setBackgroundColor(Color.parseColor("#000000"));
        }
        // Retagging on each bind keeps the clicked position correct after views are recycled.
        holder.itemView.setTag(position);

    }


    @Override
    public int getItemCount() {
        return F.lists.size();
    }

    private final class EditViewHolder extends RecyclerView.ViewHolder {

        public EditViewHolder(View itemView) {
            super(itemView);
            img = (ImageView)itemView.findViewById(R.id.id_image);
            imgon = (ImageView)itemView.findViewById(R.id.id_image_on);
            layout_bg= (RelativeLayout) itemView.findViewById(R.id.layout_bg);
            RelativeLayout.LayoutParams cardParams = (RelativeLayout.LayoutParams) img.getLayoutParams();
            // Every thumbnail's width is forced to the itemW passed to the constructor.
            cardParams.width = itemW;
            img.setLayoutParams(cardParams);

        }

        public ImageView img;
        public ImageView imgon;
        public RelativeLayout layout_bg;

    }

    public void addItemVideoInfo(VideoEditInfo videoEditInfo) {
        // Only an item added to an empty list starts checked, so the first thumbnail is selected
        // by default.
        if(F.lists.size()==0){
            videoEditInfo.setChecked(true);
        }else{
            videoEditInfo.setChecked(false);
        }
        F.lists.add(videoEditInfo);
        notifyItemInserted(F.lists.size() - 1);
    }

    public void setVideoInfoList() {
        notifyDataSetChanged();
    }


    /**
     * RecyclerView的item点击回调接口
     */
    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, int pos);
    }
}
