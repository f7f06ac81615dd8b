package com.zenvinia.ttxc.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.zenvinia.ttxc.R;
import com.zenvinia.ttxc.adapter.MySideDetailAdapter;
import com.zenvinia.ttxc.adapter.OtherSideDetailAdapter;
import com.zenvinia.ttxc.constants.API;
import com.zenvinia.ttxc.model.MParam;
import com.zenvinia.ttxc.model.MySides;
import com.zenvinia.ttxc.model.MySidesCommit;
import com.zenvinia.ttxc.model.OppositeSides;
import com.zenvinia.ttxc.result.Result;
import com.zenvinia.ttxc.result.ResultGetAccidentDetail;
import com.zenvinia.ttxc.view.MyExpandListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 安保部：事故待定责。显示事故（extra accidentId），逐个为己方定责（RepairOurPartInfoDetailPendingFault
 * 返回该方的定责结果），全部定责后提交定责结果。
 */
public class RepairAccidentDetailForSecurityDeptPendingFaultActivity extends DataLoadActivity implements View.OnClickListener {

    private static final int REQUEST_FAULT = 40;

    private int accidentId;
    private ResultGetAccidentDetail.Data data;
    private final List<MySides> mySides = new ArrayList<>();
    private final List<OppositeSides> oppositeSides = new ArrayList<>();
    /** 每个己方一条，定责后填入结果 */
    private final List<MySidesCommit> listCommit = new ArrayList<>();
    private MySideDetailAdapter mySideAdapter;
    private OtherSideDetailAdapter otherSideAdapter;
    private TextView tvAccidentNum, tvAccidentTime, tvAddress, tvCreateTime;

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_accident_detail_for_security_dept_pending_fault;
    }

    @Override
    protected void init() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            accidentId = extras.getInt("accidentId");
        }
        tvAccidentNum = (TextView) findViewById(R.id.et_accident_num);
        tvAccidentTime = (TextView) findViewById(R.id.tv_accident_time);
        tvAddress = (TextView) findViewById(R.id.tv_address);
        tvCreateTime = (TextView) findViewById(R.id.tv_accident_create_time);
        MyExpandListView lvWeSide = (MyExpandListView) findViewById(R.id.lv_we_side_info);
        MyExpandListView lvOtherSide = (MyExpandListView) findViewById(R.id.lv_other_side_info);
        mySideAdapter = new MySideDetailAdapter(this, mySides);
        lvWeSide.setAdapter(mySideAdapter);
        otherSideAdapter = new OtherSideDetailAdapter(this, oppositeSides);
        lvOtherSide.setAdapter(otherSideAdapter);

        int[] ids = {R.id.accident_btn_back, R.id.layout_accident_detail, R.id.btn_submit_fault};
        for (int id : ids) {
            findViewById(id).setOnClickListener(this);
        }
        mySideAdapter.setDetailListener(new MySideDetailAdapter.detailListener() {
            @Override
            public void detailPosition(int position) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("MySides", mySides.get(position));
                bundle.putSerializable("MYSIDESCOMMIT", listCommit.get(position));
                bundle.putInt("accidentId", accidentId);
                bundle.putInt("position", position);
                switchActivityForResult(RepairOurPartInfoDetailPendingFaultActivity.class, REQUEST_FAULT, bundle);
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
            case R.id.btn_submit_fault:
                for (MySidesCommit commit : listCommit) {
                    if (commit.getFaultLevel() == null || commit.getFaultLevel().isEmpty()) {
                        showToast("请完成己方全部定责");
                        return;
                    }
                }
                loadData(API.POST_ACCIDENT_POSTFAULT_RESULT, true);
                break;
        }
    }

    @Override
    protected void initParams(MParam param) {
        switch (param.getApi()) {
            case GET_ACCIDENT_DETAIL:
                param.addParam("accidentId", accidentId);
                break;
            case POST_ACCIDENT_POSTFAULT_RESULT:
                param.addParam("accidentId", accidentId);
                param.addParam("mySides", listCommit);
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
                tvCreateTime.setText(data.getCreated() + "");
                mySides.clear();
                listCommit.clear();
                if (data.getMySides() != null) {
                    mySides.addAll(data.getMySides());
                    for (MySides side : mySides) {
                        MySidesCommit commit = new MySidesCommit();
                        commit.setMySideId(side.getMySideId());
                        listCommit.add(commit);
                    }
                }
                mySideAdapter.notifyDataSetChanged();
                oppositeSides.clear();
                if (data.getOppositeSides() != null) {
                    oppositeSides.addAll(data.getOppositeSides());
                }
                otherSideAdapter.notifyDataSetChanged();
                findViewById(R.id.layout_other_side).setVisibility(oppositeSides.isEmpty() ? View.GONE : View.VISIBLE);
                break;
            case POST_ACCIDENT_POSTFAULT_RESULT:
                Result result = fromJson(response, Result.class);
                showToast(result.getFriendlyMessage());
                if (result.isSuccess()) {
                    finish();
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == REQUEST_FAULT && resultCode == RESULT_OK && intent != null) {
            Bundle extras = intent.getExtras();
            int position = extras.getInt("position");
            MySidesCommit commit = (MySidesCommit) extras.getSerializable("MYSIDESCOMMIT");
            if (commit != null && position >= 0 && position < listCommit.size()) {
                listCommit.set(position, commit);
            }
        }
    }
}
