/*
 * Shows skill entries as text-only rows and reports taps by position. Each bind stores the row's
 * position in the item view's tag and makes the adapter itself the click listener. onClick reads
 * the tag back and passes it to the listener set through setOnSkillItemClickListener, if there is
 * one.
 */
package com.zenvinia.ttxc.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zenvinia.ttxc.R
import com.zenvinia.ttxc.model.Material

class Skill1Adapter(context: Context, data: ArrayList<Material>) : RecyclerView.Adapter<Skill1Adapter.MyHolder>(), View.OnClickListener {
    private var mContext: Context = context
    private var mData = data

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyHolder {
        val view = LayoutInflater.from(mContext).inflate(R.layout.item_skill_1, parent, false)
        return MyHolder(view)
    }

    override fun getItemCount(): Int {
        return mData.size
    }

    override fun onBindViewHolder(holder: MyHolder, position: Int) {
        val item = mData[position]
        holder.setContent(item)
        // Reset on every bind so a recycled view reports the position it now shows, not the one it
        // was first bound to.
        holder.itemView.tag = position
        holder.itemView.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        val position = v?.tag as Int
        // With no listener set, taps are ignored.
        mListener?.onSkillItemClick(position)
    }

    inner class MyHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var tvName: TextView = itemView.findViewById(R.id.item_skill_1_tv_name)

        //设置数据
        fun setContent(item: Material) {
            tvName.text = item.title
        }

    }

    private var mListener: OnSkillItemClickListener? = null
    //设置item的点击监听器
    fun setOnSkillItemClickListener(listener: OnSkillItemClickListener){
        mListener = listener
    }
}
