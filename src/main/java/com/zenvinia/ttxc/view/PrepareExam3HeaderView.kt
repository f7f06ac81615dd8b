/*
 * Exam-preparation header that inflates its layout into itself and wires a banner plus three
 * RecyclerViews (skills in a five-column grid, topics and explain items as vertical lists) to
 * adapters built over lists this view owns. Callers push data through the set...Data methods,
 * which refill those lists in place and notify the matching adapter. Listener setters forward to
 * the banner or an adapter, and the community block and topic list are shown or hidden together.
 */
package com.zenvinia.ttxc.view

import android.annotation.SuppressLint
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

class PrepareExam3HeaderView : LinearLayout {


    /**
     * Each list is handed to its adapter in initView, so it must only be mutated in place;
     * reassigning it would leave the adapter showing the old list.
     */
    private val mSkillList = mutableListOf<Material>()
    private val mTopicList = mutableListOf<Topic>()
    private val mExplainList = mutableListOf<Material>()

    private lateinit var mLlContent: View
    private lateinit var mBanner: Banner<com.zenvinia.ttxc.model.Banner, BannerImage2Adapter>
    private lateinit var mRvSkill: RecyclerView
    private lateinit var mRvTopics: RecyclerView
    private lateinit var mRvExplain: RecyclerView
    private lateinit var mLlCommunity: View

    private lateinit var mSkillAdapter: Skill2Adapter
    private lateinit var mTopicAdapter: Topic2Adapter
    private lateinit var mExplainAdapter: ExplainAdapter

    constructor(context: Context, attrs: AttributeSet? = null) : super(context, attrs)

    /**
     * Kotlin runs property initializers and init blocks in declaration order, so the lists above
     * already exist when initView passes them to the adapters.
     */
    init {
        inflate(context, R.layout.prepare_exam_3_header, this)
        init()
    }

    private fun init() {
        initView()
    }

    private fun initView() {
        mLlContent = findViewById(R.id.prepare_exam_3_ll_content)

        mBanner = findViewById(R.id.prepare_exam_3_banner)

        mRvSkill = findViewById(R.id.prepare_exam_3_rv_skill)
        // Five columns: for example, seven skills lay out as a row of five and a row of two.
        mRvSkill.layoutManager = GridLayoutManager(context, 5)
        mSkillAdapter = Skill2Adapter(context, mSkillList)
        mRvSkill.adapter = mSkillAdapter

        mRvTopics = findViewById(R.id.prepare_exam_3_rv_topics)
        mRvTopics.layoutManager = LinearLayoutManager(context)
        mTopicAdapter = Topic2Adapter(context, mTopicList)
        mRvTopics.adapter = mTopicAdapter

        mRvExplain = findViewById(R.id.prepare_exam_3_rv_explain)
        mRvExplain.layoutManager = LinearLayoutManager(context)
        mExplainAdapter = ExplainAdapter(context, mExplainList)
        mRvExplain.adapter = mExplainAdapter

        mLlCommunity = findViewById(R.id.ll_community)
        // The community block and topic list start hidden and stay so until
        // setCommunityVisibility(true).
        mLlCommunity.visibility = View.GONE
        mRvTopics.visibility = View.GONE

    }

    fun setClickListener(listener: OnClickListener) {
        // Every id in this array gets the same listener, so more buttons can share it by adding
        // their ids.
        intArrayOf(
            R.id.prepare_exam_3_btn_topic_more
        ).forEach {
            findViewById<View>(it).setOnClickListener(listener)
        }
    }

    fun setBannerData(data: List<com.zenvinia.ttxc.model.Banner>) {
        // Unlike the other sections, banner data is not copied into a view-owned list; each call
        // builds a new indicator and a new adapter from data.
        mBanner.setIndicator(CircleIndicator(mBanner.context))
        mBanner.setAdapter(BannerImage2Adapter(data))
    }

    fun setBannerListener(listener: OnBannerListener<com.zenvinia.ttxc.model.Banner>) {
        mBanner.setOnBannerListener(listener)
    }

    fun setSkillData(data: List<Material>) {
        // An empty data list clears the grid.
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


    @SuppressLint("NotifyDataSetChanged")
    fun setTopicData(data: List<Topic>) {
        mTopicList.clear()
        mTopicList.addAll(data)
        mTopicAdapter.notifyDataSetChanged()
        // Only setTopicData makes the content container visible; the other setters leave its
        // visibility unchanged.
        mLlContent.visibility = View.VISIBLE
    }

    fun setCommunityVisibility(visible: Boolean) {
        mLlCommunity.visibility = if (visible) View.VISIBLE else View.GONE
        // The topic list follows the community flag, so topics loaded by setTopicData stay hidden
        // while the flag is false.
        mRvTopics.visibility = if (visible) View.VISIBLE else View.GONE
    }

    fun setTopicActionListener(listener: Topic2Adapter.OnTopicActionListener) {
        mTopicAdapter.setOnTopicActionListener(listener)
    }

    /**
     * position indexes mTopicList, so only that row is rebound after its item changes in place.
     */
    fun notifyTopicItemChangedHF(position: Int) {
        mTopicAdapter.notifyItemChanged(position)
    }

}
