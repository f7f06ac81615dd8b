/*
 * Builds the header of the exam-preparation page: it inflates a fixed layout and wires a banner, a
 * three-column skill grid and a topic list. The host pushes data in through the setters and
 * attaches listeners, and this view forwards them to the banner and the adapters. Both lists are
 * owned here and handed to their adapters once, so later updates change them in place and then
 * notify. The community row and the topic list start hidden until setCommunityVisibility(true) is
 * called.
 */
package com.zenvinia.ttxc.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.zenvinia.ttxc.R
import com.zenvinia.ttxc.adapter.BannerImage2Adapter
import com.zenvinia.ttxc.adapter.OnSkillItemClickListener
import com.zenvinia.ttxc.adapter.Skill1Adapter
import com.zenvinia.ttxc.adapter.Topic2Adapter
import com.zenvinia.ttxc.model.Material
import com.zenvinia.ttxc.model.Topic
import com.youth.banner.Banner
import com.youth.banner.indicator.CircleIndicator
import com.youth.banner.listener.OnBannerListener

import java.util.ArrayList

/**
 * 备考页面的头部视图
 */
class PrepareExam4HeaderView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {

    private lateinit var mLlContent: View
    private lateinit var mRvSkill: RecyclerView
    private lateinit var mRvTopics: RecyclerView
    private lateinit var mTopicAdapter: Topic2Adapter
    /**
     * Same list instance the skill adapter reads, so setSkillData must mutate it rather than
     * replace it.
     */
    private val mSkillList: ArrayList<Material> = ArrayList()
    /**
     * Shared with the topic adapter in the same way as the skill list.
     */
    private val mTopicList: MutableList<Topic> = ArrayList()
    private lateinit var mSkillAdapter: Skill1Adapter

    private lateinit var mBanner: Banner<com.zenvinia.ttxc.model.Banner, BannerImage2Adapter>
    private lateinit var mLlCommunity: View
    private lateinit var mTvSxlx: TextView


    /**
     * The layout must be inflated into this view before init runs, because every findViewById
     * lookup in initView depends on it.
     */
    init {
        inflate(context, R.layout.prepare_exam_4_header, this)

        init()
    }

    private fun init() {
        initView()
    }

    private fun initView() {
        mLlContent = findViewById(R.id.prepare_exam_4_ll_content)

        mBanner = findViewById(R.id.prepare_exam_4_banner)

        mRvSkill = findViewById<RecyclerView>(R.id.prepare_exam_4_rv_skill)
        mRvSkill.layoutManager = GridLayoutManager(context,3)
        mSkillAdapter = Skill1Adapter(context, mSkillList)
        mRvSkill.adapter = mSkillAdapter

        mRvTopics = findViewById(R.id.prepare_exam_4_rv_topics)
        mRvTopics.layoutManager = LinearLayoutManager(context)
        mTopicAdapter = Topic2Adapter(context, mTopicList)
        mRvTopics.adapter = mTopicAdapter

        mTvSxlx = findViewById(R.id.prepare_exam_4_tv_sxlx)
        mLlCommunity = findViewById(R.id.ll_community)
        // Both start hidden, and only setCommunityVisibility shows them again.
        mLlCommunity.visibility = GONE
        mRvTopics.visibility = GONE
    }

    fun setClickListener(listener: OnClickListener) {
        // One listener serves all these views, so the host must tell them apart by view id. Every
        // id must exist in the inflated layout, or the lookup below yields nothing to attach to.
        intArrayOf(
            R.id.prepare_exam_4_btn_sjlx,
            R.id.prepare_exam_4_btn_zxlx,
            R.id.prepare_exam_4_btn_zjlx,
            R.id.prepare_exam_4_btn_wdct,

            R.id.prepare_exam_4_btn_wdsc,
            R.id.prepare_exam_4_btn_ksjl,
            R.id.prepare_exam_4_btn_phb,
            R.id.prepare_exam_4_btn_yyks,

            R.id.prepare_exam_4_ll_sxlx,
            R.id.prepare_exam_4_ll_mnks,
            R.id.prepare_exam_4_btn_topic_more,
        ).forEach {
            findViewById<View>(it).setOnClickListener(listener)
        }
    }
    

    fun setBannerData(data: List<com.zenvinia.ttxc.model.Banner>) {
        // Each call installs a fresh indicator and a fresh adapter over the given list, replacing
        // the previous ones.
        mBanner.setIndicator(CircleIndicator(mBanner.context))
        mBanner.setAdapter(BannerImage2Adapter(data))
    }

    fun setBannerListener(listener: OnBannerListener<com.zenvinia.ttxc.model.Banner>) {
        mBanner.setOnBannerListener(listener)
    }


    fun setSkillData(data: List<Material>) {
        // Clear, then addAll, then notify, so the adapter never sees a half-updated list. A full
        // refresh redraws every cell.
        mSkillList.clear()
        mSkillList.addAll(data)
        mSkillAdapter.notifyDataSetChanged()
    }

    fun setOnSkillItemClickListener(listener: OnSkillItemClickListener) {
        mSkillAdapter.setOnSkillItemClickListener(listener)
    }

    fun setTopicData(data: List<Topic>) {
        mTopicList.clear()
        mTopicList.addAll(data)
        mTopicAdapter.notifyDataSetChanged()

        // Shows the content block even when data is empty. Whether the topic list itself appears
        // still depends on setCommunityVisibility.
        mLlContent.visibility = VISIBLE
    }

    fun setCommunityVisibility(visible: Boolean) {
        // The row and the topic list always switch together. For example, false hides both,
        // whatever setTopicData did.
        mLlCommunity.visibility = if (visible) VISIBLE else GONE
        mRvTopics.visibility = if (visible) VISIBLE else GONE
    }

    fun setTopicActionListener(listener: Topic2Adapter.OnTopicActionListener) {
        mTopicAdapter.setOnTopicActionListener(listener)
    }

    /**
     * Position is passed straight to the adapter with no bounds check, so it must index
     * mTopicList.
     */
    fun notifyTopicItemChangedHF(position: Int) {
        mTopicAdapter.notifyItemChanged(position)
    }

    fun setSxlxTxt(txt: String) {
        mTvSxlx.text = txt
    }
}
