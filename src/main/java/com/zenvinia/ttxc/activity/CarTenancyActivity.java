/*
 * Lists one merchant's rental goods in a paged list. takenId acts as a cursor: an empty string
 * means the first page, and each successful reply replaces it with the server's takenId, which the
 * next POST_GOODS_LIST request sends along with takeCount 10. onRefresh resets the cursor before
 * loading, while onLoadMore reuses it. Pull-to-refresh and pull-to-load start disabled and are
 * switched on only after a successful reply. Tapping a row opens the detail screen with that row's
 * goods id.
 */
package com.zenvinia.ttxc.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.neusmart.common.view.materialloadingprogressbar.CircleProgressBar;
import com.neusmart.common.view.waterdroplistview.WaterDropListView;
import com.zenvinia.ttxc.F;
import com.zenvinia.ttxc.R;
import com.zenvinia.ttxc.adapter.CarTenancyAdapter;
import com.zenvinia.ttxc.constants.API;
import com.zenvinia.ttxc.model.MParam;
import com.zenvinia.ttxc.model.TenancyInfo;
import com.zenvinia.ttxc.result.ResultTenancyList;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能说明：租车
 */
public class CarTenancyActivity extends DataLoadActivity implements View.OnClickListener, WaterDropListView.IWaterDropListViewListener, AdapterView.OnItemClickListener {

    private WaterDropListView mCarTenancyListView;
    private CarTenancyAdapter mCarTenancyAdapter;
    private List<TenancyInfo> mCarTenancyList;
    /**
     * Empty string marks a first-page load; disposeResult and initParams both read it to tell
     * refresh from load-more.
     */
    private String takenId = "";
    private int merchantId;
    private int goodsId;
    private CircleProgressBar mCircleProgressBar;

    @Override
    protected void init() {
        initView();
        setListener();
        loadData(API.POST_GOODS_LIST, false);
    }

    private void initView() {
        // Without a merchantId extra (e.g. back from the done page) the id stays 0.
        this.merchantId = getIntent().getIntExtra("merchantId", 0);
        mCarTenancyListView = (WaterDropListView) findViewById(R.id.car_tenancy_listview);
        mCarTenancyList = new ArrayList<>();
        mCarTenancyAdapter = new CarTenancyAdapter(this, mCarTenancyList);
        mCarTenancyListView.setAdapter(mCarTenancyAdapter);
        mCircleProgressBar = findViewById(R.id.tenancy_progressbar);
    }

    private void setListener() {
        int[] ids = {
                R.id.setting_btn_back, R.id.btn_tenancy_notice,
        };
        for (int id : ids) findViewById(id).setOnClickListener(this);
        mCarTenancyListView.setWaterDropListViewListener(this);
        mCarTenancyListView.setOnItemClickListener(this);
        // Both pull gestures stay off until the first successful reply turns them on in
        // disposeResult.
        mCarTenancyListView.setPullLoadEnable(false);
        mCarTenancyListView.setPullRefreshEnable(false);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.setting_btn_back:
                onBackPressed();
                break;
            case R.id.btn_tenancy_notice:
                Bundle bundle = new Bundle();
                bundle.putString("title", "租赁简介及须知");
                bundle.putString("stepUrl", "file:///android_asset/webApp/index.html#/newsDetail");
                bundle.putInt("articleType", 30);
                // The id is narrowed to int and stored with putInt, so the receiving screen must
                // read it as an int.
                bundle.putInt("drivingSchoolId", (int) F.drivingSchoolId);
                switchActivity(CheckPublicityActivity.class, bundle);
                break;
        }
    }

    @Override
    protected void initParams(MParam params) {
        switch (params.getApi()) {
            case POST_GOODS_LIST:
                params.addParam("takenId", takenId);
                params.addParam("takeCount", 10);
                params.addParam("merchantId", this.merchantId);

                break;
        }
        loadData(params);
    }

    @Override
    protected void disposeResult(API api, String result) {
        // The cursor is checked before this reply updates it, so the indicator that is stopped
        // matches the request that produced the reply.
        if (takenId.equals(""))
            mCarTenancyListView.stopRefresh();
        else mCarTenancyListView.stopLoadMore();
        if (result == null) {
            return;
        }
        switch (api) {
            case POST_GOODS_LIST:
                ResultTenancyList list = fromJson(result, ResultTenancyList.class);
                if (!list.isSuccess()) {
                    showToast(list.getFriendlyMessage());
                    return;
                }
                // A first page replaces the list; later pages are appended.
                if (takenId.equals("")) mCarTenancyList.clear();
                List<TenancyInfo> tenancyInfoList = list.getData().getItems();
                if (tenancyInfoList.size() > 0) {
                    mCarTenancyList.addAll(tenancyInfoList);
                } else if (!takenId.equals("")) {
                    showToast(R.string.no_more_data);
                }
                mCarTenancyListView.setPullRefreshEnable(true);
                // Load-more stays on only when a full page of 10 came back; for example 10 items
                // enable it and 7 disable it. A last page of exactly 10 therefore allows one more
                // load, which returns empty and shows the message.
                mCarTenancyListView.setPullLoadEnable(tenancyInfoList.size() != 10 ? false : true);
                mCarTenancyAdapter.notifyDataSetChanged();
                // The cursor is advanced only after the list is updated, for the next onLoadMore.
                takenId = list.getData().getTakenId();
                break;

        }
        // Reached only when the result is not null and the goods reply succeeded, so the early
        // returns leave the progress bar showing.
        mCircleProgressBar.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onRefresh() {
        takenId = "";
        loadData(API.POST_GOODS_LIST, false);
    }

    @Override
    public void onLoadMore() {
        loadData(API.POST_GOODS_LIST, false);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Bundle bundle = new Bundle();
        // The row position is shifted by one, so position 1 reads element 0 of the list.
        bundle.putInt("goods_id", mCarTenancyList.get(position - 1).getGoodsId());
        switchActivity(TenancyDetailActivity.class, bundle);
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_car_tenancy;
    }
}
