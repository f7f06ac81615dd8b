/*
 * Supplies square, center-cropped PhotoView thumbnails for a topic's image grid, sized so that
 * three fit across the screen and loaded from each Photo's URL with a default image as
 * placeholder.
 */
package com.zenvinia.ttxc.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.neusmart.common.util.ImageLoaderUtil;
import com.neusmart.common.view.photoview.PhotoView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.zenvinia.ttxc.F;
import com.zenvinia.ttxc.R;
import com.zenvinia.ttxc.model.Photo;

import java.util.List;

public class TopicPhotoAdapter extends ArrayAdapter<Photo> {

    private Context context;
    private DisplayImageOptions options;

    public TopicPhotoAdapter(Context context, List<Photo> objects) {
        super(context, 0, objects);
        this.context = context;
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.mipmap.bg_default_image)
                .showImageForEmptyUri(R.mipmap.bg_default_image)
                .showImageOnFail(R.mipmap.bg_default_image)
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is ignored, so each call builds a new PhotoView.
        PhotoView imageView = new PhotoView(context);
        // Screen width minus two dimension resources, split in three; for example, a 1080-pixel
        // display with values of 60 and 20 would give (1080 - 60 - 20) / 3 = 333 pixels per side.
        int width = (F.mDisplayWidth
                - context.getResources().getDimensionPixelSize(R.dimen.x60)
                - context.getResources().getDimensionPixelSize(R.dimen.y20)) / 3;
        AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(width, width);
        imageView.setLayoutParams(layoutParams);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

        ImageLoaderUtil.display(context, getItem(position).getUrl(), imageView, options);
        imageView.disenable();
        return imageView;
    }
}
