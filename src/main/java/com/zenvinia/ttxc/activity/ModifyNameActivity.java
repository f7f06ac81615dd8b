/*
 * Lets the user edit the account's display name. The field starts with the name held in F.mUser;
 * saving rejects an empty entry, sends UPDATE_PROFILE_NAME with the typed name, and on success
 * writes the name back into F.mUser, stores it through F.updateUserInfo and closes with RESULT_OK.
 */
package com.zenvinia.ttxc.activity;

import android.text.TextUtils;
import android.view.View;

import com.neusmart.common.view.ClearEditText;
import com.zenvinia.ttxc.F;
import com.zenvinia.ttxc.R;
import com.zenvinia.ttxc.constants.API;
import com.zenvinia.ttxc.model.MParam;
import com.zenvinia.ttxc.result.Result;

/**
 * 修改姓名的Activity
 */
public class ModifyNameActivity extends DataLoadActivity implements View.OnClickListener {
	
	private ClearEditText etName;
	

	/**
	 * Entry captured at save time and read again in initParams and disposeResult, so it matches
	 * what was sent.
	 */
	private String name;

	@Override
	protected void init() {
		initView();
		setListener();
	}
	
	private void initView() {
		etName = (ClearEditText) findViewById(R.id.modify_name_et_name);
		
		// 设置用户姓名
		etName.setText(F.mUser.getName());
	}
	
	private void setListener() {
		int[] ids = new int[]{R.id.modify_name_btn_back, R.id.modify_name_btn_save};
		for (int i = 0, len = ids.length; i < len; i++) {
			findViewById(ids[i]).setOnClickListener(this);
		}
	}
	
	@Override
	public void onClick(View view) {
		// Closes the keyboard before handling either button, only when some view holds focus.
		if(getCurrentFocus() != null) {
			hideSoftInput();
		}
		
		switch (view.getId()) {
		case R.id.modify_name_btn_back:
			this.onBackPressed();
			break;
			
		case R.id.modify_name_btn_save:
			this.checkBeforeSaveChanges();
			break;
			
		default:
			break;
		}
	}
	
	private void checkBeforeSaveChanges() {
		name = etName.getText().toString();
		
		// Only an empty entry is rejected; a name of spaces passes this check and is sent as
		// typed.
		if (TextUtils.isEmpty(name)) {
			showToast("请输入您的姓名");
			return;
		}
		
		loadData(API.UPDATE_PROFILE_NAME, true);
	}

	@Override
	protected int getLayoutResID() {
		return R.layout.activity_modify_name;
	}

	@Override
	protected void initParams(MParam param) {
		switch (param.getApi()) {
		case UPDATE_PROFILE_NAME:
			param.addParam("name", name);
			break;

		default:
			break;
		}
		loadData(param);
	}

	@Override
	protected void disposeResult(API api, String result) {
		if (result == null) {
			return;
		}
		
		switch (api) {
		case UPDATE_PROFILE_NAME:
			Result retVal = fromJson(result, Result.class);
			// The server's message is toasted on success and on failure alike; on failure the
			// screen stays open with the entry kept.
			showToast(retVal.getFriendlyMessage());
			if (!retVal.isSuccess()) {
				return;
			}
			
			// 修改本地保存的用户数据
			F.mUser.setName(name);
			F.updateUserInfo();
			
			// RESULT_OK tells the calling screen the name changed so it can refresh what it shows.
			setResult(RESULT_OK);
			finish();
			break;

		default:
			break;
		}
		
	}

}
