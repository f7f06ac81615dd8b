/*
 * Shows a picker dialog built on BasePickerView, with a wheel listing the employee items passed to
 * setEmployeesName. OK hands the item at the wheel's current index to the listener, and either
 * button dismisses the picker.
 */
package com.zenvinia.ttxc.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.neusmart.common.view.pickerview.adapter.ArrayWheelAdapter;
import com.neusmart.common.view.pickerview.lib.WheelView;
import com.neusmart.common.view.pickerview.view.BasePickerView;
import com.zenvinia.ttxc.R;
import com.zenvinia.ttxc.result.ResultRepairEmployeeList;

import java.util.ArrayList;
import java.util.List;

/**
 * Description : 员工姓名选择器
 */
public class EmployeesNamePickerView extends BasePickerView implements View.OnClickListener {
	private WheelView clubWheelView;
	private TextView text_title;

	private List<ResultRepairEmployeeList.Data.Items> list;
	private OnVideoTypePickListener listener; // 选择监听器

	public EmployeesNamePickerView(Context context, OnVideoTypePickListener listener) {
		super(context);

		this.listener = listener;
		LayoutInflater mInflater = LayoutInflater.from(context);
		// Inflating into the inherited container lets the findViewById calls that follow find the
		// wheel and the buttons.
		mInflater.inflate(R.layout.employee_name_picker_view, contentContainer);
		clubWheelView = (WheelView) findViewById(R.id.employee_name_picker);
		text_title = (TextView) findViewById(R.id.text_title);

		clubWheelView.setCyclic(false);
		setCancelable(true);
		clubWheelView.setTextSize(25f);
		clubWheelView.setCurrentItem(0);

		int[] viewIds = new int[]{R.id.employee_name_picker_btn_cancel, R.id.employee_name_picker_btn_ok};
		for (int i = 0; i < viewIds.length; i++) {
			findViewById(viewIds[i]).setOnClickListener(this);
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.employee_name_picker_btn_ok) {
			if (listener != null) {
				// setEmployeesName must have run before OK is pressed, because the pick is read
				// from list at the wheel's index.
				listener.onEmployeesNamePick(list.get(clubWheelView.getCurrentItem()));
			}
		}
		// Cancel and OK both dismiss, whether or not a listener was given.
		dismiss();
	}

	// 设置员工数据
	public void setEmployeesName(ArrayList<ResultRepairEmployeeList.Data.Items> list) {
		this.list = list;
		// The wheel adapter and list share one list, so each wheel index matches a list entry.
		clubWheelView.setAdapter(new ArrayWheelAdapter<>(list));
	}

	public interface OnVideoTypePickListener {
		void onEmployeesNamePick(ResultRepairEmployeeList.Data.Items employees);
	}
}
