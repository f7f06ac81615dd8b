package com.zenvinia.ttxc.adapter;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.zenvinia.ttxc.fragment.CarHomePageFragment;
import com.zenvinia.ttxc.result.ResultOptionList;

import java.util.List;

/**
 * 汽车销量排行分类页：每个分类选项一页（CarHomePageFragment），标题为选项文字。
 * The list is held by reference, so notifyDataSetChanged after filling it adds the pages.
 */
public class MyCarFragmentPagerAdapter extends FragmentPagerAdapter {

    private final List<ResultOptionList.Data.Option> list;

    public MyCarFragmentPagerAdapter(FragmentManager fm, Context context, List<ResultOptionList.Data.Option> list) {
        super(fm);
        this.list = list;
    }

    @Override
    public Fragment getItem(int position) {
        ResultOptionList.Data.Option item = list.get(position);
        return CarHomePageFragment.newInstance(item.getOptionValue());
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return list.get(position).getOptionText();
    }
}
