/*
 * Shows a carousel of drawable resource ids as full-size, fit-centred ImageViews with rounded
 * corners. Images are set directly from resources, so nothing is loaded over the network.
 */
package com.zenvinia.ttxc.adapter

import android.os.Build
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.youth.banner.adapter.BannerAdapter
import com.youth.banner.util.BannerUtils

class BannerImage4Adapter(imageUrls: List<Int>)
    : BannerAdapter<Int, BannerImage4Adapter.ImageHolder>(imageUrls) {
    override fun onCreateHolder(parent: ViewGroup?, viewType: Int): ImageHolder {
        val imageView = ImageView(parent!!.context)
        imageView.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        imageView.scaleType = ImageView.ScaleType.FIT_CENTER
        // Rounding is skipped below API level 21.
        if (Build.VERSION.SDK_INT >= 21)
            BannerUtils.setBannerRound(imageView, 20f)
        return ImageHolder(imageView)
    }

    /**
     * data is a non-null resource id, passed straight to setImageResource.
     */
    override fun onBindView(holder: ImageHolder?, data: Int, position: Int, size: Int) {
        holder?.imageView?.setImageResource(data)
    }

    class ImageHolder(view: View) : RecyclerView.ViewHolder(view) {
        var imageView: ImageView

        init {
            imageView = view as ImageView
        }
    }
}
