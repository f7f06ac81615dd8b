/*
 * Shows the about page with a back button and a version label. The label is "v" plus the version
 * name, with "-Alpha" appended when F.isDebug is true, and it is hidden unless F.showAppVersion is
 * set. A long press on the switch button stores the opposite of F.isDebug under "api_debug" and
 * tells the user the change applies after a restart.
 */
package com.zenvinia.ttxc.activity;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.TextView;

import com.zenvinia.ttxc.F;
import com.zenvinia.ttxc.R;

public class AboutActivity extends DataLoadActivity implements View.OnClickListener {
    private TextView tvVersionName;

    @Override
    protected void init() {
        initView();
        setListener();
    }

    @SuppressLint("SetTextI18n")
    private void initView() {
        tvVersionName = (TextView) findViewById(R.id.about_tv_version_name);
        // For example, with F.isDebug true and version name 1.2 the label reads "v1.2-Alpha".
        tvVersionName.setText("v" + F.VERSION_NAME + (F.isDebug ? "-Alpha" : ""));
        if (F.showAppVersion){
            tvVersionName.setVisibility(View.VISIBLE);
        }else {
            tvVersionName.setVisibility(View.GONE);
        }

        findViewById(R.id.about_us_btn_switch_qa).setOnLongClickListener(
                new View.OnLongClickListener() {

                    @Override
                    public boolean onLongClick(View arg0) {
                        // The stored value and the dialog text are both derived from F.isDebug.
                        // With F.isDebug true, false is stored and the message names 生产.
                        putBoolean("api_debug", !F.isDebug);
                        showHintDialog("已成功切换到" + (F.isDebug ? "生产" : "测试")
                                + "环境，重新启动后生效！", "确定", null);
                        // Returning false leaves the long press unconsumed.
                        return false;
                    }
                });
    }

    private void setListener() {
        int[] ids = {R.id.about_btn_back,};
        for (int id : ids)
            findViewById(id).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.about_btn_back:
                onBackPressed();
                break;
        }
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_about;
    }
}
