package com.neusmart.common.effects;

import android.view.View;
import android.view.animation.AlphaAnimation;

/**
 * 对话框显示效果. BaseDialog runs its effect on the dialog's main view each time it is shown;
 * a dialog whose initEffectsType() returns null shows without one.
 */
public enum EffectsType {

    /** 淡入 */
    FadeIn;

    private static final long DURATION = 300;

    public void start(View view) {
        AlphaAnimation animation = new AlphaAnimation(0f, 1f);
        animation.setDuration(DURATION);
        view.startAnimation(animation);
    }
}
