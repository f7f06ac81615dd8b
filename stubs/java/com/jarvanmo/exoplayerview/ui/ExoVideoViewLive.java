// Stand-in for ExoPlayerView (com.jarvanmo): the live-stream player, a plain view around android's VideoView
// (see BaseExoVideoView). Of the missing controller it keeps only the share button; title, like and viewer
// counts are kept but not drawn.
package com.jarvanmo.exoplayerview.ui;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

public class ExoVideoViewLive extends BaseExoVideoView {
    private ExoVideoPlaybackControlViewLive.OrientationListener orientationListener;
    private ExoVideoPlaybackControlViewLive.ExoClickListener backListener;
    private ExoVideoPlaybackControlViewLive.ExoClickListener fullScreenListener;
    private ExoVideoPlaybackControlViewLive.MsgListenr msgListener;
    private String displayName;
    private String likeCount;
    private String lookCount;

    public ExoVideoViewLive(Context context) {
        this(context, null);
    }

    public ExoVideoViewLive(Context context, AttributeSet attrs) {
        super(context, attrs);
        TextView share = new TextView(context);
        share.setText("分享");
        share.setTextColor(Color.WHITE);
        share.setOnClickListener(v -> {
            if (msgListener != null) {
                msgListener.share();
            }
        });
        addView(share, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
    }

    /** 重新加载直播流 */
    public void ChangeVideo(SimpleMediaSource mediaSource) {
        load(mediaSource, 0);
    }

    public void palyorPause() {
        playOrPause();
    }

    /** 是否正在播放 */
    public boolean getplayorPause() {
        return player.isPlaying();
    }

    /** 用户点了退出全屏 */
    public void setPortRaitFromUser() {
        toPortrait();
    }

    public void setOrientationListener(ExoVideoPlaybackControlViewLive.OrientationListener listener) {
        orientationListener = listener;
    }

    public void setBackListener(ExoVideoPlaybackControlViewLive.ExoClickListener listener) {
        backListener = listener;
    }

    public void setFullScreenListener(ExoVideoPlaybackControlViewLive.ExoClickListener listener) {
        fullScreenListener = listener;
    }

    public void setMsgListenr(ExoVideoPlaybackControlViewLive.MsgListenr listener) {
        msgListener = listener;
    }

    public void setDisplayName(String name) {
        displayName = name;
    }

    public void setLikeCount(String count) {
        likeCount = count;
    }

    public void setLookCount(String count) {
        lookCount = count;
    }

    @Override
    void onOrientationChange(int orientation) {
        if (orientationListener != null) {
            orientationListener.onOrientationChange(orientation);
        }
    }
}
