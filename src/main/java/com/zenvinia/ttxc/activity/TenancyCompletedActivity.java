/*
 * Closing screen that reads a phone number and an origin code from the intent extras. It shows the
 * number with its underline removed, or hides the phone row when no number was given. The back
 * button and the system back key both replace this screen with the one picked by the origin code:
 * 1 for the car tenancy screen, 2 for the club partner screen.
 */
package com.zenvinia.ttxc.activity;

import android.os.Bundle;
import android.text.Spannable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvinia.ttxc.R;
import com.zenvinia.ttxc.view.NoUnderLineSpan;

public class TenancyCompletedActivity extends DataLoadActivity implements View.OnClickListener {


    private int fromActivity;
    private String num;
    private LinearLayout layout_telephone;
    private TextView tv_phone;

    /**
     * 初始化
     */
    @Override
    protected void init() {
        // Extras are read first because initView uses num to decide whether the phone row is
        // shown.
        loadExtraData();

        initView();
        setListener();
    }

    private void initView() {
        tv_phone = (TextView) findViewById(R.id.tv_contact_num);

        layout_telephone = (LinearLayout) findViewById(R.id.layout_telephone);

        NoUnderLineSpan mNoUnderLineSpan = new NoUnderLineSpan();
        // Removes the underline from the text currently in the view, over its full length, and
        // only when that text is Spannable.
        if (this.tv_phone.getText() instanceof Spannable) {
            Spannable spannable = (Spannable) tv_phone.getText();
            spannable.setSpan(mNoUnderLineSpan, 0, spannable.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        }

        // A null or empty number hides the whole phone row.
        if (null == num || num.equals(""))
            layout_telephone.setVisibility(View.GONE);
        else
            layout_telephone.setVisibility(View.VISIBLE);
        tv_phone.setText(num);
    }

    private void loadExtraData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle == null)
            return;
        num = bundle.getString("phoneNum");
        // A missing FromActivity reads as 0, which matches neither back handler, so this screen
        // then stays open on back.
        fromActivity = bundle.getInt("FromActivity");
    }

    private void setListener() {
        int btn[] = {
                R.id.btn_tenancy_completed_back
        };
        for (int anId : btn)
            findViewById(anId).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_tenancy_completed_back:
                // Same mapping as onBackPressed; each case finishes this screen after opening the
                // target.
                switch (fromActivity)
                {
                    case 1:
                        switchActivityAndFinish(CarTenancyActivity.class, null);
                    break;
                    case 2:
                        switchActivityAndFinish(ClubPartnerActivity.class, null);
                        break;
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so this screen is only left through one of these two
        // switches.
        switch (fromActivity)
        {
            case 1:
                switchActivityAndFinish(CarTenancyActivity.class, null);
                break;
            case 2:
                switchActivityAndFinish(ClubPartnerActivity.class, null);
                break;
        }

    }

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_tenancy_completed;
    }
}
