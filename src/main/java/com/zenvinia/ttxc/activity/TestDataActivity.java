/*
 * Screen with a back button and three test entries; any of the three opens ReviewDetailActivity
 * with no extras, and back calls onBackPressed.
 */
package com.zenvinia.ttxc.activity;

import android.view.View;

import com.zenvinia.ttxc.R;

public class TestDataActivity extends DataLoadActivity implements View.OnClickListener {

    /**
     * 初始化
     */
    @Override
    protected void init() {
        initView();
        setListener();
    }
    private void setListener() {
        int btn[] = {R.id.review_back,R.id.test_one,R.id.test_two,R.id.test_three};
        for (int anId : btn)
            findViewById(anId).setOnClickListener(this);
    }




    @Override
    public void onClick(View v) {
        // The soft keyboard is hidden before any tap is handled, but only when some view holds
        // focus.
        if (getCurrentFocus() != null)
            hideSoftInput();
        switch (v.getId()) {
            case R.id.review_back:
                onBackPressed();
                break;
            case R.id.test_one:
            case R.id.test_two:
            case R.id.test_three:
                switchActivity(ReviewDetailActivity.class, null);
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * 初始化view
     */
    private void initView() {


    }

    @Override
    protected int getLayoutResID() {
        return R.layout.text_data;
    }
}
