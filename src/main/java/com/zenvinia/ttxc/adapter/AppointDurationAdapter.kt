/*
 * Lays out the time slots of one lesson period as clickable cells, each labelled with its state or
 * its duration. Each cell's position is kept in its view tag. onClick reads the tag back and calls
 * the listener with that index and the fixed mDatePos supplied by AppointAdapter.
 */
package com.zenvinia.ttxc.adapter

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zenvinia.ttxc.F
import com.zenvinia.ttxc.R
import com.zenvinia.ttxc.model.LessonDuration

class AppointDurationAdapter(private val mContext: Context, private val mData: ArrayList<LessonDuration>, private val mDatePos: Int)
    : RecyclerView.Adapter<AppointDurationAdapter.MyHolder>(), View.OnClickListener {
    private var mListener: AppointAdapter.OnAppointActionListener? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            MyHolder(LayoutInflater.from(mContext).inflate(R.layout.item_appoint_duration, parent, false))

    override fun getItemCount() = mData.size

    override fun onBindViewHolder(holder: MyHolder, position: Int) {
        holder.setContent(mData[position])
        // The tag is rewritten on every bind, so a recycled cell reports its current position.
        holder.tvDuration.tag = position

        holder.tvDuration.setOnClickListener(this)

        // Width is F.mDisplayWidth minus the x112 dimension, split four ways: 1080 and 112 give
        // 242 px.
        val width = (F.mDisplayWidth - mContext.resources.getDimensionPixelSize(R.dimen.x112)) / 4
        val height = mContext.resources.getDimensionPixelSize(R.dimen.y52)
        val dp10 = mContext.resources.getDimensionPixelSize(R.dimen.x10)
        val dp8 = mContext.resources.getDimensionPixelSize(R.dimen.y8)
        //通过LinearLayout.LayoutParams设置
        val params = LinearLayout.LayoutParams(width, height)
        params.setMargins(dp10, dp8, dp10, dp8)
        holder.tvDuration.layoutParams = params
    }

    override fun onClick(v: View?) {
        // The cast relies on the Int tag set in onBindViewHolder.
        val durationPos: Int = v?.tag as Int
        when (v?.id) {
            R.id.item_appoint_duration_tv_duration -> {
                mListener?.onAppoint(mDatePos, durationPos)
            }
        }
    }

    fun setOnAppointActionListener(listener: AppointAdapter.OnAppointActionListener?) {
        mListener = listener
    }

    inner class MyHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var tvDuration: TextView = itemView.findViewById(R.id.item_appoint_duration_tv_duration)

        /**
         * A closed slot wins first, then a full one (appointedCount equal to appointmentMaxCount,
         * e.g. 4 of 4), then any booking (1 of 4). Only an open slot with no bookings shows its
         * duration.
         */
        fun setContent(item: LessonDuration) {
            if (item.closed == true)
                tvDuration.text = "已关闭"
            else if (item.appointedCount == item.appointmentMaxCount)
                tvDuration.text = "已约满"
            else if (item.appointedCount > 0)
                tvDuration.text = "已预约"
            else
                tvDuration.text = item.duration

            // Yellow text and the selectable background need closed to be exactly false and no
            // bookings. A null closed flag gets the grey style while still showing the duration.
            tvDuration.setTextColor(Color.parseColor(
                    if (item.closed == false && item.appointedCount <= 0) "#ffcc00" else "#cccccc"))
            tvDuration.setBackgroundResource(
                    if (item.closed == false && item.appointedCount <= 0) R.drawable.sel_duration_appoint_bg else R.drawable.sel_duration_appoint_close_bg)
        }
    }
}
