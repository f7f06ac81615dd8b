/*
 * Fetches recommendation-code info as soon as the screen opens and draws its qrCodeText as a
 * square QR bitmap in one ImageView. initParams passes the request on without extra fields.
 * disposeResult shows a toast on a null response or an unsuccessful result, and the back button
 * finishes the screen.
 */
package com.zenvinia.ttxc.mayactivity

import android.graphics.Bitmap
import android.view.View
import android.widget.ImageView
import com.zenvinia.ttxc.R
import com.zenvinia.ttxc.activity.DataLoadActivity
import com.zenvinia.ttxc.constants.API
import com.zenvinia.ttxc.model.MParam
import com.zenvinia.ttxc.result.ResultRecommendationCodeInfo
import com.zenvinia.ttxc.util.DensityUtil
import com.zenvinia.ttxc.util.EncodingUtils

class PaymentQrActivity : DataLoadActivity(), View.OnClickListener {

    private lateinit var mImgQr: ImageView

    override fun init() {

        initView()
        setListener()

        loadData(API.RECOMMENDATION_CODE_INFO, true)
    }

    private fun initView() {

        mImgQr = findViewById(R.id.payment_qr_img)
    }

    private fun setListener() {
        for (id in intArrayOf(
                R.id.btn_back
        )) {
            (findViewById(id) as View).setOnClickListener(this)
        }
    }

    override fun onClick(v: View?) {

        when (v?.id) {
            R.id.btn_back -> {
                finish()
            }
        }
    }

    override fun initParams(param: MParam?) {

        super.initParams(param)
        loadData(param)
    }

    override fun disposeResult(api: API?, response: String?) {

        if (response == null) {
            showToast(R.string.request_failed)
        } else {

            if (api == API.RECOMMENDATION_CODE_INFO) {

                val result: ResultRecommendationCodeInfo = fromJson(response, ResultRecommendationCodeInfo::class.java)

                // Failures show result.message as the server returned it, not a friendly message.
                if (!result.isSuccess) {
                    showToast(result.message)
                } else {

                    // A successful reply without data ends here and leaves the image empty.
                    val data: ResultRecommendationCodeInfo.Data = result.data ?: return

                    // The QR side length is 250 dp converted to pixels and is used for both width
                    // and height.
                    val maxSize: Int = DensityUtil.dip2px(this, 250f)
                    val codeText: String? = data.qrCodeText

                    val qrcodeBitmap: Bitmap? = EncodingUtils.createQRCode(codeText, maxSize, maxSize, null)

                    mImgQr.setImageBitmap(qrcodeBitmap)
                }
            }
        }
    }

    override fun getLayoutResID(): Int {
        return R.layout.activity_payment_qr
    }
}
