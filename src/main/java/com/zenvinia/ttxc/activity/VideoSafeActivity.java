/*
 * Lists the video articles of one child article type and opens a player when a row is tapped. init
 * reads the type from the launching intent and wires the list view to an adapter over mlist. It
 * then requests one batch of news; initParams fills that request, and disposeResult appends the
 * parsed News items to the same mlist, so the rows refresh in place. Tapping a row passes that
 * item's video URL and title on to VideoPlayingActivity.
 */
package com.zenvinia.ttxc.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.zenvinia.ttxc.F;
import com.zenvinia.ttxc.R;
import com.zenvinia.ttxc.adapter.VideoSafeAdapter;
import com.zenvinia.ttxc.constants.API;
import com.zenvinia.ttxc.model.MParam;
import com.zenvinia.ttxc.model.News;
import com.zenvinia.ttxc.result.ResultGetArticleList;

import java.util.ArrayList;
import java.util.List;

public class VideoSafeActivity extends DataLoadActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    private VideoSafeAdapter myVideoAdapter;
    private ListView video_safe_listview;
    private List<News> mlist;
    /**
     * Stays 0 when the intent has no extras or no childArticleType key, and that 0 is then sent as
     * articleType.
     */
    private int childArticleType;

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_video_safe;
    }

    @Override
    protected void init() {
        // loadExtraData comes first so childArticleType is set before the request that sends it,
        // and initView must come before setListener, which attaches to the list view initView
        // looks up.
        loadExtraData();
        initView();
        setListener();
        loadData(API.GET_NEWS_LIST, false);
    }

    private void loadExtraData() {
        // 获取子文章类别
        Bundle bundle = getIntent().getExtras();
        if (bundle == null) return;

        this.childArticleType = bundle.getInt("childArticleType");
    }

    private void initView() {
        video_safe_listview = (ListView) findViewById(R.id.video_safe_listview);
        mlist = new ArrayList<>();
        // mlist itself is given to the adapter; disposeResult relies on this, adding to mlist and
        // then calling notifyDataSetChanged.
        myVideoAdapter = new VideoSafeAdapter(this, mlist);
        video_safe_listview.setAdapter(myVideoAdapter);
    }

    private void setListener() {
        int[] resId = {
                R.id.setting_btn_back
        };
        for (int id : resId) {
            findViewById(id).setOnClickListener(this);
        }
        video_safe_listview.setOnItemClickListener(this);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.setting_btn_back:
                onBackPressed();
                break;
        }
    }

    @Override
    protected void initParams(MParam param) {
        switch (param.getApi()) {
            case GET_NEWS_LIST:
                param.addParam("drivingSchoolId", F.drivingSchoolId);
                // A single batch of 10 with an empty takenId; nothing in this activity requests a
                // later page.
                param.addParam("takeCount", 10);
                param.addParam("takenId", "");
                param.addParam("articleType", childArticleType);
                break;
        }

        loadData(param);
    }

    @Override
    protected void disposeResult(API api, String data) {
        if (data == null) {
            return;
        }
        switch (api) {
            case GET_NEWS_LIST:
                ResultGetArticleList listResult = fromJson(data, ResultGetArticleList.class);

                // A failed reply shows the server's friendly message and leaves the list
                // unchanged.
                if (!listResult.isSuccess()) {
                    showToast(listResult.getFriendlyMessage());
                    return;
                }
                if (listResult.getData()==null){
                    return;
                }

                if (listResult.getData().equals("")){
                    return;
                }

                List<News> newses = listResult.getData().getNews();
                if (newses.size() > 0) {
                    mlist.addAll(newses);
                }
                // Runs even when no items came back, which just redraws the current rows.
                myVideoAdapter.notifyDataSetChanged();
                break;
            default:
                break;
        }

    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        Bundle bundle = new Bundle();
        // The row position indexes mlist directly, with no offset.
        bundle.putString("videoUrl", mlist.get(i).getVideoUrl());
        bundle.putString("title", mlist.get(i).getTitle());
        switchActivity(VideoPlayingActivity.class, bundle);
    }
}
