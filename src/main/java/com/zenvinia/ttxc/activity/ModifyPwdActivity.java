/*
 * Changes the account password. The three fields are read on submit and checked in order
 * (original, new and confirmation all non-empty, then new equal to confirmation), and the first
 * failing check toasts its message and stops. When all pass, CHANGE_PASSWORD is sent with the
 * three values; the server's message is toasted either way and the screen closes only on success.
 */
package com.zenvinia.ttxc.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.zenvinia.ttxc.R;
import com.zenvinia.ttxc.constants.API;
import com.zenvinia.ttxc.model.MParam;
import com.zenvinia.ttxc.result.Result;

/**
 * 修改密码的Activity
 */
public class ModifyPwdActivity extends DataLoadActivity implements View.OnClickListener{
	
	private EditText etOriginalPwd, etNewPwd, etConfirmPwd;
	
	/**
	 * Values captured on submit so initParams sends the same strings that were checked.
	 */
	private String originalPwd, newPwd, confirmPwd;

	@Override
	protected void init() {
		initView();
		setListener();
	}
	
	private void initView() {
		etOriginalPwd = (EditText) findViewById(R.id.modify_pwd_et_original_password);
		etNewPwd = (EditText) findViewById(R.id.modify_pwd_et_new_password);
		etConfirmPwd = (EditText) findViewById(R.id.modify_pwd_et_confirm_password);
	}
	
	private void setListener() {
		int[] ids = new int[]{R.id.modify_pwd_btn_back, R.id.modify_pwd_btn_submit};
		for (int i = 0, len = ids.length; i < len; i++) {
			findViewById(ids[i]).setOnClickListener(this);
		}
	}

	@Override
	public void onClick(View view) {
		// Hides the keyboard before either button acts, only when some view holds focus.
		if(getCurrentFocus() != null) {
			hideSoftInput();
		}
		
		switch (view.getId()) {
		case R.id.modify_pwd_btn_back:
			this.onBackPressed();
			break;
			
		case R.id.modify_pwd_btn_submit:
			checkBeforeSubmit();
			break;
			
		default:
			break;
		}
	}

	private void checkBeforeSubmit() {
		originalPwd = etOriginalPwd.getText().toString();
		newPwd = etNewPwd.getText().toString();
		confirmPwd = etConfirmPwd.getText().toString();
		
		if (TextUtils.isEmpty(originalPwd)) {
			showToast("请输入原密码");
			return;
		}
		
		if (TextUtils.isEmpty(newPwd)) {
			showToast("请输入新密码");
			return;
		}
		
		if (TextUtils.isEmpty(confirmPwd)) {
			showToast("请输入确认密码");
			return;
		}
		
		// Exact, case-sensitive comparison: "abc" and "ABC" count as different and block the
		// request.
		if (!newPwd.equals(confirmPwd)) {
			showToast("请确认输入的密码一致");
			return;
		}
		
		loadData(API.CHANGE_PASSWORD, true);
	}
	
	@Override
	protected int getLayoutResID() {
		return R.layout.activity_modify_pwd;
	}

	@Override
	protected void initParams(MParam param) {
		switch (param.getApi()) {
		case CHANGE_PASSWORD:
			param.addParam("oldPassWord", originalPwd);
			param.addParam("newPassword", newPwd);
			// The confirmation is sent too, alongside the old and new passwords.
			param.addParam("confirmNewPassword", confirmPwd);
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
		case CHANGE_PASSWORD:
			Result retVal = fromJson(result, Result.class);
			showToast(retVal.getFriendlyMessage());
			if (!retVal.isSuccess()) {
				return;
			}
			
			// Closes without setting a result, so the caller gets no RESULT_OK from this screen.
			finish();
			break;

		default:
			break;
		}

	}

}
