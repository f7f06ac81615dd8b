/*
 * Feeds Banner items to a carousel, one full-size, centre-cropped ImageView per page, built in
 * code. Each bind loads imgUrl through ImageLoaderUtil. The same default mipmap stands in while
 * loading, for an empty URL and on failure. Results are cached in memory and on disc and decoded
 * as RGB_565.
 */
package com.zenvinia.ttxc.adapter

import android.graphics.Bitmap
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.neusmart.common.util.ImageLoaderUtil
import com.nostra13.universalimageloader.core.DisplayImageOptions
import com.zenvinia.ttxc.R
import com.zenvinia.ttxc.model.Banner
import com.youth.banner.adapter.BannerAdapter

class BannerImage2Adapter(imageUrls: List<Banner>)
    : BannerAdapter<Banner, BannerImage2Adapter.ImageHolder>(imageUrls) {
    override fun onCreateHolder(parent: ViewGroup?, viewType: Int): ImageHolder {
        // parent is force-unwrapped, so a null parent throws here.
        val imageView = ImageView(parent!!.context)
        imageView.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        imageView.scaleType = ImageView.ScaleType.CENTER_CROP
        return ImageHolder(imageView)
    }

    /**
     * A new options object is built on every bind.
     */
    override fun onBindView(holder: ImageHolder?, data: Banner?, position: Int, size: Int) {
        ImageLoaderUtil.display(data?.imgUrl, holder?.imageView,
                DisplayImageOptions.Builder()
                        .showImageOnLoading(R.mipmap.car_banner_default)
                        .showImageForEmptyUri(R.mipmap.car_banner_default)
                        .showImageOnFail(R.mipmap.car_banner_default)
                        .cacheInMemory(true)
                        .cacheOnDisc(true)
                        .bitmapConfig(Bitmap.Config.RGB_565)
                        .build())
    }

    class ImageHolder(view: View) : RecyclerView.ViewHolder(view) {
        var imageView: ImageView

        init {
            // The cast holds because onCreateHolder always passes an ImageView.
            imageView = view as ImageView
        }
    }
}
