/*
 * Fills the header of a pull-to-refresh RecyclerView with banners, two material lists and club
 * topics, fetched as a chain of requests. Each refresh starts with BANNER_LIST, and each
 * successful step in disposeResult requests the next api, ending with GET_TOPICS. initParams adds
 * each api's parameters before the request is sent. disposeResult parses each response, keeps the
 * items in the fragment's lists and pushes them into PrepareExam5HeaderView. Topic votes use the
 * same two methods, with mHandledPos carrying the tapped topic's index between them, and a
 * LoginEvent from EventBus restarts the whole chain.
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
import com.zenvinia.ttxc.activity.TbsActivity
import com.zenvinia.ttxc.activity.TopicDetailActivity
import com.zenvinia.ttxc.activity.WebGeckoviewActivity
import com.zenvinia.ttxc.adapter.Dummy2Adapter
import com.zenvinia.ttxc.adapter.ExplainAdapter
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
import com.zenvinia.ttxc.view.PrepareExam5HeaderView
import com.youth.banner.listener.OnBannerListener
import de.greenrobot.event.EventBus

/**
 * Serves as the header's click listener, the banner listener and the topic action listener, so
 * every header interaction is handled in this fragment.
 */
class PrepareExam5Fragment : DataLoadFragment(), View.OnClickListener, OnBannerListener<Banner>, Topic2Adapter.OnTopicActionListener {
    private var mPtrFrame: PtrClassicFrameLayout? = null
    private var mRvDummy: RecyclerView? = null
    private var mHeaderView: PrepareExam5HeaderView? = null
    private val mDummyList: ArrayList<Dummy> = ArrayList()
    /**
     * Items from the last successful SKILL list; the item click callback indexes into it by
     * position, so it must match what the header shows.
     */
    private val mSxqgdList: MutableList<Material> = ArrayList()
    /**
     * Items from the last successful EXPLAIN list, indexed by position from its item click
     * callback in the same way.
     */
    private val mJsjyList: MutableList<Material> = ArrayList()
    /**
     * Topics from the last successful GET_TOPICS; the topic callbacks and both vote requests index
     * into it.
     */
    private val mTopicList: MutableList<Topic> = ArrayList()
    private var mDummyAdapter: Dummy2Adapter? = null
    private var mHfAdapter: RecyclerAdapterWithHF? = null
    /**
     * Index into mTopicList of the topic being voted on; set in onTopicSupport and read again in
     * initParams and disposeResult, so it must still hold that index when the reply arrives.
     */
    private var mHandledPos = 0

    override fun getLayoutResID(): Int = R.layout.fragment_prepare_exam_new

    /**
     * initView must run first, because setListener dereferences mPtrFrame and mHeaderView with !!.
     */
    override fun init() {
        initView()
        setListener()
    }

    private fun initView() {
        // PtrClassicFrameLayout
        mPtrFrame = findViewById(R.id.ptr_frame_layout) as PtrClassicFrameLayout
        // Only pull-down refresh is used; nothing here loads further pages.
        mPtrFrame!!.setLoadMoreEnable(false)
        // RecyclerView
        mRvDummy = findViewById(R.id.prepare_exam_rv_dummy) as RecyclerView
        mRvDummy!!.layoutManager= LinearLayoutManager(mContext)
        mDummyAdapter =
            Dummy2Adapter(
                mContext!!,
                mDummyList
            )
        // Wraps the list adapter so the header sits above its rows; the RecyclerView gets this
        // wrapper, not mDummyAdapter.
        mHfAdapter = RecyclerAdapterWithHF(mDummyAdapter)
        // HeaderView
        mHeaderView =
            PrepareExam5HeaderView(mContext!!)
        mHfAdapter!!.addHeader(mHeaderView)
        mRvDummy!!.adapter = mHfAdapter
        // 初始化轮播控件数据
        mPtrFrame!!.postDelayed(
            { mPtrFrame!!.autoRefresh() },
            150L
        )
    }

    private fun setListener() {
        // PtrClassicFrameLayout
        mPtrFrame!!.setPtrHandler(object : PtrDefaultHandler() {
            // Sends only the first request of the chain; every later request is sent from
            // disposeResult after the previous step succeeds.
            override fun onRefreshBegin(frame: PtrFrameLayout) {
                // 加载数据
                loadData(
                    API.BANNER_LIST,
                    false
                )
            }
        })

        // HeaderView
        mHeaderView!!.setClickListener(this)
    }

    /**
     * Only the header's more-topics button is handled, and any other id does nothing. Club id 21
     * is the same value GET_TOPICS sends as snsClubId.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.prepare_exam_5_btn_topic_more -> {
                val bundle = Bundle()
                bundle.putLong("club_id", 21L)
                bundle.putString("club_name", "\u62ff\u672c\u4e0a\u8def\u793e\u533a")
                switchActivity(ClubTopicsActivity::class.java, bundle)
            }
        }
    }

    /**
     * A null banner or one with an empty detailLink is ignored; any other banner opens in
     * TbsActivity with sharing turned off.
     */
    override fun OnBannerClick(data: Banner?, position: Int) {
        if (data != null && !TextUtils.isEmpty(data.detailLink)) {
            val bundle = Bundle()
            bundle.putBoolean("Can_Share", false)
            bundle.putString("link_title", data.title)
            bundle.putString("link_url", data.detailLink)
            switchActivity(TbsActivity::class.java, bundle)
        }
    }

