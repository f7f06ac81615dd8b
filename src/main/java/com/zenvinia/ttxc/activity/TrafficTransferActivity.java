/*
 * Loads the bus lines for the driving school in F.drivingSchoolId and shows them in a list. init
 * starts the GET_BUS_LINE request; initParams adds the school id and sends it; disposeResult fills
 * busLines and builds one joined name string. Tapping a row opens that line's details. The list
 * button opens the transfer screen with the first line's city and the joined names, and does
 * nothing until lines have loaded.
 */
package com.zenvinia.ttxc.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.zenvinia.ttxc.F;
import com.zenvinia.ttxc.R;
import com.zenvinia.ttxc.adapter.TrafficTransferAdapter;
import com.zenvinia.ttxc.constants.API;
import com.zenvinia.ttxc.model.BusLine;
import com.zenvinia.ttxc.model.MParam;
import com.zenvinia.ttxc.result.ResultTrafficBusLines;

import java.util.ArrayList;
import java.util.List;

/**
 * 交通-交通换乘
 */
public class TrafficTransferActivity extends DataLoadActivity implements View.OnClickListener {

    private List<BusLine> busLines;

    private ListView mBusLineList;

    private TrafficTransferAdapter trafficTransferAdapter;

    /**
     * Every line name joined with "、", built in disposeResult. For lines A, B and C it becomes
     * "A、B、C".
     */
    private String busLineName = "";

    @Override
    protected void init() {
        initView();
        setListener();
        loadData(API.GET_BUS_LINE, false);
    }

    private void initView() {
        // Starts empty, so the item click and the list button are safe to call before the data
        // arrives.
        busLines = new ArrayList<BusLine>();
        mBusLineList = (ListView) findViewById(R.id.traffic_bus_line_list);
        trafficTransferAdapter = new TrafficTransferAdapter(this, busLines);
        mBusLineList.setAdapter(trafficTransferAdapter);
        mBusLineList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A position equal to the list size is past the last bus line, so that tap is
                // ignored.
                if (position == busLines.size())
                    return;
                Bundle bundle = new Bundle();
                bundle.putString("city", busLines.get(position).getCity());
                bundle.putString("startStation", busLines.get(position).getStartStation());
                bundle.putString("endStation", busLines.get(position).getEndStation());
                bundle.putString("busLineName", busLines.get(position).getLineName());
                bundle.putString("ferryStation", busLines.get(position).getFerryStation());
                bundle.putBoolean("showFerryDetail", busLines.get(position).isShowFerryDetail());
                // The row's city, stations, ferry data, name and id go to the detail screen as
                // bundle extras.
                bundle.putInt("busLineId", busLines.get(position).getBusLineId());
                switchActivity(BusLineDetailActivity.class, bundle);
            }
        });
    }

    private void setListener() {
        int[] ids = new int[]{ R.id.company_profile_back, R.id.image_list };
        for (int i = 0; i < ids.length; i++) {
            findViewById(ids[i]).setOnClickListener(this);
        }
    }

    @Override
    protected void initParams(MParam param) {
        // Only GET_BUS_LINE gets the school id. Any API still goes on to loadData with the param.
        switch (param.getApi()) {
            case GET_BUS_LINE:
                param.addParam("drivingSchoolId", F.drivingSchoolId);
                break;
        }
        loadData(param);
    }

    @Override
    protected void disposeResult(API api, String sJson) {
        ResultTrafficBusLines result;
        switch (api) {
            case GET_BUS_LINE:
                result = fromJson(sJson, ResultTrafficBusLines.class);
                // On a failed result the list and the joined name are left as they were.
                if (!result.isSuccess()) {
                    return;
                } else {
                    // Replaces the field with the server's list. The item click and the list
                    // button then read this new list.
                    busLines = result.getData().getmBusLise();
                    for (int i = 0; i < busLines.size(); i++) {
                        // Only the last name gets no "、" after it. Each run adds to the end of
                        // whatever busLineName already holds.
                        if (i == busLines.size() - 1) {
                            busLineName += busLines.get(i).getLineName();
                        } else {
                            busLineName += busLines.get(i).getLineName() + "、";
                        }
                    }
                    // The adapter is handed the new list and then told to redraw.
                    trafficTransferAdapter.setBusLines(busLines);
                    trafficTransferAdapter.notifyDataSetChanged();
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        Bundle bundle;
        int id = v.getId();
        if (id == R.id.company_profile_back) {
            onBackPressed();
        } else if (id == R.id.image_list) {
            // 线路尚未加载时不处理
            if (busLines.isEmpty()) {
                return;
            }
            bundle = new Bundle();
            // The city comes from the first line only, and the names are the joined string.
            bundle.putString("city", busLines.get(0).getCity());
            bundle.putString("busLineName", busLineName);
            switchActivity(TransportationTransferActivity.class, bundle);
        }
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.acticity_traffic_bus_line;
    }
}
