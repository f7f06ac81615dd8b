/*
 * Shows evaluation questions, each row holding the question title and a nested four-column grid of
 * answer options. Every bind creates a new EvaluationOptionAdapter for that question. It receives
 * the row position as the question index and the current listener, so option taps come back as
 * onEvaluate(questionPos, optionPos).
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
import com.zenvinia.ttxc.model.EvaluationQuestion

class EvaluationQuestionAdapter(private val mContext: Context, private val mData: ArrayList<EvaluationQuestion>)
    : RecyclerView.Adapter<EvaluationQuestionAdapter.MyHolder>() {

    private var mListener: OnEvaluationActionListener? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyHolder {
        val view = LayoutInflater.from(mContext).inflate(R.layout.item_evaluation_question, parent, false)
        return MyHolder(view)
    }

    override fun getItemCount(): Int = mData.size

    override fun onBindViewHolder(holder: MyHolder, position: Int) {
        val question = mData[position]
        holder.setContent(question, position)
    }

    /**
     * Option adapters copy the listener only when their rows bind, so set it before binding or the
     * rows already bound will not report taps.
     */
    fun setOnEvaluationActionListener(listener: OnEvaluationActionListener?) {
        mListener = listener
    }

    inner class MyHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        var tvName: TextView
        var rvOption: RecyclerView

        init {
            tvName = itemView.findViewById(R.id.item_evaluation_question_tv_name)
            rvOption = itemView.findViewById(R.id.item_evaluation_question_rv_option)
        }

        fun setContent(item: EvaluationQuestion, questionPos: Int) {
            tvName.text = item.questionName

            // A new option adapter replaces the old one on every bind, so a row's selection resets
            // to the first option whenever the row is rebound, for example after scrolling back to
            // it.
            rvOption.layoutManager = GridLayoutManager(mContext, 4)
            val adapter = EvaluationOptionAdapter(mContext, item.options, questionPos)
            adapter.setOnEvaluationActionListener(mListener)
            rvOption.adapter = adapter
        }
    }

    interface OnEvaluationActionListener {

        fun onEvaluate(questionPos: Int, optionPos: Int)
    }
}
