/*
 * Shows a paged list of recommendation records with reward totals above it, filtered by a date
 * range picked in a search dialog. A pull-to-refresh resets to page 1 and requests both the totals
 * and the first list page, while load-more requests only the next list page. initParams adds the
 * shared time range, plus paging for the list, to each request, and disposeResult ends the refresh
 * or load-more state, rolls the page back on failure and fills the list or the totals. mPage is
 * read on both sides, so it decides which page is asked for and whether results replace or append.
 */
package com.zenvinia.ttxc.mayactivity

import android.view.Gravity
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.neusmart.common.view.cptr.PtrClassicFrameLayout
import com.neusmart.common.view.cptr.PtrDefaultHandler
import com.neusmart.common.view.cptr.PtrFrameLayout
import com.neusmart.common.view.cptr.recyclerview.RecyclerAdapterWithHF
import com.zenvinia.ttxc.F
import com.zenvinia.ttxc.R
import com.zenvinia.ttxc.activity.DataLoadActivity
import com.zenvinia.ttxc.adapter.RecommendationAdapter
import com.zenvinia.ttxc.constants.API
import com.zenvinia.ttxc.dialog.RecommendSearchDialog
import com.zenvinia.ttxc.model.MParam
import com.zenvinia.ttxc.model.Recommendation
import com.zenvinia.ttxc.model.RecommendationSum
import com.zenvinia.ttxc.result.ResultRecommendationList
import com.zenvinia.ttxc.result.ResultRecommendationSum
import com.zenvinia.ttxc.util.DateUtil
import com.zenvinia.ttxc.view.CustomDatePicker
import java.util.Calendar
import java.util.Date
import java.util.GregorianCalendar

/**
 * Acts as its own click listener for the back and search buttons wired in setListener.
 */
class RecommendListActivity : DataLoadActivity(), View.OnClickListener {
    private val mRecommendationList: ArrayList<Recommendation> = ArrayList()
    private lateinit var mRvRecommendation: RecyclerView
    private lateinit var mRecommendationAdapter: RecommendationAdapter
    private lateinit var mHfAdapter: RecyclerAdapterWithHF
    private lateinit var mPtrFrame: PtrClassicFrameLayout
    /**
     * One-based page of the list request; the value 1 also means the response replaces the list
     * instead of appending.
     */
    private var mPage = 1

    private lateinit var mTvRewardAmount: TextView
    private lateinit var mTvRewardCount: TextView
    private lateinit var mTvRecommendationCount: TextView

    /**
     * Epoch milliseconds as strings, set only by a search; until then the empty strings are sent
     * as the range.
     */
    private var mStartTime= ""
    private var mEndTime = ""
    private var mDialog: RecommendSearchDialog? = null
    /**
     * These two strings bound the range the date picker offers.
     */
    private var mStartDate = "2020-01-01 00:00"
    private var mEndDate = "2038-01-01 00:00"

    /**
     * Day-only strings the picker opens on, starting at today and updated on each pick.
     */
    private var mDateStart = ""
    private var mDateEnd = ""

    override fun getLayoutResID(): Int = R.layout.activity_recommend_list

    protected override fun init() {
        initView()
        setListener()
    }

    private fun initView() {
        mDateStart = DateUtil.dateToString(Date(), "yyyy-MM-dd")
        mDateEnd = DateUtil.dateToString(Date(), "yyyy-MM-dd")
        mTvRewardAmount = findViewById(R.id.recommend_list_tv_reward_amount)
        mTvRewardCount = findViewById(R.id.recommend_list_tv_reward_count)
        mTvRecommendationCount = findViewById(R.id.recommend_list_tv_recommendation_count)

        mPtrFrame = findViewById(R.id.ptr_frame_layout)
        // Load-more stays off until a list response returns a full page of 10 items.
        mPtrFrame.isLoadMoreEnable = false
        mPtrFrame.setPtrHandler(object : PtrDefaultHandler() {
            override fun onRefreshBegin(frame: PtrFrameLayout) {
                mPage = 1
                // Two independent requests; only the list response ends the refresh animation.
                loadData(API.RECOMMENDATION_SUM, false)
                loadData(API.RECOMMENDATION_LIST, false)
            }
        })
        mPtrFrame.setOnLoadMoreListener {
            // The page is bumped before the request; a failed request steps it back so the next
            // load-more asks for the same page again.
            mPage++
            loadData(API.RECOMMENDATION_LIST, false)
        }

        mRecommendationAdapter = RecommendationAdapter(this, mRecommendationList)
        mHfAdapter = RecyclerAdapterWithHF(mRecommendationAdapter)
        mRvRecommendation = findViewById(R.id.recommend_list_rv_record)
        mRvRecommendation.layoutManager = LinearLayoutManager(this)
        mRvRecommendation.adapter = mHfAdapter
        // The initial load goes through autoRefresh, so it runs the same onRefreshBegin path as a
        // manual pull.
        mPtrFrame.postDelayed({mPtrFrame.autoRefresh()}, 150)
    }

