/*
 * Shows the student's booked appointments in a pull-to-refresh, paged list, with the coach's name
 * above it; tapping the name offers to dial the coach. Each refresh sends two requests: the coach
 * info, and page 1 of the list. Load-more moves mPage forward and asks for the next page.
 * initParams adds the parameters for each API and then calls loadData(param), and disposeResult
 * handles each response. Cancel and evaluate open other activities with the chosen appointment. A
 * DatingDatedEvent or LoginEvent received through EventBus, registered from onCreate to onDestroy,
 * restarts the refresh.
 */
package com.zenvinia.ttxc.fragment

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.neusmart.common.dialog.OnNewClickListener
import com.neusmart.common.view.cptr.PtrClassicFrameLayout
import com.neusmart.common.view.cptr.PtrDefaultHandler
import com.neusmart.common.view.cptr.PtrFrameLayout
import com.neusmart.common.view.cptr.PtrHandler
import com.neusmart.common.view.cptr.recyclerview.RecyclerAdapterWithHF
import com.zenvinia.ttxc.R
import com.zenvinia.ttxc.activity.DatingEvaluateActivity
import com.zenvinia.ttxc.adapter.DatingDatedAdapter
import com.zenvinia.ttxc.adapter.DatingDatedAdapter.OnDatingDatedActionListener
import com.zenvinia.ttxc.constants.API
import com.zenvinia.ttxc.constants.API.*
import com.zenvinia.ttxc.dialog.CustomAlertDialog
import com.zenvinia.ttxc.mayactivity.CancelDateActivity
import com.zenvinia.ttxc.model.CoachInfo
import com.zenvinia.ttxc.model.DatingDated
import com.zenvinia.ttxc.model.DatingDatedEvent
import com.zenvinia.ttxc.model.LoginEvent
import com.zenvinia.ttxc.model.MParam
import com.zenvinia.ttxc.result.Result
import com.zenvinia.ttxc.result.ResultCoachInfo
import com.zenvinia.ttxc.result.ResultDatingDatedList

import de.greenrobot.event.EventBus

// 约车 - 已预约 - 列表
class DatingDatedFragment: DataLoadFragment(), View.OnClickListener, OnDatingDatedActionListener {
    override fun getLayoutResID(): Int = R.layout.fragment_dating_dated
    private lateinit var mPtrFrame: PtrClassicFrameLayout
    private lateinit var mRvDatingDated: RecyclerView
    private lateinit var mDatingDatedAdapter: DatingDatedAdapter
    private lateinit var mHfAdapter: RecyclerAdapterWithHF
    private lateinit var mTvCoachName: TextView // 教练名称
    private var mCoachPhone: String? = null // 教练手机号
    private var mDatingDatedList = ArrayList<DatingDated>() // 展示在列表上的 - 已预约信息列表
    private var mCoachInfo: CoachInfo? = null // 教练信息 (跳转预约评价页需要)
    /**
     * Page to request next: reset to 1 on refresh, raised on load-more, and stepped back in
     * disposeResult when that page fails.
     */
    private var mPage = 1 // 已预约列表 - 分页 - 待请求页码
    /**
     * Index of the appointment picked for cancelling; initParams reads it again to build the
     * CANCEL_APPOINT request.
     */
    private var mHandledPos = 0

    override fun init() {
        initView()
        setListener()
    }

    private fun initView() {
        // 教练名
        mTvCoachName = findViewById<TextView>(R.id.dating_dated_tv_coach_name)

        // 已预约列表
        mPtrFrame = findViewById<PtrClassicFrameLayout>(R.id.ptr_frame_layout).apply {
            // Stays off until a page-1 response reports more than one page; see the
            // setLoadMoreEnable call in disposeResult.
            setLoadMoreEnable(false) // 禁用加载更多, 后续开启
            setPtrHandler(object : PtrDefaultHandler(), PtrHandler {
                override fun onRefreshBegin(frame: PtrFrameLayout) {
                    // The coach request is not tied to the list request, so the two responses can
                    // arrive in either order.
                    loadData(GET_COACH_INFO, false) // 获取教练信息 - 用于支撑页面跳转传参需要
                    mPage = 1 // 第一页, 刷新
                    loadData(STUDENT_FETCH_APPOINTED_LIST, false)
                }
            })
        }.apply {
            setOnLoadMoreListener {
                mPage += 1 // 请求下一页
                loadData(STUDENT_FETCH_APPOINTED_LIST, false)
            }
            mPtrFrame = this
        }
        // 已预约列表 - adapter
        mDatingDatedAdapter = DatingDatedAdapter(mContext, mDatingDatedList)
        mHfAdapter = RecyclerAdapterWithHF(mDatingDatedAdapter)
        mRvDatingDated = findViewById<RecyclerView>(R.id.dating_dated_rv_date).apply {
            layoutManager = LinearLayoutManager(mContext)
            adapter = mHfAdapter
        }

        // Starts the first load after a short delay instead of waiting for the user to pull.
        mPtrFrame.postDelayed({ // 延迟后自动刷新
            mPtrFrame.autoRefresh()
        }, 150L)
    }

    private fun setListener() {
        intArrayOf(R.id.dating_dated_tv_coach_name).forEach {
            findViewById<View>(it).setOnClickListener(this)
        }
        mDatingDatedAdapter.setOnDatingDatedActionListener(this)
    }

    override fun onClick(v: View?) {
        when(v?.id) {
            R.id.dating_dated_tv_coach_name -> {
                // Does nothing until GET_COACH_INFO has succeeded and filled mCoachPhone.
                mCoachPhone?.let {
                    showPhoneDialog(it)
                }
            }
        }
    }

