/*
 * Shows the system message screen with one click handler shared by its back and clear views, where
 * the back view closes the screen through onBackPressed.
 */
package com.zenvinia.ttxc.activity;

import android.view.View;
import android.widget.TextView;

import com.zenvinia.ttxc.R;

public class SystemMsgActivity extends DataLoadActivity implements View.OnClickListener{
	private TextView btnClear;

	@Override
	protected int getLayoutResID() {
		return R.layout.activity_system_msg;
	}
	
	@Override
	protected void init() {
		initView();
		setListener();
	}
	
	private void initView() {
		btnClear = (TextView) findViewById(R.id.system_msg_btn_clear);
	}
	
	private void setListener(){
		// Both views listed here get this activity as their click listener, and onClick tells them
		// apart by id.
		int [] arr = new int[]{R.id.system_msg_btn_back, R.id.system_msg_btn_clear};
		for (int i = 0; i < arr.length; i++) {
			findViewById(arr[i]).setOnClickListener(this);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.system_msg_btn_back:
			onBackPressed();
			break;

		default:
			break;
		}
	}
}
