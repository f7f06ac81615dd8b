/*
 * Shows a bottom-sliding picker of cancellation reasons and reports the chosen Option through a
 * callback. setData fills the picker and preselects the first entry. The picker's select listener
 * then updates the current choice as the user moves it. Tapping select passes that choice to the
 * listener, and both buttons then dismiss.
 */
package com.zenvinia.ttxc.dialog

import android.content.Context
import android.view.View
import android.widget.TextView
import com.neusmart.common.dialog.BaseDialog
import com.neusmart.common.effects.EffectsType
import com.zenvinia.ttxc.R
import com.zenvinia.ttxc.model.Option
import com.zenvinia.ttxc.view.CancelReasonPickerView

class SelectCancelReasonDialog(context: Context) : BaseDialog(context), View.OnClickListener {
    private var mTvTitle: TextView? = null
    private var mPvCancelReason: CancelReasonPickerView? = null
    private var mSelectReason: Option? = null
    private var mListener: OnSelectCancelReasonListener? = null

    /**
     * Kotlin runs initializers in declaration order, so this block must stay below the fields.
     * Otherwise their = null initializers would run after init() and clear anything it assigned.
     */
    init {
        init()
    }

    override fun getLayoutResID(): Int {
        return R.layout.select_cancel_reason_dialog
    }

    override fun initEffectsType(): EffectsType? {
        return null
    }

    override fun initView() {
        mainView = findViewById(R.id.main)
        window?.setWindowAnimations(R.style.DialogSlideBottomAnimation)
        mTvTitle = findViewById(R.id.select_cancel_reason_tv_title)
        mPvCancelReason = findViewById(R.id.select_cancel_reason_pv)
    }

    override fun setListener() {
        super.setListener()
        val ids = intArrayOf(R.id.select_cancel_reason_tv_cancel, R.id.select_cancel_reason_tv_select)
        for (i in ids.indices) {
            findViewById<View>(ids[i]).setOnClickListener(this)
        }
        mPvCancelReason?.setOnSelectListener({ option ->
            mSelectReason = option
        })
    }

    override fun onClick(v: View?) {
        val id = v?.id
        if (id != null && id == R.id.select_cancel_reason_tv_select) {
            mListener?.onSelectCancelReason(mSelectReason)
        }
        // Runs for every click, so cancel dismisses without notifying the listener.
        dismiss()
    }

    /**
     * 设置标题
     */
    fun setTitle(title: String) {
        mTvTitle?.text = title
    }

    /**
     * 设置数据
     */
    fun setData(data: ArrayList<Option>) {
        mPvCancelReason?.setData(data)
        // Preselects the first reason so that select without scrolling still reports one. The data
        // must be non-empty, since data[0] throws on an empty list.
        mSelectReason = data[0]
    }

    /**
     * 设置选择取消原因回调
     */
    fun setOnSelectCancelReasonListener(listener: OnSelectCancelReasonListener) {
        mListener = listener
    }

    interface OnSelectCancelReasonListener {
        /**
         * @param reason 选择的原因
         */
        fun onSelectCancelReason(reason: Option?)
    }
}
