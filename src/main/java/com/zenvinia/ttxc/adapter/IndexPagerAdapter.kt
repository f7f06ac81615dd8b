/*
 * Serves a fixed list of fragments to a ViewPager-style host by position; the list is held by
 * reference, so the page count follows its current size.
 */
package com.zenvinia.ttxc.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

class IndexPagerAdapter(fm: FragmentManager, data: ArrayList<Fragment>) : FragmentPagerAdapter(fm) {
    private var mData = data

    override fun getItem(position: Int): Fragment {
        return mData[position]
    }

    override fun getCount(): Int {
        return mData.size
    }

}
