/*
 * Binds a list of Topic items into RecyclerView rows. Each row shows the author's avatar and name,
 * the time, the city, emoji-rendered text, a nested three-column photo grid, and the support and
 * reply counts. onBindViewHolder calls MyHolder.setContent, then stores the row position in the
 * tag of each clickable view so the shared onClick can route by view id to OnTopicActionListener.
 * Photo taps come back from the nested TopicPhoto2Adapter and open a Mojito viewer, while a short
 * tap elsewhere on the grid opens the topic detail. Until setOnTopicActionListener is called, all
 * these actions are silently dropped.
 */
package com.zenvinia.ttxc.adapter

import android.content.Context
import android.graphics.Bitmap
import android.text.Spanned
import android.text.TextUtils
import android.text.style.DynamicDrawableSpan
import android.text.style.ImageSpan
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.makeramen.roundedimageview.RoundedImageView
import com.neusmart.common.util.ImageLoaderUtil
import com.nostra13.universalimageloader.core.DisplayImageOptions
import com.zenvinia.ttxc.R
import com.zenvinia.ttxc.model.Photo
import com.zenvinia.ttxc.model.Topic
import com.zenvinia.ttxc.util.EmojiUtil
import com.zenvinia.ttxc.util.EmojiUtils
import net.mikaelzero.mojito.Mojito
import net.mikaelzero.mojito.impl.CircleIndexIndicator
import net.mikaelzero.mojito.impl.DefaultPercentProgress
import net.mikaelzero.mojito.interfaces.IProgress
import net.mikaelzero.mojito.loader.InstanceLoader

/**
 * 话题列表
 */
class Topic2Adapter(context: Context, data: List<Topic>) : RecyclerView.Adapter<Topic2Adapter.MyHolder>(), View.OnClickListener {
    private var mContext: Context = context
    private var mData: List<Topic> = data
	private var mListener: OnTopicActionListener? = null
    /**
     * The default avatar shows while loading, for an empty URI and on failure; RGB_565 uses two
     * bytes per pixel instead of four and has no alpha channel.
     */
    private var options = DisplayImageOptions.Builder()
        .showImageOnLoading(R.mipmap.ic_avatar_default)
        .showImageForEmptyUri(R.mipmap.ic_avatar_default)
        .showImageOnFail(R.mipmap.ic_avatar_default)
        .cacheInMemory(true)
        .cacheOnDisc(true)
        .bitmapConfig(Bitmap.Config.RGB_565)
        .build()
    
    /**
     * Each callback receives only the adapter position, so the receiver must look the Topic up in
     * its own copy of the list.
     */
    interface OnTopicActionListener {
        fun onUserDetail(position: Int)
        fun onTopicDetail(position: Int)
		fun onTopicSupport(position: Int)
    }
    
    inner class MyHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        //控件
	    var imgAvatar: RoundedImageView = itemView.findViewById(R.id.item_topic_img_avatar)
	    var tvUsername: TextView = itemView.findViewById(R.id.item_topic_tv_username)
	    var tvTime: TextView = itemView.findViewById(R.id.item_topic_tv_time)
	    var tvLocation: TextView = itemView.findViewById(R.id.item_topic_tv_location)
	    var tvContent: TextView = itemView.findViewById(R.id.item_topic_tv_content)
	    var rvPhoto: RecyclerView = itemView.findViewById(R.id.item_topic_rv_photo)
	    var btnSupport: TextView = itemView.findViewById(R.id.item_topic_btn_support)
	    var btnReply: TextView = itemView.findViewById(R.id.item_topic_btn_reply)
	    var llContent: View = itemView.findViewById(R.id.item_topic_ll_content)
        
