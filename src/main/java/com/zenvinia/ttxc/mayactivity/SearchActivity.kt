/*
 * Runs a keyword search screen: the search button sends one request for matching function names,
 * shown in a header view, and one for a paged list of posts shown below that header. Tapping a
 * function name either opens a screen directly, often sending logged-out users to login instead,
 * or sets categoryId or bindScenario and sends a request whose reply picks the next screen.
 * initParams adds parameters from mKeyword, mPage and categoryId as each request is built, so
 * those fields must be set before loadData is called. Replies arrive in disposeResult, keyed by
 * API, which fills the list, the header or the next screen's Bundle.
 */
package com.zenvinia.ttxc.mayactivity

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.EditText

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.neusmart.common.view.cptr.PtrClassicFrameLayout
import com.neusmart.common.view.cptr.PtrFrameLayout
import com.neusmart.common.view.cptr.PtrHandler
import com.neusmart.common.view.cptr.recyclerview.RecyclerAdapterWithHF
import com.zenvinia.ttxc.F
import com.zenvinia.ttxc.R
import com.zenvinia.ttxc.activity.AboutActivity
import com.zenvinia.ttxc.activity.AgreementActivity
import com.zenvinia.ttxc.activity.CarChooseActivity
import com.zenvinia.ttxc.activity.CompanyProfileActivity
import com.zenvinia.ttxc.activity.ContractListActivity
import com.zenvinia.ttxc.activity.DataLoadActivity
import com.zenvinia.ttxc.activity.EnrollmentOrdersActivity
import com.zenvinia.ttxc.activity.FeedbackActivity
import com.zenvinia.ttxc.activity.LoginActivity
import com.zenvinia.ttxc.activity.ModifyPwdActivity
import com.zenvinia.ttxc.activity.MyIntegralMallActivity
import com.zenvinia.ttxc.activity.MyMsgListActivity
import com.zenvinia.ttxc.activity.MyOrderActivity
import com.zenvinia.ttxc.activity.MyShoppingCartActivity
import com.zenvinia.ttxc.activity.PrepareExam2Activity
import com.zenvinia.ttxc.activity.PrivacyActivity
import com.zenvinia.ttxc.activity.RegisterActivity
import com.zenvinia.ttxc.activity.SettingActivity
import com.zenvinia.ttxc.activity.StudentPlan2Activity
import com.zenvinia.ttxc.activity.StudentSettleActivity
import com.zenvinia.ttxc.activity.TbsActivity
import com.zenvinia.ttxc.activity.WebViewUploadPdfActivity
import com.zenvinia.ttxc.adapter.SearchPostAdapter
import com.zenvinia.ttxc.constants.API
import com.zenvinia.ttxc.fragment.DataLoadFragment
import com.zenvinia.ttxc.model.EnrollmentOrders
import com.zenvinia.ttxc.model.MParam
import com.zenvinia.ttxc.model.Material
import com.zenvinia.ttxc.result.Result
import com.zenvinia.ttxc.result.ResultContractList
import com.zenvinia.ttxc.result.ResultMaterialList
import com.zenvinia.ttxc.result.ResultPostArticle
import com.zenvinia.ttxc.result.ResultSearchFunction
import com.zenvinia.ttxc.view.SearchHeaderView

/**
 * Acts as its own click listener for the toolbar buttons, the post rows and the header's function
 * names.
 */
