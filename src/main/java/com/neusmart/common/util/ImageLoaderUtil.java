package com.neusmart.common.util;

import android.content.Context;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * 图片加载 (Universal Image Loader)
 * CMApplication sets the loader up; the calls that pass a Context set it up themselves if
 * that has not happened yet.
 */
public final class ImageLoaderUtil {

    private ImageLoaderUtil() {
    }

    /**
     * 初始化 ImageLoader, memory and disk cache on by default
     */
    public static void init(Context context) {
        if (ImageLoader.getInstance().isInited()) {
            return;
        }
        DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context.getApplicationContext())
                .defaultDisplayImageOptions(defaultOptions)
                .build();
        ImageLoader.getInstance().init(config);
    }

    public static void display(String url, ImageView imageView) {
        ImageLoader.getInstance().displayImage(url, imageView);
    }

    public static void display(String url, ImageView imageView, DisplayImageOptions options) {
        ImageLoader.getInstance().displayImage(url, imageView, options);
    }

    public static void display(Context context, String url, ImageView imageView) {
        init(context);
        ImageLoader.getInstance().displayImage(url, imageView);
    }

    public static void display(Context context, String url, ImageView imageView, DisplayImageOptions options) {
        init(context);
        ImageLoader.getInstance().displayImage(url, imageView, options);
    }

    public static void display(Context context, String url, ImageView imageView, ImageLoadingListener listener) {
        init(context);
        ImageLoader.getInstance().displayImage(url, imageView, listener);
    }
}