    /**
     * Adds the parameters for each api and then sends the request with loadData(param). The vote
     * cases read mTopicList at mHandledPos, so onTopicSupport must set it first. isSupport is the
     * negation of the current vote flag, so an unvoted topic sends true.
     */
    override fun initParams(param: MParam?) {
        val api = param?.api
        when (api) {
            API.BANNER_LIST -> {
                // A named branch is reached only when param?.api matched a constant, so param is
                // non-null here and !! cannot throw.
                param!!.addParam("displayPosition", 25)
                param.addParam("drivingSchoolId", F.drivingSchoolId)
            }
            API.GET_POST_LIST_BY_CATEGORY_ID_SKILL -> param!!.addParam("categoryId", "ShiXiQiGuiDing")
            API.GET_POST_LIST_BY_CATEGORY_ID_EXPLAIN -> param!!.addParam(
                "categoryId",
                "JingShiJiaoYu"
            )
            API.GET_TOPICS -> {
                param!!.addParam("snsClubId", 21)
                param.addParam("lbsProvince", "")
                param.addParam("lbsCity", "")
                param.addParam("takenId", "")
                param.addParam("takeCount", 3)
            }
            API.VOTE_TOPIC -> {
                param!!.addParam("snsTopicId", mTopicList[mHandledPos].snsTopicId)
                param.addParam("isSupport", !mTopicList[mHandledPos].isVotedByLoginUser)
            }
            API.VOTE_CANCEL_TOPIC_PRAISE -> param!!.addParam(
                "snsTopicId",
                mTopicList[mHandledPos].snsTopicId
            )
            else -> {}
        }
        // Reached for every api, including unmatched ones, which are sent with no extra
        // parameters.
        loadData(param)
    }

    /**
     * GET_TOPICS, the last step of the refresh chain, ends the pull-to-refresh animation, and so
     * does a failed step (BANNER_LIST, either material list), which stops the chain early.
     */
    override fun disposeResult(api: API?, response: String?) {
        // 关闭刷新动画
        if (api === API.GET_TOPICS || response == null || !fromJson(response, Result::class.java).isSuccess) {
            // The success check parses the response as a plain Result for any api, so a failed
            // vote reply also ends a refresh animation. A null response short-circuits before any
            // parsing.
            mPtrFrame!!.refreshComplete()
        }
        // 请求失败
        if (response == null) {
            // A null response from any step shows this toast and stops the chain, because no
            // further request is sent.
            showToast(R.string.request_failed)
            return
        }
        // Steps run in a fixed order: BANNER_LIST, then SKILL, then EXPLAIN, then GET_TOPICS. A
        // step whose result is not successful returns without sending the next request, while a
        // successful step with null data still continues.
        when (api) {
            API.BANNER_LIST -> {
                val result: ResultBannerList = fromJson(response, ResultBannerList::class.java)
                if (!result.isSuccess) {
                    return
                }
                // Null data leaves the current banners in place, but the chain still goes on to
                // the next request.
                val bannerData = result.data
                if (bannerData != null) {
                    val bannerList = bannerData.banners
                    mHeaderView!!.setBannerData(bannerList)
                    mHeaderView!!.setBannerListener(this)
                }
                // 继续加载
                loadData(
                    API.GET_POST_LIST_BY_CATEGORY_ID_SKILL, false
                )
            }
            API.GET_POST_LIST_BY_CATEGORY_ID_SKILL -> {
                val sxqgd: ResultMaterialList = fromJson(response, ResultMaterialList::class.java)
                if (!sxqgd.isSuccess) {
                    return
                }
                val sxqgdData = sxqgd.data
                if (sxqgdData != null) {
                    // Cleared and then refilled so that click positions match the items just
                    // passed to the header.
                    mSxqgdList.clear()
                    mSxqgdList.addAll(sxqgdData.items)
                    mHeaderView!!.setSxqgdData(sxqgdData.items)
                    // A new listener is set on every refresh; it reads mSxqgdList when the item is
                    // clicked, so it always sees the latest items.
                    mHeaderView!!.setSxqgdItemClickListener(object :
                        ExplainAdapter.OnExplainActionListener {
                        override fun onExplainItemClick(position: Int) {
                            val bundle = Bundle()
                            bundle.putBoolean("Can_Share", false)
                            bundle.putString("link_title", mSxqgdList[position].title)
                            bundle.putString("link_url", mSxqgdList[position].h5Url)
                            switchActivity(
                                WebGeckoviewActivity::class.java,
                                bundle
                            )
                        }
                    })
                }
                // 继续加载
                loadData(
                    API.GET_POST_LIST_BY_CATEGORY_ID_EXPLAIN, false
                )
            }
            API.GET_POST_LIST_BY_CATEGORY_ID_EXPLAIN -> {
                val jsjy: ResultMaterialList = fromJson(response, ResultMaterialList::class.java)
                if (!jsjy.isSuccess) {
                    return
                }
                val jsjyData = jsjy.data
                if (jsjyData != null) {
                    mJsjyList.clear()
                    // Cleared and refilled in the same way as mSxqgdList, so that click positions
                    // stay aligned.
                    mJsjyList.addAll(jsjyData.items)
                    mHeaderView!!.setJsjyData(jsjyData.items)
                    mHeaderView!!.setJsjyItemClickListener(object : ExplainAdapter.OnExplainActionListener {
                        override fun onExplainItemClick(position: Int) {
                            val bundle = Bundle()
                            bundle.putBoolean("Can_Share", false)
                            bundle.putString("link_title", mJsjyList[position].title)
                            bundle.putString("link_url", mJsjyList[position].h5Url)
                            switchActivity(WebGeckoviewActivity::class.java, bundle)
                        }
                    })
                }
                // 继续加载
                loadData(API.GET_TOPICS, false)
            }
            API.GET_TOPICS -> {
                val getTopics: ResultGetTopics = fromJson(response, ResultGetTopics::class.java)
                if (!getTopics.isSuccess) {
                    return
                }
                val topicsData = getTopics.data
                if (topicsData != null) {
                    mTopicList.clear()
                    mTopicList.addAll(topicsData.topics)
                    mHeaderView!!.setTopicData(topicsData.topics)
                    mHeaderView!!.setTopicActionListener(this)
                }
                // Runs after every successful GET_TOPICS, even when its data is null.
                mHeaderView!!.setCommunityVisibility(F.isCommunityUnlocked())
            }
            // On success only the stored topic's vote state and its row are updated, with no
            // reload of the topics. On failure the server's message is shown and the local state
            // is left unchanged.
            API.VOTE_TOPIC, API.VOTE_CANCEL_TOPIC_PRAISE -> {
                // 是否成功
                val result2: Result = fromJson(response, Result::class.java)
                if (!result2.isSuccess) {
                    showToast(result2.getFriendlyMessage())
                    return
                }
                // 更新点赞状态
                mTopicList[mHandledPos].updateVoteStatus()
                // 刷新列表
                mHeaderView!!.notifyTopicItemChangedHF(mHandledPos)
            }
            else -> {}
        }
    }

