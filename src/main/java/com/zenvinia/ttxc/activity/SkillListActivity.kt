/*
 * Shows a pull-to-refresh list of skill-summary materials and opens the tapped one in a web page.
 * Soon after start the frame refreshes by itself, and its handler calls loadData with the skill
 * API. initParams then adds the category and paging values, and disposeResult replaces mSkillList
 * with the returned items and redraws the list. The adapter and the click handler share
 * mSkillList, so a tapped position indexes the stored materials directly.
 */
package com.zenvinia.ttxc.activity

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.neusmart.common.view.cptr.PtrClassicFrameLayout
import com.neusmart.common.view.cptr.PtrDefaultHandler
import com.neusmart.common.view.cptr.PtrFrameLayout
import com.neusmart.common.view.cptr.recyclerview.RecyclerAdapterWithHF
import com.zenvinia.ttxc.R
import com.zenvinia.ttxc.adapter.OnSkillItemClickListener
import com.zenvinia.ttxc.adapter.Skill3Adapter
import com.zenvinia.ttxc.constants.API
import com.zenvinia.ttxc.fragment.DataLoadFragment
import com.zenvinia.ttxc.model.MParam
import com.zenvinia.ttxc.model.Material
import com.zenvinia.ttxc.result.ResultMaterialList

/**
 * Description: 技巧总结
 */
class SkillListActivity : DataLoadActivity(), View.OnClickListener, OnSkillItemClickListener {

    private lateinit var mPtrFrame: PtrClassicFrameLayout

    private lateinit var mRvSkill: RecyclerView
    private lateinit var mSkillAdapter: Skill3Adapter
    private lateinit var mHfAdapter: RecyclerAdapterWithHF

    /**
     * Skill3Adapter is given this same instance, so the list is changed in place and the adapter
     * is notified, never replaced.
     */
    private val mSkillList = ArrayList<Material>()

    override fun init() {
        initView()
        setListener()
    }

    private fun initView() {
        mPtrFrame = findViewById(R.id.ptr_frame_layout)
        // Only pull-down refresh is used, since the request below asks for one fixed page.
        mPtrFrame.isLoadMoreEnable = false
        mPtrFrame.ptrHandler = object : PtrDefaultHandler() {
            override fun onRefreshBegin(frame: PtrFrameLayout) {
                loadData(API.GET_POST_LIST_BY_CATEGORY_ID_SKILL, false)
            }
        }

        mSkillAdapter = Skill3Adapter(this, mSkillList)
        mHfAdapter = RecyclerAdapterWithHF(mSkillAdapter)

        mRvSkill = findViewById(R.id.skill_list_rv_skill)
        mRvSkill.layoutManager = LinearLayoutManager(this)
        mRvSkill.adapter = mHfAdapter

        // Runs the first load about 150 ms after setup by starting a refresh, which calls
        // onRefreshBegin and so loadData.
        mPtrFrame.postDelayed({ mPtrFrame.autoRefresh() }, 150)
    }

    private fun setListener() {
        intArrayOf(R.id.review_back).forEach {
            findViewById<View>(it).setOnClickListener(this)
        }
        mSkillAdapter.setOnSkillItemClickListener(this)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.review_back -> finish()
        }
    }

    /**
     * Title and h5Url are read from mSkillList at the tapped position, and Can_Share is passed as
     * false to the opened screen.
     */
    override fun onSkillItemClick(position: Int) {
        val data = Bundle()
        data.putBoolean("Can_Share", false)
        data.putString("link_title", mSkillList[position].title)
        data.putString("link_url", mSkillList[position].h5Url)
        switchActivity(TbsActivity::class.java, data)
    }

    /**
     * For the skill API it requests page 1 with up to 100 entries in category KeMuErJiQiao, and no
     * later page is requested here. Any other API gets no extra parameters, yet every param, even
     * a null one, still goes on to loadData.
     */
    override fun initParams(param: MParam?) {
        when (param?.api) {
            API.GET_POST_LIST_BY_CATEGORY_ID_SKILL -> {
                param.addParam("categoryId", "KeMuErJiQiao")
                param.addParam("page", 1)
                param.addParam("countPerPage", 100)
            }
            else -> {}
        }
        loadData(param)
    }

    override fun disposeResult(api: API?, response: String?) {
        // Stopping the refresh indicator first ends it on every outcome, including a null response
        // or an unsuccessful result.
        mPtrFrame.refreshComplete()

        if (response == null) {
            showToast(R.string.request_failed)
            return
        }
        when (api) {
            API.GET_POST_LIST_BY_CATEGORY_ID_SKILL -> {
                val data = DataLoadFragment.fromJson(response, ResultMaterialList::class.java)
                // A parsed result that is not successful leaves the current list as it was and
                // shows no toast.
                if (!data.isSuccess)
                    return
                // Clearing first makes each refresh replace the list rather than append to it.
                // When data is null the list ends up empty.
                mSkillList.clear()
                if (data.data != null)
                    mSkillList.addAll(data.data!!.items)
                // The wrapper is notified because it is the adapter the RecyclerView observes.
                mHfAdapter.notifyDataSetChanged()
            }
            else -> {}
        }
    }

    override fun getLayoutResID(): Int {
        return R.layout.activity_skill_list
    }
}
