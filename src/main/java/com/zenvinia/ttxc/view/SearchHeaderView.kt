/*
 * Shows search keywords as tags in a TagCloudLayout, which is fed by an adapter over a keyword
 * list that this view owns. A tag click is turned into its keyword string and passed to the
 * registered listener. Setting data shows the tag area, and clearKeyword empties the list and
 * hides it.
 */
package com.zenvinia.ttxc.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import com.zenvinia.ttxc.R
import com.zenvinia.ttxc.adapter.KeywordsAdapter

/**
 * 搜索条目
 */
class SearchHeaderView(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs), TagCloudLayout.OnTagItemClickListener {
    private lateinit var mTclResult: TagCloudLayout

    /**
     * This list is shared with KeywordsAdapter, so it is changed in place rather than reassigned.
     */
    private val mKeywordsList = arrayListOf<String>()
    private lateinit var mKeywordsAdapter: KeywordsAdapter

    private var mListener: OnSearchResultActionListener? = null

    init {
        inflate(context, R.layout.search_header_view, this)
        init()
    }

    private fun init() {
        initView()
        setListener()
    }

    private fun initView() {
        mTclResult = findViewById(R.id.search_tcl_keywords)
        mKeywordsAdapter = KeywordsAdapter(context, mKeywordsList)
        mTclResult.setAdapter(mKeywordsAdapter)
    }

    private fun setListener() {
        mTclResult.setOnTagItemClickListener(this)
    }

    override fun OnTagItemClick(position: Int) {
        // The position indexes mKeywordsList, and get throws if it is out of range. If no listener
        // is set, the click is ignored.
        val item = mKeywordsList.get(position)
        mListener?.onSearchResultClick(item)
    }

    fun setSearchFunctionData(data: List<String>) {
        mKeywordsList.clear()
        mKeywordsList.addAll(data)
        mKeywordsAdapter.notifyDataSetChanged()
        // The tag area is shown even when data is empty.
        mTclResult.visibility = View.VISIBLE
    }

    fun clearKeyword(){
        mKeywordsList.clear()
        mKeywordsAdapter.notifyDataSetChanged()
        mTclResult.visibility = View.GONE
    }


    fun setOnSearchResultActionListener(listener: OnSearchResultActionListener) {
        mListener = listener
    }

    /**
     * Long clicks are ignored.
     */
    override fun OnTagItemLongClick(position: Int) {
    }

    interface OnSearchResultActionListener {
        fun onSearchResultClick(item: String)
    }
}
