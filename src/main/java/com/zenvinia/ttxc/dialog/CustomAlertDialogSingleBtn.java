/*
 * Shows a non-cancellable prompt with a title, a content container and a single button. The caller
 * can set the button's text, color and visibility. The button is the only view wired to onClick,
 * which calls the registered OnSingleBtnClickListener if one is set and then dismisses the dialog.
 */
package com.zenvinia.ttxc.dialog;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.neusmart.common.dialog.BaseDialog;
import com.neusmart.common.effects.EffectsType;
import com.zenvinia.ttxc.R;

/**
 * 自定义消息提示框：只有按钮和标题
 */
public class CustomAlertDialogSingleBtn extends BaseDialog implements View.OnClickListener {

	private LinearLayout mLlContent;
	private TextView mTitle;
	private TextView mBtn;
	private OnSingleBtnClickListener listener;

	/**
	 * Sets the title text displayed in the title TextView for this dialog.
	 *
	 */
	public void setTitle(CharSequence message) {
		mTitle.setText(message);
	}

	/**
	 * messageId is a string resource id, which TextView.setText(int) resolves to text.
	 */
	public void setTitle(int messageId) {
		mTitle.setText(messageId);
	}

	public void addContentView(View view) {
		mLlContent.addView(view);
	}

	@Override
	protected EffectsType initEffectsType() {
		return null;
	}

	@Override
	protected int getLayoutResID() {
		return R.layout.custom_alert_dialog_single_button;
	}

	public CustomAlertDialogSingleBtn(Context context) {
		super(context);
		init();
	}

	protected void initView() {
		setCancelable(false);
		setCanceledOnTouchOutside(false);

		mainView = findViewById(R.id.main);
		mTitle = (TextView) findViewById(R.id.custom_alert_dialog_title);
		mLlContent = (LinearLayout) findViewById(R.id.custom_alert_dialog_content);
		mBtn = (TextView) findViewById(R.id.custom_alert_dialog_btn);
	}

	/**
	 * 设置按钮的文本
	 * @param text
	 */
	public void setButton(CharSequence text) {
		mBtn.setText(text);
	}

	/**
	 * 设置按钮字体颜色
	 */
	public void setButtonColor(int color){
		mBtn.setTextColor(color);
	}

	/**
	 * 设置按钮的文本
	 * @param textId
	 */
	public void setButton(int textId) {
		mBtn.setText(textId);
	}

	/**
	 * 设置是否显示按钮
	 * @param isShowBtn true表示显示，false表示就是否显示
	 */
	public void setVisibleBtn(boolean isShowBtn) {
		// INVISIBLE rather than GONE keeps the button's space in the layout, so hiding it does not
		// shift the other views.
		mBtn.setVisibility(isShowBtn ? View.VISIBLE : View.INVISIBLE);
	}

	/**
	 * 单一拍钮设置点击监听器
	 */
	public void setOnSingleBtnClickListenerr(OnSingleBtnClickListener listener) {
		// Stores a single listener, replacing any registered earlier; passing null stops the
		// callback but taps still dismiss.
		this.listener = listener;
	}

	@Override
	protected void setListener() {
		super.setListener();
		mBtn.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// The listener runs before dismiss; with no listener set, a tap still closes the dialog.
		if (v.getId() == R.id.custom_alert_dialog_btn) {
			if (listener != null) {
				listener.onSingleBtnClick();
			}
		}
		dismiss();
	}

	/**
	 * 只有一个按钮的系统对话框接口
	 */
    public interface OnSingleBtnClickListener {
		/**
		 * Called on the button tap, while the dialog is still showing.
		 */
		void onSingleBtnClick();
    }
}
