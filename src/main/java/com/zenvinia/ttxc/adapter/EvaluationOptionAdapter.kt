/*
 * Shows the options of one evaluation question and keeps one of them marked as selected. A tap
 * first reports the question index given at construction and the tapped option's position to the
 * listener. The selection then moves and every row is redrawn. The listener type comes from
 * EvaluationQuestionAdapter, which creates this adapter and passes its own listener down.
 */
package com.zenvinia.ttxc.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.zenvinia.ttxc.R
import com.zenvinia.ttxc.model.QuestionOption

class EvaluationOptionAdapter(private val mContext: Context, private val mData: ArrayList<QuestionOption>,
                                       private val mQuestionPos: Int)
    : RecyclerView.Adapter<EvaluationOptionAdapter.MyHolder>(), View.OnClickListener {

    private var mListener: EvaluationQuestionAdapter.OnEvaluationActionListener? = null
    /**
     * Starts at 0, so the first option appears selected before any tap.
     */
    private var mSelectedPos: Int = 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyHolder {
        val view = LayoutInflater.from(mContext).inflate(R.layout.item_evaluation_option, parent, false)
        return MyHolder(view)
    }

    override fun getItemCount(): Int = mData.size

    override fun onBindViewHolder(holder: MyHolder, position: Int) {
        val option = mData[position]

        holder.setContent(option)

        // Setting selected on the row also passes that state to its child views, so tvName's
        // drawable can follow the selection.
        holder.itemView.isSelected = position == mSelectedPos

        holder.tvName.setCompoundDrawablesWithIntrinsicBounds(
                when (option.score) {
                    1 -> R.drawable.sel_img_option_2
                    0 -> R.drawable.sel_img_option_3
                    -1 -> R.drawable.sel_img_option_4
                    else -> R.drawable.sel_img_option_1
                }, 0, 0, 0)

        holder.itemView.tag = position
        holder.itemView.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        val position = v?.tag as Int

        mListener?.onEvaluate(mQuestionPos, position)

        // notifyDataSetChanged rebinds every row, which clears the old choice and marks the new
        // one.
        mSelectedPos = position
        notifyDataSetChanged()
    }

    fun setOnEvaluationActionListener(listener: EvaluationQuestionAdapter.OnEvaluationActionListener?) {
        mListener = listener
    }

    inner class MyHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        var tvName: TextView

        init {
            tvName = itemView.findViewById(R.id.item_evaluation_option_tv_name)
        }

        fun setContent(item: QuestionOption) {
            tvName.text = item.optionName
        }
    }
}
