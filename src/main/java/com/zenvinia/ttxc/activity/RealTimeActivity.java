/*
 * Hosts a RealTimeFragment in R.id.frame_real_time and closes the screen when real_time_back is
 * clicked. init adds the fragment once and then wires the back view.
 */
package com.zenvinia.ttxc.activity;

import android.view.View;

import com.zenvinia.ttxc.R;
import com.zenvinia.ttxc.fragment.RealTimeFragment;

public class RealTimeActivity extends DataLoadActivity implements View.OnClickListener {
    @Override
    protected void init() {
        initView();
        setListener();
    }

    private void initView() {
        // A recreated activity keeps the fragment restored by the fragment manager.
        if (getSupportFragmentManager().findFragmentById(R.id.frame_real_time) != null) {
            return;
        }
        RealTimeFragment realTimeFragment = new RealTimeFragment();
        getSupportFragmentManager().beginTransaction().add(R.id.frame_real_time, realTimeFragment).commit();
    }

    /**
     * real_time_back is the only view given this activity as its click listener.
     */
    private void setListener() {
        int[] ids = {R.id.real_time_back};
        for (int id : ids) {
            findViewById(id).setOnClickListener(this);
        }
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_real_time;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.real_time_back:
                // Calls finish directly rather than onBackPressed, so the screen closes without
                // any back-press handling.
                finish();
                break;
        }
    }
}
