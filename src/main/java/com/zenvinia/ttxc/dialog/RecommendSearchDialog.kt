/*
 * Shows a filter dialog for the recommender list with start and end date fields. Tapping either
 * date field only notifies the listener, because the dialog opens no picker itself. The chosen
 * value comes back through setDateStart or setDateEnd, which parse it into a Date and show its
 * date part. OK reports the stored dates to the listener without dismissing, while cancel and
 * close dismiss.
 */
package com.zenvinia.ttxc.dialog

import android.content.Context
import android.view.View
import android.widget.TextView
import com.neusmart.common.dialog.BaseDialog
import com.neusmart.common.effects.EffectsType
import com.zenvinia.ttxc.R
import com.zenvinia.ttxc.util.DateUtil
import java.util.Date

/**
 * 推荐人列表筛选弹框
 */
class RecommendSearchDialog : BaseDialog, View.OnClickListener {

    private var mTvStart: TextView? = null
    private var mTvEnd: TextView? = null
    /**
     * Both dates stay null until their setter is called, so onRecommendSearch can receive null for
     * either or both.
     */
    private var mDateStartX: Date? = null
    private var mDateEndX: Date? = null
    private var mListener: OnRecommendSearchListener? = null

    constructor(context: Context) : super(context) {
        init()
    }

    override fun getLayoutResID(): Int {
        return R.layout.recommend_search_dialog
    }

    override fun initEffectsType(): EffectsType? {
        return null
    }

    override fun initView() {
        mainView = findViewById(R.id.main)
        mTvStart = findViewById(R.id.recommend_search_tv_start)
        mTvEnd = findViewById(R.id.recommend_search_tv_end)
    }


    override fun setListener() {
        super.setListener()
        val ids = intArrayOf(R.id.recommend_search_tv_start, R.id.recommend_search_tv_end,
                R.id.recommend_search_btn_cancel, R.id.recommend_search_btn_ok, R.id.recommend_search_btn_close)
        for (i in ids.indices) {
            findViewById<View>(ids[i]).setOnClickListener(this)
        }
    }

    override fun onClick(v: View?) {
        val id = v?.id
        if (id == R.id.recommend_search_tv_start) {
            mListener?.onSelectStart()
        } else if (id == R.id.recommend_search_tv_end) {
            mListener?.onSelectEnd()
        } else if (id == R.id.recommend_search_btn_cancel || id == R.id.recommend_search_btn_close) {
            dismiss()
        } else if (id == R.id.recommend_search_btn_ok) {
            // No dismiss follows, so closing after a search is left to the listener or the user.
            mListener?.onRecommendSearch(mDateStartX, mDateEndX)
        }
    }

    /**
     * 设置开始日期
     */
    fun setDateStart(time: String?) {
        if (time != null) {
            // The string is parsed with the minute-level pattern, but the label shows only the
            // text before the first space. A yyyy-MM-dd date followed by an HH:mm time therefore
            // displays as just the date, and a string with no space is shown whole.
            mDateStartX = DateUtil.stringToDate(time, "yyyy-MM-dd HH:mm")
            mTvStart?.text = time.split(" ")[0]
        }
    }

    /**
     * 设置结束日期
     */
    fun setDateEnd(time: String?) {
        if (time != null) {
            mDateEndX = DateUtil.stringToDate(time, "yyyy-MM-dd HH:mm")
            mTvEnd?.text = time.split(" ")[0]
        }
    }

    /**
     * 设置筛选监听
     */
    fun setOnRecommendSearchListener(listener: OnRecommendSearchListener) {
        mListener = listener
    }

    interface OnRecommendSearchListener {
        /**
         * 选择开始日期
         */
        fun onSelectStart()

        /**
         * 选择结束日期
         */
        fun onSelectEnd()

        /**
         * 筛选
         */
        fun onRecommendSearch(start: Date?, end: Date?)
    }
}
