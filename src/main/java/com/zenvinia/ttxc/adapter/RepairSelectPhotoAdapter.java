/*
 * Shows chosen photos from a list of path strings, one image and one delete button per row.
 * Deletes and image taps are passed on as row positions to an OnSelectPhotoActionListener. getView
 * reuses rows through a cached ViewHolder, writes the position into the delete button's tag and
 * makes the adapter its click handler. setContent loads the image through ImageLoaderUtil and
 * hooks the image to the zoom-in callback. A delete tap with no listener set does nothing.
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

public class RepairSelectPhotoAdapter extends ArrayAdapter<String> implements View.OnClickListener {

    private Context
            context;

    public static final String IMAGE_ADD_URL = "image_add_url";

    private OnSelectPhotoActionListener
            listener;

    private DisplayImageOptions photoOptions;

    public RepairSelectPhotoAdapter(Context context, List<String> objects) {
        super(context, 0, objects);
        this.context = context;

        // The list passed in is kept so setContent can fetch the path at a position.
        this.listImgPath = objects;

        loader = new SDCardImageLoader(F.mDisplayWidth, F.mDisplayHeight); // 实例化图片加载器

        // Loading, empty-path and failed loads all show the same default image; images are cached
        // in memory and on disc and decoded as RGB_565 to use 2 bytes per pixel.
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
        // When no recycled row exists a new one is inflated and its holder stored in the tag;
        // otherwise the stored holder is reused.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_repair_select_photo, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.setContent(position);

        // Rebinding rewrites the tag so a recycled delete button reports its new position rather
        // than the one it first showed.
        holder.btnDelete.setTag(position);
        holder.btnDelete.setOnClickListener(this);
        return convertView;
    }


    public void setOnSelectPhotoActionListener(OnSelectPhotoActionListener l) {
        listener = l;
    }

    @Override
    public void onClick(View v) {

        // The Integer tag from getView gives the row; for example, the delete button bound at
        // position 4 reports 4.
        int position = (Integer) v.getTag();

        // Only the delete button is matched here; the zoom-in tap is wired separately on the image
        // view.
        switch (v.getId()) {
            case R.id.iv_tenancy_photo_btn_delete:
                if (listener != null) {
                    listener.onSelectPhotoDelete(position);
                }
                break;
        }
    }


    /**
     * Two callbacks keyed by row position: onSelectPhotoDelete fires from the delete button and
     * onSelectPhotoZoomIn from a tap on the image.
     */
    public interface OnSelectPhotoActionListener {

        public void onSelectPhotoDelete(int position);

        public void onSelectPhotoZoomIn(int position);
    }

    private SDCardImageLoader loader;

    private final class ViewHolder {

        ImageView
                imageView,
                btnDelete;

        public ViewHolder(View v) {

            imageView = (ImageView) v.findViewById(R.id.pv_tenancy_photo_img);
            btnDelete = (ImageView) v.findViewById(R.id.iv_tenancy_photo_btn_delete);
        }

        public void setContent(final int position) {

            String photo = getItem(position);
            imageView.setTag(photo);

            ImageLoaderUtil.display(
                    context,
                    listImgPath.get(position),
                    imageView,
                    photoOptions);

            // A new listener is set on each bind with this bind's position. It calls the listener
            // with no null check, so a listener has to be set before an image is tapped.
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onSelectPhotoZoomIn(position);
                }
            });
        }

    }


    private List<String> listImgPath;


}
