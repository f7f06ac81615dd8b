/*
 * Shows a swipeable, non-looping banner of three bundled guide images and reveals an enter button
 * only on the last page. Tapping the button stores "show_guide_version_1_0" as true and replaces
 * this screen with MainActivity. The back key is swallowed, so that button is the only way out of
 * this screen shown here. initParams and disposeResult also handle a BANNER_LIST request: they add
 * its query fields and, when the reply holds at least one banner, rebuild the banner with the same
 * three images. init itself issues no request.
 */
package com.zenvinia.ttxc.mayactivity

import android.view.View
import android.widget.TextView
import com.zenvinia.ttxc.R
import com.zenvinia.ttxc.activity.DataLoadActivity
import com.zenvinia.ttxc.activity.MainActivity
import com.zenvinia.ttxc.adapter.BannerImage4Adapter
import com.zenvinia.ttxc.constants.API
import com.zenvinia.ttxc.model.MParam
import com.zenvinia.ttxc.model.RewardRecSharingInfo
import com.zenvinia.ttxc.result.ResultBannerList
import com.youth.banner.Banner
import com.youth.banner.listener.OnPageChangeListener

class GuideActivity : DataLoadActivity(), View.OnClickListener {

    /**
     * The banner items are drawable resource ids that are passed to BannerImage4Adapter.
     */
    private lateinit var mBanner: Banner<Int, BannerImage4Adapter>

    private lateinit var mBtnEnter: TextView

    /**
     * Only builds the views and listeners; no data is requested here.
     */
    override fun init() {

        initView()
        setListener()
    }

    private fun initView() {

        mBanner = findViewById(R.id.guide_banner)
        mBtnEnter = findViewById(R.id.guide_btn_enter)

        // Auto looping is turned off, so pages change only when the user swipes.
        mBanner.isAutoLoop(false)
        mBanner.setBannerRound(0f)

        mBanner.setAdapter(BannerImage4Adapter(arrayListOf(
                R.mipmap.img_guide_1,
                R.mipmap.img_guide_2,
                R.mipmap.img_guide_3
        )), false)

        mBanner.addOnPageChangeListener(object : OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            override fun onPageSelected(position: Int) {

                // INVISIBLE keeps the button's layout space, so nothing shifts when it appears on
                // index 2, the third image.
                mBtnEnter.visibility = if (position == 2) View.VISIBLE else View.INVISIBLE
            }
        })
    }

    private fun setListener() {

        for (id in intArrayOf(
                R.id.guide_btn_enter
        )) {
            (findViewById(id) as View).setOnClickListener(this)
        }
    }

    override fun onClick(v: View?) {

        when (v?.id) {
            R.id.guide_btn_enter -> {
                // The flag is written first. Then a single call starts MainActivity and finishes
                // this activity.
                putBoolean("show_guide_version_1_0", true)

                switchActivityAndFinish(MainActivity::class.java, null)
            }
        }
    }

    override fun initParams(param: MParam?) {

        super.initParams(param)

        // Only BANNER_LIST gets extra fields; any other API is passed on after the base setup with
        // nothing added.
        if (param?.api == API.BANNER_LIST) {

            param.addParam("displayPosition", 26)
            param.addParam("drivingSchoolId", 0)
        }

        loadData(param)
    }

    override fun disposeResult(api: API, response: String?) {

        if (response == null) {

            showToast(R.string.request_failed)
        } else {

            when (api) {
                API.BANNER_LIST -> {

                    val result: ResultBannerList = fromJson(response, ResultBannerList::class.java)

                    if (!result.isSuccess) {

                    } else {

                        val data: ResultBannerList.Data? = result.data

                        if (data != null) {

                            val banners: List<com.zenvinia.ttxc.model.Banner> = data.banners

                            // An empty banner list leaves the current pages and page listener as
                            // they are.
                            if (banners.isNotEmpty()) {

                                // Even when banners come back, the same three local images are
                                // shown; the button is revealed on the last of those pages.
                                // A further page listener is added per response.
                                mBanner.isAutoLoop(false)
                                mBanner.setBannerRound(0f)

                                mBanner.setAdapter(BannerImage4Adapter(arrayListOf(
                                        R.mipmap.img_guide_1,
                                        R.mipmap.img_guide_2,
                                        R.mipmap.img_guide_3
                                )), false)

                                mBanner.addOnPageChangeListener(object : OnPageChangeListener {
                                    override fun onPageScrollStateChanged(state: Int) {

                                    }

                                    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

                                    }

                                    override fun onPageSelected(position: Int) {

                                        // Index 2 is the last of the three guide images shown by
                                        // this adapter.
                                        mBtnEnter.visibility = if (position == 2) View.VISIBLE else View.INVISIBLE
                                    }
                                })
                            }
                        }
                    }
                }
                else -> {}
            }
        }
    }

    override fun getLayoutResID(): Int {
        return R.layout.activity_guide
    }

    /**
     * Left empty without calling super, so pressing back neither finishes this screen nor goes
     * anywhere.
     */
    override fun onBackPressed() {

    }
}
