package com.zenvinia.ttxc.adapter;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.zenvinia.ttxc.fragment.JKZNItemPageFragment;
import com.zenvinia.ttxc.model.Category;

import java.util.List;

/**
 * 驾考指南分类页：每个分类一页（JKZNItemPageFragment），标题为分类名。
 * The list is held by reference, so notifyDataSetChanged after filling it adds the pages.
 */
public class JKZNFragmentPagerAdapter extends FragmentPagerAdapter {

    private final List<Category> list;

    public JKZNFragmentPagerAdapter(FragmentManager fm, Context context, List<Category> list) {
        super(fm);
        this.list = list;
    }

    @Override
    public Fragment getItem(int position) {
        Category item = list.get(position);
        return JKZNItemPageFragment.newInstance(String.valueOf(item.getCategoryId()));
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
