/*
 * Shows repair photos from a list of path strings, one image per row, with no click handling.
 * getView reuses rows through a cached ViewHolder, and setContent loads the image at that position
 * through ImageLoaderUtil. The image options show a default picture while loading, for an empty
 * path and on failure.
 */
package com.zenvinia.ttxc.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.neusmart.common.util.ImageLoaderUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.zenvinia.ttxc.F;
import com.zenvinia.ttxc.R;
import com.zenvinia.ttxc.util.SDCardImageLoader;

import java.util.List;

public class RepairDetailPhotoAdapter extends ArrayAdapter<String> {

    private Context
            context;

    public static final String IMAGE_ADD_URL = "image_add_url";


    private DisplayImageOptions photoOptions;

    public RepairDetailPhotoAdapter(Context context, List<String> objects) {
        super(context, 0, objects);
        this.context = context;

        // Keeps the list passed in so setContent can read a path by position.
        this.listImgPath = objects;

        loader = new SDCardImageLoader(F.mDisplayWidth, F.mDisplayHeight); // 实例化图片加载器

        // The same default image covers loading, empty path and failure. Images are cached in
        // memory and on disc, and RGB_565 stores 2 bytes per pixel instead of 4 for ARGB_8888.
        photoOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.mipmap.bg_default_image)  // 加载图片时显示图片
                .showImageForEmptyUri(R.mipmap.bg_default_image) // 当图片路径为空时的显示图片
                .showImageOnFail(R.mipmap.bg_default_image)     // 当图片不能正常显示的图片
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row is inflated only when nothing can be recycled; otherwise the holder cached in
        // the tag is reused.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_repair_detail_photo, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.setContent(position);
        return convertView;
    }
    private SDCardImageLoader loader;

    private final class ViewHolder {

        ImageView
                imageView;

        public ViewHolder(View v) {

            imageView = (ImageView) v.findViewById(R.id.pv_tenancy_photo_img);
        }

        public void setContent(final int position) {

            String photo=getItem(position);
            // The path is kept as the image view's tag, tying the view to the entry it last
            // showed.
            imageView.setTag(photo);

            ImageLoaderUtil.display(
                    context,
                    listImgPath.get(position),
                    imageView,
                    photoOptions);
        }

    }


    private List<String> listImgPath;


}
