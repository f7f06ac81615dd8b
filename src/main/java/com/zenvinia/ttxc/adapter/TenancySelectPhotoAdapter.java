/*
 * Shows chosen photo paths as rows, each with a zoomable PhotoView and a delete button. getView
 * recycles rows through a ViewHolder. setContent loads the image and wires a tap on it to
 * onSelectPhotoZoomIn. The delete button carries the row position in its tag and goes through
 * onClick to onSelectPhotoDelete. Both actions reach the single OnSelectPhotoActionListener and
 * are ignored while it is null.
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
import com.neusmart.common.view.photoview.PhotoView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.zenvinia.ttxc.F;
import com.zenvinia.ttxc.R;
import com.zenvinia.ttxc.util.SDCardImageLoader;

import java.util.List;

public class TenancySelectPhotoAdapter extends ArrayAdapter<String> implements View.OnClickListener {
    public static final String IMAGE_ADD_URL = "image_add_url";
    private OnSelectPhotoActionListener listener;
    private DisplayImageOptions photoOptions;
    private SDCardImageLoader loader;
    private Context context;
    /**
     * Holds the same list reference that was handed to the ArrayAdapter constructor. setContent
     * reads each row's path from it by position.
     */
    private List<String> listImgPath;

    public TenancySelectPhotoAdapter(Context context, List<String> objects) {
        super(context, 0, objects);
        this.context = context;
        this.listImgPath = objects;
        loader = new SDCardImageLoader(F.mDisplayWidth, F.mDisplayHeight);

        // Photos show bg_default_image while loading, for an empty path and on failure. They are
        // cached in memory and on disk and decoded as RGB_565 to halve per-pixel memory against
        // ARGB_8888.
        photoOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.mipmap.bg_default_image)
                .showImageForEmptyUri(R.mipmap.bg_default_image)
                .showImageOnFail(R.mipmap.bg_default_image)
                .cacheInMemory(true).cacheOnDisc(true)
                .bitmapConfig(Bitmap.Config.RGB_565).build();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Only a fresh row is inflated. A recycled row reuses the holder stored in its tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_papers_select_photo, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.setContent(position);
        // The delete tag is rewritten on each bind so that a recycled row deletes the item it now
        // shows.
        holder.btnDelete.setTag(position);
        holder.btnDelete.setOnClickListener(this);
        return convertView;
    }

    private final class ViewHolder {
        PhotoView imageView;
        ImageView btnDelete;

        public ViewHolder(View v) {
            imageView = (PhotoView) v.findViewById(R.id.pv_tenancy_photo_img);
            btnDelete = (ImageView) v.findViewById(R.id.iv_tenancy_photo_btn_delete);
        }

        /**
         * The zoom listener captures this bind's position, so a new one is set on every bind and
         * replaces the one from the row's previous use.
         */
        public void setContent(final int position) {
            String url = getItem(position);
            // Tags the image view with the path of the row it now shows.
            imageView.setTag(url);
            ImageLoaderUtil.display(context, listImgPath.get(position), imageView, photoOptions);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null)
                        listener.onSelectPhotoZoomIn(position);
                }
            });

        }
    }

    public void setOnSelectPhotoActionListener(OnSelectPhotoActionListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // getView stored the position as the tag. Only the delete button's id leads to a callback.
        int position = (Integer) v.getTag();
        switch (v.getId()) {
            case R.id.iv_tenancy_photo_btn_delete:
                if (listener != null)
                    listener.onSelectPhotoDelete(position);
                break;
        }
    }

    /**
     * Both callbacks receive the adapter position of the photo's row.
     */
    public interface OnSelectPhotoActionListener {
        void onSelectPhotoDelete(int position);

        void onSelectPhotoZoomIn(int position);
    }
}
