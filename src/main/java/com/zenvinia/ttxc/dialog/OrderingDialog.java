/*
 * Non-cancelable dialog with a title, a content area that callers can append views to, left and
 * right buttons, three fixed checkboxes and a flow group filled from the VipMeal list. Each
 * generated checkbox updates the shared checkedMealTypeIds list as it is toggled, and getCheckList
 * hands out that same list, so callers can read the current selection at any time. The fixed
 * checkboxes are written together by setRBVelue and read one by one by the get...Velue methods.
 * The left button notifies the OnNewClickListener and dismisses, while the right button only
 * notifies.
 */
package com.zenvinia.ttxc.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.neusmart.common.dialog.BaseDialog;
import com.neusmart.common.dialog.OnNewClickListener;
import com.neusmart.common.effects.EffectsType;
import com.zenvinia.ttxc.R;
import com.zenvinia.ttxc.model.VipMeal;
import com.zenvinia.ttxc.view.FlowViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Selection dialog that builds one checkbox per VipMeal and keeps the ids of the checked meals in
 * checkedMealTypeIds, in the order they were checked.
 */
public class OrderingDialog extends BaseDialog implements View.OnClickListener {

	private TextView mTitle;
	private LinearLayout mLlContent;
	private Button mLeftBtn;
	private Button mRightBtn;
	private CheckBox rb_zao_can;
	private CheckBox rb_zhong_can;
	private CheckBox rb_wan_can;
	private FlowViewGroup flowViewGroup1;
	private List<String> checkedMealTypeIds=new ArrayList<String>();
	private List<VipMeal> list;
	private Context context;

	/**
	 * list and context are stored before init() so that any view setup it triggers, such as
	 * createCheckBox, finds them already set.
	 */
	public OrderingDialog(Context context, List<VipMeal> list) {
		super(context);
		this.list = list;
		this.context=context;
		init();
	}

	@Override
	protected void initView() {
		setCancelable(false);
		setCanceledOnTouchOutside(false);

		mainView = findViewById(R.id.main);
		mTitle = (TextView) findViewById(R.id.custom_alert_dialog_title);
		mLlContent = (LinearLayout) findViewById(R.id.custom_alert_dialog_content);
		mLeftBtn = (Button) findViewById(R.id.custom_alert_dialog_btn_left);
		mRightBtn = (Button) findViewById(R.id.custom_alert_dialog_btn_right);
		rb_zao_can = (CheckBox) findViewById(R.id.rb_zao_can);
		rb_zhong_can = (CheckBox) findViewById(R.id.rb_zhong_can);
		rb_wan_can = (CheckBox) findViewById(R.id.rb_wan_can);
		flowViewGroup1= (FlowViewGroup) findViewById(R.id.flow_radiogroup1);

		createCheckBox();
	}

	/**
	 * Inflates one checkbox per meal into flowViewGroup1 and hides the group when the list is
	 * empty. The listener maps a box back to its meal through the box's id: with three meals,
	 * checking the second box (id 1) appends list.get(1).getMealTypeId().
	 */
	private void createCheckBox() {

		if(list.size()!=0){
			int i=0;
			for (final VipMeal vipMeal: list) {
				LayoutInflater mInflater = LayoutInflater.from(context);
				CheckBox box=(CheckBox)(mInflater.inflate(R.layout.view_checkbox_vipmeal, null));
				box.setText(vipMeal.getMealTypeName());
				// the view id is the meal's index in list
				box.setId(i);
				flowViewGroup1.addView(box);
				i+=1;

				box.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
						if(isChecked){
							String mealTypeId=list.get(buttonView.getId()).getMealTypeId();
							// Ids are appended in check order, so a meal that is unchecked and
							// checked again moves to the end.
							checkedMealTypeIds.add(mealTypeId);
						}else {
							String mealTypeId=list.get(buttonView.getId()).getMealTypeId();
							// remove(Object) drops only the first equal id, so if two meals share
							// a mealTypeId, unchecking either one removes a single occurrence.
							checkedMealTypeIds.remove(mealTypeId);

						}
					}
				});
				
			}
		}else {
			flowViewGroup1.setVisibility(View.GONE);
		}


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

	/**
	 * 设置右边按钮显示字符串
	 */
	public void setRightButton(int resId) {
		mRightBtn.setText(resId);
	}

	private OnNewClickListener listener;

	public void setOnNewClickListener(OnNewClickListener listener) {
		this.listener = listener;
	}

	public void setRBVelue(boolean breakfastChecked, boolean lunchChecked, boolean dinnerChecked) {
		rb_zao_can.setChecked(breakfastChecked);
		rb_zhong_can.setChecked(lunchChecked);
		rb_wan_can.setChecked(dinnerChecked);
	}
	
	public boolean getZaoVelue(){
		return rb_zao_can.isChecked();		
	}
	
	public boolean getZhongVelue(){
		return rb_zhong_can.isChecked();		
	}
	
	public boolean getWanVelue(){
		return rb_wan_can.isChecked();		
	}

	/**
	 * Returns the field itself rather than a copy, so later toggles keep changing the list the
	 * caller holds.
	 */
	public List<String> getCheckList(){
		return checkedMealTypeIds;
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
			dismiss();
			break;
		case R.id.custom_alert_dialog_btn_right:
			// Unlike the left branch there is no dismiss() here, so the dialog stays open after a
			// right-button click.
			if (listener != null)
				listener.onRightClick();
			break;
		}
	}

	@Override
	protected int getLayoutResID() {
		return R.layout.ordering_dialog;
	}

	@Override
	protected EffectsType initEffectsType() {
		return null;
	}
}
