/*
 * Shows a pull-to-refresh list whose header view carries banners, practice-progress text, skill
 * items and topics, and sends taps to login, practice web pages and community screens. A refresh
 * fires three requests; the banner answer chains a skill request, and the skill answer chains a
 * topics request, while the question bank site answer stores the URLs the practice buttons open.
 * initParams adds per-API parameters before each request and disposeResult parses each answer and
 * feeds the header view. mSkillList and mTopicList mirror what the header shows so callback
 * positions index into them, and mHandledPos carries the tapped topic from onTopicSupport to the
 * vote request and its answer.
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
import com.zenvinia.ttxc.activity.AppointExamActivity
import com.zenvinia.ttxc.activity.ClubTopicsActivity
import com.zenvinia.ttxc.activity.LoginActivity
import com.zenvinia.ttxc.activity.OthersZoneActivity
import com.zenvinia.ttxc.activity.TbsActivity
import com.zenvinia.ttxc.activity.TopicDetailActivity
import com.zenvinia.ttxc.activity.WebGeckoviewActivity
import com.zenvinia.ttxc.adapter.Dummy2Adapter
import com.zenvinia.ttxc.adapter.OnSkillItemClickListener
import com.zenvinia.ttxc.adapter.Topic2Adapter
import com.zenvinia.ttxc.constants.API
import com.zenvinia.ttxc.model.Banner
import com.zenvinia.ttxc.model.Dummy
import com.zenvinia.ttxc.model.LoginEvent
import com.zenvinia.ttxc.model.MParam
import com.zenvinia.ttxc.model.Material
import com.zenvinia.ttxc.model.QuestionBankSite
import com.zenvinia.ttxc.model.SwitchToMyZoneFragmentEvent
import com.zenvinia.ttxc.model.Topic
import com.zenvinia.ttxc.result.Result
import com.zenvinia.ttxc.result.ResultBannerList
import com.zenvinia.ttxc.result.ResultGetTopics
import com.zenvinia.ttxc.result.ResultMaterialList
import com.zenvinia.ttxc.result.ResultPracticeProgress
import com.zenvinia.ttxc.result.ResultQuestionBankSite
import com.zenvinia.ttxc.util.X5InitUtils
import com.zenvinia.ttxc.view.PrepareExam1HeaderView
import com.youth.banner.listener.OnBannerListener
import de.greenrobot.event.EventBus

/**
 * Acts as the listener for header buttons, banners, topic actions and skill items; every one of
 * these is handed to mHeaderView rather than set on views here.
 */
class PrepareExam1Fragment : DataLoadFragment(), View.OnClickListener, OnBannerListener<Banner>, Topic2Adapter.OnTopicActionListener, OnSkillItemClickListener {

    /**
     * Backing list passed to Dummy2Adapter for the rows below the header.
     */
    private val mDummyList = ArrayList<Dummy>()
    /**
     * Copy of the skill items last given to the header; onSkillItemClick indexes it by the
     * header's position, so it is cleared and refilled in the same step as setSkillData.
     */
    private val mSkillList = ArrayList<Material>()
    /**
     * Copy of the topics last given to the header; vote, detail and user callbacks index it by
     * position, so it must stay in step with setTopicData.
     */
    private val mTopicList = ArrayList<Topic>()
    private lateinit var mPtrFrame: PtrClassicFrameLayout
    private lateinit var mRvDummy: RecyclerView
    private lateinit var mDummyAdapter: Dummy2Adapter
    private lateinit var mHfAdapter: RecyclerAdapterWithHF
    private lateinit var mHeaderView: PrepareExam1HeaderView
    /**
     * Null until DRIVING_TEST_QUESTION_BANK_SITE succeeds; holds the URL behind each practice
     * button. A failed answer returns before assignment and keeps any earlier value.
     */
    private var mQuestionBankSite: QuestionBankSite? = null
    /**
     * Topic position of the vote in flight; initParams and disposeResult both read it, so it must
     * still point at the voted topic when the answer arrives.
     */
    private var mHandledPos = 0

    /**
     * initView creates mPtrFrame and mHeaderView, which setListener then uses; both are lateinit
     * and would throw if setListener ran first.
     */
    override fun init() {
        initView();

        setListener();
    }

