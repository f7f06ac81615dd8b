/*
 * Runs an exam-preparation screen. It is a pull-to-refresh list whose header view shows banners,
 * sequence-practice progress, three skill articles and three community topics, and whose buttons
 * open practice pages in a web activity. A refresh sends three requests at once, and the
 * skill-list and topics requests then follow one after the other from the banner and skill-list
 * responses. initParams adds the parameters each API needs before passing the request to loadData,
 * and disposeResult parses every response and updates the header. Practice buttons depend on
 * mQuestionBankSite, and topic votes share mHandledPos between the tap, the request parameters and
 * the response.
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
import com.zenvinia.ttxc.view.PrepareExam4HeaderView
import com.youth.banner.listener.OnBannerListener
import de.greenrobot.event.EventBus

/**
 * Acts as the listener for header buttons, banner taps, topic actions and skill taps, so every
 * interaction inside the header is routed back to this fragment.
 */
class PrepareExam4Fragment : DataLoadFragment(), View.OnClickListener, OnBannerListener<Banner>, Topic2Adapter.OnTopicActionListener, OnSkillItemClickListener {

    /**
     * Header-and-footer wrapper around mDummyAdapter, letting mHeaderView sit above the rows of
     * mDummyList in a single RecyclerView.
     */
    private lateinit var mHfAdapter: RecyclerAdapterWithHF
    private lateinit var mDummyAdapter: Dummy2Adapter
    private val mDummyList = ArrayList<Dummy>()

    /**
     * Holds the skill items last given to the header, so onSkillItemClick can map a tapped
     * position back to its title and h5Url; it is replaced as a whole on each successful
     * skill-list response.
     */
    private val mSkillList:MutableList<Material> = ArrayList()
    /**
     * Positions from the topic callbacks and mHandledPos index into this list, so it must hold
     * exactly the topics last passed to setTopicData.
     */
    private val mTopicList:MutableList<Topic> = ArrayList()

    /**
     * Stays null until a successful question-bank-site response and holds the URLs the practice
     * buttons open; a successful response without data sets it back to null.
     */
    private var mQuestionBankSite: QuestionBankSite? = null

    private lateinit var mHeaderView: PrepareExam4HeaderView
    private lateinit var mPtrFrame: PtrClassicFrameLayout
    private lateinit var mRvDummy: RecyclerView

