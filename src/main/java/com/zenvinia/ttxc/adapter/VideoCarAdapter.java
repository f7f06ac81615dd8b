/*
 * Binds short-video items into a RecyclerView built on HeaderAndFooterAdapter. Each item holds a
 * VideoPlayerView, the author's avatar and name, play and comment counts, and a share button. The
 * owner calls playItem to choose a position, which redraws the list so that row starts playback.
 * The player reports starts back through onPlayItem. Taps on the counts and share reach onClick
 * through position tags set at bind time and are passed to OnRecyclerViewItemClickListener.
 */
package com.zenvinia.ttxc.adapter;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.jarvanmo.exoplayerview.ListPlayer.VideoPlayerView;
import com.zenvinia.ttxc.R;
import com.zenvinia.ttxc.result.ResultAutoVideoList;
import com.zenvinia.ttxc.view.recycler.HeaderAndFooterAdapter;
import com.zenvinia.ttxc.view.recycler.ViewHolder;

import java.util.List;

public class VideoCarAdapter extends HeaderAndFooterAdapter<ResultAutoVideoList.Data.Items> implements View.OnClickListener {

    private List<ResultAutoVideoList.Data.Items> mVideoList;
    private OnRecyclerViewItemClickListener mOnItemClickListener = null;

    private Context mContext;
    /**
     * -1 matches no position, so nothing starts playing until playItem is called.
     */
    private int playItem=-1;
    /**
     * This is read once here, and every VideoViewHolder sizes its player to this width.
     */
    private int mScreenWidth;

    public VideoCarAdapter(Context context, List<ResultAutoVideoList.Data.Items> videoList) {
        super(videoList);
        mContext = context;
        mVideoList = videoList;

        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        mScreenWidth = dm.widthPixels;
    }

    @Override
    public void onClick(View view) {
        // Each tag is the position set in onBindItemViewHolder, so a reused holder reports the
        // item it now shows.
        int pos = (int) view.getTag();
        int id = view.getId();
        // Comment and play-count taps both go to onItemClick, while share taps go to onShare. With
        // no listener set, taps do nothing.
        if (id == R.id.layout_comment_count) {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(pos);
            }
        } else if (id == R.id.layout_play_count) {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(pos);
            }
        } else if (id == R.id.layout_share) {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onShare(pos);
            }
        }
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    /**
     * Redraws the whole list, so the row bound at this position calls startPlayVideo. The
     * previously chosen row no longer matches and is not started again here.
     */
    public void playItem(int position){
        playItem=position;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.video_item_view, parent, false);
        return new VideoViewHolder(view);
    }

    @Override
    public void onBindItemViewHolder(ViewHolder holder, final int position, ResultAutoVideoList.Data.Items model) {
        VideoViewHolder videoHolder = (VideoViewHolder) holder;
        videoHolder.mPlayerView.bind(model.getPlayUrl(), model.getTitle());

        videoHolder.mPlayerView.getThumbImageView().setScaleType(ImageView.ScaleType.FIT_XY);
        Glide.with(mContext).load(model.getCoverImg()).into(videoHolder.mPlayerView.getThumbImageView());
        // getUser is dereferenced with no check, so every item needs a user for both its avatar
        // and its name.
        Glide.with(mContext).load(model.getUser().getAvatar()).into(videoHolder.iv_avatar);
        videoHolder.mPlayerView.setTag(position);
        // position is final, so this callback reports the position it was bound with. Only a
        // start, with isPlay true, is forwarded.
        videoHolder.mPlayerView.setMyListener(new VideoPlayerView.MyListener() {
            @Override
            public void videoIsPlayed(boolean isPlay) {

                if (mOnItemClickListener!=null&&isPlay){
                    mOnItemClickListener.onPlayItem(position);
                }


            }

            @Override
            public void VideoScreenChanged(boolean isChanged) {

            }
        });

        if (position == playItem) {
            videoHolder.mPlayerView.startPlayVideo();
        }
        // The chosen item shows one more view than its visit count, for example 41 for a count of
        // 40. Only the text changes; the model is not updated.
        int plays=position==playItem?model.getVisitCount()+1:model.getVisitCount();
        videoHolder.tv_name.setText(model.getUser().getName());
        videoHolder.tv_play_count.setText(plays + "");
        videoHolder.tv_comment_count.setText(model.getCommentCount() + "");


        // Tags and the shared listener are set again on every bind, because holders are reused for
        // other positions.
        videoHolder.layout_play_count.setTag(position);
        videoHolder.layout_play_count.setOnClickListener(this);

        videoHolder.layout_comment_count.setTag(position);
        videoHolder.layout_comment_count.setOnClickListener(this);

        videoHolder.layout_share.setTag(position);
        videoHolder.layout_share.setOnClickListener(this);
    }

    class VideoViewHolder extends ViewHolder {
        VideoPlayerView mPlayerView;
        LinearLayout layout_play_count;
        LinearLayout layout_comment_count;
        LinearLayout layout_share;
        TextView tv_play_count;
        TextView tv_comment_count;
        TextView tv_name;
        ImageView iv_avatar;

        public VideoViewHolder(View itemView) {
            super(itemView);
            layout_play_count = (LinearLayout) itemView.findViewById(R.id.layout_play_count);
            layout_comment_count = (LinearLayout) itemView.findViewById(R.id.layout_comment_count);
            layout_share = (LinearLayout) itemView.findViewById(R.id.layout_share);
            tv_play_count = (TextView) itemView.findViewById(R.id.tv_play_count);
            tv_comment_count = (TextView) itemView.findViewById(R.id.tv_comment_count);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            iv_avatar = (ImageView) itemView.findViewById(R.id.iv_avatar);
            mPlayerView = (VideoPlayerView) itemView.findViewById(R.id.video_player_view);
            // Height is width times 9/16, rounded to the nearest pixel; for example, 1080 gives
            // 607.5 + 0.5 = 608. As an inner class, the holder reads mScreenWidth from its
            // adapter.
            mPlayerView.getLayoutParams().width = mScreenWidth;
            mPlayerView.getLayoutParams().height = (int) (mScreenWidth * 1.0f / 16 * 9 + 0.5f);
        }
    }

    /**
     * Each callback receives the position that onBindItemViewHolder was given for that item.
     */
    public interface OnRecyclerViewItemClickListener {
        void onItemClick(int pos);

        void onPlayItem(int pos);

        void onShare(int pos);
    }
}
