/*
 * Shows a dialog with recommender rule text and a single close button that dismisses it. The
 * caller fills in the text through setRuleTxt after construction.
 */
package com.zenvinia.ttxc.dialog

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import com.neusmart.common.dialog.BaseDialog
import com.neusmart.common.effects.EffectsType
import com.zenvinia.ttxc.R

/**
 * 推荐人规则说明
 */
class RecommendRuleDialog : BaseDialog, View.OnClickListener {

    private var mTvRule: TextView? = null

    constructor(context: Context) : super(context) {
        init()
    }

    override fun getLayoutResID(): Int {
        return R.layout.recommend_rule_dialog
    }

    override fun initEffectsType(): EffectsType? {
        return null
    }

    override fun initView() {
        mainView = findViewById(R.id.main)
        mTvRule = findViewById(R.id.recommend_rule_tv_rule)
    }


    override fun setListener() {
        super.setListener()
        val ids = intArrayOf(R.id.recommend_rule_btn_close)
        for (i in ids.indices) {
            findViewById<View>(ids[i]).setOnClickListener(this)
        }
    }

    override fun onClick(v: View?) {
        val id = v?.id
        // Any other view id, or a null view, falls through without action.
        if (id != null && id == R.id.recommend_rule_btn_close) {
            dismiss()
        }
    }

    /**
     * 设置规则
     */
    fun setRuleTxt(rule: String?) {
        // A null or empty rule is ignored, so the text view keeps whatever it already shows
        // instead of being blanked.
        if (!TextUtils.isEmpty(rule)) {
            mTvRule?.text = rule
        }
    }
}
