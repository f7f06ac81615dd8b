// Stand-in for ExoPlayerView (com.jarvanmo): the video-detail player, a plain view around android's VideoView
// (see BaseExoVideoView). Of the missing controller it keeps only the favourite button (shown when the video
// can be added to favourites); its other settings (seek bar, title, assets, login state, other buttons) are
// kept but have nothing to drive.
package com.jarvanmo.exoplayerview.ui;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class ExoVideoViewCommon extends BaseExoVideoView {

    /** 播放开始、结束与播放状态 */
    public interface MyListener {
        void notifyStart();

        void notifyEnd();

        void isPlaying(Boolean isPlaying);
    }

    private MyListener myListener;
    private ExoVideoPlaybackControlViewCommon.OrientationListener orientationListener;
    private ExoVideoPlaybackControlViewCommon.ExoClickListener backListener;
    private ExoVideoPlaybackControlViewCommon.ExoClickListener fullScreenListener;
    private ExoVideoPlaybackControlViewCommon.MyVideoListenr shareListener;
    private final List<Assets> assets = new ArrayList<>();
    private int assetPosition;
    private String displayName;
    private boolean seekBarEnable;
    private boolean loginState;
    private boolean canAddFavourite;

    public ExoVideoViewCommon(Context context) {
        this(context, null);
    }

    /** 收藏按钮 */
    private final TextView favouriteButton;

    public ExoVideoViewCommon(Context context, AttributeSet attrs) {
        super(context, attrs);
        favouriteButton = new TextView(context);
        favouriteButton.setText("收藏");
        favouriteButton.setTextColor(Color.WHITE);
        favouriteButton.setVisibility(GONE);
        favouriteButton.setOnClickListener(v -> {
            if (shareListener != null) {
                shareListener.collection();
            }
        });
        addView(favouriteButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.END));
    }

    /** 换成另一个视频 */
    public void ChangeVideo(SimpleMediaSource mediaSource) {
        load(mediaSource, 0);
    }

    /** 全屏时竖屏显示（竖屏视频） */
    public void setNeedVerticalScreen(boolean need) {
        setNeedVertical(need);
    }

    public void palyorPause() {
        playOrPause();
    }

    public void setCanAddFavourite(boolean canAddFavourite) {
        this.canAddFavourite = canAddFavourite;
        favouriteButton.setVisibility(canAddFavourite ? VISIBLE : GONE);
    }

    public void setMyListener(MyListener listener) {
        myListener = listener;
    }

    public void setOrientationListener(ExoVideoPlaybackControlViewCommon.OrientationListener listener) {
        orientationListener = listener;
    }

    public void setBackListener(ExoVideoPlaybackControlViewCommon.ExoClickListener listener) {
        backListener = listener;
    }

    public void setFullScreenListener(ExoVideoPlaybackControlViewCommon.ExoClickListener listener) {
        fullScreenListener = listener;
    }

    public void setShareListenr(ExoVideoPlaybackControlViewCommon.MyVideoListenr listener) {
        shareListener = listener;
    }

    /** 附加视频列表及当前选中的位置 */
    public void setAssetList(ArrayList<Assets> list, int position) {
        assets.clear();
        assets.addAll(list);
        assetPosition = position;
    }

    public void setDisplayName(String name) {
        displayName = name;
    }

    public void setSeekBarEnable(boolean enable) {
        seekBarEnable = enable;
    }

    public void setLoginState(boolean login) {
        loginState = login;
    }

    @Override
    void onPlaybackStart() {
        if (myListener != null) {
            myListener.notifyStart();
        }
    }

    @Override
    void onPlaybackEnd() {
        if (myListener != null) {
            myListener.notifyEnd();
        }
    }

    @Override
    void onPlayingChanged(boolean playing) {
        if (myListener != null) {
            myListener.isPlaying(playing);
        }
    }

    @Override
    void onOrientationChange(int orientation) {
        if (orientationListener != null) {
            orientationListener.onOrientationChange(orientation);
        }
    }
}