    /**
     * Index in mTopicList of the topic whose vote request is in flight. onTopicSupport sets it,
     * initParams reads it to build the vote request, and disposeResult reads it to flip that
     * topic's state, so only one pending vote can be tracked at a time.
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
        // Load-more is turned off, so the list only supports pulling down to refresh.
        mPtrFrame.setLoadMoreEnable(false)

        mRvDummy = findViewById(R.id.prepare_exam_rv_dummy) as RecyclerView
        mRvDummy.layoutManager = LinearLayoutManager(mContext)

        mDummyAdapter = Dummy2Adapter(mContext!!, mDummyList)
        mHfAdapter = RecyclerAdapterWithHF(mDummyAdapter)
        mHeaderView = PrepareExam4HeaderView(mContext!!)
        mHfAdapter.addHeader(mHeaderView)
        mRvDummy.adapter = mHfAdapter

        // Triggers the first refresh programmatically 150 ms after setup; this runs onRefreshBegin
        // below and shows the indicator while the requests are out.
        mPtrFrame.postDelayed(Runnable { mPtrFrame.autoRefresh() }, 150)
    }

    private fun setListener() {
        mPtrFrame.ptrHandler = object : PtrDefaultHandler() {
            // The skill list and the topics are not requested here; they follow from the banner
            // and skill-list responses in disposeResult.
            override fun onRefreshBegin(frame: PtrFrameLayout) {
                loadData(API.BANNER_LIST, false)
                loadData(API.PRACTICE_PROGRESS, false)
                loadData(API.DRIVING_TEST_QUESTION_BANK_SITE, false)
            }
        }
        mHeaderView.setClickListener(this)
    }

    override fun onClick(v: View?) {
        // Until the question bank site has loaded, a practice tap asks for it again instead of
        // doing nothing.
        if (mQuestionBankSite == null && v?.id != R.id.prepare_exam_4_btn_yyks && v?.id != R.id.prepare_exam_4_btn_topic_more
                && (F.isLogin() || v?.id == R.id.prepare_exam_4_btn_phb)) {
            showToast("获取数据中")
            loadData(API.DRIVING_TEST_QUESTION_BANK_SITE, false)
            return
        }
        // Each practice branch below follows one pattern: a login check first, then a TbsActivity
        // page with sharing off, a fixed title and one URL field taken from mQuestionBankSite.
        val bundle = Bundle()
        when (v?.id) {
            R.id.prepare_exam_4_btn_sjlx -> {
                if (!F.isLogin()) {
                    switchActivity(LoginActivity::class.java, null)
                    return
                }
                if (mQuestionBankSite != null) {
                    bundle.putBoolean("Can_Share", false)
                    bundle.putString("link_title", "精简500题")
                    bundle.putString("link_url", mQuestionBankSite?.vipPracticeUrl)
                    switchActivity(TbsActivity::class.java, bundle)
                }
            }
            R.id.prepare_exam_4_btn_zxlx -> { //专项练习
                if (!F.isLogin()) {
                    switchActivity(LoginActivity::class.java, null)
                    return
                }
                if (mQuestionBankSite != null) {
                    bundle.putBoolean("Can_Share", false)
                    bundle.putString("link_title", "专项练习")
                    bundle.putString("link_url", mQuestionBankSite?.specialPracticeUrl)
                    switchActivity(TbsActivity::class.java, bundle)
                }
            }
            R.id.prepare_exam_4_btn_zjlx -> { //章节练习
                if (!F.isLogin()) {
                    switchActivity(LoginActivity::class.java, null)
                    return
                }
                if (mQuestionBankSite != null) {
                    bundle.putBoolean("Can_Share", false)
                    bundle.putString("link_title", "章节练习")
                    bundle.putString("link_url", mQuestionBankSite?.chapterPracticeUrl)
                    switchActivity(TbsActivity::class.java, bundle)
                }
            }
            R.id.prepare_exam_4_btn_wdct -> { //我的错题
                if (!F.isLogin()) {
                    switchActivity(LoginActivity::class.java, null)
                    return
                }
                if (mQuestionBankSite != null) {
                    bundle.putBoolean("Can_Share", false)
                    bundle.putString("link_title", "我的错题")
                    bundle.putString("link_url", mQuestionBankSite?.errorUrl)
                    switchActivity(TbsActivity::class.java, bundle)
                }
            }
            R.id.prepare_exam_4_btn_wdsc -> { //我的收藏
                if (!F.isLogin()) {
                    switchActivity(LoginActivity::class.java, null)
                    return
                }
                if (mQuestionBankSite != null) {
                    bundle.putBoolean("Can_Share", false)
                    bundle.putString("link_title", "我的收藏")
                    bundle.putString("link_url", mQuestionBankSite?.favouriteUrl)
                    switchActivity(TbsActivity::class.java, bundle)
                }
            }
            R.id.prepare_exam_4_btn_ksjl -> { //考试记录
                if (!F.isLogin()) {
                    switchActivity(LoginActivity::class.java, null)
                    return
                }
                if (mQuestionBankSite != null) {
                    bundle.putBoolean("Can_Share", false)
                    bundle.putString("link_title", "考试记录")
                    bundle.putString("link_url", mQuestionBankSite?.examRecordUrl)
                    switchActivity(TbsActivity::class.java, bundle)
                }
            }
            // The ranking page is the only practice page that opens without a login check.
            R.id.prepare_exam_4_btn_phb -> { //排行榜
                if (mQuestionBankSite != null) {
                    bundle.putBoolean("Can_Share", false)
                    bundle.putString("link_title", "排行榜")
                    bundle.putString("link_url", mQuestionBankSite?.rankUrl)
                    switchActivity(TbsActivity::class.java, bundle)
                }
            }
            R.id.prepare_exam_4_btn_yyks -> { //预约考试
                switchActivity(AppointExamActivity::class.java, null)
            }
            R.id.prepare_exam_4_ll_sxlx -> { //顺序练习
                if (!F.isLogin()) {
                    switchActivity(LoginActivity::class.java, null)
                    return
                }
                if (mQuestionBankSite != null) {
                    bundle.putBoolean("Can_Share", false)
                    bundle.putString("link_title", "顺序练习")
                    bundle.putString("link_url", mQuestionBankSite?.sequencePracticeUrl)
                    switchActivity(TbsActivity::class.java, bundle)
                }
            }
            R.id.prepare_exam_4_ll_mnks -> { //模拟考试
                if (!F.isLogin()) {
                    switchActivity(LoginActivity::class.java, null)
                    return
                }
                if (mQuestionBankSite != null) {
                    bundle.putBoolean("Can_Share", false)
                    bundle.putString("link_title", "模拟考试")
                    bundle.putString("link_url", mQuestionBankSite?.mockExamUrl)
                    switchActivity(TbsActivity::class.java, bundle)
                }
            }
            R.id.prepare_exam_4_btn_topic_more -> {
                // Opens the club list for club id 7, the same snsClubId that initParams sends for
                // GET_TOPICS.
                bundle.putLong("club_id", 7)
                bundle.putString("club_name", "科四社区")
                switchActivity(ClubTopicsActivity::class.java, bundle)
            }
            else -> {

            }
        }
    }

    override fun OnBannerClick(data: Banner?, position: Int) {
        // Banners with no detail link do nothing when tapped; the others open their link titled
        // with the banner's title.
        if (data != null && !TextUtils.isEmpty(data.detailLink)) {
            val bundle = Bundle()
            bundle.putBoolean("Can_Share", false)
            bundle.putString("link_title", data.title)
            bundle.putString("link_url", data.detailLink)
            switchActivity(TbsActivity::class.java, bundle)
        }
    }

    override fun onResume() {
        super.onResume()
        // Progress is requested again on every resume, so the sequence-practice text is refreshed
        // when the user comes back from a practice page; this request does not start the refresh
        // indicator.
        loadData(API.PRACTICE_PROGRESS, false)
    }

    /**
     * Adds the parameters each API needs, then passes the request on to loadData(param). APIs not
     * listed here go on with whatever param already holds, and a null param adds nothing and is
     * passed on as null.
     */
    override fun initParams(param: MParam?) {
        val api = param?.api
        when (api) {
            API.BANNER_LIST -> {
                param?.addParam("displayPosition", 24)
                param?.addParam("drivingSchoolId", F.drivingSchoolId)
            }
            API.PRACTICE_PROGRESS -> {
                param?.addParam("courseId", 4)
            }
            API.DRIVING_TEST_QUESTION_BANK_SITE -> {
                param?.addParam("courseId", 4)
            }
            API.GET_POST_LIST_BY_CATEGORY_ID_SKILL -> {
                // Requests the first page only, with three articles per page.
                param?.addParam("categoryId", "KeMuSiJiQiao")
                param?.addParam("page", 1)
                param?.addParam("countPerPage", 3)

            }

            API.GET_TOPICS -> {
                // Asks for three topics of club 7, with the location fields and takenId sent as
                // empty strings.
                param?.addParam("snsClubId", 7)
                param?.addParam("lbsProvince", "")
                param?.addParam("lbsCity", "")
                param?.addParam("takenId", "")
                param?.addParam("takeCount", 3)
            }

            API.VOTE_TOPIC -> {
                // Both vote APIs read the topic at mHandledPos, so onTopicSupport must set it
                // before loadData runs. isSupport is the inverse of the current vote state, which
                // makes it true on the VOTE_TOPIC path, because onTopicSupport only picks that API
                // for a topic not yet voted.
                param?.addParam("snsTopicId", mTopicList[mHandledPos].snsTopicId)
                param?.addParam("isSupport", !mTopicList[mHandledPos].isVotedByLoginUser)
            }
            API.VOTE_CANCEL_TOPIC_PRAISE -> {
                param?.addParam("snsTopicId", mTopicList[mHandledPos].snsTopicId)
            }
            else -> {}
        }
        loadData(param)
    }

