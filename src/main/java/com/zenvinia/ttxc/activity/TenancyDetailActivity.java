/*
 * Two-tab screen that shows either a detail fragment or an evaluation fragment in one container,
 * both given the intent's extras as arguments. Selecting a tab calls switchContent, which hides
 * the visible fragment and adds or shows the chosen one, while currentFragment records which one
 * is visible. When the activity is recreated, fragments restored by the fragment manager take the
 * place of the fresh ones, so the same instances are reused.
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
import com.zenvinia.ttxc.fragment.TenancyDetailFragment;
import com.zenvinia.ttxc.fragment.TenancyEvaluationFragment;

public class TenancyDetailActivity extends DataLoadActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {

    private RadioGroup rg_tab;
    private RadioButton rb_detail, rb_evaluation;
    private TenancyDetailFragment detailsFragment;
    private TenancyEvaluationFragment evaluateFragment;
    private Fragment currentFragment;
    private int goodsId;

    /**
     * 初始化
     */
    @Override
    protected void init() {
        loadExtra();
        initView();
        setListener();
    }

    private void loadExtra() {
        Bundle bundle = getIntent().getExtras();
        if (bundle == null)
            return;
        goodsId = bundle.getInt("goods_id");

    }

    private void initView() {
        this.rg_tab = (RadioGroup) findViewById(R.id.rg_tab_car_tenancy);
        this.rb_detail = (RadioButton) findViewById(R.id.rb_tenancy_detail);
        this.rb_evaluation = (RadioButton) findViewById(R.id.rb_tenancy_evaluation);
        this.detailsFragment = new TenancyDetailFragment();
        Bundle b = getIntent().getExtras();
        // The same extras bundle, goods_id included, is given to both fragments as their
        // arguments.
        detailsFragment.setArguments(b);
        this.evaluateFragment = new TenancyEvaluationFragment();
        evaluateFragment.setArguments(b);
        // A recreated activity keeps the fragments restored by the fragment manager.
        for (Fragment restored : getSupportFragmentManager().getFragments()) {
            if (restored instanceof TenancyDetailFragment) this.detailsFragment = (TenancyDetailFragment) restored;
            else if (restored instanceof TenancyEvaluationFragment) this.evaluateFragment = (TenancyEvaluationFragment) restored;
        }
        // Only the details fragment is added at first, unless it was restored; the evaluation
        // fragment is added the first time its tab is chosen.
        if (!detailsFragment.isAdded())
            getSupportFragmentManager().beginTransaction().add(R.id.fl_tenancy_content, detailsFragment).commit();
        // If the evaluation fragment came back added and visible after recreation it is the
        // current one; in every other case the details fragment is.
        this.currentFragment = evaluateFragment.isAdded() && !evaluateFragment.isHidden() ? this.evaluateFragment : this.detailsFragment;
    }


    private void setListener() {
        this.rg_tab.setOnCheckedChangeListener(this);
        int btn[] = {R.id.setting_btn_back};
        for (int anId : btn)
            findViewById(anId).setOnClickListener(this);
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
            case R.id.rb_tenancy_detail:
                this.switchContent(this.detailsFragment);
                break;

            case R.id.rb_tenancy_evaluation:
                this.switchContent(this.evaluateFragment);
                break;
        }

        // The checked tab's label is set to 18sp and the other one to 15sp.
        this.rb_detail.setTextSize(TypedValue.COMPLEX_UNIT_SP, checkedId == R.id.rb_tenancy_detail ? 18 : 15);
        this.rb_evaluation.setTextSize(TypedValue.COMPLEX_UNIT_SP, checkedId == R.id.rb_tenancy_evaluation ? 18 : 15);
    }

    private void switchContent(Fragment to) {
        // Nothing happens when either fragment is null or the chosen one is already current, so
        // selecting the same tab again starts no transaction.
        if (this.currentFragment != null && to != null && this.currentFragment != to) {
            FragmentTransaction trx = getSupportFragmentManager().beginTransaction();
            // The first switch to a fragment adds it to the container; later switches only show
            // it, so each fragment keeps its view and state while it is hidden.
            if (!to.isAdded())
                trx.hide(this.currentFragment).add(R.id.fl_tenancy_content, to).commit();
            else
                trx.hide(this.currentFragment).show(to).commit();
            // currentFragment has to be updated here, because the next switch hides whatever it
            // points to.
            this.currentFragment = to;
        }
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_tenancy_detail;
    }
}
