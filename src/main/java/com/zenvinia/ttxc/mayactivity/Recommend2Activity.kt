/*
 * Shows a carousel of referral sharing posters and lets the user read the rules, open the history
 * list, or share the poster currently on screen to WeChat, Moments or QQ. init finds the banner,
 * wires the click handlers and requests the sharing info. disposeResult fills mShareInfoList and
 * gives that same list to the banner adapter. Each click handler then turns the banner's current
 * page into an index into mShareInfoList, so the list and the adapter must stay in the same order.
 */
package com.zenvinia.ttxc.mayactivity

import android.Manifest
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import com.tbruyelle.rxpermissions2.RxPermissions
import com.zenvinia.ttxc.F
import com.zenvinia.ttxc.R
import com.zenvinia.ttxc.activity.TbsActivity
import com.zenvinia.ttxc.adapter.BannerImageAdapter
import com.zenvinia.ttxc.constants.API
import com.zenvinia.ttxc.dialog.RecommendRuleDialog
import com.zenvinia.ttxc.model.MParam
import com.zenvinia.ttxc.model.RewardRecSharingInfo
import com.zenvinia.ttxc.result.ResultRewardRecSharingInfo
import com.youth.banner.Banner
import com.youth.banner.util.BannerUtils

// 推荐有奖
class Recommend2Activity : ShareBaseActivity(), View.OnClickListener {
    /**
     * Filled only in disposeResult; it stays empty until a successful response with items arrives.
     */
    private val mShareInfoList = arrayListOf<RewardRecSharingInfo>()
    /**
     * Assigned in initView, which init calls first, so it is set before any click or result
     * handler reads it.
     */
    private lateinit var mBanner: Banner<RewardRecSharingInfo, BannerImageAdapter>

    override fun getLayoutResID(): Int {
        return R.layout.activity_recommend
    }

    override fun init() {
        initView()
        setListener()
        loadData(API.RECOMMENDATION_SHARING_INFO, true)
    }

    private fun initView() {
        mBanner = findViewById(R.id.recommend_post_banner)
    }

    private fun setListener() {
        val array = intArrayOf(
            R.id.btn_back, R.id.recommend_btn_rule, R.id.recommend_btn_history,
            R.id.recommend_btn_wechat, R.id.recommend_btn_moment, R.id.recommend_btn_qq
        )

        // One listener serves every button, and onClick picks the action by view id.
        for (e in array) findViewById<View>(e).setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.btn_back -> finish()

            // Before data loads, the banner has no adapter and itemCount is 0, so this guard keeps
            // mShareInfoList from being indexed while it is empty.
            R.id.recommend_btn_rule ->
                if (mBanner.itemCount != 0) {
                    // The banner counts in looping pages, so currentItem is mapped back to a data
                    // index: with realCount 3, page 1 gives 0, page 4 gives 0 and page 0 gives 2.
                    val item = BannerUtils.getRealPosition(
                        true, mBanner.currentItem, mBanner.realCount
                    )
                    val info: RewardRecSharingInfo? = mShareInfoList[item]

                    if (info != null) {
                        // A non-empty rule link opens in the web page screen with sharing turned
                        // off; otherwise the plain-text introduction is shown in a dialog.
                        if (!TextUtils.isEmpty(info.introductionUrl)) {
                            val bundle = Bundle()
                            bundle.putBoolean("Can_Share", false)
                            bundle.putString("link_title", info.title)
                            bundle.putString("link_url", info.introductionUrl)
                            switchActivity(TbsActivity::class.java, bundle)
                        } else {
                            showRecommendRuleDialog()
                        }
                    }
                }

            // 打开 分享、推荐记录
            R.id.recommend_btn_history -> switchActivity(
                RecommendListActivity::class.java, null
            )

            R.id.recommend_btn_wechat ->
                if (mBanner.itemCount != 0) {
                    val item = BannerUtils.getRealPosition(
                        true, mBanner.currentItem, mBanner.realCount
                    )
                    // The item is read at tap time, before the permission prompt, so the poster
                    // shared is the one that was showing when the user tapped.
                    val info = mShareInfoList[item]
                    // RxPermissions emits true only if both storage permissions are granted; if
                    // either is denied, nothing is shared.
                    RxPermissions(this)
                        .request(
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.READ_EXTERNAL_STORAGE
                        ).subscribe { aBoolean ->
                            if (aBoolean) {
                                shareViaWeChat(info.poster)
                            }
                        }
                }

            R.id.recommend_btn_moment ->
                if (mBanner.itemCount != 0) {
                    val item = BannerUtils.getRealPosition(
                        true, mBanner.currentItem, mBanner.realCount
                    )
                    val info = mShareInfoList[item]
                    RxPermissions(this)
                        .request(
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.READ_EXTERNAL_STORAGE
                        ).subscribe { aBoolean ->
                            if (aBoolean) shareViaMoments(info.poster)
                        }
                }

            R.id.recommend_btn_qq ->
                if (mBanner.itemCount != 0) {
                    val item = BannerUtils.getRealPosition(
                        true, mBanner.currentItem, mBanner.realCount
                    )
                    val info = mShareInfoList[item]
                    RxPermissions(this)
                        .request(
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.READ_EXTERNAL_STORAGE
                        ).subscribe { aBoolean ->
                            if (aBoolean) shareViaQQ(info.poster)
                        }
                }
        }
    }

    private fun showRecommendRuleDialog() {
        // Uses the same page-to-index mapping as onClick; it is reached only from the rule branch
        // after the itemCount check.
        val position = BannerUtils.getRealPosition(
            true, mBanner.currentItem, mBanner.realCount
        )
        val info: RewardRecSharingInfo = mShareInfoList[position]
        val dialog = RecommendRuleDialog(this)
        dialog.setRuleTxt(info.introduction)
        // The window attributes are changed and then assigned back so the dialog fills the display
        // width and sits at the top; without a window, these steps are skipped.
        var params = dialog.window?.attributes
        params?.width = F.mDisplayWidth
        dialog.window?.attributes = params
        dialog.window?.setGravity(Gravity.TOP)
        dialog.show()
    }

    override fun initParams(param: MParam?) {
        super.initParams(param)
        loadData(param)
    }

    override fun disposeResult(api: API, response: String?) {
        // A null response counts as a failed request.
        if (null == response) {
            showToast(R.string.request_failed)
            return
        }

        when (api) {
            API.RECOMMENDATION_SHARING_INFO -> {
                val result =
                    fromJson(response, ResultRewardRecSharingInfo::class.java)
                if (!result.isSuccess) {
                    showToast(result.getFriendlyMessage())
                    return
                }

                val info = result.data
                // With no data or no items, the banner never gets an adapter, so every button that
                // depends on the banner stays inactive.
                if (null == info || info.items.isEmpty()) {
                    return
                }

                mShareInfoList.addAll(info.items)
                mBanner.isAutoLoop(false)
                mBanner.setBannerRound(20f)
                // The adapter receives mShareInfoList itself, so banner page positions line up
                // with the list indexes used by the click handlers.
                mBanner.setAdapter(BannerImageAdapter(mShareInfoList))
                mBanner.setBannerGalleryEffect(28, 10)
            }
            else -> {}
        }
    }
}
