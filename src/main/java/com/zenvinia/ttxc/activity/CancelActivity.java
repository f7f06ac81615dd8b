/*
 * Cancels the user's account after they enter their password. Submit checks that the field is not
 * empty, shows a confirmation dialog, and on confirm sends DESTROY with the password. A successful
 * reply calls F.logout() and finishes the activity, while a failed reply only shows the server
 * message.
 */
package com.zenvinia.ttxc.activity;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.neusmart.common.dialog.OnNewClickListener;
import com.zenvinia.ttxc.F;
import com.zenvinia.ttxc.R;
import com.zenvinia.ttxc.constants.API;
import com.zenvinia.ttxc.dialog.CustomAlertDialog;
import com.zenvinia.ttxc.model.MParam;
import com.zenvinia.ttxc.result.Result;

public class CancelActivity extends DataLoadActivity implements View.OnClickListener {
    private EditText etConfirmPwd;
    /**
     * Read when submit is pressed and kept so initParams can send it.
     */
    private String confirmPwd;

    @Override
    protected void init() {
        initView();
        setListener();
    }

    private void initView() {
        etConfirmPwd = (EditText) findViewById(R.id.cancel_pwd_et_confirm_password);
    }

    private void setListener() {
        int[] ids = {
                R.id.modify_pwd_btn_back,
                R.id.modify_pwd_btn_submit
        };
        for (int id : ids) {
            findViewById(id).setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        //hide soft input
        if (getCurrentFocus() != null) {
            hideSoftInput();
        }
        switch (v.getId()) {
            case R.id.modify_pwd_btn_back:
                this.onBackPressed();
                break;
            case R.id.modify_pwd_btn_submit:
                checkBeforeSubmit();
                break;
        }
    }

    private void checkBeforeSubmit() {
        confirmPwd = etConfirmPwd.getText().toString();
        // An empty password stops here, before the confirmation dialog.
        if (TextUtils.isEmpty(confirmPwd)) {
            showToast("请输入密码");
            return;
        }
        showCancelDialog();
    }

    @Override
    protected void initParams(MParam param) {
        switch (param.getApi()) {
            case DESTROY:
                // Sends the password stored by checkBeforeSubmit.
                param.addParam("password", confirmPwd);
                break;
        }
        loadData(param);
    }

    private void showCancelDialog() {
        CustomAlertDialog dialog = new CustomAlertDialog(this);
        dialog.setLeftButton("取消");
        dialog.setRightButton("确认");
        TextView tv = new TextView(this);
        tv.setGravity(Gravity.CENTER);
        tv.setTextSize(16);
        tv.setText("注销后账号及其他信息无法找回，您确认注销吗？");
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        tv.setLayoutParams(params);
        dialog.addContentView(tv);
        dialog.setOnNewClickListener(new OnNewClickListener() {
            @Override
            public void onRightClick() {
                loadData(API.DESTROY, true);
            }

            @Override
            public void onLeftClick() {

            }
        });
        dialog.show();
    }

    @Override
    protected void disposeResult(API api, String json) {
        // A null reply is ignored.
        if (json == null) {
            return;
        }
        switch (api) {
            case DESTROY:
                Result res = fromJson(json, Result.class);
                // The server message is shown whether or not the request succeeded.
                showToast(res.getFriendlyMessage());
                if (!res.isSuccess()) {
                    return;
                }
                //注销操作
                F.logout();
                // The activity is closed only after logout.
                finish();
                break;
        }
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_cancel;
    }
}
