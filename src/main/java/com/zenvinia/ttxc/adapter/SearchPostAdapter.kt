/*
 * Lists search results as rows with a title, a publish date, a cover image and a play marker shown
 * for one post type. Every row uses the same layout, but the post type also serves as the view
 * type, so RecyclerView keeps recycled rows of each type apart. Cover images are loaded through
 * ImageLoaderUtil with one set of display options shared by all rows of this adapter.
 */
package com.zenvinia.ttxc.adapter

import android.content.Context
import android.graphics.Bitmap
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.neusmart.common.util.ImageLoaderUtil
import com.nostra13.universalimageloader.core.DisplayImageOptions
import com.zenvinia.ttxc.R
import com.zenvinia.ttxc.model.Material
import com.zenvinia.ttxc.util.DateUtil

class SearchPostAdapter(context: Context, data: List<Material>) : RecyclerView.Adapter<SearchPostAdapter.MyHolder>() {
    private var mContext = context
    private var mData = data

    //获取图片配置信息
    private var options = DisplayImageOptions.Builder()
            .showImageOnLoading(R.mipmap.ic_driving_school_default)          // 设置图片下载期间显示的图片
            .showImageForEmptyUri(R.mipmap.ic_driving_school_default)  // 设置图片Uri为空或是错误的时候显示的图片
            .showImageOnFail(R.mipmap.ic_driving_school_default)       // 设置图片加载或解码过程中发生错误显示的图片
            .cacheInMemory(true)                        // 设置下载的图片是否缓存在内存中
            .cacheOnDisc(true)                          // 设置下载的图片是否缓存在SD卡中
            .bitmapConfig(Bitmap.Config.RGB_565)     // 设置图片的解码类型
            .build()                                   // 构建完成

    /**
     * viewType is ignored here: every post type inflates the same layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyHolder {
        val view = LayoutInflater.from(mContext).inflate(R.layout.item_search_post, parent, false)
        val holder = MyHolder(view)
        return holder
    }

    override fun getItemCount(): Int {
        return mData.size
    }

    /**
     * Returning postType makes RecyclerView hand a recycled holder only to rows with the same
     * postType, even though the layouts match.
     */
    override fun getItemViewType(position: Int): Int {
        return mData[position].postType
    }

    override fun onBindViewHolder(holder: MyHolder, position: Int) {
        holder.setContent(mData[position])
    }

    inner class MyHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var tvTitle: TextView = itemView.findViewById(R.id.item_search_post_tv_title)
        var tvDate: TextView = itemView.findViewById(R.id.item_search_post_tv_date)
        var imgCover: ImageView = itemView.findViewById(R.id.item_search_post_img_cover)
        var imgPlay: ImageView = itemView.findViewById(R.id.item_search_post_img_play)

        fun setContent(item: Material) {
            tvTitle.text = item.title
            // publishAt is passed as a long and formatted as year, month and day joined by dots.
            tvDate.text = DateUtil.longToString(item.publishAt, "yyyy.MM.dd")
            ImageLoaderUtil.display(item.coverImg, imgCover, options)
            // Both branches set visibility because holders are reused; INVISIBLE keeps the icon's
            // space so the row layout does not shift. Only postType 2 shows the play icon.
            if (item.postType == 2) {
                imgPlay.visibility = View.VISIBLE
            } else {
                imgPlay.visibility = View.INVISIBLE
            }
        }
    }
}
