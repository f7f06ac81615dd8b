/*
 * Shows the status history of one car rescue request. The rescue id comes from the intent extras,
 * and init sends one detail request with it. The response fills the list of status entries and the
 * header view above them.
 */
package com.zenvinia.ttxc.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.zenvinia.ttxc.R;
import com.zenvinia.ttxc.adapter.MyRescueAdapter;
import com.zenvinia.ttxc.constants.API;
import com.zenvinia.ttxc.model.MParam;
import com.zenvinia.ttxc.result.ResultRescueDetail;
import com.zenvinia.ttxc.view.MyRescueDetailHeaderView;

import java.util.ArrayList;
import java.util.List;

public class MyCarRescueDetailActivity extends DataLoadActivity implements View.OnClickListener{

    private MyRescueAdapter adapter;
    private List<ResultRescueDetail.Data.StatusFlow> statusFlow;
    private ListView my_car_rescue_listview;
    private MyRescueDetailHeaderView headerView;

    private int carRescueInfoId;

    @Override
    protected void init() {
        loadExtraData();
        initView();
        setListener();
        loadData(API.CAR_RESCUE_DETAIL, true);
    }

    private void  loadExtraData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle == null) {
            return;
        }
        // getInt yields 0 when the key is missing, and without extras the field keeps its default
        // of 0; in both cases the detail request is still sent with that id.
        carRescueInfoId = bundle.getInt("carRescueInfoId");
    }

    private void initView() {
        statusFlow = new ArrayList<>();
        my_car_rescue_listview = (ListView) findViewById(R.id.my_car_rescue_listview);
        adapter = new MyRescueAdapter(this, statusFlow);
        my_car_rescue_listview.setAdapter(adapter);
        headerView = new MyRescueDetailHeaderView(this);
        // The header is a row of the list itself, so it scrolls together with the status entries.
        my_car_rescue_listview.addHeaderView(headerView);
    }

    private void setListener() {
        int[] ids = {R.id.practice_btn_back, R.id.btn_right};
        for (int id : ids) {
            findViewById(id).setOnClickListener(this);
        }
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_my_car_rescue_detail;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.practice_btn_back:
                onBackPressed();
                break;
        }
    }

    @Override
    protected void initParams(MParam param) {
        switch (param.getApi()) {
            case CAR_RESCUE_DETAIL:
                param.addParam("carRescueInfoId", carRescueInfoId);
                break;
        }
        loadData(param);
    }

    @Override
    protected void disposeResult(API api, String result) {
        // A null response is dropped without any message.
        if (result == null) {
            return;
        }
        switch(api) {
            case CAR_RESCUE_DETAIL:
                ResultRescueDetail resultRescueDetail = fromJson(result, ResultRescueDetail.class);
                if (!resultRescueDetail.isSuccess()) {
                    showToast(resultRescueDetail.getFriendlyMessage());
                    return;
                }
                // Old entries are cleared first, so a repeated load does not duplicate them. The
                // adapter and header are refreshed only when at least one status entry came back.
                statusFlow.clear();
                List<ResultRescueDetail.Data.StatusFlow> list = resultRescueDetail.getData().getStatusFlow();
                if (list.size() > 0) {
                    this.statusFlow.addAll(list);
                    adapter.notifyDataSetChanged();
                    headerView.setContent(resultRescueDetail);
                }
                break;
        }
    }
}