    private fun initView() {
        mPtrFrame = findViewById(R.id.ptr_frame_layout) as PtrClassicFrameLayout
        // Only pull-down refresh is used; load-more paging is turned off.
        mPtrFrame.setLoadMoreEnable(false)

        mRvDummy = findViewById(R.id.prepare_exam_rv_dummy) as RecyclerView
        mRvDummy.setLayoutManager(LinearLayoutManager(mContext))

        mDummyAdapter = Dummy2Adapter(mContext!!, mDummyList)
        // Wrapping Dummy2Adapter lets the header view sit above the body rows in one RecyclerView.
        mHfAdapter = RecyclerAdapterWithHF(mDummyAdapter)
        mHeaderView = PrepareExam1HeaderView(mContext!!)
        mHfAdapter.addHeader(mHeaderView)
        mRvDummy.setAdapter(mHfAdapter)

        // Posted rather than called directly, so it runs after setListener has installed the
        // handler and the refresh goes through onRefreshBegin like a manual pull.
        mPtrFrame.postDelayed(Runnable { mPtrFrame.autoRefresh() }, 150)
    }

    private fun setListener() {
        mPtrFrame.setPtrHandler(object : PtrDefaultHandler() {
            override fun onRefreshBegin(frame: PtrFrameLayout) {
                // The three requests start together; only BANNER_LIST continues the chain to
                // skills and topics in disposeResult.
                loadData(API.BANNER_LIST, false)
                loadData(API.PRACTICE_PROGRESS, false)
                loadData(API.DRIVING_TEST_QUESTION_BANK_SITE, false)
            }
        })

        mHeaderView?.apply {
            setClickListener(this@PrepareExam1Fragment)
        }
    }

