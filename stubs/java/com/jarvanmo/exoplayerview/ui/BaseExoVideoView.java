// Stand-in for ExoPlayerView (com.jarvanmo): what the four player views share. There is no ExoPlayer here:
// each player is a plain FrameLayout around android's VideoView (which plays the address itself), without the
// on-screen controller. It reports start, end and play/pause to its owner and keeps the full-screen state
// (0 portrait, 1 landscape, 2 vertical full screen) that the controller would change.
package com.jarvanmo.exoplayerview.ui;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.VideoView;

abstract class BaseExoVideoView extends FrameLayout {
    final VideoView player;
    private SimpleMediaSource source;
    private boolean portrait = true;
    private boolean verticalScreen;
    private boolean needVerticalScreen;
    private int resizeMode;

    BaseExoVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        player = new VideoView(context);
        addView(player, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        player.setOnPreparedListener(mp -> {
            // playback really begins once the video is prepared
            onPlayingChanged(true);
            onPlaybackStart();
        });
        player.setOnCompletionListener(mp -> {
            onPlayingChanged(false);
            onPlaybackEnd();
        });
    }

    /** 播放开始 */
    void onPlaybackStart() {
    }

    /** 播放结束 */
    void onPlaybackEnd() {
    }

    void onPlayingChanged(boolean playing) {
    }

    abstract void onOrientationChange(int orientation);

    void load(SimpleMediaSource mediaSource, long positionMs) {
        source = mediaSource;
        player.setVideoURI(Uri.parse(mediaSource.url));
        if (positionMs > 0) {
            player.seekTo((int) positionMs);
        }
        player.start();
        onPlayingChanged(true);
    }

    void playOrPause() {
        if (player.isPlaying()) {
            pause();
        } else {
            resume();
        }
    }

    void setNeedVertical(boolean need) {
        needVerticalScreen = need;
    }

    /** 回到竖屏非全屏 */
    void toPortrait() {
        if (!portrait) {
            portrait = true;
            requestOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        verticalScreen = false;
        onOrientationChange(0);
    }

    private void requestOrientation(int orientation) {
        if (getContext() instanceof Activity) {
            ((Activity) getContext()).setRequestedOrientation(orientation);
        }
    }

    public void play(SimpleMediaSource mediaSource) {
        load(mediaSource, 0);
    }

    public void setResizeMode(int resizeMode) {
        this.resizeMode = resizeMode;
    }

    public void resume() {
        if (source != null && !player.isPlaying()) {
            player.start();
            onPlayingChanged(true);
        }
    }

    public void pause() {
        if (player.isPlaying()) {
            player.pause();
            onPlayingChanged(false);
        }
    }

    public void releaseSelfPlayer() {
        player.stopPlayback();
        source = null;
    }

    public boolean isPortrait() {
        return portrait;
    }

    public boolean isVerticalScreen() {
        return verticalScreen;
    }

    /** 退出竖屏全屏 */
    public void setVertical() {
        if (verticalScreen) {
            verticalScreen = false;
            onOrientationChange(0);
        }
    }

    /** 全屏与非全屏之间切换；竖屏视频的全屏保持竖屏 (2)，否则横屏 (1) */
    public void toggleControllerOrientation() {
        if (portrait && !verticalScreen) {
            if (needVerticalScreen) {
                verticalScreen = true;
                onOrientationChange(2);
            } else {
                portrait = false;
                requestOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
                onOrientationChange(1);
            }
        } else {
            toPortrait();
        }
    }
}
