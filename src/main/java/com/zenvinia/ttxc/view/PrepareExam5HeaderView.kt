/*
 * A header view for the exam-preparation screen: it shows a banner and three vertical lists
 * (topics, and two lists of Material items), and the caller fills each one through a setter. Each
 * list is backed by a mutable list that this view owns and hands to its adapter once in initView.
 * The setters then replace that list's contents in place and notify the adapter. The community
 * block and the topic list start hidden and appear only after setCommunityVisibility(true).
 */
package com.zenvinia.ttxc.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zenvinia.ttxc.R
import com.zenvinia.ttxc.adapter.BannerImage2Adapter
import com.zenvinia.ttxc.adapter.ExplainAdapter
import com.zenvinia.ttxc.adapter.Topic2Adapter
import com.zenvinia.ttxc.model.Material
import com.zenvinia.ttxc.model.Topic
import com.youth.banner.Banner
import com.youth.banner.indicator.CircleIndicator
import com.youth.banner.listener.OnBannerListener

class PrepareExam5HeaderView(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {
    private lateinit var mLlContent: View
    private lateinit var mBanner: Banner<com.zenvinia.ttxc.model.Banner, BannerImage2Adapter>

    private lateinit var mRvTopics: RecyclerView
    /**
     * This is the same list object that Topic2Adapter holds, so it must be cleared and refilled
     * rather than reassigned, or the adapter would keep showing the old list.
     */
    private val mTopicList = mutableListOf<Topic>()
    private lateinit var mTopicAdapter: Topic2Adapter

    private lateinit var mRvSxqgd: RecyclerView
    private val mSxqgdList = arrayListOf<Material>()
    private lateinit var mSxqgdAdapter: ExplainAdapter

    private lateinit var mRvJsjy: RecyclerView
    private val mJsjyList = arrayListOf<Material>()
    private lateinit var mJsjyAdapter: ExplainAdapter

    private lateinit var mLlCommunity: View

    /**
     * The layout must be inflated before initView runs, because findViewById would otherwise
     * return nothing and the lateinit fields would fail on first use.
     */
    init {
        inflate(context, R.layout.prepare_exam_5_header, this)
        init()
    }

    private fun init() {
        initView()
    }

    private fun initView() {
        mLlContent = findViewById(R.id.prepare_exam_5_ll_content)
        mBanner = findViewById(R.id.prepare_exam_5_banner)

        mRvTopics = findViewById(R.id.prepare_exam_5_rv_topics)
        mRvTopics.layoutManager = LinearLayoutManager(context)
        mTopicAdapter = Topic2Adapter(context, mTopicList)
        mRvTopics.adapter = mTopicAdapter

        mRvSxqgd = findViewById(R.id.prepare_exam_5_rv_sxqgd)
        mRvSxqgd.layoutManager = LinearLayoutManager(context)
        mSxqgdAdapter = ExplainAdapter(context, mSxqgdList)
        mRvSxqgd.adapter = mSxqgdAdapter

        mRvJsjy = findViewById(R.id.prepare_exam_5_rv_jsjy)
        mRvJsjy.layoutManager = LinearLayoutManager(context)
        mJsjyAdapter = ExplainAdapter(context, mJsjyList)
        mRvJsjy.adapter = mJsjyAdapter

        mLlCommunity = findViewById(R.id.ll_community)
        // Both views start as GONE, so topics stay invisible after setTopicData until
        // setCommunityVisibility(true) is called.
        mLlCommunity.visibility = View.GONE
        mRvTopics.visibility = View.GONE
    }

    fun setClickListener(listener: View.OnClickListener) {
        // Only the topic "more" button gets the listener, so the listener can tell clicks apart by
        // the view passed to it.
        ArrayList<View>().apply {
            add(findViewById(R.id.prepare_exam_5_btn_topic_more))

        }.forEach { it.setOnClickListener(listener) }
    }

    fun setBannerData(data: List<com.zenvinia.ttxc.model.Banner>) {
        // Each call installs a new indicator and a new adapter built on the given list, so calling
        // it again replaces the whole banner.
        mBanner.indicator = CircleIndicator(mBanner.context)
        mBanner.setAdapter(BannerImage2Adapter(data))
    }

    fun setBannerListener(listener: OnBannerListener<com.zenvinia.ttxc.model.Banner>) {
        mBanner.setOnBannerListener(listener)
    }

    fun setSxqgdData(data: List<Material>) {
        // Clearing first means an empty list empties the section, and repeated calls never add
        // items twice.
        mSxqgdList.clear()
        mSxqgdList.addAll(data)
        mSxqgdAdapter.notifyDataSetChanged()
    }


    fun setSxqgdItemClickListener(listen: ExplainAdapter.OnExplainActionListener) {
        mSxqgdAdapter.setOnMaterialActionListener(listen)
    }

    fun setJsjyData(data: List<Material>) {
        mJsjyList.clear()
        mJsjyList.addAll(data)
        mJsjyAdapter.notifyDataSetChanged()
    }
    fun setJsjyItemClickListener(listen: ExplainAdapter.OnExplainActionListener) {
        mJsjyAdapter.setOnMaterialActionListener(listen)
    }

    fun setTopicData(data: List<Topic>) {
        mTopicList.clear()
        mTopicList.addAll(data)
        mTopicAdapter.notifyDataSetChanged()

        // The content container is shown even when the list is empty.
        mLlContent.visibility = View.VISIBLE
    }


    fun setCommunityVisibility(visible: Boolean) {
        mLlCommunity.visibility = if (visible) View.VISIBLE else View.GONE
        // The community block and the topic list always share one visibility.
        mRvTopics.visibility = if (visible) View.VISIBLE else View.GONE
    }

    fun setTopicActionListener(listener: Topic2Adapter.OnTopicActionListener){
        mTopicAdapter.setOnTopicActionListener(listener)
    }

    fun notifyTopicItemChangedHF(position: Int){
        // The position indexes mTopicList, and only that row is rebound, so the item at that index
        // must already be changed in the list.
        mTopicAdapter.notifyItemChanged(position)
    }

}
