/*
 * Lists the user's trial-study bookings in a WaterDropListView and opens MyStudyCodeActivity for a
 * tapped item. Each onResume fetches POST_STUDENT_FETCH_TRY_STUDY. disposeResult replaces the rows
 * when page is 1 and appends them otherwise, then refreshes the adapter, which holds the same
 * myTryStudyList instance. Pull-to-refresh sets page back to 1, and load-more raises it.
 */
package com.zenvinia.ttxc.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.neusmart.common.view.waterdroplistview.WaterDropListView;
import com.zenvinia.ttxc.R;
import com.zenvinia.ttxc.adapter.TryStudyListAdapter;
import com.zenvinia.ttxc.constants.API;
import com.zenvinia.ttxc.model.MParam;
import com.zenvinia.ttxc.result.Result;
import com.zenvinia.ttxc.result.ResultTryStudyList;

import java.util.ArrayList;
import java.util.List;

public class MyTryStudyListActivity extends DataLoadActivity implements View.OnClickListener, AdapterView.OnItemClickListener, WaterDropListView.IWaterDropListViewListener {
    private WaterDropListView my_listview;
    private TryStudyListAdapter tryStudyAdapter;
    /**
     * Shared by reference with tryStudyAdapter, so every change must be followed by
     * notifyDataSetChanged.
     */
    private List<ResultTryStudyList.DataBean> myTryStudyList;
    private int page = 1;  //默认第一页
    private int countPerPage = 10;   //每页的数据条数
    private int msgId;//消息ID


    @Override
    protected int getLayoutResID() {
        return R.layout.activity_my_try_study_list;
    }


    @Override
    protected void init() {
        initView();
        setListener();
    }

    private void initView() {
        my_listview = (WaterDropListView) findViewById(R.id.my_listview);
        myTryStudyList = new ArrayList<>();
        tryStudyAdapter = new TryStudyListAdapter(this, myTryStudyList);
        my_listview.setAdapter(tryStudyAdapter);

        // Both pull gestures stay off until the first successful load turns refresh on.
        my_listview.setPullRefreshEnable(false);
        my_listview.setPullLoadEnable(false);
    }

    private void setListener() {
        int[] ids = new int[]{R.id.setting_btn_back};
        for (int id : ids) {
            findViewById(id).setOnClickListener(this);
        }
        my_listview.setWaterDropListViewListener(this);
        my_listview.setOnItemClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.setting_btn_back:
                this.onBackPressed();
                break;
        }
    }

    @Override
    protected void initParams(MParam mParam) {
        API api = mParam.getApi();
        switch (api) {
            case POST_MSG_SET_READ:
                // Only the mark-read request gets a parameter; every other api passes through
                // unchanged.
                mParam.addParam("msgId", msgId);
                break;
        }
        loadData(mParam);
    }

    @Override
    protected void disposeResult(API api, String jsonData) {
        // The matching spinner is stopped before the null check, so it stops even when no data
        // arrives.
        if (page == 1) {
            my_listview.stopRefresh();
        } else {
            my_listview.stopLoadMore();
        }
        if (jsonData == null) return;
        switch (api) {
            case POST_STUDENT_FETCH_TRY_STUDY:
                ResultTryStudyList pullTryStudy = fromJson(jsonData, ResultTryStudyList.class);
                if (pullTryStudy.isSuccess()) {
                    // On page 1 the old rows are dropped: a refresh after 25 rows clears all 25
                    // before the new ones are added.
                    if (page == 1) {
                        myTryStudyList.clear();
                    }
                    List<ResultTryStudyList.DataBean> list = pullTryStudy.getData();
                    // An empty page keeps the rows already shown.
                    if (list.size() > 0) {
                        myTryStudyList.addAll(list);
                    }
                    // After each successful load, refresh is on and load-more stays off.
                    my_listview.setPullRefreshEnable(true);
                    my_listview.setPullLoadEnable(false);
                    tryStudyAdapter.notifyDataSetChanged();
                }
                break;
            case POST_MSG_SET_READ:
                Result result = fromJson(jsonData, Result.class);
                // The mark-read result changes nothing on screen.
                if (!result.isSuccess()) return;
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads each time the screen returns to the foreground, for example back from the code
        // screen, using the current page value.
        loadData(API.POST_STUDENT_FETCH_TRY_STUDY, true);
    }

    @Override
    public void onRefresh() {
        page = 1;
        loadData(API.POST_STUDENT_FETCH_TRY_STUDY, false);
    }

    @Override
    public void onLoadMore() {
        // page is raised before the request so that disposeResult sees page > 1 and appends.
        page++;
        loadData(API.POST_STUDENT_FETCH_TRY_STUDY, false);
        my_listview.setPullLoadEnable(false);
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The clicked position is shifted down by one to index myTryStudyList. Status 0 or 3 opens
        // nothing.
        if (myTryStudyList.get(position - 1).getStatus() == 0 || myTryStudyList.get(position - 1).getStatus() == 3) {
            //这两种状态不弹二维码
        } else {
            // These keys must match the ones read in MyStudyCodeActivity.loadExtraData; tryTime is
            // shown there in the tryTimeEnd label.
            Bundle b = new Bundle();
            b.putString("tryType", myTryStudyList.get(position - 1).getTryType());
            b.putString("doorShopName", myTryStudyList.get(position - 1).getDoorShopName());
            b.putString("tryDuration", myTryStudyList.get(position - 1).getTryDuration());
            b.putString("tryTime", myTryStudyList.get(position - 1).getTryTime());
            b.putString("userAddress", myTryStudyList.get(position - 1).getUserAddress());
            b.putString("createTime", myTryStudyList.get(position - 1).getCreateTime());
            b.putInt("status", myTryStudyList.get(position - 1).getStatus());
            b.putInt("id", myTryStudyList.get(position - 1).getId());
            switchActivity(MyStudyCodeActivity.class, b);

        }
    }
}
