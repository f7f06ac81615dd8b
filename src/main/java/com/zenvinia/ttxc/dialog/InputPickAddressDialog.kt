/*
 * Shows a dialog where the user types a pick-up address and hands it back through a callback. The
 * BaseDialog hooks below supply the layout and bind the address field and buttons. The caller may
 * prefill the field with setPickAddress and registers an OnInputPickAddressListener. Close and
 * cancel just dismiss, while OK passes a non-empty entry to the listener and then dismisses.
 */
package com.zenvinia.ttxc.dialog

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import com.neusmart.common.dialog.BaseDialog
import com.neusmart.common.effects.EffectsType
import com.neusmart.common.util.MToast
import com.zenvinia.ttxc.R

/**
 * 录入接站地址
 */
class InputPickAddressDialog : BaseDialog, View.OnClickListener {
    /**
     * Stays null until initView binds it, so setPickAddress has no effect before that.
     */
    private var mEtAddress: EditText? = null
    private var mListener: OnInputPickAddressListener? = null

    constructor(context: Context) : super(context) {
        init()
    }

    /**
     * 获取layout id
     */
    override fun getLayoutResID(): Int {
        return R.layout.input_pick_address_dialog
    }

    /**
     * 初始化动画
     */
    override fun initEffectsType(): EffectsType? {
        return null
    }

    /**
     * 初始化视图
     */
    override fun initView() {
        mainView = findViewById(R.id.main)
        mEtAddress = findViewById(R.id.input_pick_address_et_address)
    }

    /**
     * 设置监听
     */
    override fun setListener() {
        super.setListener()
        val ids = intArrayOf(R.id.input_pick_address_btn_close, R.id.input_pick_address_btn_cancel, R.id.input_pick_address_btn_ok)
        for (i in ids.indices) {
            findViewById<View>(ids[i]).setOnClickListener(this)
        }
    }

    override fun onClick(v: View?) {
        val id = v?.id
        if (id == R.id.input_pick_address_btn_close || id == R.id.input_pick_address_btn_cancel) {
            dismiss()
        } else if (id == R.id.input_pick_address_btn_ok) {
            val addr = mEtAddress?.text.toString()
            // TextUtils.isEmpty only rejects zero length, so an entry of just spaces passes. An
            // empty entry shows a toast and returns without dismissing, which keeps the dialog
            // open for correction.
            if (TextUtils.isEmpty(addr)) {
                MToast.showText(mContext, "请输入地址")
                return
            }
            mListener?.onInputPickAddress(addr)
            dismiss()
        }
    }

    /**
     * 设置上车地址
     */
    fun setPickAddress(address: String) {
        mEtAddress?.setText(address)
    }

    /**
     * 设置填写的上车地址回调
     */
    fun setOnInputPickAddressListener(listener: OnInputPickAddressListener) {
        mListener = listener
    }

    interface OnInputPickAddressListener {
        /**
         * @param address 填写的上车地址
         */
        fun onInputPickAddress(address: String)
    }
}
