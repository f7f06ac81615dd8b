/*
 * Stand-in for the mojito image viewer (net.mikaelzero.mojito): loads the viewer's pictures with
 * the served Glide. Companion.with(context) mirrors how Java calls the library's Kotlin factory.
 */
package net.mikaelzero.mojito.loader.glide;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

public class GlideImageLoader {
    public static final Companion Companion = new Companion();

    private GlideImageLoader() {
    }

    public static final class Companion {
        private Companion() {
        }

        public GlideImageLoader with(Context context) {
            // Glide 按每个 ImageView 的 context 加载，这里不需要保存 context
            return new GlideImageLoader();
        }
    }

    /**
     * 加载图片，成功或失败后执行 onDone
     */
    public void loadImage(ImageView imageView, String url, final Runnable onDone) {
        Glide.with(imageView).load(url).listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                onDone.run();
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target,
                                           DataSource dataSource, boolean isFirstResource) {
                onDone.run();
                return false;
            }
        }).into(imageView);
    }
}
