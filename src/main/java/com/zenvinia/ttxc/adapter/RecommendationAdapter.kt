/*
 * Shows each referral reward record as one row with a phone number, a date label and a reward
 * amount. RecyclerView asks for the row count, inflates one layout per holder and rebinds recycled
 * holders by position. On each bind the holder copies three fields of the record into its text
 * views.
 */
package com.zenvinia.ttxc.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zenvinia.ttxc.R
import com.zenvinia.ttxc.model.Recommendation

/**
 * 推荐有礼适配器
 */
class RecommendationAdapter(context: Context, data: ArrayList<Recommendation>) : RecyclerView.Adapter<RecommendationAdapter.MyHolder>() {
    private var mContext = context
    /**
     * Same list object the caller passed in, not a copy; the caller must notify the adapter after
     * changing it or positions go stale.
     */
    private var mData = data

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyHolder {
        val view = LayoutInflater.from(mContext).inflate(R.layout.item_recommendation, parent, false)
        val holder = MyHolder(view)
        return holder
    }

    override fun getItemCount(): Int {
        return mData.size
    }

    override fun onBindViewHolder(holder: MyHolder, position: Int) {
        val item = mData[position]
        holder.setContent(item)
    }

    inner class MyHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var tvPhone: TextView = itemView.findViewById(R.id.item_recommendation_tv_phone)
        var tvDate: TextView = itemView.findViewById(R.id.item_recommendation_tv_date)
        var tvScore: TextView = itemView.findViewById(R.id.item_recommendation_tv_score)

        /**
         * Called on every bind, so each field is overwritten and a recycled row never keeps a
         * previous record's text.
         */
        fun setContent(item: Recommendation) {
            tvPhone.text = item.linkUserPhoneNum
            tvDate.text = item.rewardAtTxt
            tvScore.text = item.rewardAmount
        }

    }
}