    override fun disposeResult(api: API?, response: String?) {
        // The pull-to-refresh indicator is released when the topics response arrives, the last
        // step of the chain, or when any step fails and so ends the chain.
        if (api == API.GET_TOPICS || response == null || !fromJson(response, Result::class.java).isSuccess) {
            mPtrFrame.refreshComplete()
        }
        if (response == null) {
            // A null response is reported the same way for every API, and none of the handlers
            // below run.
            showToast(R.string.request_failed)
            return
        }
        when (api) {
            API.BANNER_LIST -> {
                val resultBannerList = fromJson(response, ResultBannerList::class.java)
                if (!resultBannerList.isSuccess) {
                    // A failed banner response returns before the skill-list request, so the skill
                    // list and topics keep their previous contents.
                    return
                }
                if (resultBannerList.data != null) {
                    mHeaderView.setBannerData(resultBannerList.data.banners)
                    mHeaderView.setBannerListener(this)
                }
                // The skill-list request is sent whenever the banner call succeeds, even if its
                // data is null.
                loadData(API.GET_POST_LIST_BY_CATEGORY_ID_SKILL, false)
            }
            API.PRACTICE_PROGRESS -> {
                val resultPracticeProgress = fromJson(response, ResultPracticeProgress::class.java)
                if (!resultPracticeProgress.isSuccess) {
                    return
                }
                if (resultPracticeProgress.data != null) {
                    mHeaderView.setSxlxTxt(resultPracticeProgress.data!!.progress)
                }
            }
            API.DRIVING_TEST_QUESTION_BANK_SITE -> {
                val resultQuestionBankSite = fromJson(response, ResultQuestionBankSite::class.java)
                if (!resultQuestionBankSite.isSuccess) {
                    return
                }
                // A successful response without data stores null here, and onClick then asks for
                // the site again on the next practice tap.
                mQuestionBankSite = resultQuestionBankSite.data
            }

            API.GET_POST_LIST_BY_CATEGORY_ID_SKILL -> {
                val resultMaterialList = fromJson(response, ResultMaterialList::class.java)
                if (!resultMaterialList.isSuccess) {
                    return
                }
                if (resultMaterialList.data != null) {
                    // mSkillList and the header receive the same items, so tap positions line up
                    // with the stored list.
                    mSkillList.clear()
                    mSkillList.addAll(resultMaterialList.data!!.items)
                    mHeaderView.setSkillData(resultMaterialList.data!!.items)
                    mHeaderView.setOnSkillItemClickListener(this)
                }
                // The topics request only follows a successful skill-list response.
                loadData(API.GET_TOPICS, false)
            }
            API.GET_TOPICS -> {
                val resultGetTopics = fromJson(response, ResultGetTopics::class.java)
                if (!resultGetTopics.isSuccess) {
                    return
                }
                if (resultGetTopics.data != null) {
                    mTopicList.clear()
                    mTopicList.addAll(resultGetTopics.data.topics)
                    mHeaderView.setTopicData(resultGetTopics.data.topics)
                    mHeaderView.setTopicActionListener(this)
                }
                // Community visibility is applied again on every successful topics response, even
                // when the data is null.
                mHeaderView.setCommunityVisibility(F.isCommunityUnlocked())
            }
            API.VOTE_TOPIC, API.VOTE_CANCEL_TOPIC_PRAISE -> {
                val result = fromJson(response, Result::class.java)
                if (!result.isSuccess) {
                    // Unlike the other APIs, a failed vote shows the server's friendly message to
                    // the user.
                    showToast(result.friendlyMessage)
                    return
                }
                // The local vote state changes only after the server reports success, and only
                // that topic row in the header is redrawn.
                mTopicList[mHandledPos].updateVoteStatus()
                mHeaderView.notifyTopicItemChangedHF(mHandledPos)
            }
            else -> {

            }
        }
    }

