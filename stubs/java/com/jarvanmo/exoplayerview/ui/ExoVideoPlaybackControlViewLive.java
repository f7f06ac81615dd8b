// Stand-in for ExoPlayerView (com.jarvanmo): the on-screen controller of ExoVideoViewLive.
// The plain players here draw no controller; the class holds the listener types the player takes.
package com.jarvanmo.exoplayerview.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class ExoVideoPlaybackControlViewLive extends FrameLayout {

    public ExoVideoPlaybackControlViewLive(Context context) {
        super(context);
    }

    public ExoVideoPlaybackControlViewLive(Context context, AttributeSet attrs) {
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

    /** 直播控制栏与聊天栏的操作 */
    public interface MsgListenr {
        void senMsg(String msg);

        void show();

        void hide();

        void hidEdit();

        void apply();

        void backByUser();

        void refresh();

        void like();

        void share();
    }
}
