// Stand-in for ExoPlayerView's list player (com.jarvanmo): a list item's player, a plain FrameLayout with
// android's VideoView under a cover image. startPlayVideo plays it through PlayerManager (one at a time).
package com.jarvanmo.exoplayerview.ListPlayer;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.VideoView;

public class VideoPlayerView extends FrameLayout {

    public interface MyListener {
        void videoIsPlayed(boolean isPlay);

        void VideoScreenChanged(boolean isChanged);
    }

    private final VideoView videoView;
    private final ImageView thumbImageView;
    private String url;
    private String title;
    private String playingUrl;
    private MyListener myListener;

    public VideoPlayerView(Context context) {
        this(context, null);
    }

    public VideoPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        videoView = new VideoView(context);
        addView(videoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        thumbImageView = new ImageView(context);
        addView(thumbImageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** 视频地址与标题 */
    public void bind(String url, String title) {
        this.url = url;
        this.title = title;
    }

    public ImageView getThumbImageView() {
        return thumbImageView;
    }

    public void setMyListener(MyListener listener) {
        myListener = listener;
    }

    public void startPlayVideo() {
        PlayerManager.getInstance().play(this);
    }

    void startPlayback() {
        // 重新绑定同一视频时继续播放，不从头开始
        if (url == null || url.equals(playingUrl)) {
            return;
        }
        playingUrl = url;
        thumbImageView.setVisibility(View.GONE);
        videoView.setVideoURI(Uri.parse(url));
        videoView.start();
        if (myListener != null) {
            myListener.videoIsPlayed(true);
        }
    }

    void pausePlayback() {
        videoView.pause();
    }

    void resumePlayback() {
        if (url != null) {
            videoView.start();
        }
    }

    void stopPlayback() {
        playingUrl = null;
        videoView.stopPlayback();
        thumbImageView.setVisibility(View.VISIBLE);
        if (myListener != null) {
            myListener.videoIsPlayed(false);
        }
    }
}
