/*
 * Shows Banner images in a carousel as full-size, fit-centred ImageViews with rounded corners.
 * Each page loads imgUrl through ImageLoaderUtil without the placeholder and cache options that
 * BannerImage2Adapter passes.
 */
package com.zenvinia.ttxc.adapter

import android.os.Build
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.neusmart.common.util.ImageLoaderUtil
import com.zenvinia.ttxc.model.Banner
import com.youth.banner.adapter.BannerAdapter
import com.youth.banner.util.BannerUtils

class BannerImage3Adapter(imageUrls: List<Banner>)
    : BannerAdapter<Banner, BannerImage3Adapter.ImageHolder>(imageUrls) {
    override fun onCreateHolder(parent: ViewGroup?, viewType: Int): ImageHolder {
        val imageView = ImageView(parent!!.context)
        imageView.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        imageView.scaleType = ImageView.ScaleType.FIT_CENTER
        // Rounding with radius 20 is applied only on API level 21 and above; older devices get
        // square corners.
        if (Build.VERSION.SDK_INT >= 21)
            BannerUtils.setBannerRound(imageView, 20f)
        return ImageHolder(imageView)
    }

    override fun onBindView(holder: ImageHolder?, data: Banner?, position: Int, size: Int) {
        ImageLoaderUtil.display(data?.imgUrl, holder?.imageView)
    }

    class ImageHolder(view: View) : RecyclerView.ViewHolder(view) {
        var imageView: ImageView

        init {
            // The cast holds because onCreateHolder always passes an ImageView.
            imageView = view as ImageView
        }
    }
}
