/*
 * Builds the engagement-available screen from its layout and routes taps on its two date controls
 * and its query button to onClick, whose cases take no action. Requests reach initParams and go
 * out unchanged through loadData(param), and disposeResult returns on a null reply and handles no
 * API.
 */
package com.zenvinia.ttxc.fragment;

import android.view.View;

import com.zenvinia.ttxc.R;
import com.zenvinia.ttxc.constants.API;
import com.zenvinia.ttxc.model.MParam;

public class EngagementAvailableFragment extends DataLoadFragment implements
		View.OnClickListener
		 {
	@Override
	protected void init() {
		initView();
		setListener();
	}

	private void initView() {
	}

	private void setListener() {
		int[] resIds = new int[] { R.id.student_available_plan_rb_date_from,
				R.id.student_available_plan_rb_date_to,
				R.id.student_available_plan_btn_query };
		// The result of findViewById is used directly, so each of these ids has to be in the
		// layout.
		for (int resId : resIds) {
			findViewById(resId).setOnClickListener(this);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.student_available_plan_rb_date_from:

			break;
		case R.id.student_available_plan_rb_date_to:

			break;
		case R.id.student_available_plan_btn_query:

			break;
		default:
			break;
		}
	}

	@Override
	protected void initParams(MParam param) {
		switch (param.getApi()) {
		default:
			break;
		}
		loadData(param);
	}

	@Override
	protected void disposeResult(API api, String data) {
		if (data == null) {
			return;
		}

		switch (api) {
		default:
			break;
		}
	}

	@Override
	protected int getLayoutResID() {
		return R.layout.fragment_engagement_available;
	}

}
