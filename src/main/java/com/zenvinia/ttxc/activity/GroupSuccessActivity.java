/*
 * Final screen of the group purchase flow, shown after the signed contract is submitted. The home
 * button, the done button and the hardware back key each open MainActivity and close this page, so
 * back never returns to the contract screens.
 */
package com.zenvinia.ttxc.activity;

import android.view.KeyEvent;
import android.view.View;

import com.zenvinia.ttxc.R;

public class GroupSuccessActivity extends DataLoadActivity implements View.OnClickListener {


    @Override
    protected void init() {
        initData();
        initView();
        setListener();
    }

    private void setListener() {
        int[] ids = {
                R.id.back_to,//返回首页按钮
                R.id.btn_commit //完成按钮
        };
        for (int i = 0; i < ids.length; i++) {
            findViewById(ids[i]).setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.back_to:
                switchActivity(MainActivity.class, null);
                finish();
                break;
            case R.id.btn_commit:
                switchActivity(MainActivity.class, null);
                finish();
                break;
        }

    }

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_group_success;
    }

    private void initData() {
    }

    private void initView() {
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_BACK:
                    // The back key is consumed here instead of doing the default back navigation.
                    switchActivity(MainActivity.class, null);
                    finish();
                    return true;
            }

        }
        return super.onKeyDown(keyCode, event);
    }

}
