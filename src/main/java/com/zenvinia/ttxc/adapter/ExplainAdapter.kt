/*
 * Shows Material entries as a clickable list and picks a video row or a standard row from each
 * item's postType. Every row fills in the title, view count, publish date and cover image. A
 * duration is filled in only where the inflated layout has that view. Taps send the row position
 * from the tag to the single listener set with setOnMaterialActionListener. All cover loads share
 * one DisplayImageOptions.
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
import com.zenvinia.ttxc.util.Utils

class ExplainAdapter(private val mContext: Context, private val mData: List<Material>)
    : RecyclerView.Adapter<ExplainAdapter.MyHolder>(), View.OnClickListener {

    private var mListener: OnExplainActionListener? = null

    /**
     * Loading, an empty URI and a failed load all show the same default picture. RGB_565 uses two
     * bytes per pixel with no alpha, half the memory of ARGB_8888.
     */
    private val options: DisplayImageOptions = DisplayImageOptions.Builder()
            .showImageOnLoading(R.mipmap.ic_driving_school_default) //设置图片在下载期间显示的图片
            .showImageForEmptyUri(R.mipmap.ic_driving_school_default) //设置图片Uri为空或是错误的时候显示的图片
            .showImageOnFail(R.mipmap.ic_driving_school_default) //设置图片加载/解码过程中错误时候显示的图片
            .cacheInMemory(true) //设置下载的图片是否缓存在内存中
            .cacheOnDisc(true) //设置下载的图片是否缓存在SD卡中
            .bitmapConfig(Bitmap.Config.RGB_565)
            .build() //创建配置过的DisplayImageOption对象

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyHolder {
        // The view type is the raw postType from getItemViewType. A value of 2 selects the video
        // layout, and every other value, such as 0 or 1, uses item_explain.
        val layoutId =
                when(viewType) {
                    2 -> R.layout.item_explain_video
                    else -> R.layout.item_explain
                }
        val view = LayoutInflater.from(mContext).inflate(layoutId, parent, false)
        return MyHolder(view)
    }

    override fun getItemCount(): Int = mData.size

    override fun getItemViewType(position: Int): Int = mData[position].postType

    override fun onBindViewHolder(holder: MyHolder, position: Int) {
        holder.setContent(mData[position])

        holder.itemView.tag = position
        holder.itemView.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        val position = v?.tag as Int
        mListener?.onExplainItemClick(position)
    }

    fun setOnMaterialActionListener(listener: OnExplainActionListener?) {
        mListener = listener
    }

    inner class MyHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        /**
         * These four views are declared non-null, so both row layouts are expected to contain
         * their ids. Only the duration view may be missing.
         */
        var tvTitle: TextView = itemView.findViewById(R.id.item_explain_tv_title)
        var tvViewCnt: TextView = itemView.findViewById(R.id.item_explain_tv_view_cnt)
        var tvDate: TextView = itemView.findViewById(R.id.item_explain_tv_date)
        var imgCover: ImageView = itemView.findViewById(R.id.item_explain_img_cover)
        var tvDuration: TextView? = itemView.findViewById(R.id.item_explain_tv_duration)

        fun setContent(item: Material) {
            tvTitle.text = item.title
            tvViewCnt.text = item.visitCount.toString()
            // The pattern produces a four-digit year, two-digit month and two-digit day separated
            // by dots.
            tvDate.text = DateUtil.longToString(item.publishAt, "yyyy.MM.dd")

            ImageLoaderUtil.display(item.coverImg, imgCover, this@ExplainAdapter.options)

            // A row whose layout has no duration view gets null here and skips this step.
            tvDuration?.let {
                tvDuration?.text = Utils.secToTime(item.duration)
            }
        }
    }

    interface OnExplainActionListener {

        fun onExplainItemClick(position: Int)
    }
}
