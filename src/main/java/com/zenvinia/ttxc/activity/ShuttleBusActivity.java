package com.zenvinia.ttxc.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.zenvinia.ttxc.F;
import com.zenvinia.ttxc.R;
import com.zenvinia.ttxc.constants.API;
import com.zenvinia.ttxc.model.MParam;
import com.zenvinia.ttxc.model.ResultGetSchoolBusLines;
import com.zenvinia.ttxc.model.Lines;

import java.util.ArrayList;
import java.util.List;

/**
 * 班车评价：列出可评价的班车线路，点选一条线路进入该线路的评价列表（ReviewListActivity）。
 * Extra "title" is the evaluation category ("班车") and is passed on.
 */
public class ShuttleBusActivity extends DataLoadActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener {

    private String title;
    private ListView lvLines;
    private final List<Lines> lines = new ArrayList<>();
    private final List<String> lineNames = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_shuttle_bus;
    }

    @Override
    protected void init() {
        Bundle extras = getIntent().getExtras();
        title = extras != null ? extras.getString("title", "班车") : "班车";
        ((TextView) findViewById(R.id.shuttle_bus_tv_title)).setText(title);
        lvLines = (ListView) findViewById(R.id.shuttle_bus_lv_lines);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, lineNames);
        lvLines.setAdapter(adapter);
        lvLines.setOnItemClickListener(this);
        findViewById(R.id.shuttle_bus_btn_back).setOnClickListener(this);
        loadData(API.GET_SCHOOL_BUS_LINES_EVA, true);
    }

    @Override
    protected void initParams(MParam param) {
        switch (param.getApi()) {
            case GET_SCHOOL_BUS_LINES_EVA:
                param.addParam("drivingSchoolId", F.drivingSchoolId);
                break;
        }
        loadData(param);
    }

    @Override
    protected void disposeResult(API api, String result) {
        if (result == null) {
            return;
        }
        switch (api) {
            case GET_SCHOOL_BUS_LINES_EVA:
                ResultGetSchoolBusLines busLines = fromJson(result, ResultGetSchoolBusLines.class);
                if (!busLines.isSuccess()) {
                    showToast(busLines.getFriendlyMessage());
                    return;
                }
                lines.clear();
                lineNames.clear();
                if (busLines.getData() != null && busLines.getData().getLines() != null) {
                    for (Lines line : busLines.getData().getLines()) {
                        lines.add(line);
                        lineNames.add(line.getLineName());
                    }
                }
                adapter.notifyDataSetChanged();
                if (lines.isEmpty()) {
                    showToast("暂无班车线路");
                }
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("fchrBusLineID", lines.get(position).getSchoolBusId());
        switchActivity(ReviewListActivity.class, bundle);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.shuttle_bus_btn_back) {
            onBackPressed();
        }
    }
}
