/*
 * Drives a pull-to-refresh screen whose list shows one header view, filled in order with banners,
 * skill materials, explain materials and community topics. A refresh starts automatically shortly
 * after setup and again on each LoginEvent, and it requests BANNER_LIST. disposeResult then
 * requests the next API only when the previous response parsed with isSuccess, ending at
 * GET_TOPICS. initParams attaches per-API parameters and forwards them to loadData. Header click
 * callbacks read the cached lists by position to open web pages, topic screens or user zones, and
 * topic votes pass through mHandledPos, which links the click, the request parameters and the
 * result.
 */
package com.zenvinia.ttxc.fragment

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.neusmart.common.view.cptr.PtrClassicFrameLayout
import com.neusmart.common.view.cptr.PtrDefaultHandler
import com.neusmart.common.view.cptr.PtrFrameLayout
import com.neusmart.common.view.cptr.recyclerview.RecyclerAdapterWithHF
import com.zenvinia.ttxc.F
import com.zenvinia.ttxc.R
import com.zenvinia.ttxc.activity.ClubTopicsActivity
import com.zenvinia.ttxc.activity.LoginActivity
import com.zenvinia.ttxc.activity.OthersZoneActivity
import com.zenvinia.ttxc.activity.SkillListActivity
import com.zenvinia.ttxc.activity.TbsActivity
import com.zenvinia.ttxc.activity.TopicDetailActivity
import com.zenvinia.ttxc.activity.WebGeckoviewActivity
import com.zenvinia.ttxc.adapter.Dummy2Adapter
import com.zenvinia.ttxc.adapter.ExplainAdapter
import com.zenvinia.ttxc.adapter.OnSkillItemClickListener
import com.zenvinia.ttxc.adapter.Topic2Adapter
import com.zenvinia.ttxc.constants.API
import com.zenvinia.ttxc.model.Banner
import com.zenvinia.ttxc.model.Dummy
import com.zenvinia.ttxc.model.LoginEvent
import com.zenvinia.ttxc.model.MParam
import com.zenvinia.ttxc.model.Material
import com.zenvinia.ttxc.model.SwitchToMyZoneFragmentEvent
import com.zenvinia.ttxc.model.Topic
import com.zenvinia.ttxc.result.Result
import com.zenvinia.ttxc.result.ResultBannerList
import com.zenvinia.ttxc.result.ResultGetTopics
import com.zenvinia.ttxc.result.ResultMaterialList
import com.zenvinia.ttxc.util.X5InitUtils
import com.zenvinia.ttxc.view.PrepareExam2HeaderView
import com.youth.banner.listener.OnBannerListener

import de.greenrobot.event.EventBus

import java.util.ArrayList

/**
 * 备考
 */
