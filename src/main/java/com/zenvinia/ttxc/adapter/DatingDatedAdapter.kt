/*
 * Shows a list of DatingDated bookings in a RecyclerView, one item_dating_dated row per entry, and
 * passes taps on a row's cancel or evaluate button to one registered listener. Binding stores the
 * row position in each button's tag and makes the adapter their click handler. onClick reads the
 * tag back and picks the callback by view id. Until setOnDatingDatedActionListener is called, taps
 * do nothing.
 */
package com.zenvinia.ttxc.adapter

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.zenvinia.ttxc.R
import com.zenvinia.ttxc.model.DatingDated

class DatingDatedAdapter(private val mContext: Context, private val mData: ArrayList<DatingDated>)
    : RecyclerView.Adapter<DatingDatedAdapter.MyHolder>(), View.OnClickListener {

    private var mListener: OnDatingDatedActionListener? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyHolder {
        val view = LayoutInflater.from(mContext).inflate(R.layout.item_dating_dated, parent, false)
        return MyHolder(view)
    }

    override fun getItemCount(): Int = mData.size

    override fun onBindViewHolder(holder: MyHolder, position: Int) {
        val item = mData[position]

        holder.setContent(item)

        // The tag holds the position from the last bind and changes only when the row is bound
        // again, so items removed from mData need a rebind to keep the tags matching the list.
        holder.btnCancel.tag = position
        holder.btnCancel.setOnClickListener(this)

        holder.btnEvaluate.tag = position
        holder.btnEvaluate.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        // The cast depends on the Int position stored in the tag during onBindViewHolder.
        val position = v?.tag as Int
        when (v?.id) {
            R.id.item_dating_dated_btn_cancel -> {
                mListener?.onDatingDatedCancel(position)
            }
            R.id.item_dating_dated_btn_evaluate -> {
                mListener?.onDatingDatedEvaluate(position)
            }
        }
    }

    fun setOnDatingDatedActionListener(listener: OnDatingDatedActionListener) {
        mListener = listener
    }

    inner class MyHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        var tvPeriod: TextView
        var tvStatus: TextView
        var tvReason: TextView
        var btnCancel: TextView
        var btnEvaluate: TextView

        init {
            tvPeriod = itemView.findViewById(R.id.item_dating_dated_tv_period)
            tvStatus = itemView.findViewById(R.id.item_dating_dated_tv_status)
            tvReason = itemView.findViewById(R.id.item_dating_dated_tv_reason)
            btnCancel = itemView.findViewById(R.id.item_dating_dated_btn_cancel)
            btnEvaluate = itemView.findViewById(R.id.item_dating_dated_btn_evaluate)
        }

        fun setContent(item: DatingDated) {
            tvPeriod.text = item.trainTimeStr.toString()
            tvStatus.text = item.stateStrForStudent.toString()

            // Rows in state 4 get a gray period text and a visible reason line. Every other state
            // gets black text and a hidden reason line, and INVISIBLE still reserves that line's
            // space.
            val clr = if (item.state == 4) "#999999" else "#000000"
            tvPeriod.setTextColor(Color.parseColor(clr))

            tvReason.visibility = if (item.state == 4) View.VISIBLE else View.INVISIBLE
            // The reason text is written for every state, so a hidden line still holds this item's
            // refuseReason after the row is recycled.
            tvReason.text = "失败原因：${item.refuseReason}"

            // GONE removes the buttons from the layout completely, unlike the reason line above.
            btnCancel.visibility = if (item.showCancelButton) View.VISIBLE else View.GONE
            btnEvaluate.visibility = if (item.showCommentButton) View.VISIBLE else View.GONE
        }
    }

    interface OnDatingDatedActionListener {

        /**
         * 取消预约
         */
        fun onDatingDatedCancel(position: Int)

        /**
         * 去评价
         */
        fun onDatingDatedEvaluate(position: Int)
    }
}
