/*
 * Shows the activity_free_sx layout, and its only wired behaviour is the back button, which
 * onClick handles by calling onBackPressed.
 */
package com.zenvinia.ttxc.mayactivity;

import android.view.View;
import android.widget.TextView;

import com.zenvinia.ttxc.R;
import com.zenvinia.ttxc.activity.DataLoadActivity;

public class FreeSXActivity extends DataLoadActivity implements View.OnClickListener {
    private TextView tvVersionName;

    @Override
    protected void init() {
        initView();
        setListener();
    }

    private void setListener() {
        // Every id here must exist in the layout, since findViewById returns null for a missing id
        // and the listener call would then throw.
        int viewId[] = {R.id.btn_back};
        for (int i = 0; i < viewId.length; i++) {
            (findViewById(viewId[i])).setOnClickListener(this);
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.btn_back:
                onBackPressed();
                break;
            default:
                break;
        }
    }

    private void initView() {
    }


    @Override
    protected int getLayoutResID() {
        return R.layout.activity_free_sx;
    }
}