    private fun setListener() {
        val ids = intArrayOf(R.id.btn_back, R.id.recommend_list_btn_search)
        for (id in ids) {
            findViewById<View>(id).setOnClickListener(this)
        }
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.btn_back -> finish()

            R.id.recommend_list_btn_search -> showRecommendSearchDialog()
        }
    }

    private fun showRecommendSearchDialog() {
        mDialog = RecommendSearchDialog(this)
        mDialog?.setOnRecommendSearchListener(object : RecommendSearchDialog.OnRecommendSearchListener{
            override fun onRecommendSearch(start: Date?, end: Date?) {
                if (start == null){
                    showToast("请选择开始时间")
                    return
                }
                if (end == null){
                    showToast("请选择结束时间")
                    return
                }
                // Milliseconds of the chosen start instant, sent as the inclusive lower bound.
                mStartTime = start.time.toString()
                // the end bound is exclusive, so move it to the following day
                val calendar = GregorianCalendar()
                calendar.time = end
                calendar.add(Calendar.DATE, 1)
                // Picking the same day for start and end thus yields a window covering that whole
                // day.
                mEndTime = calendar.time.time.toString()
                // The refresh resets mPage to 1 and reloads both totals and list with the new
                // range.
                mPtrFrame.autoRefresh()
                mDialog?.dismiss()
            }

            override fun onSelectStart() {
                showDateSelectDialog(true)
            }

            override fun onSelectEnd() {
                showDateSelectDialog(false)
            }

        })
        // The dialog is widened to F.mDisplayWidth and pinned to the top of the screen before it
        // is shown.
        val params = mDialog?.window?.attributes
        params?.width = F.mDisplayWidth
        mDialog?.window?.attributes = params
        mDialog?.window?.setGravity(Gravity.TOP)
        mDialog?.show()
    }

    private fun showDateSelectDialog(isStart :Boolean) {
        val datePicker  = CustomDatePicker(this, { time ->
            time?.let {
                if (isStart){
                    // Only the text before the first space is kept, so the picker later reopens on
                    // that day.
                    mDateStart = time.split(" ")[0]
                    mDialog?.setDateStart(time)
                }else{
                    mDateEnd = time.split(" ")[0]
                    mDialog?.setDateEnd(time)
                }
            }

        }, mStartDate, mEndDate)
        // 不显示时和分
        datePicker.showSpecificTime(false)
        datePicker.setIsLoop(false)
        datePicker.setCancel(true)
        datePicker.setDayIsLoop(false)
        datePicker.setMonIsLoop(false)
        // Opens on the date last picked for the side being edited.
        datePicker.show(if (isStart) mDateStart else mDateEnd)
    }

    override fun initParams(param: MParam) {
        // The totals and the list share the chosen time range.
        if (param.api == API.RECOMMENDATION_LIST || param.api == API.RECOMMENDATION_SUM) {
            param.addParam("greatThanOrEqualRewardAt", mStartTime)
            param.addParam("lessThanRewardAt", mEndTime)
        }
        if (param.api == API.RECOMMENDATION_LIST) {
            param.addParam("page", mPage)
            param.addParam("countPerPage", 10)
        }
        // The request is sent only after the parameters above have been added.
        loadData(param)
    }

    override fun disposeResult(api: API, response: String?) {
        if (api == API.RECOMMENDATION_LIST) {
            // Only list responses touch the frame state; page 1 came from a refresh, any higher
            // page from load-more.
            if (mPage == 1) {
                mPtrFrame.refreshComplete()
            } else {
                mPtrFrame.loadMoreComplete(true)
            }
        }

        if (response == null) {
            // A failed first page leaves mPage at 1, since a refresh always sets it back anyway.
            if (api == API.RECOMMENDATION_LIST && mPage > 1) mPage--
            showToast(R.string.request_failed)
            return
        }
        when (api) {
            API.RECOMMENDATION_LIST -> {
                val result = fromJson(response, ResultRecommendationList::class.java)
                // An unsuccessful result leaves the shown list and the load-more setting as they
                // were.
                if (!result.isSuccess) return
                result.data?.let { data ->
                    if (mPage == 1) {
                        // Clearing only on page 1 makes a refresh replace the list and later pages
                        // append to it.
                        mRecommendationList.clear()
                    }
                    if (data.items.isNotEmpty())
                        mRecommendationList.addAll(data.items)
                    mHfAdapter.notifyDataSetChangedHF()
                    // Exactly 10 items keeps load-more on; for 25 records the pages hold 10, 10
                    // and 5, and the third turns it off. With a multiple of 10, one extra request
                    // returns an empty page and then disables it.
                    mPtrFrame.isLoadMoreEnable = data.items.size == 10
                }
            }
            API.RECOMMENDATION_SUM -> {
                val result = fromJson(response, ResultRecommendationSum::class.java)
                if (!result.isSuccess) return
                result.data?.let { data ->
                    mTvRewardAmount.text = data.rewardAmount
                    mTvRewardCount.text = data.rewardCount
                    mTvRecommendationCount.text = data.recommendationCount
                }
            }
            else -> {}
        }
    }
}
