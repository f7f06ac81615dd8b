/*
 * Shows the fragment_video_home_page_no_data layout and does nothing with data. init calls empty
 * helpers, initParams adds no parameters and forwards each request unchanged through
 * loadData(param), and disposeResult returns early on null and otherwise matches no API.
 * newInstance stores the category id under "categoryId", but nothing in this class reads it.
 */
package com.zenvinia.ttxc.fragment;

import android.os.Bundle;
import android.view.View;

import com.zenvinia.ttxc.R;
import com.zenvinia.ttxc.constants.API;
import com.zenvinia.ttxc.model.MParam;

public class VideoHomePageFragmentNoData extends DataLoadFragment implements View.OnClickListener {


    /**
     * fragment 传参
     */
    public static VideoHomePageFragmentNoData newInstance(String categoryId) {

        Bundle args = new Bundle();
        args.putString("categoryId", categoryId);
        VideoHomePageFragmentNoData fragment = new VideoHomePageFragmentNoData();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void init() {
        //加载额外的数据
        loadExtraData();
        //初始化布局
        initView();
        //设置监听
        setListener();


    }


    private void loadExtraData() {
    }

    private void initView() {

    }

    private void initHeader() {

    }


    private void setListener() {
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            default:
                break;
        }
    }


    /**
     * No API has a case here, so every request is forwarded with only the parameters it already
     * had.
     */
    @Override
    protected void initParams(MParam param) {
        switch (param.getApi()) {

            default:
                break;
        }
        loadData(param);
    }

    @Override
    protected void disposeResult(API api, String result) {

        if (result == null)
            return;
        switch (api) {

            default:
                break;
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }


    @Override
    protected int getLayoutResID() {
        return R.layout.fragment_video_home_page_no_data;
    }
}
