/*
 * Shows QRCode items as a title and an image loaded through ImageLoaderUtil, with a placeholder
 * shown while loading, for an empty URI and on failure. One action sheet, built in the
 * constructor, serves every row. A long press on an image stores that ImageView as the sheet's tag
 * and shows the sheet. Choosing its only entry, "save image", reads the bitmap from that view's
 * drawable, saves it to the gallery under a timestamped name and toasts the result, so the tag is
 * what links the sheet's answer to the pressed image.
 */
package com.zenvinia.ttxc.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.neusmart.common.util.ImageLoaderUtil;
import com.neusmart.common.util.ImageTools;
import com.neusmart.common.view.MyToast;
import com.neusmart.common.view.alertview.AlertView;
import com.neusmart.common.view.alertview.OnItemClickListener;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.zenvinia.ttxc.R;
import com.zenvinia.ttxc.model.QRCode;

import java.util.List;

public class QRCodeAdapter extends ArrayAdapter<QRCode> implements View.OnLongClickListener {

    private Context context;
    private DisplayImageOptions options;

    private AlertView mAlertView;

    public QRCodeAdapter(final Context context, List<QRCode> objects) {
        super(context, 0, objects);

        this.context = context;

        // Built once and shared by all rows. Images are cached in memory and on disc, and RGB_565
        // uses 2 bytes per pixel instead of the 4 of ARGB_8888.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.mipmap.ic_driving_school_default)
                .showImageForEmptyUri(R.mipmap.ic_driving_school_default)
                .showImageOnFail(R.mipmap.ic_driving_school_default)
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();

        // The sheet has a cancel button and one other item, "save image", which arrives as
        // position 0 in the callback below.
        mAlertView = new AlertView(null, null, "取消", null, new String[]{"保存图片"}, context, AlertView.Style.ActionSheet, new OnItemClickListener() {
            @Override
            public void onItemClick(Object o, int position) {
                // -1 means the sheet was cancelled
                if (position == -1) {
                    return;
                }

                // The identity check ensures the callback came from this adapter's own sheet.
                if (o == mAlertView && position == 0) {
                    // The file name is the current time in milliseconds, so a time of 1234 gives
                    // "1234.jpg".
                    String fileName = System.currentTimeMillis() + ".jpg";
                    ImageView iv = (ImageView) mAlertView.getTag();
                    // The cast requires the pressed view's current drawable to be a
                    // BitmapDrawable.
                    Bitmap bitmap = ((BitmapDrawable) iv.getDrawable()).getBitmap();
                    if (bitmap != null) {
                        String imagePath = ImageTools.saveImageToGallery(context, bitmap, fileName, "");
                        // A null path from saveImageToGallery is shown as a failure, and on
                        // success the toast names only the file, not its folder.
                        String message = imagePath == null ? "保存失败" : "图片已经保存到" + fileName;
                        MyToast.showTextToast(context, message);
                    }
                }
            }
        });
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.item_qrcode_item, null);
            holder = new ViewHolder(convertView);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.setContent(getItem(position));

        holder.img.setTag(position);
        // Rebinding replaces the listener on the same view, so each row keeps exactly one.
        holder.img.setOnLongClickListener(this);

        return convertView;
    }

    @Override
    public boolean onLongClick(View v) {
        // The pressed view is kept on the shared sheet until the next long press replaces it.
        mAlertView.setTag(v);
        mAlertView.show();
        // Returning false tells Android that the long click was not consumed.
        return false;
    }

    private final class ViewHolder {
        TextView tvName;
        ImageView img;

        public ViewHolder(View v) {
            tvName = (TextView) v.findViewById(R.id.qrcode_item_name);
            img = (ImageView) v.findViewById(R.id.qrcode_image);
        }

        public void setContent(QRCode item) {
            ImageLoaderUtil.display(context, item.getImgUrl(), img, options);

            tvName.setText(item.getTitle());
        }
    }
}
