/*
 * Inflates the coach plan layout. initView and setListener do nothing yet, and onClick handles no
 * view ids.
 */
package com.zenvinia.ttxc.fragment;

import android.view.View;

import com.zenvinia.ttxc.R;

public class CoachPlanFragment extends DataLoadFragment implements View.OnClickListener{
	@Override
	protected int getLayoutResID() {
		return R.layout.fragment_coach_plan;
	}

	@Override
	protected void init() {
		initView();
		setListener();
	}

	private void initView() {

	}

	private void setListener() {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()){

		}
	}
}
