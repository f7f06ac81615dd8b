/*
 * Binds a list of Dummy items to item_dummy rows in a RecyclerView. Each bind passes the item to
 * the holder's setContent.
 */
package com.zenvinia.ttxc.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.zenvinia.ttxc.R
import com.zenvinia.ttxc.model.Dummy

class Dummy2Adapter(private val mContext: Context, private val mDummyList: ArrayList<Dummy>)
    : RecyclerView.Adapter<Dummy2Adapter.MyHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Dummy2Adapter.MyHolder {
        val view = LayoutInflater.from(mContext).inflate(R.layout.item_dummy, parent, false)
        return MyHolder(view)
    }

    override fun getItemCount(): Int = mDummyList.size

    override fun onBindViewHolder(holder: Dummy2Adapter.MyHolder, position: Int) {
        val item = mDummyList[position]
        holder.setContent(item)
    }

    inner class MyHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        /**
         * The body is empty, so every row shows item_dummy exactly as it was inflated.
         */
        fun setContent(item: Dummy) {

        }
    }
}
