/*
 * Shows shipment tracking for one order. init reads merchantOrderId from the intent, builds a
 * ListView with a header of order and carrier fields, and requests the logistics once. initParams
 * attaches the order id to that request. disposeResult fills the header texts and appends the
 * trace entries to tracesList, which the adapter displays.
 */
package com.zenvinia.ttxc.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.zenvinia.ttxc.R;
import com.zenvinia.ttxc.adapter.PointLogisticsAdapter;
import com.zenvinia.ttxc.constants.API;
import com.zenvinia.ttxc.model.MParam;
import com.zenvinia.ttxc.result.ResultGetOrderLogistics;

import java.util.ArrayList;
import java.util.List;

public class PointLookLogisticsActivity extends DataLoadActivity implements View.OnClickListener {

    /**
     * 列表对象
     */
    private ListView myListView;
    private TextView tvOrderNum ,tvLogisticsName,tvLogisticsNum;
    private PointLogisticsAdapter logisticsAdapter;
    View view;
    /**
     * Same list instance the adapter was given; disposeResult appends to it and then calls
     * notifyDataSetChanged.
     */
    private List<ResultGetOrderLogistics.Data.Traces> tracesList;
    private String merchantOrderId;

    @Override
    protected void init() {
        // Extras come first because initParams reads merchantOrderId, and views must exist before
        // the response reaches disposeResult.
        loadExtraData();
        initView();
        setListener();
        loadData(API.GET_ECOMMERCE_ORDER_LOGISTICS, true);
    }

    private void loadExtraData() {
        Bundle extra = getIntent().getExtras();
        if (extra == null) return;
        merchantOrderId = extra.getString("merchantOrderId");
    }

    private void setListener() {
        for (int i : new int[]{R.id.accident_btn_back}) {
            findViewById(i).setOnClickListener(this);
        }
    }

    private void initView() {
        tracesList = new ArrayList<>();
        logisticsAdapter = new PointLogisticsAdapter(this, tracesList);
        myListView = (ListView) findViewById(R.id.news_list);
        initHeader();
        // The header is added before setAdapter, the order older ListView versions require for
        // header views.
        myListView.addHeaderView(view);
        myListView.setAdapter(logisticsAdapter);
    }

    private void initHeader() {
        view = View.inflate(this, R.layout.point_look_logistics_head_view, null);

        tvOrderNum = (TextView) view.findViewById(R.id.tv_order_num);
        tvLogisticsName = (TextView) view.findViewById(R.id.tv_logistics_name);
        tvLogisticsNum = (TextView) view.findViewById(R.id.tv_logistics_num);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void initParams(MParam mparam) {
        switch (mparam.getApi()) {
            case GET_ECOMMERCE_ORDER_LOGISTICS://得到物流信息
                mparam.addParam("merchantOrderId", merchantOrderId);
                break;
        }
        loadData(mparam);
    }

    @Override
    protected void disposeResult(API api, String json) {
        // A null response is ignored, leaving the header fields and the trace list empty.
        if (json == null)
            return;
        switch (api) {
            case GET_ECOMMERCE_ORDER_LOGISTICS:
                com.zenvinia.ttxc.result.ResultGetOrderLogistics result = fromJson(json, com.zenvinia.ttxc.result.ResultGetOrderLogistics.class);
                if (!result.isSuccess()) {
                    return;
                }
                //填充数据
                tvOrderNum.setText(result.getData().getOrderId());
                tvLogisticsName.setText(result.getData().getLogisticsCompany());
                tvLogisticsNum.setText(result.getData().getLogisticsCode());
                //填充物流明细
                List<com.zenvinia.ttxc.result.ResultGetOrderLogistics.Data.Traces> traces = result.getData().getTraces();
                // Traces are appended rather than replacing earlier rows; with the single request
                // from init, tracesList starts empty, so nothing is doubled. An empty trace list
                // skips the add but still notifies the adapter.
                if (traces.size() > 0) {
                    tracesList.addAll(traces);
                }
                logisticsAdapter.notifyDataSetChanged();
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.accident_btn_back:
                this.onBackPressed();
                break;
        }
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_point_look_logistics;
    }


}
