/*
 * Booking screen whose button opens TbsActivity on a fixed web address, passing a title, the URL
 * and a sharing flag in a Bundle; review_back simply finishes the activity.
 */
package com.zenvinia.ttxc.activity

import android.os.Bundle
import android.view.View
import com.zenvinia.ttxc.R

class AppointExamWebActivity:DataLoadActivity(), View.OnClickListener {

    override fun getLayoutResID(): Int = R.layout.activity_appoint_exam_web

    override fun init() {
        initView()
        setListener()
    }

    private fun initView() {

    }

    private fun setListener() {
        intArrayOf(R.id.review_back, R.id.appoint_exam_web_btn_appoint).forEach {
            findViewById<View>(it).setOnClickListener(this)
        }
    }

    override fun onClick(v: View?) {
        when(v?.id) {
            R.id.review_back -> finish()
            R.id.appoint_exam_web_btn_appoint -> {
                // Can_Share, link_title and link_url are the only extras TbsActivity receives from
                // here, and the sharing flag is set to false.
                val bundle = Bundle().apply {
                    putBoolean("Can_Share", false)
                    putString("link_title", "交管12123")
                    putString("link_url", "https://gs.122.gov.cn/")
                }
                switchActivity(TbsActivity::class.java, bundle)
            }
        }
    }
}