class SearchActivity : DataLoadActivity(), View.OnClickListener,
    RecyclerAdapterWithHF.OnItemClickListener, SearchHeaderView.OnSearchResultActionListener {

    private lateinit var mEtKeyword: EditText//关键字
    private lateinit var mPtrFrame: PtrClassicFrameLayout//刷新组件
    private lateinit var mRvSearchPost: RecyclerView//帖子组件
    private lateinit var mSearchPostAdapter: SearchPostAdapter//帖子组件适配器
    private lateinit var mHfAdapter: RecyclerAdapterWithHF//帖子组件头部适配器
    private lateinit var mHeaderView: SearchHeaderView//帖子组件头部

    /**
     * Set from the first contract in the contract list reply; it decides between the PDF viewer
     * and the image list.
     */
    private var isPdfContract = false //是否为PDF合同
    /**
     * Set to 9 only by the contract entry; the school info reply passes it on to
     * StudentSettleActivity or checks it before fetching contracts.
     */
    private var bindScenario: Int = 0
    /**
     * Written with the first contract's price name; the local title in the category reply is a
     * separate variable.
     */
    private var title: String? = null
    /**
     * Shared with SearchPostAdapter, so replies change this list in place and then notify the
     * header wrapper.
     */
    private val mSearchPostList = ArrayList<Material>()//帖子集合

    private var mKeyword = ""//关键字
    /**
     * Reset to 1 by each new search and raised by load more; a value above 1 marks a reply as a
     * load-more page.
     */
    private var mPage = 1//帖子页码
    /**
     * Replaced by the first contract's URL list before it is sent to ContractListActivity.
     */
    private var listPathImg: MutableList<String> = ArrayList()
    /**
     * Read both when the category request is built and when its reply picks the page title, so it
     * must stay unchanged in between.
     */
    private var categoryId = ""//文章分类Id

    override fun getLayoutResID(): Int = R.layout.activity_search

    @SuppressLint("ClickableViewAccessibility")
    override fun init() {
        initView()
        setListener()
    }

    private fun initView() {
        mEtKeyword = findViewById(R.id.search_et_keyword)

        mPtrFrame = findViewById(R.id.ptr_frame_layout)
        // Stays off until a search reply returns a full page of 10 posts.
        mPtrFrame.setLoadMoreEnable(false)
        mRvSearchPost = findViewById(R.id.search_rv_post)
        mRvSearchPost.layoutManager = LinearLayoutManager(this)
        mSearchPostAdapter = SearchPostAdapter(this, mSearchPostList)
        // Posts are wrapped so that the header view sits above them in the same RecyclerView.
        mHfAdapter = RecyclerAdapterWithHF(mSearchPostAdapter)
        mHeaderView = SearchHeaderView(this)
        mHfAdapter.addHeader(mHeaderView)
        mRvSearchPost.adapter = mHfAdapter
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun setListener() {
        intArrayOf(
            R.id.search_et_keyword
        ).forEach {
            // Makes the field focusable on its first touch; returning false lets the EditText
            // still handle the touch itself.
            findViewById<View>(it).setOnTouchListener { v, event ->
                v.isFocusable = true
                v.isFocusableInTouchMode = true
                false
            }
        }
        //不支持下拉刷新，只用加载更多
        mPtrFrame.setPtrHandler(object : PtrHandler {
            // Returning false means a pull never starts a refresh, so onRefreshBegin stays empty.
            override fun checkCanDoRefresh(frame: PtrFrameLayout?, content: View?, header: View?): Boolean = false

            override fun onRefreshBegin(frame: PtrFrameLayout?) {
            }
        })
        mPtrFrame.setOnLoadMoreListener {
            // The page is raised before the request so initParams sends the next page number.
            ++mPage
            loadData(API.SEARCH_POST, false)
        }

        intArrayOf(
            R.id.btn_back,
            R.id.search_btn_clear,
            R.id.search_btn_search
        ).forEach {
            findViewById<View>(it).setOnClickListener(this)
        }
        mHeaderView.setOnSearchResultActionListener(this)
        mHfAdapter.setOnItemClickListener(this)
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.btn_back -> {
                finish()
            }
            R.id.search_btn_clear -> {
                // Clearing the keyword, the header and the list together leaves nothing that a
                // later load more could continue.
                mKeyword = ""
                mEtKeyword.setText("")
                mHeaderView.clearKeyword()
                mSearchPostList.clear()
                mHfAdapter.notifyDataSetChangedHF()
                // Turned off because there is no list left to extend.
                mPtrFrame.setLoadMoreEnable(false)
            }
            R.id.search_btn_search -> {
                // The keyword is read once here, so edits typed after the tap do not affect paging
                // until the next search.
                mKeyword = mEtKeyword.text.toString()
                // Page 1 makes the post reply replace the list instead of appending to it.
                mPage = 1

                loadData(API.SEARCH_FUNCTION, true)
                loadData(API.SEARCH_POST, false)
            }
        }
    }

    /**
     * Matches the header's label text exactly; a label that no branch matches, and the first
     * branch, do nothing.
     */
    override fun onSearchResultClick(item: String) {
        when (item) {
            "我的学友圈" -> {
            }
            "我的购物车" -> switchActivity(
                if (F.isLogin()) MyShoppingCartActivity::class.java else LoginActivity::class.java,
                null
            )
            "注册" -> switchActivity(
                RegisterActivity::class.java,
                null
            )
            "登录" -> {
                if (!F.isLogin()) {
                    switchActivity(
                        LoginActivity::class.java,
                        null
                    )
                } else {
                    showToast("您已经登录")
                }
            }

            "设置" -> switchActivity(
                if (F.isLogin()) SettingActivity::class.java else LoginActivity::class.java,
                null
            )
            "我的学车合同" -> {
                // The scenario must be set before the request, because the reply reads it to
                // decide whether to fetch contracts.
                bindScenario = 9;
                loadData(API.POST_SCHOOLINFO_CHECK, true)
            }
            "修改密码" -> switchActivity(
                if (F.isLogin()) ModifyPwdActivity::class.java else LoginActivity::class.java,
                null
            )
            "关于我们" -> switchActivity(
                AboutActivity::class.java,
                null
            )
            "公司简介" -> {
                // Each category entry works the same way: store the id, request the post, and let
                // the reply open it with a title mapped from the id.
                categoryId = "GongSiJianJie"
                loadData(API.GET_POST_BY_CATEGORY, true)
            }
            "免费试学" -> switchActivity(FreeLearnActivity::class.java, null)
            "发展历程" -> {
                categoryId = "fazhanlicheng"
                loadData(API.GET_POST_BY_CATEGORY, false)
            }
            "在线约车" -> switchActivity(StudentPlan2Activity::class.java, null)
            "学习考试" -> switchActivity(PrepareExam2Activity::class.java, null)
            "学车流程" -> {
                categoryId = "xuecheliucheng"
                loadData(API.GET_POST_BY_CATEGORY, false)
            }
            "异地通考" -> switchActivity(
                RemoteExamActivity::class.java,
                null
            )
            "意见反馈" -> switchActivity(
                FeedbackActivity::class.java,
                null
            )
            "拼团报名" -> {
                // Logged-out users go straight to car choice; logged-in users wait for the
                // enrollment reply to choose the screen.
                if (!F.isLogin()) {
                    switchActivity(CarChooseActivity::class.java, null)
                } else {
                    loadData(API.GET_ENROLLMENTORDERS, true)
                }
            }
            "我的消息" -> switchActivity(
                if (F.isLogin()) MyMsgListActivity::class.java else LoginActivity::class.java,
                null
            )
            "我的积分" -> switchActivity(
                if (F.isLogin()) MyIntegralMallActivity::class.java else LoginActivity::class.java,
                null
            )
            "我的订单" -> switchActivity(
                if (F.isLogin()) MyOrderActivity::class.java else LoginActivity::class.java,
                Bundle().also { b -> b.putInt("eva", 2) }
            )
            "投诉中心" -> switchActivity(TSCenterActivity::class.java, null)
            "推荐有礼" -> switchActivity(Recommend2Activity::class.java, null)
            "接送线路" -> {
                categoryId = "jiesongxianlu"
                loadData(API.GET_POST_BY_CATEGORY, false)
            }
            "教练排名" -> switchActivity(CoachListActivity::class.java, null)
            "服务协议" -> switchActivity(AgreementActivity::class.java, null)
            "服务门店" -> switchActivity(
                ServiceMDActivity::class.java,
                null
            )
            "玛雅文化" -> {
                categoryId = "mayawenhua"
                loadData(API.GET_POST_BY_CATEGORY, true)
            }
            "积分商城" -> switchActivity(
                if (F.isLogin()) MyIntegralMallActivity::class.java else LoginActivity::class.java,
                null
            )
            "荣誉资质" -> {
                categoryId = "rongyuzizhi"
                loadData(API.GET_POST_BY_CATEGORY, false)
            }
            "走进玛雅" -> switchActivity(
                CompanyProfileActivity::class.java,
                null
            )
            "隐私政策" -> switchActivity(
                PrivacyActivity::class.java,
                null
            )
            "驾培基地" -> switchActivity(
                BaseJPActivity::class.java,
                null
            )
            "驾考指南" -> {
                categoryId = "jiakaozhinan"
                loadData(API.GET_POST_BY_CATEGORY, false)
            }
        }
    }


    /**
     * Opens the tapped post in TbsActivity with sharing off, using its title and h5Url from
     * mSearchPostList at the given position.
     */
    override fun onItemClick(adapter: RecyclerAdapterWithHF?, vh: RecyclerView.ViewHolder?, position: Int) {
        val bundle = Bundle()
        bundle.putBoolean("Can_Share", false)
        bundle.putString("link_title", mSearchPostList[position].title)
        bundle.putString("link_url", mSearchPostList[position].h5Url)
        switchActivity(TbsActivity::class.java, bundle)

    }

    /**
     * Adds only the parameters for the three APIs that need them; any other API keeps what
     * super.initParams added.
     */
    override fun initParams(param: MParam?) {
        super.initParams(param)
        when (param?.api) {
            API.SEARCH_FUNCTION -> {
                // The function search sends the keyword as key, while the post search sends it as
                // searchKey.
                param?.addParam("key", mKeyword)
            }
            API.SEARCH_POST -> {
                param?.addParam("searchKey", mKeyword)
                param?.addParam("page", mPage)
                // Matches the check in disposeResult, where exactly 10 returned items mean another
                // page may exist.
                param?.addParam("countPerPage", 10)
            }
            API.GET_POST_BY_CATEGORY -> param?.addParam("categoryId", categoryId)
            else -> {}
        }

        // The request is sent only after the parameters are added.
        loadData(param)
    }

    /**
     * Handles each reply by API; a failed reply usually only shows its message and leaves the
     * screen as it is.
     */
    override fun disposeResult(api: API?, response: String?) {
        // Load more is ended before the null check, so its footer also finishes when the request
        // fails.
        if (api == API.SEARCH_POST && mPage > 1) {
            mPtrFrame.loadMoreComplete(true)
        }
        // A null response means the request failed, so no branch below runs.
        if (response == null) {
            showToast(R.string.request_failed)
            return
        }
        response.let {
            when (api) {
                API.SEARCH_FUNCTION -> {
                    val result = fromJson(it, ResultSearchFunction::class.java)
                    if (result.isSuccess) {
                        // A successful reply with no data leaves the header's function list
                        // unchanged.
                        result.data?.let {
                            mHeaderView.setSearchFunctionData(it.buttonNameList)
                        }
                    }
                }
                API.SEARCH_POST -> {
                    val result = DataLoadFragment.fromJson(it, ResultMaterialList::class.java)
                    if (result.isSuccess) {
                        // Only a first page clears the list; for example page 2 keeps the first
                        // ten posts and appends to them.
                        if (mPage == 1) {
                            mSearchPostList.clear()
                        }
                        result.data?.let {
                            mSearchPostList.addAll(it.items)
                            // For example, 10 items on page 1 keep load more on, and 7 items on
                            // page 2 turn it off; when data is null the setting is left as it was.
                            mPtrFrame.setLoadMoreEnable(it.items.size == 10)
                        }
                        mHfAdapter.notifyDataSetChanged()
                    }
                }
                API.GET_POST_BY_CATEGORY -> {
                    val result = fromJson(it, ResultPostArticle::class.java)
                    when {
                        result.isSuccess -> {
                            result.data?.let { itr ->
                                val bundle = Bundle()
                                bundle.putBoolean("Can_Share", false)
                                // Defaults to the first title, so an id that matches no branch
                                // below still opens with that title.
                                var title = "公司简介"
                                // For example, categoryId "jiesongxianlu" opens the post titled
                                // 接送路线 with the reply's h5Url.
                                when (categoryId) {
                                    "GongSiJianJie" -> {
                                        title = "公司简介"
                                    }
                                    "xuecheliucheng" -> {
                                        title = "学车流程"
                                    }
                                    "fazhanlicheng" -> {
                                        title = "发展历程"
                                    }
                                    "jiakaozhinan" -> {
                                        title = "驾考指南"
                                    }
                                    "jiesongxianlu" -> {
                                        title = "接送路线"
                                    }
                                    "mayawenhua" -> {
                                        title = "玛雅文化"
                                    }
                                    "rongyuzizhi" -> {
                                        title = "荣誉资质"
                                    }
                                }
                                bundle.putString("link_title", title)
                                bundle.putString("link_url", itr.h5Url)
                                switchActivity(TbsActivity::class.java, bundle)
                            }
                        }
                        else -> showToast(result.friendlyMessage)
                    }
                }
                API.GET_ENROLLMENTORDERS -> {
                    val result = DataLoadFragment.fromJson(it, EnrollmentOrders::class.java)
                    // A failed reply shows its message. An empty enrollment history leads to car
                    // choice, and any history leads to the orders list.
                    if (!result.isSuccess) {
                        showToast(result.friendlyMessage)
                    } else if (result.data.enrollmentHistorys.size == 0) {
                        switchActivity(CarChooseActivity::class.java, null)
                    } else {
                        switchActivity(EnrollmentOrdersActivity::class.java, null)
                    }

                }
                API.POST_SCHOOLINFO_CHECK -> {
                    // Only status is checked here; any non-zero status sends the user to
                    // StudentSettleActivity with the stored scenario.
                    val result = DataLoadFragment.fromJson(it, Result::class.java)
                    if (result.status != 0) {
                        val bundle = Bundle()
                        bundle.putInt("bindScenario", bindScenario)
                        switchActivity(StudentSettleActivity::class.java, bundle)
                    } else {
                        // With status 0, only scenario 9 goes on to fetch the contract list; other
                        // values do nothing.
                        if (bindScenario == 9) {
                            loadData(
                                API.GET_ENROLLMENT_CONTRACT_LIST,
                                false
                            )
                        }
                    }
                }
                //获取学车合同
                API.GET_ENROLLMENT_CONTRACT_LIST -> {
                    val result = DataLoadFragment.fromJson(it, ResultContractList::class.java)
                    if (result.isSuccess) {
                        // Missing items count as an empty list, so a null list and an empty list
                        // both show the no-contract toast.
                        val data = result.data?.items ?: emptyList()
                        if (data != null) {
                            if (result.data == null || data.size == 0) {
                                showToast("暂无学车合同！")
                            } else {
                                // Only the first contract is used, both for its PDF flag and for
                                // its name.
                                isPdfContract = data[0].isIsPdfContract
                                title = data[0].trainPriceName
                                // A PDF contract opens its first URL in the PDF web view; any
                                // other contract sends all its URLs to the image list screen.
                                if(isPdfContract){
                                    val getIntent = Intent()
                                    val getbundle = Bundle()
                                    getIntent.setClass(
                                        this@SearchActivity,
                                        WebViewUploadPdfActivity::class.java
                                    )
                                    getbundle.putString("stepUrl", data[0].contractUrl[0])
                                    getbundle.putString("title", "我的合同")
                                    getIntent.putExtras(getbundle)
                                    startActivity(getIntent)
                                }else {
                                    listPathImg.clear()
                                    listPathImg = data[0].contractUrl
                                    val getIntent = Intent()
                                    val getbundle = Bundle()
                                    getIntent.setClass(this@SearchActivity, ContractListActivity::class.java)
                                    // The cast is needed because putStringArrayList takes an
                                    // ArrayList, while the field is typed as MutableList.
                                    getbundle.putStringArrayList("listPathImg", listPathImg as ArrayList<String>?)
                                    getIntent.putExtras(getbundle)
                                    startActivity(getIntent)
                                }
                            }
                        }
                    } else {
                        showToast(result.friendlyMessage)
                    }
                }
                else -> {}
            }
        }
    }
}
