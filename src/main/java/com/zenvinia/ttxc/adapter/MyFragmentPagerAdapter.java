package com.zenvinia.ttxc.adapter;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.zenvinia.ttxc.fragment.VideoHomePageFragment;
import com.zenvinia.ttxc.model.VideoCategory;

import java.util.List;

/**
 * 视频分类页：每个分类一页（VideoHomePageFragment），标题为分类名。
 * The list is held by reference, so notifyDataSetChanged after filling it adds the pages.
 */
public class MyFragmentPagerAdapter extends FragmentPagerAdapter {

    private final List<VideoCategory> list;

    public MyFragmentPagerAdapter(FragmentManager fm, Context context, List<VideoCategory> list) {
        super(fm);
        this.list = list;
    }

    @Override
    public Fragment getItem(int position) {
        VideoCategory item = list.get(position);
        return VideoHomePageFragment.newInstance(String.valueOf(item.getCategoryId()), item.isLive());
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