    override fun onClick(v: View?) {
        // Until the question bank site has loaded, a practice tap asks for it again instead of
        // doing nothing.
        if (mQuestionBankSite == null && v?.id != R.id.prepare_exam_1_btn_yyks && v?.id != R.id.prepare_exam_1_btn_topic_more
                && (F.isLogin() || v?.id == R.id.prepare_exam_1_btn_phb)) {
            showToast("获取数据中")
            loadData(API.DRIVING_TEST_QUESTION_BANK_SITE, false)
            return
        }
        // Guard example: a logged-out tap on sjlx with no site fails the login test, skips the
        // guard and reaches its branch, which opens LoginActivity; phb needs no login, so it waits
        // on the site even when logged out.
        when (v?.id) {
            // Each practice branch sends logged-out users to LoginActivity, else opens the
            // matching site URL in TbsActivity with sharing off. A logged-in user only gets here
            // once the site is loaded, since the guard returns otherwise.
            R.id.prepare_exam_1_btn_sjlx -> {
                if (!F.isLogin()) {
                    switchActivity(LoginActivity::class.java, null)
                    return
                }

                mQuestionBankSite?.apply {
                    val bundle = Bundle()
                    bundle.putBoolean("Can_Share", false)
                    bundle.putString("link_title", "精简500题")
                    bundle.putString("link_url", vipPracticeUrl)
                    switchActivity(TbsActivity::class.java, bundle)
                }
            }
            R.id.prepare_exam_1_btn_zxlx -> {
                if (!F.isLogin()) {
                    switchActivity(LoginActivity::class.java, null)
                    return
                }

                mQuestionBankSite?.apply {
                    val bundle = Bundle()
                    bundle.putBoolean("Can_Share", false)
                    bundle.putString("link_title", "专项练习")
                    bundle.putString("link_url", specialPracticeUrl)
                    switchActivity(TbsActivity::class.java, bundle)
                }
            }
            R.id.prepare_exam_1_btn_zjlx -> {
                if (!F.isLogin()) {
                    switchActivity(LoginActivity::class.java, null)
                    return
                }

                mQuestionBankSite?.apply {
                    val bundle = Bundle()
                    bundle.putBoolean("Can_Share", false)
                    bundle.putString("link_title", "章节练习")
                    bundle.putString("link_url", chapterPracticeUrl)
                    switchActivity(TbsActivity::class.java, bundle)
                }
            }
            R.id.prepare_exam_1_btn_wdct -> {
                if (!F.isLogin()) {
                    switchActivity(LoginActivity::class.java, null)
                    return
                }

                mQuestionBankSite?.apply {
                    val bundle = Bundle()
                    bundle.putBoolean("Can_Share", false)
                    bundle.putString("link_title", "我的错题")
                    bundle.putString("link_url", errorUrl)
                    switchActivity(TbsActivity::class.java, bundle)
                }
            }
            R.id.prepare_exam_1_btn_wdsc -> {
                if (!F.isLogin()) {
                    switchActivity(LoginActivity::class.java, null)
                    return
                }

                mQuestionBankSite?.apply {
                    val bundle = Bundle()
                    bundle.putBoolean("Can_Share", false)
                    bundle.putString("link_title", "我的收藏")
                    bundle.putString("link_url", favouriteUrl)
                    switchActivity(TbsActivity::class.java, bundle)
                }
            }
            R.id.prepare_exam_1_btn_ksjl -> {
                if (!F.isLogin()) {
                    switchActivity(LoginActivity::class.java, null)
                    return
                }

                mQuestionBankSite?.apply {
                    val bundle = Bundle()
                    bundle.putBoolean("Can_Share", false)
                    bundle.putString("link_title", "考试记录")
                    bundle.putString("link_url", examRecordUrl)
                    switchActivity(TbsActivity::class.java, bundle)
                }
            }
            // No login check: the ranking page opens for any user once the site has loaded.
            R.id.prepare_exam_1_btn_phb -> {
                mQuestionBankSite?.apply {
                    val bundle = Bundle()
                    bundle.putBoolean("Can_Share", false)
                    bundle.putString("link_title", "排行榜")
                    bundle.putString("link_url", rankUrl)
                    switchActivity(TbsActivity::class.java, bundle)
                }
            }
            // Needs neither login nor the question bank site, which is why the guard exempts it.
            R.id.prepare_exam_1_btn_yyks -> {
                switchActivity(AppointExamActivity::class.java, null)
            }
            R.id.prepare_exam_1_ll_sxlx -> {
                if (!F.isLogin()) {
                    switchActivity(LoginActivity::class.java, null)
                    return
                }

                mQuestionBankSite?.apply {
                    val bundle = Bundle()
                    bundle.putBoolean("Can_Share", false)
                    bundle.putString("link_title", "顺序练习")
                    bundle.putString("link_url", sequencePracticeUrl)
                    switchActivity(TbsActivity::class.java, bundle)
                }
            }
            R.id.prepare_exam_1_ll_mnks ->
            {
                if (!F.isLogin()) {
                    switchActivity(LoginActivity::class.java, null)
                    return
                }

                mQuestionBankSite?.apply {
                    val bundle = Bundle()
                    bundle.putBoolean("Can_Share", false)
                    bundle.putString("link_title", "模拟考试")
                    bundle.putString("link_url", mockExamUrl)
                    switchActivity(TbsActivity::class.java, bundle)
                }
            }
            R.id.prepare_exam_1_btn_topic_more ->
            {
                val bundle = Bundle()
                // Same value 4 that GET_TOPICS sends as snsClubId.
                bundle.putLong("club_id", 4)
                bundle.putString("club_name", "科一社区")
                switchActivity(ClubTopicsActivity::class.java, bundle)
            }
        }
    }

