/*
 * Supplies the square photo cells for one evaluation's image grid. It builds a fresh PhotoView for
 * each position, sizes it to a third of the usable screen width, and loads the image URL through
 * ImageLoaderUtil with a default-image placeholder. LadderEvaluateAdapter reads Info from these
 * PhotoView cells when a photo is tapped.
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
import com.zenvinia.ttxc.model.AppointmentEvaluateModel;

import java.util.List;

/**
 * Description: 阶梯图评论区图片GridView 适配器，绑定到评论的GridView 控件上
 */
public class LadderImgAdapter extends ArrayAdapter<AppointmentEvaluateModel.Imgs> {

    private DisplayImageOptions options;

    private Context context;

    public LadderImgAdapter(Context context, List<AppointmentEvaluateModel.Imgs> objects) {
        super(context, 0, objects);
        this.context = context;
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.mipmap.bg_default_image)
                .showImageForEmptyUri(R.mipmap.bg_default_image)
                .showImageOnFail(R.mipmap.bg_default_image)
                .cacheInMemory(true).cacheOnDisc(true).bitmapConfig(Bitmap.Config.RGB_565).build();
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // A new view is created on each call and the recycled view is ignored; cells must be
        // PhotoView because the click handler casts children to it.
        PhotoView imageView = new PhotoView(context);
        // 屏幕宽度减去边距后，每行三张图片
        int cellWidth =
                (F.mDisplayWidth - context.getResources().getDimensionPixelSize
                        (R.dimen.x60) - context.getResources().getDimensionPixelSize(R.dimen
                        .y20)) / 3;
        // Width and height are both cellWidth, which keeps every cell square.
        imageView.setLayoutParams(new AbsListView.LayoutParams(cellWidth, cellWidth));
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        ImageLoaderUtil.display(context, getItem(position).getUrl(), imageView, options);
        imageView.disenable();
        return imageView;
    }
}
