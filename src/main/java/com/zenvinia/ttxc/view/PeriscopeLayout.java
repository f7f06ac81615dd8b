package com.zenvinia.ttxc.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.zenvinia.ttxc.R;

import java.util.Random;

/**
 * 直播点赞动画：每次 addHeart 从底部中间冒出一颗心，沿随机的贝塞尔曲线飘到顶部并淡出
 */
public class PeriscopeLayout extends RelativeLayout {

    private static final int[] COLORS = {Color.RED, Color.MAGENTA, Color.YELLOW, Color.CYAN, 0xFFFF8800};
    private final Random random = new Random();

    public PeriscopeLayout(Context context) {
        super(context);
    }

    public PeriscopeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addHeart() {
        final ImageView heart = new ImageView(getContext());
        heart.setImageResource(R.drawable.periscope_heart);
        heart.setColorFilter(COLORS[random.nextInt(COLORS.length)]);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(ALIGN_PARENT_BOTTOM);
        lp.addRule(CENTER_HORIZONTAL);
        addView(heart, lp);

        int w = getWidth(), h = getHeight();
        PointF start = new PointF(w / 2f, h);
        PointF end = new PointF(random.nextInt(Math.max(w, 1)), 0);
        PointF c1 = new PointF(random.nextInt(Math.max(w, 1)), h * 3 / 4f);
        PointF c2 = new PointF(random.nextInt(Math.max(w, 1)), h / 4f);

        ValueAnimator path = ValueAnimator.ofObject(new BezierEvaluator(c1, c2), start, end);
        path.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                PointF p = (PointF) animation.getAnimatedValue();
                heart.setX(p.x - heart.getWidth() / 2f);
                heart.setY(p.y - heart.getHeight());
                heart.setAlpha(1 - animation.getAnimatedFraction());
            }
        });
        AnimatorSet enter = new AnimatorSet();
        enter.playTogether(ObjectAnimator.ofFloat(heart, View.SCALE_X, 0.3f, 1f),
                ObjectAnimator.ofFloat(heart, View.SCALE_Y, 0.3f, 1f));
        enter.setDuration(200);
        path.setDuration(2500);
        AnimatorSet set = new AnimatorSet();
        set.playSequentially(enter, path);
        set.setInterpolator(new AccelerateDecelerateInterpolator());
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                removeView(heart);
            }
        });
        set.start();
    }
}
