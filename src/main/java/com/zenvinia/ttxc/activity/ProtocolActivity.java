/*
 * Shows the protocol layout and closes on its back button; it loads no data and sets up nothing
 * beyond that listener.
 */
package com.zenvinia.ttxc.activity;

import android.view.View;

import com.zenvinia.ttxc.R;

public class ProtocolActivity extends DataLoadActivity implements View.OnClickListener {
    @Override
    protected void init() {
        initView();
        setListener();
    }

    private void setListener() {
        // The back button is the only view given a listener, and onClick finishes through
        // onBackPressed.
        int[] widgetIds = {R.id.protocol_btn_back};
        int widgetId;
        for (int i = 0, length = widgetIds.length; i < length; i++) {
            widgetId = widgetIds[i];
            findViewById(widgetId).setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.protocol_btn_back:
                onBackPressed();
                break;
        }
    }

    private void initView() {
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_protocol;
    }
}
