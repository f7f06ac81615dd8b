package com.zenvinia.ttxc.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.zenvinia.ttxc.R;
import com.zenvinia.ttxc.adapter.MySideDetailAdapter;
import com.zenvinia.ttxc.adapter.OtherSideDetailAdapter;
import com.zenvinia.ttxc.constants.API;
import com.zenvinia.ttxc.model.MParam;
import com.zenvinia.ttxc.model.MySides;
import com.zenvinia.ttxc.model.OppositeSides;
import com.zenvinia.ttxc.result.ResultGetAccidentDetail;
import com.zenvinia.ttxc.view.MyExpandListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 教练车维修预约详情（预约中/待维修/维修中）：预约号、预约时间（extras apptNum、scheduleTime）
 * 和事故（extra accidentId）的双方信息，只读。
 */
public class RepairAccidentDetailRepairApptActivity extends DataLoadActivity implements View.OnClickListener {

    private int accidentId;
    private ResultGetAccidentDetail.Data data;
    private final List<MySides> mySides = new ArrayList<>();
    private final List<OppositeSides> oppositeSides = new ArrayList<>();
    private MySideDetailAdapter mySideAdapter;
    private OtherSideDetailAdapter otherSideAdapter;
    private TextView tvAccidentNum, tvAccidentTime, tvAddress;

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_accident_detail_repair_appt;
    }

    @Override
    protected void init() {
        Bundle extras = getIntent().getExtras();
        String apptNum = null, scheduleTime = null;
        if (extras != null) {
            accidentId = extras.getInt("accidentId");
            apptNum = extras.getString("apptNum");
            scheduleTime = extras.getString("scheduleTime");
        }
        ((TextView) findViewById(R.id.et_accident_appt_num)).setText(apptNum);
        ((TextView) findViewById(R.id.tv_accident_appt_time)).setText(scheduleTime);
        tvAccidentNum = (TextView) findViewById(R.id.et_accident_num);
        tvAccidentTime = (TextView) findViewById(R.id.tv_accident_time);
        tvAddress = (TextView) findViewById(R.id.tv_address);
        MyExpandListView lvWeSide = (MyExpandListView) findViewById(R.id.lv_we_side_info);
        MyExpandListView lvOtherSide = (MyExpandListView) findViewById(R.id.lv_other_side_info);
        mySideAdapter = new MySideDetailAdapter(this, mySides);
        lvWeSide.setAdapter(mySideAdapter);
        otherSideAdapter = new OtherSideDetailAdapter(this, oppositeSides);
        lvOtherSide.setAdapter(otherSideAdapter);

        int[] ids = {R.id.accident_btn_back, R.id.layout_accident_detail};
        for (int id : ids) {
            findViewById(id).setOnClickListener(this);
        }
        mySideAdapter.setDetailListener(new MySideDetailAdapter.detailListener() {
            @Override
            public void detailPosition(int position) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("MySides", mySides.get(position));
                switchActivity(RepairOurPartInfoDetailActivity.class, bundle);
            }
        });
        otherSideAdapter.setDetailListener(new OtherSideDetailAdapter.detailListener() {
            @Override
            public void detailPosition(int position) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("OppositeSides", oppositeSides.get(position));
                switchActivity(RepairOtherPartInfoDetailActivity.class, bundle);
            }
        });
        loadData(API.GET_ACCIDENT_DETAIL, true);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.accident_btn_back:
                onBackPressed();
                break;
            case R.id.layout_accident_detail:
                Bundle bundle = new Bundle();
                bundle.putSerializable("Data", data);
                switchActivity(RepairAccidentDetailCommonActivity.class, bundle);
                break;
        }
    }

    @Override
    protected void initParams(MParam param) {
        switch (param.getApi()) {
            case GET_ACCIDENT_DETAIL:
                param.addParam("accidentId", accidentId);
                break;
        }
        loadData(param);
    }

    @Override
    protected void disposeResult(API api, String response) {
        if (response == null) {
            return;
        }
        switch (api) {
            case GET_ACCIDENT_DETAIL:
                ResultGetAccidentDetail r = fromJson(response, ResultGetAccidentDetail.class);
                if (!r.isSuccess()) {
                    showToast(r.getFriendlyMessage());
                    return;
                }
                data = r.getData();
                tvAccidentNum.setText(data.getAccidentNum());
                tvAccidentTime.setText(data.getAccidentTime());
                tvAddress.setText(data.getAccidentAddress());
                mySides.clear();
                if (data.getMySides() != null) {
                    mySides.addAll(data.getMySides());
                }
                mySideAdapter.notifyDataSetChanged();
                oppositeSides.clear();
                if (data.getOppositeSides() != null) {
                    oppositeSides.addAll(data.getOppositeSides());
                }
                otherSideAdapter.notifyDataSetChanged();
                findViewById(R.id.layout_other_side).setVisibility(oppositeSides.isEmpty() ? View.GONE : View.VISIBLE);
                break;
        }
    }
}
