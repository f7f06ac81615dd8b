package com.zenvinia.ttxc.adapter;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.zenvinia.ttxc.fragment.AfterItemPageFragment;
import com.zenvinia.ttxc.model.Category;

import java.util.List;

/**
 * 学车以后分类页：每个分类一页（AfterItemPageFragment），标题为分类名。
 * The list is held by reference, so notifyDataSetChanged after filling it adds the pages.
 */
public class MyAfterFragmentPagerAdapter2 extends FragmentPagerAdapter {

    private final List<Category> list;

    public MyAfterFragmentPagerAdapter2(FragmentManager fm, Context context, List<Category> list) {
        super(fm);
        this.list = list;
    }

    @Override
    public Fragment getItem(int position) {
        Category item = list.get(position);
        return AfterItemPageFragment.newInstance(String.valueOf(item.getCategoryId()));
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return list.get(position).getCategoryName();
    }
}
