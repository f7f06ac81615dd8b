/*
 * Builds a header view from the prepare_exam_1_header layout. It holds a banner, a three-column
 * grid of skill materials and a vertical list of topics. All child views are looked up once during
 * construction, and every public method relies on that. The host screen supplies the data through
 * the setters and attaches event handling through the listener setters. For skills and topics, the
 * view keeps one list each, refills that list in place and then notifies the matching adapter.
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

class PrepareExam1HeaderView(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {

    private lateinit var mBanner: Banner<com.zenvinia.ttxc.model.Banner, BannerImage2Adapter>
    private lateinit var mRvSkill : RecyclerView
    private lateinit var mRvTopics : RecyclerView
    private lateinit var mSkillAdapter : Skill1Adapter
    private lateinit var mTopicAdapter : Topic2Adapter
    private lateinit var mTvSxlx : TextView
    private lateinit var mLlCommunity : View
    private lateinit var mLlContent : View

    /**
     * This list is handed to mSkillAdapter once, at construction. setSkillData clears and refills
     * this same list instead of building a new adapter.
     */
    private val mSkillList = ArrayList<Material>()
    private val mTopicList : MutableList<Topic> = ArrayList()


    init {
        // The layout must be inflated into this view before init runs, because initView looks up
        // its children by id.
        inflate(context, R.layout.prepare_exam_1_header, this)
        init()
    }

    private fun init() {
        initView()
    }

    private fun initView() {
        mLlContent = findViewById(R.id.prepare_exam_1_ll_content)
        mBanner = findViewById(R.id.prepare_exam_1_banner) as Banner<com.zenvinia.ttxc.model.Banner, BannerImage2Adapter>

        mRvSkill = findViewById(R.id.prepare_exam_1_rv_skill) as RecyclerView
        // Three columns: for example, seven materials fill two full rows plus one item in a third
        // row.
        mRvSkill.layoutManager= GridLayoutManager(context, 3);

        mSkillAdapter= Skill1Adapter(context, mSkillList)
        mRvSkill.adapter=mSkillAdapter

        mRvTopics =  findViewById(R.id.prepare_exam_1_rv_topics) as RecyclerView
        mRvTopics.layoutManager= LinearLayoutManager(context)

        mTopicAdapter= Topic2Adapter(context, mTopicList)
        mRvTopics.adapter=mTopicAdapter

        mTvSxlx = findViewById(R.id.prepare_exam_1_tv_sxlx) as TextView

        //社区
        mLlCommunity = findViewById(R.id.ll_community)
    }

    /**
     * One listener is attached to eleven views, so it must tell the clicks apart by view id. Every
     * id must exist in the layout, or the call on the missing view fails.
     */
    fun setClickListener(listener : OnClickListener) {
        val ids: IntArray = intArrayOf(R.id.prepare_exam_1_btn_sjlx,
                R.id.prepare_exam_1_btn_zxlx,
                R.id.prepare_exam_1_btn_zjlx,
                R.id.prepare_exam_1_btn_wdct,
                R.id.prepare_exam_1_btn_wdsc,
                R.id.prepare_exam_1_btn_ksjl,
                R.id.prepare_exam_1_btn_phb,
                R.id.prepare_exam_1_btn_yyks,
                R.id.prepare_exam_1_ll_sxlx,
                R.id.prepare_exam_1_ll_mnks,
                R.id.prepare_exam_1_btn_topic_more)
        for (id: Int in ids) {
            findViewById<View>(id).setOnClickListener(listener)
        }
    }

    /**
     * Each call installs a fresh indicator and a fresh adapter built from data, replacing whatever
     * the banner showed before.
     */
    fun setBannerData(data : List<com.zenvinia.ttxc.model.Banner>) {
        mBanner.setIndicator(CircleIndicator(mBanner.context))
        mBanner.setAdapter(BannerImage2Adapter(data))
    }

    fun setBannerListener(listener : OnBannerListener<com.zenvinia.ttxc.model.Banner>) {
        mBanner.setOnBannerListener(listener)
    }

    fun setSkillData(data : List<Material>) {
        mSkillList.clear()
        mSkillList.addAll(data)
        mSkillAdapter.notifyDataSetChanged()
    }

    fun setOnSkillItemClickListener(listener : OnSkillItemClickListener) {
        mSkillAdapter.setOnSkillItemClickListener(listener)
    }

    fun setTopicData(data : List<Topic>) {
        mTopicList.clear()
        mTopicList.addAll(data)
        mTopicAdapter.notifyDataSetChanged()
        // The content block keeps its layout visibility until the first topic data arrives, and
        // then it is shown even if data is empty.
        mLlContent.visibility = View.VISIBLE
    }

    /**
     * The community entry and the topic list are shown or hidden together. GONE also frees their
     * layout space.
     */
    fun setCommunityVisibility(visible : Boolean) {
        mLlCommunity.visibility = if(visible) View.VISIBLE else View.GONE
        mRvTopics.visibility = if(visible) View.VISIBLE else View.GONE
    }

    fun setTopicActionListener(listener : Topic2Adapter.OnTopicActionListener) {
        mTopicAdapter.setOnTopicActionListener(listener)
    }

    /**
     * The position indexes mTopicList, so the caller must change that item first and then call
     * this to redraw only that row.
     */
    fun notifyTopicItemChangedHF(position: Int) {
        mTopicAdapter.notifyItemChanged(position)
    }

    fun setSxlxTxt(txt: String) {
        mTvSxlx.text = txt
    }

}
