package com.zenvinia.ttxc.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * 软键盘监听布局：窗口因软键盘弹出而变矮时回调 1（显示），恢复高度时回调 2（隐藏）
 */
public class KeyboardListenerView extends RelativeLayout {

    public static final int KEYBOARD_STATE_SHOW = 1;
    public static final int KEYBOARD_STATE_HIDE = 2;

    private KeyboardStateChangedListener mListener;

    public KeyboardListenerView(Context context) {
        super(context);
    }

    public KeyboardListenerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setKeyboardStateChangedListener(KeyboardStateChangedListener listener) {
        mListener = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The first layout (oldh 0) is not a keyboard change.
        if (mListener == null || oldh == 0 || h == oldh) {
            return;
        }
        mListener.onKeyboardStateChanged(h < oldh ? KEYBOARD_STATE_SHOW : KEYBOARD_STATE_HIDE);
    }

    public interface KeyboardStateChangedListener {
        void onKeyboardStateChanged(int state);
    }
}
