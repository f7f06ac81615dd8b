/*
 * Lists tenancy evaluation comments in a RecyclerView. Each item_tenancy_evaluation row shows the
 * commenter's avatar (loaded through ImageLoaderUtil), name, text, star score and creation time.
 * It also shows a grid of the comment's images backed by a new CommonImgAdapter. The
 * MyItemClickListener set through setOnItemClickListener is handed to each MyViewHolder when it is
 * created, and the holder reports taps on its whole row with the view and the position. The list
 * is held by reference and swapped with SetItems, and a null list counts as zero items.
 */
package com.zenvinia.ttxc.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.meg7.widget.CustomShapeImageView;
import com.neusmart.common.util.ImageLoaderUtil;
import com.neusmart.common.view.NoScrollGridView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.zenvinia.ttxc.R;
import com.zenvinia.ttxc.result.ResultTenancyEvaluationList;

import java.util.List;

public class CarEvaluateAdapter extends RecyclerView.Adapter<CarEvaluateAdapter.MyViewHolder> {

    private List<ResultTenancyEvaluationList.Data.Comments> items;
    private Context context;
    private DisplayImageOptions options;
    private MyItemClickListener mItemClickListener;
    private ResultTenancyEvaluationList.Data.Comments item;

    public CarEvaluateAdapter(Context context, List<ResultTenancyEvaluationList.Data.Comments> items) {
        this.context = context;

        this.items = items;

        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.mipmap.bg_default_head)
                .showImageForEmptyUri(R.mipmap.bg_default_head)
                .showImageOnFail(R.mipmap.bg_default_head)
                .cacheInMemory(true).cacheOnDisc(true)
                .bitmapConfig(Bitmap.Config.RGB_565).build();
    }

    /**
     * Swaps the list by reference without notifying the RecyclerView.
     */
    public void SetItems(List<ResultTenancyEvaluationList.Data.Comments> items) {
        this.items = items;
    }

    public List<ResultTenancyEvaluationList.Data.Comments> GetItems() {
        return items;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_tenancy_evaluation, parent, false);
        // The listener is captured when the holder is created. It must be set before rows are
        // created, because holders built earlier keep the listener they were given, which may be
        // null.
        MyViewHolder holder = new MyViewHolder(view, mItemClickListener);
        return holder;
    }

    /**
     * item点击事件
     */
    public interface MyItemClickListener {
        public void onItemClick(View view, int postion);
    }

    public void setOnItemClickListener(MyItemClickListener listener) {
        this.mItemClickListener = listener;
    }

    /**
     * 绑定数据
     */
    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        // The comment at this position must have a non-null user, since both the avatar URL and
        // the name are read from it. The avatar falls back to the default head image while
        // loading, for an empty URI and on failure.
        ImageLoaderUtil.display(this.context, items.get(position).getUser().getAvatar(), holder.item_Avatar,options);
        holder.item_title.setText(items.get(position).getUser().name);
        holder.item_content.setText(items.get(position).getContent());
        // The score is passed straight to the RatingBar, so its range is whatever the bar's star
        // count allows.
        holder.ratingBar.setRating(items.get(position).getScore());
        holder.createTime.setText(items.get(position).getCreated());

        // A new CommonImgAdapter is built on every bind, so a recycled row always shows the images
        // of the comment now bound to it.
        holder.mEvaluationImgs.setAdapter(new CommonImgAdapter(this.context, items.get(position).getImgs()));
    }

    /**
     * 获取列表长度
     */
    @Override
    public int getItemCount() {
        return this.items != null ? this.items.size() : 0;
    }

    /**
     * 自定义ViewHolder
     */
    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private CustomShapeImageView item_Avatar;
        private TextView item_title;
        private TextView item_content;
        private RatingBar ratingBar;
        private TextView createTime;
        private NoScrollGridView mEvaluationImgs;
        /**
         * Listener handed in at construction and used for taps on the whole item view.
         */
        private MyItemClickListener mListener;

        public MyViewHolder(View view, MyItemClickListener listener) {
            super(view);
            mListener = listener;
            item_Avatar = (CustomShapeImageView) view.findViewById(R.id.civ_evaluation_avatar);
            item_title = (TextView) view.findViewById(R.id.tv_evaluation_name);
            item_content = (TextView) view.findViewById(R.id.tv_evaluation_content);
            ratingBar = (RatingBar) view.findViewById(R.id.rb_evaluation_rating);
            createTime = (TextView) view.findViewById(R.id.tv_tenancy_created);

            ratingBar = (RatingBar) view.findViewById(R.id.rb_evaluation_rating);
            mEvaluationImgs = (NoScrollGridView) view.findViewById(R.id.gv_tenancy_evaluation_imgs);
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (mListener != null) {
                // getPosition gives the holder's position as of the last layout. Taps are ignored
                // when no listener was set.
                mListener.onItemClick(v, getPosition());
            }
        }
    }
}
