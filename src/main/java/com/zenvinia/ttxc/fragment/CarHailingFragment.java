package com.zenvinia.ttxc.fragment;

import com.zenvinia.ttxc.R;

/**
 * 首页的约车页（MainFragment 创建，当前没有入口显示它）
 */
public class CarHailingFragment extends DataLoadFragment {

    @Override
    protected int getLayoutResID() {
        return R.layout.fragment_car_hailing;
    }

    @Override
    protected void init() {
    }
}
