/*
 * Runs a two-tab screen on the same layout as the plan screen. The first tab holds
 * SubscribeLadderFragment and the second holds LadderAlertSubscribeFragment, and both get the
 * merchantOrderSkuId from the intent. initView puts the first fragment in the frame and opens the
 * second tab directly when the extra to is 2. setListener then lets tab changes run switchContent
 * and resize the labels.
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
import com.zenvinia.ttxc.fragment.LadderAlertSubscribeFragment;
import com.zenvinia.ttxc.fragment.SubscribeLadderFragment;

/**
 * 订阅梯子
 */
public class SubscribeLadderActivity extends DataLoadActivity implements 
	View.OnClickListener, RadioGroup.OnCheckedChangeListener {
	
	@Override
	protected int getLayoutResID() {
		return R.layout.fragment_student_plan;
	}

	@Override
	protected void init() {
		initView();
		setListener();
	}
	
	private RadioGroup rgTab;
	private Fragment currentFragment;
	private RadioButton rbAvailable, rbDated;
	
	private int merchantOrderSkuId;
	private SubscribeLadderFragment studentAvailablePlanFragment;
	private LadderAlertSubscribeFragment studentDatedPlanFragment;//提醒订阅梯子
	
	/**
	 * A value of 2 opens the second tab at start; any other value keeps the first tab.
	 */
	private int to;
	
	private void initView() {
		rgTab = (RadioGroup) findViewById(R.id.student_plan_rg_tab);
		rbAvailable = (RadioButton) findViewById(R.id.student_plan_rb_available);
		rbDated = (RadioButton) findViewById(R.id.student_plan_rb_dated);
		Bundle bundle =getIntent().getExtras();
		// A missing key reads as 0, which opens the first tab.
		to = bundle.getInt("to");
		merchantOrderSkuId = bundle.getInt("merchantOrderSkuId");
		studentAvailablePlanFragment = new SubscribeLadderFragment();
		studentAvailablePlanFragment.setSubData(merchantOrderSkuId);
		studentDatedPlanFragment = new LadderAlertSubscribeFragment();
		studentDatedPlanFragment.setSubData(merchantOrderSkuId);
		getSupportFragmentManager().beginTransaction().replace(R.id.student_plan_content_frame, 
				studentAvailablePlanFragment).commit();
		
		currentFragment = studentAvailablePlanFragment;
		
		// The tab is checked before setListener registers the listener, so onCheckedChanged does
		// not run here. The fragment swap and the label sizes are therefore done by hand.
		if (to ==2) {
			
			rgTab.check(R.id.student_plan_rb_dated);
			switchContent(studentDatedPlanFragment);
			rbDated.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
			rbAvailable.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
			
		}
	}
	
	//设置监听
	private void setListener() {
		rgTab.setOnCheckedChangeListener(this);
		
		int[] ids = { R.id.review_back};
		
		for (int i = 0; i < ids.length; i ++) {
			findViewById(ids[i]).setOnClickListener(this);
		}
	}

	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.review_back:
			onBackPressed();
			break;
		default:
			break;
		}
	}
	
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
	
		switch (checkedId) {
		case R.id.student_plan_rb_available:
			switchContent(studentAvailablePlanFragment);
			break;
		case R.id.student_plan_rb_dated:
			switchContent(studentDatedPlanFragment);
			break;
		default:
			break;
		}
		
		rbAvailable.setTextSize(TypedValue.COMPLEX_UNIT_SP, checkedId == 
				R.id.student_plan_rb_available ? 18 : 15);
		rbDated.setTextSize(TypedValue.COMPLEX_UNIT_SP, checkedId == 
				R.id.student_plan_rb_dated ? 18 : 15);
	}
	
	private void switchContent(Fragment to) {
		if (currentFragment != null && to != null && currentFragment != to) {
			FragmentTransaction fts = getSupportFragmentManager().beginTransaction();
			if (!to.isAdded()) {
				// replace removes every fragment already in the frame, including the one just
				// hidden. Every switch therefore finds its target not added and builds it into the
				// frame again.
				fts.hide(currentFragment).replace(R.id.student_plan_content_frame, to).commit();
			} else {
				fts.hide(currentFragment).show(to).commit();
			}
			currentFragment = to;
		}
	}
}
