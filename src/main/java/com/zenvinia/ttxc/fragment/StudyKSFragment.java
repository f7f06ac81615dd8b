package com.zenvinia.ttxc.fragment;

import com.zenvinia.ttxc.R;

/**
 * 首页的学习考试页（MainFragment 创建，当前没有入口显示它）
 */
public class StudyKSFragment extends DataLoadFragment {

    @Override
    protected int getLayoutResID() {
        return R.layout.fragment_study_ks;
    }

    @Override
    protected void init() {
    }
}
