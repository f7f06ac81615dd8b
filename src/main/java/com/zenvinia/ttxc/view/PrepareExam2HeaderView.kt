/*
 * Builds a header panel from an inflated layout that holds an image banner, a five-column skill
 * grid, a topic list and an explain list. Each list adapter is bound at construction to a list
 * that this view keeps. The set...Data methods refill that list in place and then notify its
 * adapter. The banner gets a new adapter on each setBannerData call. Callers attach click and
 * action listeners through setters that pass them straight to the banner or the adapters.
 */
package com.zenvinia.ttxc.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zenvinia.ttxc.R
import com.zenvinia.ttxc.adapter.BannerImage2Adapter
import com.zenvinia.ttxc.adapter.ExplainAdapter
import com.zenvinia.ttxc.adapter.OnSkillItemClickListener
import com.zenvinia.ttxc.adapter.Skill2Adapter
import com.zenvinia.ttxc.adapter.Topic2Adapter
import com.zenvinia.ttxc.model.Material
import com.zenvinia.ttxc.model.Topic
import com.youth.banner.Banner
import com.youth.banner.indicator.CircleIndicator
import com.youth.banner.listener.OnBannerListener

class PrepareExam2HeaderView(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    /**
     * The adapters are given these same list objects, so updates clear and refill them rather than
     * handing over new lists.
     */
    private val mSkillList: MutableList<Material> = ArrayList()
    private val mTopicList: MutableList<Topic> = ArrayList()
    private val mExplainList: MutableList<Material> = ArrayList()

    private lateinit var mLlContent: View

    private lateinit var mBanner: Banner<com.zenvinia.ttxc.model.Banner, BannerImage2Adapter>

    private lateinit var mRvSkill: RecyclerView
    private lateinit var mSkillAdapter: Skill2Adapter

    private lateinit var mRvTopics: RecyclerView
    private lateinit var mTopicAdapter: Topic2Adapter

    private lateinit var mRvExplain: RecyclerView
    private lateinit var mExplainAdapter: ExplainAdapter

    private lateinit var mLlCommunity: View

    /**
     * The layout must be inflated into this view before init runs, because initView looks up its
     * children by id.
     */
    init {
        inflate(context, R.layout.prepare_exam_2_header, this)
        init()
    }

    private fun init() {
        initView()
    }

    private fun initView() {
        mLlContent = findViewById(R.id.prepare_exam_2_ll_content)
        mBanner = findViewById(R.id.prepare_exam_2_banner)

        mRvSkill = findViewById(R.id.prepare_exam_2_rv_skill)
        // Five columns, so for example twelve skills take three rows, the last holding two.
        mRvSkill.layoutManager = GridLayoutManager(context, 5)
        mSkillAdapter = Skill2Adapter(context, mSkillList)
        mRvSkill.adapter = mSkillAdapter

        mRvTopics = findViewById(R.id.prepare_exam_2_rv_topics)
        mRvTopics.layoutManager = LinearLayoutManager(context)
        mTopicAdapter = Topic2Adapter(context, mTopicList)
        mRvTopics.adapter = mTopicAdapter

        mRvExplain = findViewById(R.id.prepare_exam_2_rv_explain)
        mRvExplain.layoutManager = LinearLayoutManager(context)
        mExplainAdapter = ExplainAdapter(context, mExplainList)
        mRvExplain.adapter = mExplainAdapter

        mLlCommunity = findViewById(R.id.ll_community)
        // The community block and the topic list start hidden. setCommunityVisibility is what
        // shows them, always switching both together.
        mLlCommunity.visibility = GONE
        mRvTopics.visibility = GONE
    }

    fun setClickListener(listener: OnClickListener) {
        findViewById<View>(R.id.prepare_exam_2_btn_topic_more).setOnClickListener(listener)
    }

    fun setBannerData(data: List<com.zenvinia.ttxc.model.Banner>) {
        // Each call attaches a new CircleIndicator and builds a new adapter over the given list.
        mBanner.setIndicator(CircleIndicator(mBanner.context))
        mBanner.setAdapter(BannerImage2Adapter(data))
    }

    fun setBannerListener(listener: OnBannerListener<com.zenvinia.ttxc.model.Banner>) {
        mBanner.setOnBannerListener(listener)
    }

    fun setSkillData(data: List<Material>) {
        // Clearing first makes this a full replacement, so an empty list leaves the grid empty.
        mSkillList.clear()
        mSkillList.addAll(data)
        mSkillAdapter.notifyDataSetChanged()
    }

    fun setOnSkillItemClickListener(listener: OnSkillItemClickListener) {
        mSkillAdapter.setOnSkillItemClickListener(listener)

    }

    fun setExplainData(data: List<Material>) {
        mExplainList.clear()
        mExplainList.addAll(data)
        mExplainAdapter.notifyDataSetChanged()
    }

    fun setExplainItemClickListener(listen: ExplainAdapter.OnExplainActionListener) {
        mExplainAdapter.setOnMaterialActionListener(listen)
    }

    fun setTopicData(data: List<Topic>) {
        mTopicList.clear()
        mTopicList.addAll(data)
        mTopicAdapter.notifyDataSetChanged()
        // This is the only method that sets the content container visible, and it does so even
        // when the topic list is empty.
        mLlContent.visibility = VISIBLE
    }

    fun setCommunityVisibility(visible: Boolean) {
        mLlCommunity.visibility = if (visible) VISIBLE else GONE
        mRvTopics.visibility = if (visible) VISIBLE else GONE
    }

    fun setTopicActionListener(listener: Topic2Adapter.OnTopicActionListener) {
        mTopicAdapter.setOnTopicActionListener(listener)
    }

    /**
     * Redraws a single topic row after its item has changed. The position is an index into
     * mTopicList.
     */
    fun notifyTopicItemChangedHF(position: Int) {
        mTopicAdapter.notifyItemChanged(position)
    }

}
