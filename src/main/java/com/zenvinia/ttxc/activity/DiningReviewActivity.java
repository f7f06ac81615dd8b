/*
 * Opens ReviewListActivity for one of three duty groups, passing the group's fixed duty name and
 * the "title" extra this screen was started with; the back button just leaves.
 */
package com.zenvinia.ttxc.activity;

import android.os.Bundle;
import android.view.View;

import com.zenvinia.ttxc.R;

public class DiningReviewActivity extends DataLoadActivity implements View.OnClickListener {
	/**
	 * Read from the "title" extra in init and passed on unchanged, so the starting intent must
	 * carry extras.
	 */
	private String fchrEmployeeDutyName;

	@Override
	protected int getLayoutResID() {
		return R.layout.activity_dining_review;
	}

	@Override
	protected void init() {
		initView();
		setListener();
	}
	
	private void initView() {
		Bundle bundle = getIntent().getExtras();
		fchrEmployeeDutyName = bundle.getString("title");
	}

	private void setListener() {
		int ids[] = new int[] { R.id.dining_back,R.id.meal_ticket_person,R.id.rice_bowl,R.id.sell_person};
		for (int id : ids) {
			findViewById(id).setOnClickListener(this);
		}
	}

	@Override
	public void onClick(View v) {
		Bundle bundle = new Bundle();
		// The soft keyboard is hidden before any click is handled, but only when a view holds
		// focus.
		if (getCurrentFocus() != null) {
			hideSoftInput();
		}
		switch (v.getId()) {
		case R.id.dining_back:
			onBackPressed();
			break;
		case R.id.meal_ticket_person:
			// The three group buttons differ only in the duty name string sent as
			// fchrEmployeeDutyName.
			bundle.putString("fchrEmployeeDutyName", "售餐券人员");
			bundle.putString("title", fchrEmployeeDutyName);
			switchActivity(ReviewListActivity.class,bundle);
			break;
		case R.id.rice_bowl:
			bundle.putString("fchrEmployeeDutyName", "餐台人员");
			bundle.putString("title", fchrEmployeeDutyName);
			switchActivity(ReviewListActivity.class,bundle);
			break;
		case R.id.sell_person:
			bundle.putString("fchrEmployeeDutyName", "室外售卖人员");
			bundle.putString("title", fchrEmployeeDutyName);
			switchActivity(ReviewListActivity.class,bundle);
			break;
	    }
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
}
