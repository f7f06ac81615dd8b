/*
 * Non-cancelable dialog for choosing an item quantity, showing a name, a price and a count that
 * the minus and plus icons move between 1 and 1000. The right button reads the displayed name and
 * price and passes them with the count to OnRepairNewClickListener. The left button notifies and
 * then dismisses, and the choose icon forwards onChooseClick. The count text turns gray at 1 and
 * black above it.
 */
package com.zenvinia.ttxc.dialog;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.neusmart.common.dialog.BaseDialog;
import com.neusmart.common.effects.EffectsType;
import com.zenvinia.ttxc.R;
import com.zenvinia.ttxc.view.IconFontTextView;

public class RepairAddDialog extends BaseDialog implements View.OnClickListener {

	private TextView mTitle;
	private TextView buyCount;
	private Button mLeftBtn;
	private Button mRightBtn;
	private OnRepairNewClickListener listener;
	private IconFontTextView countReduce, countAdd,bt_choose_open;
	/**
	 * Current quantity. The plus and minus handlers keep it within 1..1000, and setCount is the
	 * only path that can set a value outside that range.
	 */
	private int count = 1;
	private TextView tv_price,tv_name;
	private String name;
	private String price;


	public RepairAddDialog(Context context) {
		super(context);
		init();
	}

	@Override
	protected void initView() {
		setCancelable(false);
		setCanceledOnTouchOutside(false);

		mainView = findViewById(R.id.main);
		mTitle = (TextView) findViewById(R.id.custom_alert_dialog_title);
		mLeftBtn = (Button) findViewById(R.id.custom_alert_dialog_btn_left);
		mRightBtn = (Button) findViewById(R.id.custom_alert_dialog_btn_right);

		countReduce = (IconFontTextView) findViewById(R.id.count_reduce);
		countAdd= (IconFontTextView) findViewById(R.id.count_add);
		bt_choose_open = (IconFontTextView) findViewById(R.id.bt_choose_open);
		buyCount = (TextView) findViewById(R.id.buy_count);
		tv_price = (TextView) findViewById(R.id.tv_price);
		tv_name = (TextView) findViewById(R.id.tv_name);
	}

	public void setTitle(CharSequence title) {
		mTitle.setText(title);
	}

	public void setTitle(int titleId) {
		mTitle.setText(titleId);
	}

	/**
	 * 设置左边按钮显示字符串
	 */
	public void setLeftButton(CharSequence buttonName) {
		mLeftBtn.setText(buttonName);
	}

	/**
	 * 设置左边按钮显示字符串
	 */
	public void setLeftButton(int resId) {
		mLeftBtn.setText(resId);
	}

	/**
	 * 设置右边按钮显示字符串
	 */
	public void setRightButton(CharSequence buttonName) {
		mRightBtn.setText(buttonName);
	}

	public void setName(CharSequence name) {
		tv_name.setText(name);
	}
	public void setPrice(CharSequence price) {
		tv_price.setText(price);
	}


	/**
	 * Parses the string into count and shows the string unchanged. A non-numeric string throws
	 * NumberFormatException before the text is updated, and no range check is applied, so "0"
	 * leaves count at 0 until plus is tapped.
	 */
	public void setCount(String counts) {
		count = Integer.parseInt(counts);
		buyCount.setText(counts);

		if (count == 1) {
			buyCount.setTextColor(Color.GRAY);
		} else {
			buyCount.setTextColor(Color.BLACK);
		}
	}



	/**
	 * 设置右边按钮显示字符串
	 */
	public void setRightButton(int resId) {
		mRightBtn.setText(resId);
	}

	public void setOnNewClickListener(OnRepairNewClickListener listener) {
		this.listener = listener;
	}


	/**
	 * Renders count as decimal text without touching its colour, so callers set the colour first.
	 */
	private void showCount(int count) {
		String countShow = "" + count;
		buyCount.setText(countShow);
	}

	@Override
	protected void setListener() {
		super.setListener();
		mLeftBtn.setOnClickListener(this);
		mRightBtn.setOnClickListener(this);
		countReduce.setOnClickListener(this);
		countAdd.setOnClickListener(this);
		bt_choose_open.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.custom_alert_dialog_btn_left:
			if (listener != null)
				listener.onLeftClick();
			dismiss();
			break;
		case R.id.custom_alert_dialog_btn_right:
			 // Name and price are read back from the views and trimmed, so blank or
			 // whitespace-only fields block the callback; the dialog is not dismissed here in
			 // either case.
			 name = tv_name.getText().toString().trim();
			 price = tv_price.getText().toString().trim();

            if (listener != null) {
                if(name != null && !name.isEmpty() && price != null && !price.isEmpty()){
				listener.onRightClick(name, price, count);
			}
			}
			break;
		case R.id.count_reduce:
			// At 1 the count does not drop, and showCount below rewrites the same value. For
			// example, 2 becomes 1 and turns gray.
			if (count > 1) {
				count = count - 1;
				if (count == 1) {
					buyCount.setTextColor(Color.GRAY);
				} else {
					buyCount.setTextColor(Color.BLACK);
				}

			}
			showCount(count);
			break;
		case R.id.count_add:
			// Capped at 1000, so tapping plus at 1000 leaves the count unchanged.
			if (count < 1000) {
				count = count + 1;
				if (count == 1) {
					buyCount.setTextColor(Color.GRAY);
				} else {
					buyCount.setTextColor(Color.BLACK);
				}
			}
			showCount(count);
			break;
			case R.id.bt_choose_open:
				if (listener != null)
					listener.onChooseClick();

				break;
		}
	}

	@Override
	protected int getLayoutResID() {
		return R.layout.repair_add_dialog;
	}

	@Override
	protected EffectsType initEffectsType() {
		return null;
	}
}
