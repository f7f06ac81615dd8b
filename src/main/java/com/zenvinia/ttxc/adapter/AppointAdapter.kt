/*
 * Shows one row per lesson period: each row splits lessonStartTime into a date label and a weekday
 * label, and hosts a three-column grid of that period's lessonList through AppointDurationAdapter.
 * The listener stored here is handed to each nested adapter when its row binds. A slot tap
 * therefore reports the row index and the slot index through OnAppointActionListener. Rows bound
 * before setOnAppointActionListener is called keep a null listener until they are bound again.
 */
package com.zenvinia.ttxc.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zenvinia.ttxc.R
import com.zenvinia.ttxc.model.LessonPeriod

class AppointAdapter(private val mContext: Context, private val mData: ArrayList<LessonPeriod>)
    : RecyclerView.Adapter<AppointAdapter.MyHolder>() {
    private var mListener: OnAppointActionListener? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            MyHolder(LayoutInflater.from(mContext).inflate(R.layout.item_appoint, parent, false))

    override fun getItemCount() = mData.size

    override fun onBindViewHolder(holder: MyHolder, position: Int) {
        holder.setContent(mData[position], position)
    }

    fun setOnAppointActionListener(listener: OnAppointActionListener) {
        mListener = listener
    }

    /**
     * datePos is the row index into mData; position is the slot index inside that row's
     * lessonList.
     */
    interface OnAppointActionListener {
        fun onAppoint(datePos: Int, position: Int)
    }

    inner class MyHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var tvDate: TextView = itemView.findViewById(R.id.item_appoint_tv_date)
        var tvWeek: TextView = itemView.findViewById(R.id.item_appoint_tv_week)
        var rvDuration: RecyclerView = itemView.findViewById(R.id.item_appoint_rv_duration)
        var topDivider: View = itemView.findViewById(R.id.item_appoint_top_divider)

        fun setContent(item: LessonPeriod, datePos: Int) {
            val lessonStartTime = item.lessonStartTime
            // Text up to and including the first 日 becomes the date and the rest the weekday, so
            // "5月3日周六" gives "5月3日" and "周六". Without 日, indexOf returns -1, so date is empty and
            // week is the whole string.
            val date = lessonStartTime?.substring(0, lessonStartTime.indexOf("日")+1)
            val week = lessonStartTime?.substring(lessonStartTime.indexOf("日")+1)
            tvDate.text = "$date"
            tvWeek.text = "$week"

            // A new layout manager and adapter are built on every bind, so a recycled row never
            // keeps another period's slots.
            rvDuration.layoutManager = GridLayoutManager(mContext, 3)
            val durationAdapter = AppointDurationAdapter(mContext, item.lessonList, datePos)
            durationAdapter.setOnAppointActionListener(mListener)
            rvDuration.adapter = durationAdapter

            // Only the first row shows the top divider.
            topDivider.visibility = if (datePos != 0) View.GONE else View.VISIBLE
        }
    }
}
