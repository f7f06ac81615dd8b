package com.zenvinia.ttxc.activity;

import android.view.View;

import com.zenvinia.ttxc.R;

/**
 * 个性设置：修改密码、意见反馈、服务协议、隐私政策、关于我们
 */
public class SettingActivity extends DataLoadActivity implements View.OnClickListener {

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_setting;
    }

    @Override
    protected void init() {
        int[] ids = {R.id.setting_btn_back, R.id.setting_rl_modify_pwd, R.id.setting_rl_feedback,
                R.id.setting_rl_agreement, R.id.setting_rl_privacy, R.id.setting_rl_about};
        for (int id : ids) {
            findViewById(id).setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.setting_btn_back:
                onBackPressed();
                break;
            case R.id.setting_rl_modify_pwd:
                switchActivity(ModifyPwdActivity.class, null);
                break;
            case R.id.setting_rl_feedback:
                switchActivity(FeedbackActivity.class, null);
                break;
            case R.id.setting_rl_agreement:
                switchActivity(AgreementActivity.class, null);
                break;
            case R.id.setting_rl_privacy:
                switchActivity(PrivacyActivity.class, null);
                break;
            case R.id.setting_rl_about:
                switchActivity(AboutActivity.class, null);
                break;
        }
    }
}
