/*
 * Hosts two engagement fragments, available and dated, in one container and switches between them
 * with a RadioGroup. The available fragment is shown first. Switching tabs hides the current
 * fragment and shows the other, adding it on first use, so each fragment is added once and keeps
 * its state afterwards. The checked tab's label grows to 18sp while the other drops to 15sp, and
 * goods_id is read from the intent extras when present.
 */
package com.zenvinia.ttxc.activity;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.zenvinia.ttxc.R;
import com.zenvinia.ttxc.fragment.EngagementAvailableFragment;
import com.zenvinia.ttxc.fragment.EngagementDatedFragment;

/**
 * 约考详情
 */
public class EngagementDetailActivity extends DataLoadActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {
    /**
     * Read from the goods_id extra; it stays 0 when the intent carries no extras.
     */
    private int goodsId;
    private RadioGroup rg_tab;
    private RadioButton rb_available, rb_dated;
    private EngagementAvailableFragment mEngagementAvailableFragment;
    private EngagementDatedFragment mEngagementDatedFragment;
    /**
     * Fragment now visible in the container; switchContent hides it before showing another.
     */
    private Fragment currentFragment;

    @Override
    protected void init() {
        loadExtra();
        initView();
        setListener();
    }

    /**
     * 取额外数据
     */
    private void loadExtra() {
        Bundle extras = getIntent().getExtras();
        if (extras == null) {
            return;
        }
        goodsId = extras.getInt("goods_id");
    }

    /**
     * 初始化界面
     */
    private void initView() {
        rg_tab = (RadioGroup) findViewById(R.id.rg_tab_engagement);
        rb_available = (RadioButton) findViewById(R.id.rb_engagement_available);
        rb_dated = (RadioButton) findViewById(R.id.rb_engagement_dated);


        // Fresh instances are made first and then replaced by any restored ones, so the fields
        // refer to the fragments the manager already holds.
        mEngagementAvailableFragment = new EngagementAvailableFragment();
        mEngagementDatedFragment = new EngagementDatedFragment();
        // A recreated activity keeps the fragments restored by the fragment manager.
        for (Fragment restored : getSupportFragmentManager().getFragments()) {
            if (restored instanceof EngagementAvailableFragment) mEngagementAvailableFragment = (EngagementAvailableFragment) restored;
            else if (restored instanceof EngagementDatedFragment) mEngagementDatedFragment = (EngagementDatedFragment) restored;
        }


        // The available tab is added as the first visible fragment, unless it was restored, and
        // currentFragment must match the one shown so switchContent hides the correct one.
        if (!mEngagementAvailableFragment.isAdded()) {
            getSupportFragmentManager().beginTransaction().add(R.id.fl_engagement_content, mEngagementAvailableFragment).commit();
        }

        currentFragment = mEngagementDatedFragment.isAdded() && !mEngagementDatedFragment.isHidden()
                ? mEngagementDatedFragment : mEngagementAvailableFragment;

    }

    /**
     * 监听器
     */
    private void setListener() {
        // Tab changes go to onCheckedChanged, and the back button goes to onClick.
        rg_tab.setOnCheckedChangeListener(this);
        int[] resIds = {R.id.setting_btn_back};
        for (int resId : resIds) {
            findViewById(resId).setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.setting_btn_back:
                onBackPressed();
                break;
        }
    }


    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            //可预约
            case R.id.rb_engagement_available:
                switchContent(mEngagementAvailableFragment);
                break;
            //已过约
            case R.id.rb_engagement_dated:
                switchContent(mEngagementDatedFragment);
                break;

        }
        // 动态改变字体大小
        rb_available.setTextSize(TypedValue.COMPLEX_UNIT_SP, (checkedId == R.id.rb_engagement_available) ? 18 : 15);
        // Both sizes are set on every change, so only the checked tab's label is enlarged.
        rb_dated.setTextSize(TypedValue.COMPLEX_UNIT_SP, (checkedId == R.id.rb_engagement_dated) ? 18 : 15);
    }

    private void switchContent(Fragment to) {
        // 如果要显示的Fragment不为空，并且不是目前显示的Fragment，则显示
        if (currentFragment != null && to != null && currentFragment != to) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            // A fragment not yet in the manager is added the first time; afterwards it is only
            // shown again, so its state is kept.
            if (!to.isAdded()) {
                transaction.hide(currentFragment).add(R.id.fl_engagement_content, to).commit();
            } else {
                transaction.hide(currentFragment).show(to).commit();
            }
            // Updated after the transaction is committed, so the next switch hides this fragment.
            currentFragment = to;
        }
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_engagement_detail;
    }
}