    /**
     * Banners with an empty detailLink are ignored; the banner title becomes the page title.
     */
    override fun OnBannerClick(data: Banner?, position: Int) {
        data?.apply {
            if (!TextUtils.isEmpty(detailLink)) {
                val bundle = Bundle()
                bundle.putBoolean("Can_Share", false)
                bundle.putString("link_title", title)
                bundle.putString("link_url", detailLink)
                switchActivity(TbsActivity::class.java, bundle)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Re-requested on every resume so the header progress text is refreshed, not only on
        // pull-to-refresh.
        loadData(API.PRACTICE_PROGRESS, false)
    }

    /**
     * Adds API-specific parameters to the MParam, then always forwards it to loadData(param), also
     * for APIs that need no extra parameters.
     */
    override fun initParams(param: MParam?) {
        when(param?.api) {
            API.BANNER_LIST -> {
                param?.apply {
                    addParam("displayPosition", 21)
                    addParam("drivingSchoolId", F.drivingSchoolId)
                }
            }
            API.PRACTICE_PROGRESS -> {
                param?.apply {
                    addParam("courseId", 1)
                }
            }
            API.DRIVING_TEST_QUESTION_BANK_SITE -> {
                param?.apply {
                    addParam("courseId", 1)
                }
            }
            API.GET_POST_LIST_BY_CATEGORY_ID_SKILL -> {
                param?.apply {
                    addParam("categoryId", "KeMuYiJiQiao")
                    addParam("page", 1)
                    // Only the first page of 3 items is asked for, matching a short header section
                    // rather than a full list.
                    addParam("countPerPage", 3)
                }
            }
            API.GET_TOPICS -> {
                param?.apply {
                    addParam("snsClubId", 4)
                    addParam("lbsProvince", "")
                    addParam("lbsCity", "")
                    addParam("takenId", "")
                    addParam("takeCount", 3)
                }
            }
            API.VOTE_TOPIC -> {
                param?.apply {
                    // onTopicSupport only picks VOTE_TOPIC when the topic is not yet voted, so
                    // isSupport is sent as true; e.g. isVotedByLoginUser false gives isSupport
                    // true.
                    addParam("snsTopicId", mTopicList[mHandledPos].snsTopicId)
                    addParam("isSupport", !mTopicList[mHandledPos].isVotedByLoginUser())
                }
            }
            API.VOTE_CANCEL_TOPIC_PRAISE -> {
                param?.apply {
                    addParam("snsTopicId", mTopicList[mHandledPos].snsTopicId)
                }
            }
            else -> {}
        }

        // Reached for every API, including the else branch.
        loadData(param)
    }

    /**
     * GET_TOPICS is the last request in the refresh chain, so the pull-to-refresh indicator is
     * released when it answers, or when any step fails and so ends the chain.
     */
    override fun disposeResult(api: API?, response: String?) {
        if (API.GET_TOPICS == api || response == null || !fromJson(response, Result::class.java).isSuccess()) {
            mPtrFrame.refreshComplete()
        }

        // A null response has already released the indicator above; this return keeps null away
        // from every parse below.
        if (response == null) {
            showToast(R.string.request_failed)
            return
        }

        when(api) {
            API.BANNER_LIST -> {
                val rBannerList = fromJson(response, ResultBannerList::class.java)
                if (!rBannerList.isSuccess()) {
                    return
                }

                rBannerList.data?.apply {
                    mHeaderView.setBannerData(banners)
                    mHeaderView.setBannerListener(this@PrepareExam1Fragment)
                }

                // Next step of the refresh chain; skipped when the banner request fails, so skills
                // and topics are then not reloaded.
                loadData(API.GET_POST_LIST_BY_CATEGORY_ID_SKILL, false)
            }
            API.PRACTICE_PROGRESS -> {
                val rPracticeProgress = fromJson(response, ResultPracticeProgress::class.java)
                if (!rPracticeProgress.isSuccess()) {
                    return
                }

                rPracticeProgress.data?.apply {
                    // Updates the header's progress text with the value from the answer.
                    mHeaderView.setSxlxTxt(progress)
                }

            }
            API.DRIVING_TEST_QUESTION_BANK_SITE -> {
                val rQuestionBankSite = fromJson(response, ResultQuestionBankSite::class.java)
                if (!rQuestionBankSite.isSuccess()) {
                    return
                }

                // Later practice taps read their URLs from this object.
                mQuestionBankSite = rQuestionBankSite.data
            }
            API.GET_POST_LIST_BY_CATEGORY_ID_SKILL -> {
                val rMaterialList = fromJson(response, ResultMaterialList::class.java)
                if (!rMaterialList.isSuccess()) {
                    return
                }

                rMaterialList?.data?.apply {
                    // Clear then addAll keeps mSkillList matching the items passed to the header
                    // on the next line.
                    mSkillList.clear()
                    mSkillList.addAll(items)
                    mHeaderView.setSkillData(items)
                    mHeaderView.setOnSkillItemClickListener(
                        this@PrepareExam1Fragment
                    )
                }

                // Final step of the chain; its answer releases the refresh indicator.
                loadData(API.GET_TOPICS, false)
            }
            API.GET_TOPICS -> {
                val rGetTopics = fromJson(response, ResultGetTopics::class.java)
                if (!rGetTopics.isSuccess()) {
                    return
                }

                rGetTopics.data?.apply {
                    mTopicList.clear()
                    // Cleared and refilled together with setTopicData so positions from topic
                    // callbacks match mTopicList.
                    mTopicList.addAll(topics)
                    mHeaderView.setTopicData(topics)
                    mHeaderView.setTopicActionListener(
                        this@PrepareExam1Fragment
                    )
                }

                // Set after each successful topics answer, whether or not data was present.
                mHeaderView.setCommunityVisibility(F.isCommunityUnlocked())
            }
            API.VOTE_TOPIC, API.VOTE_CANCEL_TOPIC_PRAISE -> {
                val result = fromJson(response, Result::class.java)
                if (!result.isSuccess()) {
                    // On failure the server's friendlyMessage is shown and the local vote state is
                    // left as it was.
                    showToast(result.friendlyMessage)
                    return
                }

                // Changes the local vote state only after the server confirms, then redraws just
                // that topic row in the header.
                mTopicList[mHandledPos].updateVoteStatus()

                mHeaderView.notifyTopicItemChangedHF(mHandledPos)
            }
            else -> {}
        }
    }

    override fun onSkillItemClick(position: Int) {
        // When X5InitUtils.initFinish is false the page opens in WebGeckoviewActivity; otherwise
        // TbsActivity gets the same title and URL.
        if (!X5InitUtils.initFinish(context)) {
            val bundle = Bundle()
            bundle.putBoolean("Can_Share", false)
            bundle.putString("link_title", mSkillList[position].getTitle())
            bundle.putString("link_url", mSkillList[position].getH5Url())
            switchActivity(WebGeckoviewActivity::class.java, bundle)
            return
        }

        val bundle = Bundle()
        bundle.putBoolean("Can_Share", false)
        bundle.putString("link_title", mSkillList[position].getTitle())
        bundle.putString("link_url", mSkillList[position].getH5Url())
        switchActivity(TbsActivity::class.java, bundle)
    }

    override fun onUserDetail(position: Int) {
        if (!F.isLogin()) {
            switchActivity(LoginActivity::class.java, null)
            return
        }

        // Tapping one's own avatar posts SwitchToMyZoneFragmentEvent instead of opening
        // OthersZoneActivity, which gets the other user's id as "user_id".
        if (mTopicList[position].user.userId == F.mUser.userId) {
            EventBus.getDefault().post(SwitchToMyZoneFragmentEvent())
        } else {
            val intent = Intent(context, OthersZoneActivity::class.java)
            intent.putExtra("user_id", mTopicList[position].user.userId)
            context!!.startActivity(intent)
        }
    }

    override fun onTopicDetail(position: Int) {
        if (!F.isLogin()) {
            switchActivity(LoginActivity::class.java, null)
            return
        }

        val bundle = Bundle()
        // The topic's snsTopicId is passed as "topic_id" for TopicDetailActivity to load.
        bundle.putLong("topic_id", mTopicList[position].snsTopicId)
        switchActivity(TopicDetailActivity::class.java, bundle)
    }

    override fun onTopicSupport(position: Int) {
        if (!F.isLogin()) {
            switchActivity(LoginActivity::class.java, null)
            return
        }

        // Stored before loadData so initParams and disposeResult can find the topic. Example: an
        // already-voted topic sends VOTE_CANCEL_TOPIC_PRAISE, otherwise VOTE_TOPIC.
        mHandledPos = position
        loadData(
            if (mTopicList[position].isVotedByLoginUser) API.VOTE_CANCEL_TOPIC_PRAISE else API.VOTE_TOPIC,
            true
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered from onCreate to onDestroy so onEventMainThread gets LoginEvent; the
        // unregister in onDestroy must stay paired or the bus keeps holding the fragment.
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    // Called by EventBus on the main thread after a login; reloads the page
    fun onEventMainThread(event: LoginEvent) {
        mPtrFrame.autoRefresh()
    }

    /**
     * The layout must contain ptr_frame_layout and prepare_exam_rv_dummy, which initView looks up
     * and casts.
     */
    override fun getLayoutResID(): Int {
        return R.layout.fragment_prepare_exam_new
    }
}
