package com.zenvinia.ttxc.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;

/**
 * 驱动 ShimmerTextView 的闪光动画：亮光每 1 秒扫过一次，直到 cancel
 */
public class Shimmer {

    private ObjectAnimator animator;

    public boolean isAnimating() {
        return animator != null && animator.isRunning();
    }

    public void start(final ShimmerTextView view) {
        if (isAnimating()) {
            return;
        }
        Runnable run = new Runnable() {
            @Override
            public void run() {
                view.setShimmering(true);
                animator = ObjectAnimator.ofFloat(view, "gradientX", 0, 2 * view.getWidth());
                animator.setRepeatCount(ValueAnimator.INFINITE);
                animator.setDuration(1000);
                animator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        view.setShimmering(false);
                    }
                });
                animator.start();
            }
        };
        // The sweep needs the view's width, known only after layout.
        if (view.getWidth() == 0) {
            view.post(run);
        } else {
            run.run();
        }
    }

    public void cancel() {
        if (animator != null) {
            animator.cancel();
        }
    }
}
