/*
 * Shows a partner page with purchase and engagement tabs in one content frame; the purchase
 * fragment is built with the merchant id from the launching intent. An intent extra FromActivity
 * of 2 opens straight on the engagement tab. Choosing engagement while logged out opens login and
 * snaps the tab back to purchase; isGotoMyZone then lets onResume reselect engagement once the
 * user is logged in. The goods list is requested from API.POST_GOODS_LIST at startup.
 */
package com.zenvinia.ttxc.activity;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.zenvinia.ttxc.F;
import com.zenvinia.ttxc.R;
import com.zenvinia.ttxc.constants.API;
import com.zenvinia.ttxc.fragment.LadderEngFragment;
import com.zenvinia.ttxc.fragment.PartnerPurchaseFragment;

public class ClubPartnerActivity extends DataLoadActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {
    private RadioGroup rg_tab;
    private RadioButton rb_purchase, rb_engagement;
    private PartnerPurchaseFragment mPurchaseFragment;
    private LadderEngFragment mEngagementFragment;
    private Fragment currentFragment;
    private int merchantId;
    /**
     * Stays 0 when the intent has no extras; 2 selects the engagement tab at startup.
     */
    private int FromActivity;
    /**
     * Set when the engagement tab was refused for lack of login, and cleared by onResume once
     * login has happened.
     */
    private boolean isGotoMyZone = false;

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_club_partner;
    }

    @Override
    protected void init() {
        // loadExtraData runs before initView because initView reads FromActivity.
        loadExtraData();
        initView();
        setListener();
        loadData(API.POST_GOODS_LIST, false);
    }

    private void loadExtraData() {
        Bundle data = getIntent().getExtras();
        if (data == null) return;
        FromActivity = data.getInt("FromActivity");
    }

    private void initView() {
        merchantId = getIntent().getExtras().getInt("merchantId");
        rg_tab = (RadioGroup) findViewById(R.id.rg_tab_club_partner);
        rb_purchase = (RadioButton) findViewById(R.id.rb_partner_purchase);
        rb_engagement = (RadioButton) findViewById(R.id.rb_partner_engagement);

        mPurchaseFragment = new PartnerPurchaseFragment(merchantId, this);
        mEngagementFragment = new LadderEngFragment();
        // Fragments restored by a recreated activity lack their merchant id, so they give way to
        // the new ones.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (Fragment restored : getSupportFragmentManager().getFragments()) {
            if (restored.getId() == R.id.fl_partner_content) {
                transaction.remove(restored);
            }
        }
        transaction.add(R.id.fl_partner_content, mPurchaseFragment).commit();
        currentFragment = mPurchaseFragment;

        // The listener is not attached yet, so check only marks the button; the fragment swap and
        // label sizes are done here by hand.
        if (FromActivity == 2) {
            rg_tab.check(R.id.rb_partner_engagement);
            switchContent(mEngagementFragment);
            rb_engagement.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            rb_purchase.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        }
    }

    private void setListener() {
        rg_tab.setOnCheckedChangeListener(this);
        int[] ids = {R.id.setting_btn_back, R.id.btn_partner_notice};
        for (int i = 0; i < ids.length; i++) {
            findViewById(ids[i]).setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.setting_btn_back:
                onBackPressed();
                break;
            case R.id.btn_partner_notice:
                // Builds the extras that CheckPublicityActivity reads to open the notice page
                // inside the bundled web app.
                Bundle data = new Bundle();
                data.putString("title", "陪练须知");
                data.putString("stepUrl", "file:///android_asset/webApp/index.html#/newsDetail");
                data.putInt("articleType", 19);
                data.putInt("drivingSchoolId", (int) F.drivingSchoolId);
                switchActivity(CheckPublicityActivity.class, data);
                break;
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.rb_partner_purchase:
                switchContent(mPurchaseFragment);
                setTital(R.id.rb_partner_purchase);
                break;
            case R.id.rb_partner_engagement:
                // Logged out: open login and check purchase again, which fires this listener for
                // the purchase case and puts the purchase fragment back.
                if (!F.isLogin()) {
                    isGotoMyZone = true;
                    switchActivity(LoginActivity.class, null);
                    rg_tab.check(R.id.rb_partner_purchase);
                    break;
                }
                switchContent(mEngagementFragment);
                setTital(R.id.rb_partner_engagement);
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Checking engagement here fires onCheckedChanged, which now passes the login test and
        // shows the engagement fragment.
        if (F.isLogin() && isGotoMyZone) {
            isGotoMyZone = false;
            rg_tab.check(R.id.rb_partner_engagement);
        }
    }

    private void setTital(int checkedId) {
        // The selected tab's label is 18 sp and the other one 16 sp.
        rb_purchase.setTextSize(TypedValue.COMPLEX_UNIT_SP, checkedId == R.id.rb_partner_purchase ? 18 : 16);
        rb_engagement.setTextSize(TypedValue.COMPLEX_UNIT_SP, checkedId == R.id.rb_partner_engagement ? 18 : 16);
    }

    private void switchContent(Fragment to) {
        // Returns without a transaction if either fragment is null or the target is already
        // visible.
        if (currentFragment == null || to == null || currentFragment == to) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (!to.isAdded()) {
            transaction.hide(currentFragment).add(R.id.fl_partner_content, to).commit();
        } else {
            transaction.hide(currentFragment).show(to).commit();
        }
        currentFragment = to;
    }
}
