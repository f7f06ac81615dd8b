/*
 * Non-cancelable dialog with a title, a content area that callers append views to, and one button
 * whose text is set through setButton. A click notifies the OnSingleBtnClickListener when one is
 * registered and then closes the dialog.
 */
package com.zenvinia.ttxc.dialog;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.neusmart.common.dialog.BaseDialog;
import com.neusmart.common.effects.EffectsType;
import com.zenvinia.ttxc.R;

public class PaymentPointDialogSingleBtn extends BaseDialog implements
		View.OnClickListener {

	private TextView mTitle;
	private LinearLayout mLlContent;
	private Button mBtn;
	/**
	 * Optional; when it is null, a click only dismisses.
	 */
	private OnSingleBtnClickListener listener;

	public PaymentPointDialogSingleBtn(Context context) {
		super(context);
		init();
	}

	@Override
	protected void initView() {
		setCancelable(false);
		setCanceledOnTouchOutside(false);

		mainView = findViewById(R.id.main);
		mTitle = (TextView) findViewById(R.id.custom_alert_dialog_title);
		mLlContent = (LinearLayout) findViewById(R.id.custom_alert_dialog_content);
		mBtn = (Button) findViewById(R.id.custom_alert_dialog_btn);
	}

	public void setTitle(CharSequence title) {
		mTitle.setText(title);
	}

	public void setTitle(int titleId) {
		mTitle.setText(titleId);
	}

	/**
	 * 设置content
	 * 
	 */
	public void addContentView(View view) {
		mLlContent.addView(view);
	}

	/**
	 * 设置按钮显示字符串
	 * 
	 * @param buttonName
	 *            -字符串
	 */
	public void setButton(CharSequence buttonName) {
		mBtn.setText(buttonName);
	}

	/**
	 * 设置按钮显示字符串
	 * 
	 * @param resId
	 *            -resID
	 */
	public void setButton(int resId) {
		mBtn.setText(resId);
	}

	public void setOnSingleBtnClickListenerr(OnSingleBtnClickListener listener) {
		this.listener = listener;
	}

	@Override
	protected void setListener() {
		super.setListener();
		mBtn.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.custom_alert_dialog_btn:
			if (listener != null)
				listener.onSingleBtnClick();
			break;
		}
		// dismiss() sits outside the switch, so any click routed here closes the dialog, and it
		// runs after the callback, which therefore still sees the dialog open.
		dismiss();
	}

	@Override
	protected int getLayoutResID() {
		return R.layout.payment_point_dialog_single_button;
	}

	@Override
	protected EffectsType initEffectsType() {
		return null;
	}

	/**
	 * Callback for the single button, registered through setOnSingleBtnClickListenerr and invoked
	 * before the dialog dismisses.
	 */
	public interface OnSingleBtnClickListener {
		void onSingleBtnClick();
	}

}
