/*
 * Shows RewardRecSharingInfo items as a carousel of full-size, fit-centred ImageViews with rounded
 * corners. Each page loads the item's poster through ImageLoaderUtil.
 */
package com.zenvinia.ttxc.adapter

import android.os.Build
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.neusmart.common.util.ImageLoaderUtil
import com.zenvinia.ttxc.model.RewardRecSharingInfo
import com.youth.banner.adapter.BannerAdapter
import com.youth.banner.util.BannerUtils

class BannerImageAdapter(imageUrls: List<RewardRecSharingInfo>)
    : BannerAdapter<RewardRecSharingInfo, BannerImageAdapter.ImageHolder>(imageUrls) {
    override fun onCreateHolder(parent: ViewGroup?, viewType: Int): ImageHolder {
        val imageView = ImageView(parent!!.context)
        imageView.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        imageView.scaleType = ImageView.ScaleType.FIT_CENTER
        // Corners are rounded with radius 20 only on API level 21 and above.
        if (Build.VERSION.SDK_INT >= 21)
            BannerUtils.setBannerRound(imageView, 20f)
        return ImageHolder(imageView)
    }

    override fun onBindView(holder: ImageHolder?, data: RewardRecSharingInfo?, position: Int, size: Int) {
        // The poster field supplies the image address, not imgUrl as in the Banner-based adapters.
        ImageLoaderUtil.display(data?.poster, holder?.imageView)
    }

    class ImageHolder(view: View) : RecyclerView.ViewHolder(view) {
        var imageView: ImageView

        init {
            // The cast holds because onCreateHolder always passes an ImageView.
            imageView = view as ImageView
        }
    }
}
