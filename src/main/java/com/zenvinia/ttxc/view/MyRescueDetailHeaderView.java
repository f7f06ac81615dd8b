package com.zenvinia.ttxc.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvinia.ttxc.R;
import com.zenvinia.ttxc.result.ResultRescueDetail;

/**
 * 救援详情列表头：当前状态、故障、位置、联系电话和提交时间
 */
public class MyRescueDetailHeaderView extends LinearLayout {

    private TextView tvStatus, tvTrouble, tvLocation, tvPhone, tvCreated;

    public MyRescueDetailHeaderView(Context context) {
        this(context, null);
    }

    public MyRescueDetailHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.view_my_rescue_detail_header, this);
        tvStatus = (TextView) findViewById(R.id.rescue_detail_tv_status);
        tvTrouble = (TextView) findViewById(R.id.rescue_detail_tv_trouble);
        tvLocation = (TextView) findViewById(R.id.rescue_detail_tv_location);
        tvPhone = (TextView) findViewById(R.id.rescue_detail_tv_phone);
        tvCreated = (TextView) findViewById(R.id.rescue_detail_tv_created);
    }

    public void setContent(ResultRescueDetail result) {
        ResultRescueDetail.Data data = result.getData();
        tvStatus.setText(data.getCurrentStatusTxt());
        tvTrouble.setText(data.getTrouble());
        tvLocation.setText(data.getLocation());
        tvPhone.setText(data.getContactPhone());
        tvCreated.setText(data.getCreated());
    }
}
