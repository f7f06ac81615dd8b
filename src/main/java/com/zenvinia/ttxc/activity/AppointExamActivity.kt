/*
 * Menu screen with two booking options: one view opens AppointExamWebActivity and the other
 * AppointExamAppActivity, both through switchActivity with no extras, while review_back closes the
 * screen.
 */
package com.zenvinia.ttxc.activity

import android.view.View
import com.zenvinia.ttxc.R

class AppointExamActivity: DataLoadActivity(), View.OnClickListener {

    override fun getLayoutResID(): Int = R.layout.activity_appoint_exam

    override fun init() {
        initView()
        setListener()
    }

    private fun initView() {

    }

    private fun setListener() {
        // Each id here must exist in activity_appoint_exam, because the result of findViewById is
        // used without a null check.
        intArrayOf(R.id.review_back, R.id.appoint_exam_ll_website, R.id.appoint_exam_ll_app).forEach {
            findViewById<View>(it).setOnClickListener(this)
        }
    }

    override fun onClick(v: View?) {
        when(v?.id) {
            R.id.review_back -> finish()
            R.id.appoint_exam_ll_website -> {
                switchActivity(AppointExamWebActivity::class.java, null)
            }
            R.id.appoint_exam_ll_app -> {
                switchActivity(AppointExamAppActivity::class.java, null)
            }

        }
    }
}
