// Stand-in for ExoPlayerView (com.jarvanmo): the on-screen controller of ExoVideoViewDefault.
// The plain players here draw no controller; the class holds the listener types the player takes.
package com.jarvanmo.exoplayerview.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class ExoVideoPlaybackControlViewDefault extends FrameLayout {

    public ExoVideoPlaybackControlViewDefault(Context context) {
        super(context);
    }

    public ExoVideoPlaybackControlViewDefault(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** 返回、全屏按钮；返回 true 表示已处理 */
    public interface ExoClickListener {
        boolean onClick(View view, boolean isPortrait);
    }

    /** 0 竖屏，1 横屏全屏，2 竖屏全屏 */
    public interface OrientationListener {
        void onOrientationChange(int orientation);
    }

    public interface MyVideoListenr {
        void share();

        /** 选择第 position 个附加视频 */
        void checkAsset(int position, String url);

        void collection();
    }
}