class PrepareExam2Fragment : DataLoadFragment(), View.OnClickListener, OnBannerListener<Banner>,
        Topic2Adapter.OnTopicActionListener, OnSkillItemClickListener, ExplainAdapter.OnExplainActionListener {
    private lateinit var mPtrFrame: PtrClassicFrameLayout
    private lateinit var mRvDummy: RecyclerView
    private val mDummyList = ArrayList<Dummy>()
    private lateinit var mDummyAdapter: Dummy2Adapter
    /**
     * Wraps mDummyAdapter so PrepareExam2HeaderView can sit above its rows; this wrapper, not
     * mDummyAdapter, is the adapter set on the RecyclerView.
     */
    private lateinit var mHfAdapter: RecyclerAdapterWithHF
    private lateinit var mHeaderView: PrepareExam2HeaderView

    /**
     * mSkillList, mExplainList and mTopicList hold what was last handed to the header, so
     * positions reported by header clicks index into them. Each is cleared and refilled only on a
     * successful response whose data is non-null.
     */
    private val mSkillList : MutableList<Material> = mutableListOf()
    private val mExplainList : MutableList<Material> = mutableListOf()
    private val mTopicList : MutableList<Topic> = mutableListOf()
    /**
     * Position of the topic whose vote request is in progress. onTopicSupport sets it, and
     * initParams and the vote branch of disposeResult read it, so it must be set before the vote
     * request is issued.
     */
    private var mHandledPos = 0

    override fun getLayoutResID(): Int {
        return R.layout.fragment_prepare_exam_new
    }

    override fun init() {
        initView()
        setListener()
    }

    private fun initView() {
        mPtrFrame = findViewById(R.id.ptr_frame_layout) as PtrClassicFrameLayout
        // Only pull-down refresh is used; this screen has no paging.
        mPtrFrame.setLoadMoreEnable(false)
        mRvDummy = findViewById(R.id.prepare_exam_rv_dummy) as RecyclerView
        mRvDummy.setLayoutManager(LinearLayoutManager(mContext))
        mDummyAdapter = Dummy2Adapter(mContext!!, mDummyList)
        mHfAdapter = RecyclerAdapterWithHF(mDummyAdapter)
        mHeaderView = PrepareExam2HeaderView(mContext!!)
        mHfAdapter.addHeader(mHeaderView)
        mRvDummy.setAdapter(mHfAdapter)

        // Starts the first refresh 150 ms after setup; autoRefresh leads to onRefreshBegin below,
        // which begins the BANNER_LIST, SKILL, EXPLAIN, GET_TOPICS chain.
        mPtrFrame.postDelayed({
            mPtrFrame.autoRefresh()
        }, 150L)
    }

    private fun setListener() {
        mPtrFrame.setPtrHandler(object : PtrDefaultHandler() {
            override fun onRefreshBegin(frame: PtrFrameLayout?) {
                // Each pull restarts the whole chain from BANNER_LIST, so all four header sections
                // reload together.
                loadData(API.BANNER_LIST, false)
            }
        })
        mHeaderView.setClickListener(this)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            // Opens the same club id 5 that GET_TOPICS queries through snsClubId, so the full
            // topic list matches the header preview.
            R.id.prepare_exam_2_btn_topic_more -> {
                var bundle = Bundle()
                bundle.putLong("club_id", 5L)
                bundle.putString("club_name", "科二社区")
                switchActivity(ClubTopicsActivity::class.java, bundle)
            }
        }
    }

    override fun OnBannerClick(data: Banner?, position: Int) {
        // Banners without a detailLink do nothing on click.
        if (data != null && !TextUtils.isEmpty(data.detailLink)) {
            val bundle = Bundle()
            bundle.putBoolean("Can_Share", false)
            bundle.putString("link_title", data.title)
            bundle.putString("link_url", data.detailLink)
            switchActivity(TbsActivity::class.java, bundle)
        }
    }

    /**
     * Adds the parameters matching param.api, then forwards param to loadData in every case,
     * including APIs with no branch here; a null param falls to the else branch and is still
     * forwarded.
     */
    override fun initParams(param: MParam?) {
        when (param?.api) {
            API.BANNER_LIST -> {
                param.addParam("displayPosition", 22)
                param.addParam("drivingSchoolId", F.drivingSchoolId)
            }
            API.GET_POST_LIST_BY_CATEGORY_ID_SKILL -> {
                param.addParam("categoryId", "KeMuErJiQiao")
                // Requests the first page of 9 skill items; the appended 更多 item makes the header
                // show 10.
                param.addParam("page", 1)
                param.addParam("countPerPage", 9)
            }
            API.GET_POST_LIST_BY_CATEGORY_ID_EXPLAIN -> {
                param.addParam("categoryId", "KeMuErXueXi")
            }
            API.GET_TOPICS -> {
                param.addParam("snsClubId", 5)
                param.addParam("lbsProvince", "")
                param.addParam("lbsCity", "")
                param.addParam("takenId", "")
                param.addParam("takeCount", 3)
            }
            API.VOTE_TOPIC -> {
                // Both vote branches read mTopicList at mHandledPos, so that position must be
                // valid when the request is built. VOTE_TOPIC is chosen only for a topic not yet
                // voted by the user, so isSupport sends the negated flag, e.g. false becomes true.
                param.addParam("snsTopicId", mTopicList[mHandledPos].snsTopicId)
                param.addParam("isSupport", !mTopicList[mHandledPos].isVotedByLoginUser)
            }
            API.VOTE_CANCEL_TOPIC_PRAISE -> {
                param.addParam("snsTopicId", mTopicList[mHandledPos].snsTopicId)
            }
            else -> {}
        }
        loadData(param)
    }

    /**
     * Handles every response. A null response means the request failed, so a toast is shown and
     * handling stops. Otherwise the api selects the parser, each successful chain step triggers
     * the next loadData, and any isSuccess false returns early, leaving later sections with their
     * previous data.
     */
    override fun disposeResult(api: API?, response: String?) {
        // Refresh completes on GET_TOPICS, the last request in the chain, or when BANNER_LIST,
        // SKILL or EXPLAIN fails or returns isSuccess false and so stops the chain.
        if (api == API.GET_TOPICS || response == null || !fromJson(response, Result::class.java).isSuccess) {
            mPtrFrame.refreshComplete()
        }
        if (response == null) {
            showToast(R.string.request_failed)
            return
        }
        when (api) {
            API.BANNER_LIST -> {
                val bannerList = fromJson(response, ResultBannerList::class.java)
                if (!bannerList.isSuccess)  {
                    return
                }
                // A successful response with null data still moves on to the SKILL request.
                bannerList.data?.let {
                    val banners = it.banners
                    mHeaderView.setBannerData(banners)
                    mHeaderView.setBannerListener(this)
                }

                loadData(API.GET_POST_LIST_BY_CATEGORY_ID_SKILL, false)
            }

            API.GET_POST_LIST_BY_CATEGORY_ID_SKILL -> {
                val resultMaterialList = fromJson(response, ResultMaterialList::class.java)
                if (!resultMaterialList.isSuccess) {
                    return
                }
                // The 更多 entry is appended to it.items itself before copying, so mSkillList and
                // the header both end with it, and its position equals mSkillList.lastIndex.
                resultMaterialList.data?.let {
                    // 处理集合，在末尾添加“更多”item
                    it.items.add(Material(0L,1,"","更多","",0L,"",
                    0, null, "", 0L, 0, ""))
                    mSkillList.clear()
                    mSkillList.addAll(it.items)
                    mHeaderView.setSkillData(it.items)
                    mHeaderView.setOnSkillItemClickListener(this)
                }

                loadData(API.GET_POST_LIST_BY_CATEGORY_ID_EXPLAIN, false)
            }

            API.GET_POST_LIST_BY_CATEGORY_ID_EXPLAIN -> {
                val resultMaterialList = fromJson(response, ResultMaterialList::class.java)
                if (!resultMaterialList.isSuccess) {
                    return
                }
                resultMaterialList.data?.let {
                    mExplainList.clear()
                    mExplainList.addAll(it.items)
                    mHeaderView.setExplainData(it.items)
                    mHeaderView.setExplainItemClickListener(this)
                }

                // Last link of the chain; GET_TOPICS does not request anything further.
                loadData(API.GET_TOPICS, false)

            }

            API.GET_TOPICS -> {
                val getTopics = fromJson(response, ResultGetTopics::class.java)
                if (!getTopics.isSuccess) {
                    return
                }
                getTopics.data?.let {
                    mTopicList.clear()
                    // it.topics is asserted non-null, and the same list goes to mTopicList and the
                    // header, so header positions map directly to mTopicList.
                    mTopicList.addAll(it.topics!!)
                    mHeaderView.setTopicData(it.topics!!)
                    mHeaderView.setTopicActionListener(this)
                }
                // Community visibility is set on every successful GET_TOPICS response, even when
                // data is null.
                mHeaderView.setCommunityVisibility(F.isCommunityUnlocked())
            }

            // On success the local topic flips its vote state through updateVoteStatus, and only
            // that header row is redrawn. On failure the server's friendlyMessage is shown and the
            // topic is left unchanged.
            API.VOTE_TOPIC, API.VOTE_CANCEL_TOPIC_PRAISE -> {
                val result = fromJson(response, Result::class.java)
                if (!result.isSuccess) {
                    showToast(result.friendlyMessage)
                    return
                }
                mTopicList[mHandledPos].updateVoteStatus()
                mHeaderView.notifyTopicItemChangedHF(mHandledPos)
            }
            else -> {}
        }
    }

    /**
     * With 9 server items plus 更多, position 9 is lastIndex and opens SkillListActivity, while
     * positions 0 to 8 open that item's h5Url.
     */
    override fun onSkillItemClick(position: Int) {
        // The last position is the appended "更多" item, whatever number of items the server
        // returned.
        if (position == mSkillList.lastIndex) {
            switchActivity(SkillListActivity::class.java, null)
        } else {
            // Picks the page host by X5InitUtils.initFinish. When it reports not finished, the
            // link opens in WebGeckoviewActivity; otherwise it opens in TbsActivity. Both receive
            // the same title, h5Url and Can_Share false.
            if (!X5InitUtils.initFinish(context)) {
                var bundle = Bundle()
                bundle.putBoolean("Can_Share", false)
                bundle.putString("link_title", mSkillList[position].title)
                bundle.putString("link_url", mSkillList[position].h5Url)
                switchActivity(WebGeckoviewActivity::class.java, bundle)
                return
            }
            var bundle = Bundle()
            bundle.putBoolean("Can_Share", false)
            bundle.putString("link_title", mSkillList[position].title)
            bundle.putString("link_url", mSkillList[position].h5Url)
            switchActivity(TbsActivity::class.java, bundle)
        }
    }

    /**
     * Explain items always open in WebGeckoviewActivity, without the X5 check used for skill
     * items.
     */
    override fun onExplainItemClick(position: Int) {
        var bundle = Bundle()
        bundle.putBoolean("Can_Share", false)
        bundle.putString("link_title", mExplainList[position].title)
        bundle.putString("link_url", mExplainList[position].h5Url)
        switchActivity(WebGeckoviewActivity::class.java, bundle)
    }

    /**
     * Requires login. Tapping the user's own topic posts SwitchToMyZoneFragmentEvent; any other
     * author opens OthersZoneActivity with that user_id.
     */
    override fun onUserDetail(position: Int) {
        if (!F.isLogin()) {
            switchActivity(LoginActivity::class.java, null)
            return
        }
        val topic = mTopicList[position]
        if (topic.user.userId == F.mUser.userId) {
            EventBus.getDefault().post(SwitchToMyZoneFragmentEvent())
        } else {
            val intent = Intent(context, OthersZoneActivity::class.java)
            intent.putExtra("user_id", topic.user.userId)
            context!!.startActivity(intent)
        }
    }

    /**
     * Requires login, then opens TopicDetailActivity with the topic's snsTopicId.
     */
    override fun onTopicDetail(position: Int) {
        if (!F.isLogin()) {
            switchActivity(LoginActivity::class.java, null)
            return
        }
        val bundle = Bundle()
        bundle.putLong("topic_id", mTopicList[position].snsTopicId)
        switchActivity(TopicDetailActivity::class.java, bundle)
    }

    /**
     * Requires login. Records the position in mHandledPos before the request, so initParams and
     * disposeResult act on the same topic. An already voted topic sends VOTE_CANCEL_TOPIC_PRAISE;
     * otherwise VOTE_TOPIC is sent.
     */
    override fun onTopicSupport(position: Int) {
        if (!F.isLogin()) {
            switchActivity(LoginActivity::class.java, null)
            return
        }
        mHandledPos = position
        loadData(
            if (mTopicList[position].isVotedByLoginUser) API.VOTE_CANCEL_TOPIC_PRAISE else API.VOTE_TOPIC,
            true
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registration lasts until the matching unregister in onDestroy, and during that span
        // onEventMainThread receives each LoginEvent.
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * EventBus calls this on the main thread for each LoginEvent; it reruns the full refresh
     * chain, so every header section reloads after login.
     */
    fun onEventMainThread(event: LoginEvent) {
        mPtrFrame.autoRefresh()
    }

}
