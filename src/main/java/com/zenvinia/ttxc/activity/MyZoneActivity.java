/*
 * Hosts MineFragment in the mine_content_frame container with a back button and loads no data of
 * its own.
 */
package com.zenvinia.ttxc.activity;

import android.view.View;

import androidx.fragment.app.FragmentManager;

import com.zenvinia.ttxc.R;
import com.zenvinia.ttxc.fragment.MineFragment;

public class MyZoneActivity extends DataLoadActivity implements View.OnClickListener {

    @Override
    protected void init() {
        initView();
        setListener();
    }

    private void initView() {
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        // replace rather than add leaves one MineFragment in the frame, even when init runs again
        // on re-creation.
        supportFragmentManager.beginTransaction().replace(R.id.mine_content_frame,new MineFragment()).commit();
    }

    private void setListener() {
        int[] ids = new int[]{R.id.mine_btn_back};
        for (int id : ids) {
            findViewById(id).setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mine_btn_back:
                this.onBackPressed();
                break;
        }
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_my_zone;
    }
}