    /**
     * Without login this opens LoginActivity. Otherwise a topic whose author has the same userId
     * as F.mUser posts SwitchToMyZoneFragmentEvent, and any other topic opens OthersZoneActivity
     * with the author's user_id.
     */
    override fun onUserDetail(position: Int) {
        if (!F.isLogin()) {
            switchActivity(LoginActivity::class.java, null)
            return
        }
        val topic = mTopicList[position]
        // 跳转到用户空间
        if (topic.user.userId == F.mUser.userId) {
            EventBus.getDefault().post(SwitchToMyZoneFragmentEvent())
        } else {
            val intent = Intent(getContext(), OthersZoneActivity::class.java)
            intent.putExtra("user_id", topic.user.userId)
            getContext()!!.startActivity(intent)
        }
    }

    /**
     * Needs login like the other topic actions, and passes only the topic's snsTopicId to
     * TopicDetailActivity.
     */
    override fun onTopicDetail(position: Int) {
        if (!F.isLogin()) {
            switchActivity(LoginActivity::class.java, null)
            return
        }
        val topic = mTopicList[position]
        val bundle = Bundle()
        bundle.putLong("topic_id", topic.snsTopicId)
        switchActivity(TopicDetailActivity::class.java, bundle)
    }

    /**
     * Stores the position before calling loadData so that initParams and disposeResult act on the
     * same topic. A topic already voted by the user sends VOTE_CANCEL_TOPIC_PRAISE, and an unvoted
     * one sends VOTE_TOPIC.
     */
    override fun onTopicSupport(position: Int) {
        if (!F.isLogin()) {
            switchActivity(LoginActivity::class.java, null)
            return
        }
        mHandledPos = position
        val api =
            if (mTopicList[position].isVotedByLoginUser) API.VOTE_CANCEL_TOPIC_PRAISE else API.VOTE_TOPIC
        loadData(api, true)
    }

    /**
     * The register here must stay paired with the unregister in onDestroy, so events reach the
     * fragment for its whole life.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 订阅事件
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        // 取消订阅事件
        EventBus.getDefault().unregister(this)
    }

    /**
     * EventBus delivers each LoginEvent here on the main thread, and the handler restarts the
     * refresh so all four requests run again.
     */
    fun onEventMainThread(event: LoginEvent) {
        mPtrFrame!!.autoRefresh()
    }
}
