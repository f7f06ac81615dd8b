/*
 * Shows a web page whose title and address come from the launching intent's extras, and a back
 * button closes the screen.
 */
package com.zenvinia.ttxc.activity

import android.view.View
import android.widget.TextView
import com.zenvinia.ttxc.R
import com.zenvinia.ttxc.view.X5WebView

class TbsWebActivity : DataLoadActivity(), View.OnClickListener {

    private lateinit var mTvTitle: TextView
    private lateinit var mTbsWebView: X5WebView

    private var mTitle: String = ""
    private var mUrl: String = ""

    /**
     * loadExtraData must run before initView, which reads mTitle and mUrl.
     */
    override fun init() {
        loadExtraData()
        initView()
        setListener()
    }

    private fun loadExtraData() {
        // When the extras or keys are missing, mTitle and mUrl keep their initial values.
        intent.extras?.let {
            mTitle = it.getString("TBS_TITLE", "")
            mUrl = it.getString("TBS_URL", "")
        }
    }

    private fun initView() {
        mTvTitle = findViewById(R.id.tv_title)
        // Selecting the title lets it scroll as a marquee if the layout sets that ellipsizing.
        mTvTitle.isSelected = true
        mTvTitle.text = mTitle

        mTbsWebView = findViewById(R.id.tbs_web_webview)
        mTbsWebView.loadUrl(mUrl)
    }

    private fun setListener() {
        intArrayOf(R.id.review_back).forEach {
            findViewById<View>(it).setOnClickListener(this)
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.review_back -> finish()
        }
    }

    override fun getLayoutResID(): Int {
        return R.layout.activity_tbs_web
    }

}