    override fun onSkillItemClick(position: Int) {
        // If X5InitUtils reports that initialisation has not finished, the article opens in
        // WebGeckoviewActivity instead of TbsActivity. Both activities get the same title and URL,
        // and neither gets the Can_Share flag that the practice pages set.
        if (!X5InitUtils.initFinish(context)) {
            val bundle = Bundle()
            bundle.putString("link_title", mSkillList[position].title)
            bundle.putString("link_url", mSkillList[position].h5Url)
            switchActivity(WebGeckoviewActivity::class.java, bundle)
            return
        }
        val bundle = Bundle()
        bundle.putString("link_title", mSkillList[position].title)
        bundle.putString("link_url", mSkillList[position].h5Url)
        switchActivity(TbsActivity::class.java, bundle)
    }


    override fun onUserDetail(position: Int) {
        if (!F.isLogin()) {
            switchActivity(LoginActivity::class.java, null)
            return
        }

        val topic = mTopicList[position]
        // Tapping one's own avatar posts SwitchToMyZoneFragmentEvent instead of opening a profile
        // page; any other user opens OthersZoneActivity with that user's id.
        if (topic.user.userId == F.mUser.userId) {
            EventBus.getDefault().post(SwitchToMyZoneFragmentEvent())
        } else {
            val i = Intent(context, OthersZoneActivity::class.java)
            i.putExtra("user_id", topic.user.userId)
            context!!.startActivity(i)
        }
    }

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

    override fun onTopicSupport(position: Int) {
        if (!F.isLogin()) {
            switchActivity(LoginActivity::class.java, null)
            return
        }
        // Must be stored before loadData, because initParams and disposeResult both look up the
        // topic at this index.
        mHandledPos = position //刷新对应项时需要
        // A topic already voted by the user sends a cancel request, and any other topic sends a
        // vote. The true flag differs from the false used by the background loads elsewhere in
        // this fragment.
        loadData(if (mTopicList[position].isVotedByLoginUser)
            API.VOTE_CANCEL_TOPIC_PRAISE
        else
            API.VOTE_TOPIC, true)
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered from onCreate until onDestroy, so LoginEvents are received for the fragment's
        // whole lifetime, not only while it is visible.
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * EventBus calls this on the main thread for each posted LoginEvent, and it runs the same full
     * refresh as a pull-down, including the question-bank-site request.
     */
    fun onEventMainThread(event: LoginEvent) {
        mPtrFrame.autoRefresh()
    }


}