    private fun showPhoneDialog(phone: String) { // 弹出拨打电话弹窗
        val dialog = CustomAlertDialog(mContext).apply {
            setLeftButton(R.string.cancel)
            setRightButton(R.string.ok)
        }
        val tv = TextView(mContext).apply {
            gravity = Gravity.CENTER
            textSize = 16f
            text = "确认拨打${phone}？"
            layoutParams = LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT) // 宽度铺满弹窗
        }
        dialog.addContentView(tv)
        dialog.setOnNewClickListener(object : OnNewClickListener {
            override fun onLeftClick() {
            }
            override fun onRightClick() {
                // ACTION_DIAL only opens the dialer with the number filled in; the user still
                // places the call.
                val intent = Intent(Intent.ACTION_DIAL, Uri.parse("tel:$phone"));
                startActivity(intent)
            }
        })
        dialog.show()
    }

    override fun onDatingDatedCancel(position: Int) {
        mHandledPos = position
        val bd = Bundle().apply {
            // The chosen appointment is passed to CancelDateActivity under the key "APPOINTMENT".
            putParcelable("APPOINTMENT", mDatingDatedList[mHandledPos])
        }
        switchActivity(CancelDateActivity::class.java, bd)
    }

    override fun onDatingDatedEvaluate(position: Int) { // 去评价
        val appointment = mDatingDatedList[position]
        // With no coach info loaded yet, the evaluation page opens without the coach header.
        val bd = Bundle().apply {
            putParcelable("coach_info", mCoachInfo)
            putParcelable("dating_dated", appointment)
        }
        switchActivity(DatingEvaluateActivity::class.java, bd)
    }

    override fun initParams(param: MParam?) {
        when(param?.api) {
            STUDENT_FETCH_APPOINTED_LIST -> {
                // Asks for 10 items per page and for the total page count, which disposeResult
                // uses to switch load-more on or off.
                param?.addParam("page", mPage)
                param?.addParam("countPerPage", 10)
                param?.addParam("retTotalPage", true)
            }
            CANCEL_APPOINT -> {
                // Depends on mHandledPos still pointing at the same entry; a refresh that reorders
                // mDatingDatedList in between would cancel a different appointment.
                param?.addParam("appointmentID", mDatingDatedList[mHandledPos].appointmentID)
            }
            else -> {

            }
        }
        loadData(param)
    }

    override fun disposeResult(api: API?, response: String?) {
        // Stops the spinner before any checks, so it ends on null or failed responses too. mPage
        // is still the page that was requested, which tells a refresh from a load-more.
        if(api == STUDENT_FETCH_APPOINTED_LIST) {
            if(mPage == 1) {
                mPtrFrame.refreshComplete()
            } else {
                mPtrFrame.loadMoreComplete(true)
            }
        }

        if(response == null) {
            // Example: load-more raised mPage from 2 to 3 and the request failed, so mPage goes
            // back to 2 and the next load-more asks for page 3 again. Page 1 is never stepped
            // back.
            if(api == STUDENT_FETCH_APPOINTED_LIST && mPage > 1) mPage -= 1 // 回退页码
            return
        }
        when(api) {
            STUDENT_FETCH_APPOINTED_LIST -> {
                val result = fromJson(response, ResultDatingDatedList::class.java)
                if(!result.isSuccess) {
                    if(mPage > 1) mPage -= 1 // 回退页码
                    return
                }
                result.data?.let {
                    // Page 1 replaces the whole list, and later pages append to it. Because the
                    // adapter holds this same list instance, notifying the header/footer wrapper
                    // redraws it.
                    if(mPage == 1) {
                        mDatingDatedList.clear()
                    }
                    if(it.items.isNotEmpty())
                        mDatingDatedList.addAll(it.items)
                    mHfAdapter.notifyDataSetChangedHF()
                    // Example: with totalPage 3, load-more stays on for pages 1 and 2 and is
                    // turned off once page 3 has loaded.
                    mPtrFrame.setLoadMoreEnable(mPage < it.totalPage)
                }
            }
            CANCEL_APPOINT -> {
                val result = fromJson(response, Result::class.java)
                if(!result.isSuccess) {
                    showToast(result.friendlyMessage)
                    return
                }
                // This fragment subscribes to the same event, so a successful cancel also reloads
                // its own list.
                EventBus.getDefault().post(DatingDatedEvent())
            }
            GET_COACH_INFO -> {
                val resultCoach = fromJson(response, ResultCoachInfo::class.java)
                if(!resultCoach.isSuccess) {
                    showToast(resultCoach.friendlyMessage)
                    return
                }
                resultCoach.data?.let {
                    mCoachInfo = it
                    mCoachPhone = it.phoneNum
                    // Also sets the phone number, so the name tap can dial only after this point.
                    mTvCoachName.text = it.name
                }
            }
            else -> {
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Subscribes for the fragment's whole lifetime, so events can arrive while its view is not
        // shown.
        EventBus.getDefault().register(this)
    }
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }
    /**
     * Under greenrobot EventBus naming, methods called onEventMainThread are delivered on the main
     * thread, which the refresh UI needs.
     */
    fun onEventMainThread(event: DatingDatedEvent) { // 重新加载已预约列表
        mPtrFrame.autoRefresh()
    }
    /**
     * Reloads after a login event, so the list and coach info follow the account that is now
     * signed in.
     */
    fun onEventMainThread(event: LoginEvent) {
        mPtrFrame.autoRefresh()
    }
}
