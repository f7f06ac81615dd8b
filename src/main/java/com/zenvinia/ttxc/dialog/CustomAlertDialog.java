package com.zenvinia.ttxc.dialog;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.neusmart.common.dialog.BaseDialog;
import com.neusmart.common.dialog.OnNewClickListener;
import com.zenvinia.ttxc.R;

/**
 * 自定义消息提示框：标题、内容和左右两个按钮
 */
public class CustomAlertDialog extends BaseDialog implements View.OnClickListener {

    private TextView mTitle;
    private LinearLayout mLlContent;
    private Button mLeftBtn;
    private Button mRightBtn;
    private OnNewClickListener listener;

    public CustomAlertDialog(Context context) {
        super(context);
        init();
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.custom_alert_dialog;
    }

    @Override
    protected void initView() {
        // 只能通过按钮关闭
        setCancelable(false);
        setCanceledOnTouchOutside(false);

        mainView = findViewById(R.id.main);
        mTitle = (TextView) findViewById(R.id.custom_alert_dialog_title);
        mLlContent = (LinearLayout) findViewById(R.id.custom_alert_dialog_content);
        mLeftBtn = (Button) findViewById(R.id.custom_alert_dialog_btn_left);
        mRightBtn = (Button) findViewById(R.id.custom_alert_dialog_btn_right);
    }

    @Override
    public void setTitle(CharSequence title) {
        mTitle.setText(title);
    }

    @Override
    public void setTitle(int titleId) {
        mTitle.setText(titleId);
    }

    public void addContentView(View view) {
        mLlContent.addView(view);
    }

    /**
     * 设置左边按钮显示字符串
     */
    public void setLeftButton(CharSequence buttonName) {
        mLeftBtn.setText(buttonName);
    }

    public void setLeftButton(int resId) {
        mLeftBtn.setText(resId);
    }

    /**
     * 设置右边按钮显示字符串
     */
    public void setRightButton(CharSequence buttonName) {
        mRightBtn.setText(buttonName);
    }

    public void setRightButton(int resId) {
        mRightBtn.setText(resId);
    }

    public void setOnNewClickListener(OnNewClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected void setListener() {
        super.setListener();
        mLeftBtn.setOnClickListener(this);
        mRightBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.custom_alert_dialog_btn_left:
                if (listener != null)
                    listener.onLeftClick();
                break;
            case R.id.custom_alert_dialog_btn_right:
                if (listener != null)
                    listener.onRightClick();
                break;
        }
        dismiss();
    }
}
