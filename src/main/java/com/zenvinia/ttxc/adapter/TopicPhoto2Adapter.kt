/*
 * Shows one topic's photos as square thumbnails and reports a tap to OnTopicPhotoClickListener
 * with the whole photo list and the tapped index. The square side is computed from the screen
 * width so that three cells fit per row. onBindViewHolder loads the thumbnail and tags the image
 * view with its position, which onClick reads back. Until a listener is set, taps do nothing.
 */
package com.zenvinia.ttxc.adapter

import android.content.Context
import android.graphics.Bitmap
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.recyclerview.widget.RecyclerView
import com.neusmart.common.util.ImageLoaderUtil
import com.nostra13.universalimageloader.core.DisplayImageOptions
import com.zenvinia.ttxc.F
import com.zenvinia.ttxc.R
import com.zenvinia.ttxc.model.Photo

class TopicPhoto2Adapter(context: Context, data: List<Photo>) : RecyclerView.Adapter<TopicPhoto2Adapter.MyHolder>(), View.OnClickListener {
    private var mContext: Context = context
    private var mData: List<Photo> = data
	private var mListener: OnTopicPhotoClickListener? = null
    /**
     * The same placeholder image is used while loading, for an empty URI and on failure.
     */
    private var options = DisplayImageOptions.Builder()
        .showImageOnLoading(R.mipmap.ic_driving_school_default)
        .showImageForEmptyUri(R.mipmap.ic_driving_school_default)
        .showImageOnFail(R.mipmap.ic_driving_school_default)
        .cacheInMemory(true)
        .cacheOnDisc(true)
        .bitmapConfig(Bitmap.Config.RGB_565)
        .build()
    
    interface OnTopicPhotoClickListener {
        fun onTopicPhotoClick(data: List<Photo>, position: Int)
    }
    
    inner class MyHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
	    var imgPhoto: ImageView = itemView.findViewById(R.id.item_topic_img_photo)
        
        fun setContent(item: Photo) {
			ImageLoaderUtil.display(item.thumbnail, imgPhoto, options)
        }
    }

	/**
	 * 设置图片项点击监听器
	 */
	fun setOnTopicPhotoClickListener(listener: OnTopicPhotoClickListener) {
		mListener = listener
    }
    
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyHolder {
        val view = LayoutInflater.from(mContext).inflate(R.layout.item_topic_photo_2, parent, false)
        return MyHolder(view)
    }
    
    override fun onBindViewHolder(holder: MyHolder, position: Int) {
        holder.setContent(mData[position])
        // The side is (F.mDisplayWidth minus the x34 dimension in pixels) divided by 3, truncated.
        // For example, a 1080 px width with a 34 px dimension gives 1046 / 3 = 348.67, so each
        // cell is 348 px.
        val itemWidth = ((F.mDisplayWidth - mContext.resources.getDimensionPixelSize(R.dimen.x34)) / 3.0).toInt()
        // This replaces the item's layout params with RelativeLayout params of equal width and
        // height, making every cell square.
        holder.itemView.layoutParams = RelativeLayout.LayoutParams(itemWidth, itemWidth)
        holder.imgPhoto.tag = position
        holder.imgPhoto.setOnClickListener(this)
    }
    
    override fun getItemCount(): Int {
        return mData.size
    }
    
    /**
     * Only the thumbnail id is handled; the listener receives the full list so the viewer can page
     * through every photo.
     */
    override fun onClick(v: View?) {
        val index = v!!.tag as Int
        val id = v.id
        if (id == R.id.item_topic_img_photo) {
	        mListener?.onTopicPhotoClick(mData, index)
        }
    }
}