        /**
         * 设置适配器数据
         */
        fun setContent(item: Topic) {
            //头像
            val user = item.user
            if (user != null) {
                ImageLoaderUtil.display(user.avatar, imgAvatar, options)
                tvUsername.text = user.name
            }

	        //发布时间
	        tvTime.text = item.modifiedDescription

	        //发布位置
	        tvLocation.text = item.lbsCity.toString()
	        // INVISIBLE keeps the location view's space in the layout, so the row does not reflow
	        // when a topic has no city.
	        if (TextUtils.isEmpty(item.lbsCity)) {
		        tvLocation.visibility = View.INVISIBLE
	        } else {
		        tvLocation.visibility = View.VISIBLE
	        }

            //话题内容
	        val emoji = item.getContent(0)
            // For pinned topics the text gets the placeholder prefix "[setTop]", which is exactly
            // 8 characters. The span below covers indices 0 to 8 and draws the pin icon over it,
            // which relies on the emoji conversion leaving that prefix at the start unchanged.
            if (item.isTopAtTopicPlate) {
                val str = "[setTop] $emoji"
                val expression = EmojiUtil.getExpressionString(mContext, EmojiUtils.unicode2Emoji(str))
                val drawable = mContext.resources.getDrawable(R.mipmap.img_set_top)
                // The icon is drawn at 88% of its intrinsic size, truncated; for example, 50x40
                // becomes 44x35, since 40 * 0.88 = 35.2.
                drawable.setBounds(0, 0, (drawable.intrinsicWidth * 0.88).toInt(), (drawable.intrinsicHeight * 0.88).toInt())
                val imageSpan = ImageSpan(drawable, DynamicDrawableSpan.ALIGN_BASELINE)
                expression.setSpan(imageSpan, 0, 8, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
	            tvContent.text = expression
            } else {
	            tvContent.text = EmojiUtil.getExpressionString(mContext, EmojiUtils.unicode2Emoji(emoji))
            }

            //话题图片
            rvPhoto.layoutManager = GridLayoutManager(mContext, 3)
            // A fresh grid adapter is built on every bind. Its photo-click callback goes back to
            // this holder's displayAlbumPhoto, so the viewer opens over this row's grid.
            val images = item.images
            val adapter = TopicPhoto2Adapter(mContext, images)
            adapter.setOnTopicPhotoClickListener(object : TopicPhoto2Adapter.OnTopicPhotoClickListener {
                override fun onTopicPhotoClick(data: List<Photo>, position: Int) {
                    displayAlbumPhoto(data, position)
                }
            })
            rvPhoto.adapter = adapter

	        //点赞、留言数量
	        btnSupport.text = if (item.supportCount > 0) item.supportCountTxt else "点赞"
	        btnSupport.setCompoundDrawablesWithIntrinsicBounds(if (item.isVotedByLoginUser) R.mipmap.ic_topic_voted else R.mipmap.ic_topic_vote, 0, 0, 0)
	        btnReply.text = if (item.replyCount > 0) item.replyCountTxt else "留言"
        }

        /**
         * 加载相册图片
         */
        fun displayAlbumPhoto(imgUrls: List<Photo>, position: Int) {
            // Converts the photos to URL strings in order, so the clicked position still indexes
            // the same photo; a null url throws NullPointerException here.
            val urls = ArrayList<String>()
            for (photo in imgUrls) {
                val url = photo.url!!
                urls.add(url)
            }
            // The viewer receives the grid and the thumbnail view id so it can locate the source
            // views, plus the starting index. Each instance gets a new percent progress display
            // and a circle page indicator.
            Mojito.with(mContext).urls(urls).position(position).views(rvPhoto, R.id.item_topic_img_photo)
                    .autoLoadTarget(false).setProgressLoader(object : InstanceLoader<IProgress?> {
                        override fun providerInstance(): IProgress? {
                            val progress = DefaultPercentProgress()
                            return progress
                        }
                    })
                    .setIndicator(CircleIndexIndicator()).start()
        }
    }
    
    /**
     * 设置列表项点击监听器
     */
	fun setOnTopicActionListener(listener: OnTopicActionListener) {
		mListener = listener
	}
    
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyHolder {
        val view = LayoutInflater.from(mContext).inflate(R.layout.item_topic_2, parent, false)
        return MyHolder(view)
    }
    
    /**
     * Each tag holds the position captured at bind time, which onClick reads back to tell the
     * listener which row was used.
     */
    override fun onBindViewHolder(holder: MyHolder, position: Int) {
        holder.setContent(mData[position])

        holder.imgAvatar.tag = position
        holder.imgAvatar.setOnClickListener(this)
        holder.tvUsername.tag = position
        holder.tvUsername.setOnClickListener(this)
        holder.tvTime.tag = position
        holder.tvTime.setOnClickListener(this)
        holder.btnSupport.tag = position
        holder.btnSupport.setOnClickListener(this)
        holder.btnReply.tag = position
        holder.btnReply.setOnClickListener(this)
        holder.llContent.tag = position
        holder.llContent.setOnClickListener(this)

	    //触摸事件：轻点图片区域进入话题详情
	    holder.rvPhoto.setOnTouchListener(object : View.OnTouchListener {
		    // These fields keep the down coordinates until the matching up event arrives.
		    internal var mX: Float = 0.toFloat()
		    internal var mY: Float = 0.toFloat()

		    override fun onTouch(v: View?, event: MotionEvent): Boolean {
			    if (event.action == MotionEvent.ACTION_DOWN) {
				    mX = event.x
				    mY = event.y

			    } else if (event.action == MotionEvent.ACTION_UP) {
				    // Views whose id is 0 are skipped. The position is the one captured when this
				    // listener was created at bind time.
				    val hasNoId = v?.id == 0
				    if (!hasNoId && Math.abs(mX - event.x) <= 5 && Math.abs(mY - event.y) <= 5) {
					    mListener?.onTopicDetail(position)
				    }
			    }
			    return false
		    }
	    })
    }
    
    override fun getItemCount(): Int {
        return mData.size
    }
    
    /**
     * The cast expects an Int tag, which only views registered in onBindViewHolder carry. Avatar,
     * name and time lead to the user detail; reply and the content area lead to the topic detail;
     * support leads to support.
     */
    override fun onClick(v: View?) {
        val index = v!!.tag as Int
        val id = v.id
        if (id == R.id.item_topic_img_avatar || id == R.id.item_topic_tv_username || id == R.id.item_topic_tv_time) {
			mListener?.onUserDetail(index)

        } else if (id == R.id.item_topic_btn_reply || id == R.id.item_topic_ll_content) {
	        mListener?.onTopicDetail(index)
	
        } else if (id == R.id.item_topic_btn_support) {
	        mListener?.onTopicSupport(index)
        }
    }
}
