package com.zenvinia.ttxc.fragment;

import com.zenvinia.ttxc.R;

/**
 * 首页的报名页（MainFragment 创建，当前没有入口显示它）
 */
public class SignUpFragment extends DataLoadFragment {

    @Override
    protected int getLayoutResID() {
        return R.layout.fragment_sign_up;
    }

    @Override
    protected void init() {
    }
}
