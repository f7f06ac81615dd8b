package com.zenvinia.ttxc.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.widget.ImageView;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 加载本地(SD 卡)图片：按屏幕尺寸缩小解码，内存缓存，后台线程解码后回到主线程显示
 */
public class SDCardImageLoader {

    /** 所有实例共用的缓存，占可用内存的 1/8 */
    private static final LruCache<String, Bitmap> CACHE =
            new LruCache<String, Bitmap>((int) (Runtime.getRuntime().maxMemory() / 8)) {
                @Override
                protected int sizeOf(String key, Bitmap value) {
                    return value.getByteCount();
                }
            };
    private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(3);

    private final int screenW;
    private final int screenH;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public SDCardImageLoader(int screenW, int screenH) {
        this.screenW = screenW;
        this.screenH = screenH;
    }

    /**
     * Shows the image at filePath in imageView, decoded at about 1/smallRate of the screen size
     * (smallRate 4 for grid thumbnails, 1 for full screen). The view's tag is set to the path, so
     * a recycled view only gets the image it last asked for.
     */
    public void loadImage(final int smallRate, final String filePath, final ImageView imageView) {
        if (filePath == null || imageView == null) {
            return;
        }
        final String key = filePath + "#" + smallRate;
        imageView.setTag(filePath);
        Bitmap cached = CACHE.get(key);
        if (cached != null) {
            imageView.setImageBitmap(cached);
            return;
        }
        imageView.setImageBitmap(null);
        EXECUTOR.execute(() -> {
            final Bitmap bitmap = decode(filePath, smallRate);
            if (bitmap == null) {
                return;
            }
            CACHE.put(key, bitmap);
            handler.post(() -> {
                if (filePath.equals(imageView.getTag())) {
                    imageView.setImageBitmap(bitmap);
                }
            });
        });
    }

    private Bitmap decode(String filePath, int smallRate) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }
        int rate = Math.max(1, smallRate);
        int reqW = Math.max(1, screenW / rate);
        int reqH = Math.max(1, screenH / rate);
        int sample = 1;
        while (options.outWidth / (sample * 2) >= reqW && options.outHeight / (sample * 2) >= reqH) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(filePath, options);
    }
}
