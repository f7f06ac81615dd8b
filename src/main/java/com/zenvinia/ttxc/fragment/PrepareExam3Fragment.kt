/*
 * A screen that loads its content through a chain of requests, starting when a pull-to-refresh
 * begins: banners, then skill materials, then explain materials, then topics. Each successful
 * response fills part of PrepareExam3HeaderView and sends the next request. The header sits above
 * a RecyclerView, and a failed or null response ends the chain early. initParams adds the
 * parameters for each API before passing the param to loadData, and disposeResult parses each
 * response. Votes save the tapped index in mHandledPos so that the request and its response act on
 * the same topic, and a LoginEvent restarts the whole chain.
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
import com.zenvinia.ttxc.view.PrepareExam3HeaderView
import com.youth.banner.listener.OnBannerListener

import de.greenrobot.event.EventBus

/**
 * Prepare for skill exam part
 */
class PrepareExam3Fragment : DataLoadFragment(), View.OnClickListener, OnBannerListener<Banner>,
        Topic2Adapter.OnTopicActionListener, OnSkillItemClickListener, ExplainAdapter.OnExplainActionListener {

    private lateinit var mPtrFrame: PtrClassicFrameLayout
    private lateinit var mRvDummy: RecyclerView
    private lateinit var mDummyAdapter: Dummy2Adapter
    private lateinit var mHfAdapter: RecyclerAdapterWithHF
    private lateinit var mHeaderView: PrepareExam3HeaderView
    /**
     * Index into mTopicList of the topic being voted on. onTopicSupport sets it, and the VOTE_*
     * branches of initParams and disposeResult both read it.
     */
    private var mHandledPos = 0
    private val mDummyList: ArrayList<Dummy> = ArrayList()
    /**
     * These copies hold the same items passed to the header, so a click callback's position picks
     * the item that was shown.
     */
    private val mSkillList: MutableList<Material> = ArrayList()
    private val mExplainList: MutableList<Material> = ArrayList()
    private val mTopicList: MutableList<Topic> = ArrayList()

    override fun init() {
        initView()
        setListener()
    }

    private fun initView() {
        mPtrFrame = findViewById<View>(R.id.ptr_frame_layout) as PtrClassicFrameLayout
        // Only pull-down refresh is used; the list never loads more pages.
        mPtrFrame.setLoadMoreEnable(false)
        mRvDummy = findViewById<View>(R.id.prepare_exam_rv_dummy) as RecyclerView
        mRvDummy.setLayoutManager(LinearLayoutManager(mContext))
        mDummyAdapter = Dummy2Adapter(mContext!!, mDummyList)
        // The header is attached through the wrapping adapter, and every list this class loads is
        // shown inside that header.
        mHfAdapter = RecyclerAdapterWithHF(mDummyAdapter)
        mHeaderView = PrepareExam3HeaderView(mContext!!)
        mHfAdapter.addHeader(mHeaderView)
        mRvDummy.setAdapter(mHfAdapter)
        // autoRefresh fires onRefreshBegin below, which starts the banner request and so the whole
        // chain.
        mPtrFrame.postDelayed({ mPtrFrame.autoRefresh() }, 150)
    }

    private fun setListener() {
        mPtrFrame.setPtrHandler(object : PtrDefaultHandler() {
            override fun onRefreshBegin(frame: PtrFrameLayout?) {
                loadData(API.BANNER_LIST, false)
            }
        })
        mHeaderView.setClickListener(this)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.prepare_exam_3_btn_topic_more -> { //More topics, jump to club page
                var bundle: Bundle = Bundle()
                // Club id 6 is the same snsClubId that GET_TOPICS sends, so "more" opens the club
                // whose topics are previewed here.
                bundle.putLong("club_id", 6L)
                bundle.putString("club_name", "科三社区")
                switchActivity(ClubTopicsActivity::class.java, bundle)
            }
        }
    }

    override fun OnBannerClick(data: Banner?, position: Int) {
        // Banners without a detail link do nothing when tapped.
        if (data != null && !TextUtils.isEmpty(data.getDetailLink())) {
            var bundle: Bundle = Bundle()
            bundle.putBoolean("Can_Share", false)
            bundle.putString("link_title", data.getTitle())
            bundle.putString("link_url", data.getDetailLink())
            switchActivity(TbsActivity::class.java, bundle)
        }
    }

    /**
     * Adds the parameters each API needs, then always ends with loadData(param). An API with no
     * branch is sent with the param unchanged.
     */
    override fun initParams(param: MParam?) {
        when (param?.getApi()) {
            API.BANNER_LIST -> {
                param?.addParam("displayPosition", 23);
                param?.addParam("drivingSchoolId", F.drivingSchoolId)

            }
            API.GET_POST_LIST_BY_CATEGORY_ID_SKILL -> {
                param?.addParam("categoryId", "KeMuSanJiQiao")
                param?.addParam("page", 1)
                param?.addParam("countPerPage", 10)
            }
            API.GET_POST_LIST_BY_CATEGORY_ID_EXPLAIN -> {
                param?.addParam("categoryId", "KeMuSanXueXi")
            }
            API.GET_TOPICS -> {
                param?.addParam("snsClubId", 6)
                param?.addParam("lbsProvince", "");
                param?.addParam("lbsCity", "");
                param?.addParam("takenId", "");
                // Caps the preview at three topics.
                param?.addParam("takeCount", 3);
            }
            API.VOTE_TOPIC -> {
                param?.addParam("snsTopicId", mTopicList[mHandledPos].getSnsTopicId())
                // isSupport is the inverse of the current vote state. onTopicSupport only picks
                // VOTE_TOPIC when the topic is not yet voted, so this sends true.
                param?.addParam("isSupport", !mTopicList[mHandledPos].isVotedByLoginUser())
            }
            API.VOTE_CANCEL_TOPIC_PRAISE -> { //Cancel topic praise
                param?.addParam("snsTopicId", mTopicList[mHandledPos].getSnsTopicId())
            }
            else -> {
            }
        }
        loadData(param);
    }

    override fun disposeResult(api: API?, response: String?) {
        // GET_TOPICS, the last request of the chain, ends the pull-to-refresh animation, and so
        // does a failure at any step, which stops the chain.
        if (api == API.GET_TOPICS || response == null || !fromJson(response, Result::class.java).isSuccess) {
            mPtrFrame.refreshComplete()
        }
        // The null test in the condition above runs before fromJson, so a null response is never
        // parsed. Here it shows a toast and sends no further request.
        if (response == null) {
            showToast(R.string.request_failed)
            return
        }
        when (api) {
            API.BANNER_LIST -> {
                val result: ResultBannerList = DataLoadFragment.fromJson(response, ResultBannerList::class.java)
                // On failure the chain stops and later sections keep their old data; the refresh
                // animation was already ended above.
                if (!result.isSuccess()) {
                    return
                }
                val banners = result.getData()
                // Null data leaves the banners unchanged, but the chain still moves on to the
                // skill list.
                if (banners != null) {
                    mHeaderView.setBannerData(banners.getBanners())
                    mHeaderView.setBannerListener(this)
                }
                loadData(API.GET_POST_LIST_BY_CATEGORY_ID_SKILL, false)
            }
            API.GET_POST_LIST_BY_CATEGORY_ID_SKILL -> {
                val result: ResultMaterialList = fromJson(response, ResultMaterialList::class.java)
                if (!result.isSuccess())
                    return
                var data: ResultMaterialList.Data? = result.data
                // When data is null, mSkillList and the header keep the previous items. The next
                // request is still sent.
                data?.let {
                    mSkillList.clear()
                    mSkillList.addAll(it.items)
                    mHeaderView.setSkillData(it.items)
                    mHeaderView.setOnSkillItemClickListener(this)
                }
                loadData(API.GET_POST_LIST_BY_CATEGORY_ID_EXPLAIN, false);
            }

            // Same pattern as the skill branch, but fills mExplainList and the explain section,
            // then sends the final GET_TOPICS request.
            API.GET_POST_LIST_BY_CATEGORY_ID_EXPLAIN -> {
                val result: ResultMaterialList = fromJson(response, ResultMaterialList::class.java)
                if (!result.isSuccess())
                    return
                var data: ResultMaterialList.Data? = result.data
                data?.let {
                    mExplainList.clear()
                    mExplainList.addAll(it.items)
                    mHeaderView.setExplainData(it.items)
                    mHeaderView.setExplainItemClickListener(this)
                }
                // GET_TOPICS is the last link; its response triggers no further request.
                loadData(API.GET_TOPICS, false);
            }

            API.GET_TOPICS -> {
                val result: ResultGetTopics = fromJson(response, ResultGetTopics::class.java)
                if (!result.isSuccess()) {
                    return
                }
                val topics = result.getData()
                if (topics != null) {
                    mTopicList.clear()
                    mTopicList.addAll(topics.getTopics())
                    mHeaderView.setTopicData(topics.getTopics())
                    mHeaderView.setTopicActionListener(this)
                }
                // Runs on every successful topic response, even when data is null, so login or
                // unlock changes show after any refresh.
                mHeaderView.setCommunityVisibility(F.isCommunityUnlocked())
            }

            // Both vote APIs share this handling. On success only the topic at mHandledPos is
            // updated and only its header row is redrawn, without reloading the topics. On failure
            // the server's friendly message is shown.
            API.VOTE_TOPIC, API.VOTE_CANCEL_TOPIC_PRAISE -> {
                val result: Result = fromJson(response, Result::class.java)
                if (!result.isSuccess()) {
                    showToast(result.getFriendlyMessage());
                    return
                }
                mTopicList[mHandledPos].updateVoteStatus()
                mHeaderView.notifyTopicItemChangedHF(mHandledPos)
            }
            else -> {
            }
        }
    }

    /**
     * Operate the item of the skill
     *
     * @param position item position
     */
    override fun onSkillItemClick(position: Int) {
        // Both branches put the same extras. When X5InitUtils.initFinish reports false the link
        // opens in WebGeckoviewActivity, otherwise in TbsActivity.
        if (!X5InitUtils.initFinish(getContext())) {
            var bundle: Bundle = Bundle()
            bundle.putBoolean("Can_Share", false)
            bundle.putString("link_title", mSkillList[position].getTitle())
            bundle.putString("link_url", mSkillList[position].getH5Url())
            switchActivity(WebGeckoviewActivity::class.java, bundle)
        } else {
            var bundle: Bundle = Bundle()
            bundle.putBoolean("Can_Share", false)
            bundle.putString("link_title", mSkillList[position].getTitle())
            bundle.putString("link_url", mSkillList[position].getH5Url())
            switchActivity(TbsActivity::class.java, bundle)
        }

    }

    /**
     * Explain items always open in WebGeckoviewActivity, whatever the X5 state.
     */
    override fun onExplainItemClick(position: Int) {
        var bundle = Bundle()
        bundle.putBoolean("Can_Share", false)
        bundle.putString("link_title", mExplainList[position].getTitle())
        bundle.putString("link_url", mExplainList[position].h5Url)
        switchActivity(WebGeckoviewActivity::class.java, bundle)
    }

    /**
     * Jump to user details page
     *
     * @param position
     */
    override fun onUserDetail(position: Int) {
        // A logged-out user is sent to login instead, and no topic is read.
        if (!F.isLogin()) {
            switchActivity(LoginActivity::class.java, null)
            return
        }
        var topic: Topic = mTopicList[position]
        // For the user's own topic an event is posted instead of opening a page. Other users'
        // zones are started with an Intent rather than switchActivity.
        if (topic.getUser().getUserId() == F.mUser.getUserId()) {
            EventBus.getDefault().post(SwitchToMyZoneFragmentEvent());
        } else {
            var intent: Intent = Intent(getContext(), OthersZoneActivity::class.java);
            intent.putExtra("user_id", topic.getUser().getUserId());
            getContext()!!.startActivity(intent);
        }
    }

    /**
     * Jump to topic details page
     *
     * @param position
     */
    override fun onTopicDetail(position: Int) {
        // Needs login like the other topic actions; a logged-in user goes to the topic's detail
        // page, keyed by its snsTopicId.
        if (!F.isLogin()) {
            switchActivity(LoginActivity::class.java, null)
            return
        }
        var topic: Topic = mTopicList[position]
        var bundle: Bundle = Bundle()
        bundle.putLong("topic_id", topic.getSnsTopicId())
        switchActivity(TopicDetailActivity::class.java, bundle)
    }

    /**
     * Topic Approval
     *
     * @param position
     */
    override fun onTopicSupport(position: Int) {
        if (!F.isLogin()) {
            switchActivity(LoginActivity::class.java, null)
            return
        }
        // Stored before loadData so that initParams and disposeResult look up the same topic.
        // Example: tapping an already voted topic at position 1 sets mHandledPos to 1 and sends
        // VOTE_CANCEL_TOPIC_PRAISE with that topic's snsTopicId.
        mHandledPos = position
        loadData(if (mTopicList[position].isVotedByLoginUser())
            API.VOTE_CANCEL_TOPIC_PRAISE else API.VOTE_TOPIC, true)
    }

    override fun getLayoutResID(): Int {
        return R.layout.fragment_prepare_exam_new
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered here and unregistered in onDestroy, so LoginEvent reaches this fragment only
        // between those two calls.
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus delivers this method on the main thread by its name. After a login it reruns the
     * full chain from banners, so vote states and community visibility match the new user.
     */
    fun onEventMainThread(event: LoginEvent) {
        mPtrFrame.autoRefresh()
    }

}
