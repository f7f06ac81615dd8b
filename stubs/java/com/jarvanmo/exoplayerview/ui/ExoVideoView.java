// Stand-in for ExoPlayerView (com.jarvanmo): the teaching-video player, a plain view around android's
// VideoView (see BaseExoVideoView). Settings of the missing controller (seek bar, title, full-screen-only,
// share/back/full-screen buttons) are kept but have nothing to drive.
package com.jarvanmo.exoplayerview.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

public class ExoVideoView extends BaseExoVideoView {

    /** 播放开始、结束与播放状态 */
    public interface MyListener {
        void notifyStart();

        void notifyEnd();

        void isPlaying(Boolean isPlaying);
    }

    private MyListener myListener;
    private ExoVideoPlaybackControlView.OrientationListener orientationListener;
    private ExoVideoPlaybackControlView.ExoClickListener backListener;
    private ExoVideoPlaybackControlView.ExoClickListener fullScreenListener;
    private ExoVideoPlaybackControlView.MyVideoListenr shareListener;
    private boolean seekBarEnable;
    private boolean hideTitle;
    private boolean onlyFullScreen;

    public ExoVideoView(Context context) {
        this(context, null);
    }

    public ExoVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void play(SimpleMediaSource mediaSource, long positionMs) {
        load(mediaSource, positionMs);
    }

    /** 重新加载当前视频 */
    public void reFresh(SimpleMediaSource mediaSource) {
        load(mediaSource, 0);
    }

    public void palyorPause() {
        playOrPause();
    }

    /** 当前的播放器，getCurrentPosition() 为播放位置（毫秒） */
    public VideoView getPlayer() {
        return player;
    }

    public void setMyListener(MyListener listener) {
        myListener = listener;
    }

    public void setOrientationListener(ExoVideoPlaybackControlView.OrientationListener listener) {
        orientationListener = listener;
    }

    public void setBackListener(ExoVideoPlaybackControlView.ExoClickListener listener) {
        backListener = listener;
    }

    public void setFullScreenListener(ExoVideoPlaybackControlView.ExoClickListener listener) {
        fullScreenListener = listener;
    }

    public void setShareListenr(ExoVideoPlaybackControlView.MyVideoListenr listener) {
        shareListener = listener;
    }

    public void setSeekBarEnable(boolean enable) {
        seekBarEnable = enable;
    }

    public void setHideTitle(boolean hide) {
        hideTitle = hide;
    }

    public void setOnlyFullScreen(boolean onlyFullScreen) {
        this.onlyFullScreen = onlyFullScreen;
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
