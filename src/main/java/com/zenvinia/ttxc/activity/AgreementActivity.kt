/*
 * Fetches a URL from the server and shows it in an Html5Webview: init requests
 * API.GET_URL_BY_CATEGORY_ID, initParams adds a fixed categoryId to that request's MParam, and
 * disposeResult parses the reply as ResultGetUrlByCategory and loads its h5Url.
 */
package com.zenvinia.ttxc.activity

import android.view.View
import com.zenvinia.ttxc.R
import com.zenvinia.ttxc.constants.API
import com.zenvinia.ttxc.model.MParam
import com.zenvinia.ttxc.result.ResultGetUrlByCategory
import com.zenvinia.ttxc.view.Html5Webview

class AgreementActivity: DataLoadActivity(), View.OnClickListener {

    private lateinit var mWebView: Html5Webview

    override fun getLayoutResID(): Int = R.layout.activity_agreement

    /**
     * initView runs first so mWebView is assigned before any reply can reach disposeResult.
     */
    override fun init() {
        initView()
        setListener()
        loadData(API.GET_URL_BY_CATEGORY_ID, true)
    }

    private fun initView() {
        mWebView = findViewById(R.id.agreement_webview)
    }

    private fun setListener() {
        intArrayOf(R.id.btn_back).forEach {
            findViewById<View>(it).setOnClickListener(this)
        }
    }

    override fun onClick(v: View?) {
        when(v?.id) {
            R.id.btn_back -> finish()
        }
    }

    /**
     * Any other api is forwarded to loadData with no parameter added.
     */
    override fun initParams(param: MParam) {
        when(param.api) {
            API.GET_URL_BY_CATEGORY_ID -> {
                param.addParam("categoryId", "fuwuxieyi")
            }
            else -> {}
        }
        loadData(param)
    }

    /**
     * A null response shows the request_failed toast; a reply with isSuccess false or null data
     * returns silently and leaves the web view empty.
     */
    override fun disposeResult(api: API, response: String?) {
        if(response == null) {
            showToast(R.string.request_failed)
            return
        }
        when(api) {
            API.GET_URL_BY_CATEGORY_ID -> {
                val resultEntity = fromJson(response, ResultGetUrlByCategory::class.java)
                if(!resultEntity.isSuccess) { return }
                resultEntity.data?.let {
                    mWebView.loadUrl(it.h5Url)
                }
            }
            else -> {}
        }
    }
}
