/*
 * Shows the static activity_out_door_sell layout, whose only behaviour is the back button; this
 * class loads no data, although it extends DataLoadActivity.
 */
package com.zenvinia.ttxc.activity;

import android.view.View;

import com.zenvinia.ttxc.R;

public class OutDoorSellActivity extends DataLoadActivity implements View.OnClickListener{

    @Override
    protected void init() {
        setListener();
    }

    private void setListener() {
        // Only practice_btn_back gets a listener, and onClick ignores any other id.
        int[] ids = {R.id.practice_btn_back};
        for (int i = 0; i < ids.length; i++) {
            findViewById(ids[i]).setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.practice_btn_back:
                onBackPressed();
                break;
            default:
                break;
        }
    }
    @Override
    protected int getLayoutResID() {
        return R.layout.activity_out_door_sell;
    }
}
