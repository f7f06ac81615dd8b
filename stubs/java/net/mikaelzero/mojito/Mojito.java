/*
 * Stand-in for the mojito image viewer (net.mikaelzero.mojito): a full-screen dialog with a
 * ViewPager of the given image urls, loaded by the installed Glide loader; a page shows the
 * progress view until its image is loaded, the indicator marks the current page, a tap closes it.
 * No open/close transition is played, so the source views passed to views() are not used.
 */
package net.mikaelzero.mojito;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import net.mikaelzero.mojito.impl.CircleIndexIndicator;
import net.mikaelzero.mojito.interfaces.IProgress;
import net.mikaelzero.mojito.loader.InstanceLoader;
import net.mikaelzero.mojito.loader.glide.GlideImageLoader;
import net.mikaelzero.mojito.view.sketch.SketchImageLoadFactory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Mojito {
    private static GlideImageLoader sImageLoader;
    private static SketchImageLoadFactory sViewFactory;

    private final Context mContext;
    private List<String> mUrls = new ArrayList<>();
    private int mPosition;
    private InstanceLoader<IProgress> mProgressLoader;
    private CircleIndexIndicator mIndicator;

    /**
     * 在 Application 中设置图片加载器和图片 View 的创建方式
     */
    public static void initialize(GlideImageLoader imageLoader, SketchImageLoadFactory viewFactory) {
        sImageLoader = imageLoader;
        sViewFactory = viewFactory;
    }

    public static Mojito with(Context context) {
        return new Mojito(context);
    }

    private Mojito(Context context) {
        mContext = context;
    }

    public Mojito urls(String url) {
        mUrls = Collections.singletonList(url);
        return this;
    }

    public Mojito urls(List<String> urls) {
        mUrls = new ArrayList<>(urls);
        return this;
    }

    public Mojito position(int position) {
        mPosition = position;
        return this;
    }

    /** 打开/关闭时的过渡动画来源；这里不做动画 */
    public Mojito views(View view, int imageViewId) {
        return this;
    }

    /** 只有一组地址（没有另外的原图地址），所以总是直接加载这组图片 */
    public Mojito autoLoadTarget(boolean autoLoadTarget) {
        return this;
    }

    public Mojito setProgressLoader(InstanceLoader<IProgress> progressLoader) {
        mProgressLoader = progressLoader;
        return this;
    }

    public Mojito setIndicator(CircleIndexIndicator indicator) {
        mIndicator = indicator;
        return this;
    }

    public void start() {
        if (mUrls.isEmpty()) {
            return;
        }
        final GlideImageLoader loader = sImageLoader != null ? sImageLoader : GlideImageLoader.Companion.with(mContext);
        final SketchImageLoadFactory factory = sViewFactory != null ? sViewFactory : new SketchImageLoadFactory();
        final Dialog dialog = new Dialog(mContext, android.R.style.Theme_Black_NoTitleBar_Fullscreen);

        FrameLayout root = new FrameLayout(mContext);
        root.setBackgroundColor(Color.BLACK);
        ViewPager pager = new ViewPager(mContext);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return mUrls.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                FrameLayout page = new FrameLayout(mContext);
                ImageView imageView = factory.createImageView(mContext);
                imageView.setOnClickListener(v -> dialog.dismiss());
                page.addView(imageView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
                View progressView = null;
                IProgress progress = mProgressLoader != null ? mProgressLoader.providerInstance() : null;
                if (progress != null) {
                    progressView = progress.getProgressView(mContext);
                    page.addView(progressView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
                }
                final View shownProgress = progressView;
                loader.loadImage(imageView, mUrls.get(position), () -> {
                    if (shownProgress != null) {
                        shownProgress.setVisibility(View.GONE);
                    }
                });
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
        root.addView(pager, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        if (mIndicator != null && mUrls.size() > 1) {
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
            lp.bottomMargin = (int) (24 * mContext.getResources().getDisplayMetrics().density);
            root.addView(mIndicator.attach(mContext, mUrls.size()), lp);
            pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    mIndicator.onShow(position);
                }
            });
        }
        int start = Math.max(0, Math.min(mPosition, mUrls.size() - 1));
        pager.setCurrentItem(start, false);
        if (mIndicator != null && mUrls.size() > 1) {
            mIndicator.onShow(start);
        }
        dialog.setContentView(root);
        dialog.show();
    }
}
