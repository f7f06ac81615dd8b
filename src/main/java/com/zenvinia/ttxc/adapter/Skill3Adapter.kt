/*
 * Shows skill entries as rows with a cover image, a title and a summary, and reports taps by list
 * position to an optional listener. Each bind fills all three views, reloading the image with a
 * default placeholder, and stores the position in the item view's tag. The adapter is the click
 * listener for every row and reads that tag back in onClick.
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

class Skill3Adapter(context: Context, data: List<Material>) : RecyclerView.Adapter<Skill3Adapter.MyHolder>(), View.OnClickListener {
    private var mContext: Context = context
    private var mData = data

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyHolder {
        val view = LayoutInflater.from(mContext).inflate(R.layout.item_skill_3, parent, false)
        return MyHolder(view)
    }

    override fun getItemCount(): Int {
        return mData.size
    }

    override fun onBindViewHolder(holder: MyHolder, position: Int) {
        holder.setContent(mData[position])
        // Rewritten on every bind so that recycled views report the position they now show.
        holder.itemView.tag = position
        holder.itemView.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        val position = v?.tag as Int
        // Nothing happens if setOnSkillItemClickListener was never called.
        mListener?.onSkillItemClick(position)
    }

    inner class MyHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var img: ImageView = itemView.findViewById(R.id.item_skill_3_img)
        var tvName: TextView = itemView.findViewById(R.id.item_skill_3_tv_name)
        var tvSummary: TextView = itemView.findViewById(R.id.item_skill_3_tv_summary)

        //设置数据
        fun setContent(item: Material) {
            // A new options object is built on each bind; the same placeholder covers loading, an
            // empty URI and failure.
            val options = DisplayImageOptions.Builder()
                    .showImageOnLoading(R.mipmap.bg_default_head11)          // 设置图片下载期间显示的图片
                    .showImageForEmptyUri(R.mipmap.bg_default_head11)  // 设置图片Uri为空或是错误的时候显示的图片
                    .showImageOnFail(R.mipmap.bg_default_head11)       // 设置图片加载或解码过程中发生错误显示的图片
                    .cacheInMemory(true)                        // 设置下载的图片是否缓存在内存中
                    .cacheOnDisc(true)                          // 设置下载的图片是否缓存在SD卡中
                    .bitmapConfig(Bitmap.Config.RGB_565)     // 设置图片的解码类型
                    .build()                                   // 构建完成
            // Given this row's coverImg on every bind, so a recycled row is pointed at its own
            // image rather than the previous row's.
            ImageLoaderUtil.display(item.coverImg, img, options)
            tvName.text = item.title
            tvSummary.text = item.summary
        }
    }

    private var mListener: OnSkillItemClickListener? = null
    //设置item的点击监听器
    fun setOnSkillItemClickListener(listener: OnSkillItemClickListener){
        mListener = listener
    }
}
