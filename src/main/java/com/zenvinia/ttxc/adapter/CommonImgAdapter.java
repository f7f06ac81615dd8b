/*
 * Supplies square photo cells for a comment's image grid, loading each image URL into a new
 * PhotoView sized to a third of the usable screen width. No view is recycled: every getView call
 * builds a fresh PhotoView. CommonEvaluateAdapter relies on that when it treats each grid child as
 * a PhotoView and reads its Info.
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
import com.zenvinia.ttxc.result.ResultTenancyEvaluationList;

import java.util.List;

public class CommonImgAdapter extends ArrayAdapter<ResultTenancyEvaluationList.Data.Comments.Imgs> {

    private Context context;
    private DisplayImageOptions options;

    public CommonImgAdapter(Context context, List<ResultTenancyEvaluationList.Data.Comments.Imgs> imgs) {
        super(context, 0, imgs);
        this.context = context;
        // bg_default_image shows while loading, for an empty URI and on failure; bitmaps are
        // cached in memory and on disk as RGB_565.
        options = new DisplayImageOptions.Builder().showImageOnLoading(R.mipmap.bg_default_image).showImageForEmptyUri(R.mipmap.bg_default_image)
                .showImageOnFail(R.mipmap.bg_default_image).cacheInMemory(true).cacheOnDisc(true).bitmapConfig(Bitmap.Config.RGB_565).build();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PhotoView photoView = new PhotoView(context);
        // Example: if the display is 1080 px wide, x60 is 60 px and y20 is 20 px, each cell is
        // (1080 - 60 - 20) / 3 = 333 px, integer division dropping any remainder.
        int cellWidth = (F.mDisplayWidth - context.getResources().getDimensionPixelSize(R.dimen.x60)
                - context.getResources().getDimensionPixelSize(R.dimen.y20)) / 3;
        // The same value for width and height keeps every cell square.
        photoView.setLayoutParams(new AbsListView.LayoutParams(cellWidth, cellWidth));
        // CENTER_CROP fills the square cell and trims the longer side of the photo.
        photoView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        ImageLoaderUtil.display(context, getItem(position).getUrl(), photoView, options);
        photoView.disenable();
        return photoView;
    }


}
