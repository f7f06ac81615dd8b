/*
 * Shows five exam-guide pages in a ViewPager and keeps a RadioGroup tab bar in step with it both
 * ways, enlarging the text of the selected tab. Tapping the share button sets categoryId and
 * requests GET_POST_BY_CATEGORY. initParams adds the parameters each API needs from the fields
 * categoryId and shareTo, so those must be set before loadData is called. disposeResult parses the
 * reply and opens a share menu. Picking a channel records shareTo, and a later shareComplete
 * reports it with SHARE_COMPLETE, but only for a logged-in user.
 */
package com.zenvinia.ttxc.fragment

import android.util.TypedValue
import android.view.View
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.zenvinia.ttxc.F
import com.zenvinia.ttxc.R
import com.zenvinia.ttxc.adapter.IndexPagerAdapter
import com.zenvinia.ttxc.constants.API
import com.zenvinia.ttxc.dialog.ShareMenuDialog
import com.zenvinia.ttxc.model.MParam
import com.zenvinia.ttxc.result.Result
import com.zenvinia.ttxc.result.ResultPostArticle

/**
 * 备考指导Fragment
 */
class PrepareExamFragment : ShareBaseFragment(), View.OnClickListener,
        RadioGroup.OnCheckedChangeListener, ViewPager.OnPageChangeListener {

    /**
     * The five tab buttons map in order to pager positions 0 to 4.
     */
    private lateinit var mRgTab: RadioGroup
    private lateinit var mRbExam1: RadioButton
    private lateinit var mRbExam2: RadioButton
    private lateinit var mRbExam3: RadioButton
    private lateinit var mRbExam4: RadioButton
    private lateinit var mRbExam5: RadioButton
    private lateinit var mViewPager: ViewPager

    private lateinit var mExam1Fragment: PrepareExam1Fragment
    private lateinit var mExam2Fragment: PrepareExam2Fragment
    private lateinit var mExam3Fragment: PrepareExam3Fragment
    private lateinit var mExam4Fragment: PrepareExam4Fragment
    private lateinit var mExam5Fragment: PrepareExam5Fragment

    private lateinit var mIndexPagerAdapter: IndexPagerAdapter

    override fun getLayoutResID() = R.layout.fragment_prepare_exam

    override fun init() {
        initView()
        setListener()
    }

    private fun initView() {
        mRgTab = findViewById(R.id.prepare_exam_rg_tab) as RadioGroup
        mRbExam1 = findViewById(R.id.prepare_exam_rb_one) as RadioButton
        mRbExam2 = findViewById(R.id.prepare_exam_rb_two) as RadioButton
        mRbExam3 = findViewById(R.id.prepare_exam_rb_three) as RadioButton
        mRbExam4 = findViewById(R.id.prepare_exam_rb_four) as RadioButton
        mRbExam5 = findViewById(R.id.prepare_exam_rb_last) as RadioButton

        mExam1Fragment = PrepareExam1Fragment()
        mExam2Fragment = PrepareExam2Fragment()
        mExam3Fragment = PrepareExam3Fragment()
        mExam4Fragment = PrepareExam4Fragment()
        mExam5Fragment = PrepareExam5Fragment()
        // Order in this list fixes each page's index, which must match the ids used in
        // onCheckedChanged and onPageSelected.
        val fragmentList = arrayListOf<Fragment>(mExam1Fragment, mExam2Fragment,
                mExam3Fragment, mExam4Fragment, mExam5Fragment)
        mIndexPagerAdapter = IndexPagerAdapter(childFragmentManager, fragmentList)
        mViewPager = (findViewById(R.id.prepare_exam_viewpager) as ViewPager).apply {
            setOnPageChangeListener(this@PrepareExamFragment)
            adapter = mIndexPagerAdapter
            currentItem = 0
        }
    }

    private fun setListener() {
        intArrayOf(
                R.id.btn_share
        ).forEach {
            // Each id in the array gets this fragment as its click handler, and onClick tells them
            // apart by id.
            findViewById<View>(it).setOnClickListener(this)
        }
        mRgTab.setOnCheckedChangeListener(this)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            // Only the share button goes on to load data; any other id returns without a request.
            R.id.btn_share -> categoryId = "ShouYeFenXiang"
            else -> return
        }
        // categoryId is assigned first because initParams reads it when it builds this request.
        loadData(API.GET_POST_BY_CATEGORY, true)
    }

    override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
        // Selecting a page here makes the pager call onPageSelected, which resizes the tab text
        // and re-checks the same button with the listener detached.
        when (checkedId) {
            R.id.prepare_exam_rb_one -> mViewPager.currentItem = 0
            R.id.prepare_exam_rb_two -> mViewPager.currentItem = 1
            R.id.prepare_exam_rb_three -> mViewPager.currentItem = 2
            R.id.prepare_exam_rb_four -> mViewPager.currentItem = 3
            R.id.prepare_exam_rb_last -> mViewPager.currentItem = 4
        }
    }

    /**
     * For example, position 2 gives the third button the x30 size and the other four the x28 size.
     * Pixel units are used because getDimension returns pixels.
     */
    private fun updateTabTxtSize(position: Int) {
        val sizeLarge = resources.getDimension(R.dimen.x30)
        val sizeSmall = resources.getDimension(R.dimen.x28)
        mRbExam1.setTextSize(TypedValue.COMPLEX_UNIT_PX, if (position == 0) sizeLarge else sizeSmall)
        mRbExam2.setTextSize(TypedValue.COMPLEX_UNIT_PX, if (position == 1) sizeLarge else sizeSmall)
        mRbExam3.setTextSize(TypedValue.COMPLEX_UNIT_PX, if (position == 2) sizeLarge else sizeSmall)
        mRbExam4.setTextSize(TypedValue.COMPLEX_UNIT_PX, if (position == 3) sizeLarge else sizeSmall)
        mRbExam5.setTextSize(TypedValue.COMPLEX_UNIT_PX, if (position == 4) sizeLarge else sizeSmall)
    }

    override fun onPageScrollStateChanged(state: Int) {

    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

    }

    override fun onPageSelected(position: Int) {
        updateTabTxtSize(position)
        // The listener is removed so that check() does not call onCheckedChanged and set the pager
        // again. It is restored once the button is checked.
        mRgTab.setOnCheckedChangeListener(null)
        // A position outside 0 to 4 falls back to the first tab.
        val rbId = when (position) {
            0 -> R.id.prepare_exam_rb_one
            1 -> R.id.prepare_exam_rb_two
            2 -> R.id.prepare_exam_rb_three
            3 -> R.id.prepare_exam_rb_four
            4 -> R.id.prepare_exam_rb_last
            else -> R.id.prepare_exam_rb_one
        }
        mRgTab.check(rbId)
        mRgTab.setOnCheckedChangeListener(this)
    }

    /**
     * Holds the category sent by the next GET_POST_BY_CATEGORY request. Only onClick sets it.
     */
    private var categoryId = ""

    /**
     * Adds the category for a post request, or the share type 2, shareId and the recorded shareTo
     * for a share report. Other APIs pass through unchanged, and the param then goes to loadData.
     */
    override fun initParams(param: MParam?) {
        super.initParams(param)
        when (param?.api) {
            API.GET_POST_BY_CATEGORY -> param?.addParam("categoryId", categoryId)
            API.SHARE_COMPLETE -> {
                param?.addParam("shareIdType", 2)
                param?.addParam("shareId", "")
                param?.addParam("shareTo", shareTo)
            }
            else -> {}
        }
        loadData(param)
    }

    override fun disposeResult(api: API?, response: String?) {
        // A null response is ignored for every API.
        response ?: return
        when (api) {
            API.GET_POST_BY_CATEGORY -> {
                val result = ShareBaseFragment.fromJson(response, ResultPostArticle::class.java)
                // On failure the server's friendly message is shown and no dialog opens.
                if (!result.isSuccess) {
                    showToast(result.friendlyMessage)
                    return
                }
                // Success with no data shows a toast instead of the share menu.
                result.data?.also {
                    val sharingInfo = it.sharingInfo
                    showShareMenuDialog(sharingInfo)
                } ?: showToast("暂无")
            }
            API.SHARE_COMPLETE -> {
                val result = ShareBaseFragment.fromJson(response, Result::class.java)
                // The server's message is shown whether or not the report succeeded.
                showToast(result.friendlyMessage)
            }
            else -> {}
        }
    }

    private fun showShareMenuDialog(sharingInfo: ResultPostArticle.Data.SharingInfo) {
        // A new dialog is built on each call, and its listener captures this sharingInfo.
        val shareMenuDialog = ShareMenuDialog(mContext)
        shareMenuDialog.setOnShareMenuItemClickListener(object : ShareMenuDialog.OnShareMenuItemClickListener {
            override fun onWeChatShare() {
                // shareTo is set before sharing so that the SHARE_COMPLETE request built later in
                // initParams carries this channel.
                shareTo = "微信"
                shareViaWeChat(sharingInfo.title, sharingInfo.content, sharingInfo.coverImg, sharingInfo.link)
            }

            override fun onWeChatMomentsShare() {
                shareTo = "朋友圈"
                shareViaWeChatMoments(sharingInfo.title, sharingInfo.content, sharingInfo.coverImg, sharingInfo.link)
            }

            override fun onSinaWeiboShare() {}
            override fun onQqShare() {
                shareTo = "QQ好友"
                shareViaQq(sharingInfo.title, sharingInfo.content, sharingInfo.coverImg, sharingInfo.link)
            }

            override fun onQZoneShare() {}
            override fun onEmailShare() {}

        })
        //设置dialog的宽度为当前手机屏幕的宽度
        val metrics = activity!!.windowManager.defaultDisplay
        // The `!!` calls require the fragment to be attached and the dialog to have a window. The
        // width is the display width in pixels.
        val p = shareMenuDialog.window!!.attributes
        p.width = metrics.width
        shareMenuDialog.window?.attributes = p
        shareMenuDialog.show()
    }

    /**
     * Channel label written by the share menu and read by initParams for SHARE_COMPLETE.
     */
    private var shareTo = ""
    override fun shareComplete() {
        // Guests share without a completion report.
        if (!F.isLogin()) return
        loadData(API.SHARE_COMPLETE, false)
    }
}
