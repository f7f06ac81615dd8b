/*
 * Reads the delivery mode, contact phone, prompt text and merchantOrderId from the launching
 * intent, then lays out the screen from them. init loads the extras before building views because
 * initView writes those fields into text views. The same prompt is set on two text views, and only
 * one is shown, depending on isExpress. The submit button forwards merchantOrderId to
 * OrderTwoCodeActivity2.
 */
package com.zenvinia.ttxc.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvinia.ttxc.R;

/**
 * 积分兑换功能 兑换成功页面，可跳转查看兑换二维码
 *
 */
public class PointExchangedActivity extends DataLoadActivity implements View.OnClickListener {

    private TextView tv_phone;
    private LinearLayout layout_telephone, layout_exchanged;
    /**
     * Stays false when the extra or the whole bundle is missing, which selects the self-pickup
     * layout.
     */
    private boolean isExpress;
    private int fromActivity;
    private String prompt, contactPhone, merchantOrderId;

    @Override
    protected void init() {
        loadExtraData();
        initView();
        setListener();
    }

    private void initView() {

        layout_telephone = (LinearLayout) findViewById(R.id.layout_telephone);
        layout_exchanged = (LinearLayout) findViewById(R.id.layout_exchanged);
        layout_exchanged.setVisibility(View.GONE);
        TextView tv_phone_num = (TextView) findViewById(R.id.tv_by_user);
        TextView tv_phone_express = (TextView) findViewById(R.id.tv_by_express);
        TextView tv_contact_phone = (TextView) findViewById(R.id.tv_contact_num);
        tv_contact_phone.setText(contactPhone);
        tv_phone_num.setText(prompt);
        tv_phone_express.setText(prompt);
        tv_phone_num.setVisibility(View.GONE);
        tv_phone_express.setVisibility(View.GONE);
        // With isExpress false, the prompt appears in tv_by_express and layout_exchanged stays
        // hidden; with true, layout_exchanged and tv_by_user are shown instead.
        if (!isExpress) {// 自取
            layout_exchanged.setVisibility(View.GONE);
            tv_phone_express.setVisibility(View.VISIBLE);
        } else {// 快递
            layout_exchanged.setVisibility(View.VISIBLE);
            tv_phone_num.setVisibility(View.VISIBLE);
        }

    }

    private void loadExtraData() {
        Bundle extra = getIntent().getExtras();
        if (extra == null) return;
        isExpress = extra.getBoolean("isExpress", false);
        contactPhone = extra.getString("contactPhone");
        prompt = extra.getString("prompt");
        merchantOrderId = extra.getString("merchantOrderId");
    }

    private void setListener() {
        int[] viewId = {R.id.btn_tenancy_completed_back, R.id.btn_submit_detail};
        for (int i = 0; i < viewId.length; i++) {
            findViewById(viewId[i]).setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_tenancy_completed_back:
                onBackPressed();
                break;
            case R.id.btn_submit_detail:
                Bundle bundle = new Bundle();
                // merchantOrderId is still null here if the screen was opened without extras.
                bundle.putString("merchantOrderId", merchantOrderId);
                switchActivity(OrderTwoCodeActivity2.class, bundle);
                break;
        }
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_point_exchanged;
    }

}
