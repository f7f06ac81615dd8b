/*
 * Shows a picker dialog built on BasePickerView, with a wheel listing the driving schools passed
 * to setDrivingSchools. OK hands the school at the wheel's current index to the listener, and
 * either button dismisses the picker.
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
import com.zenvinia.ttxc.model.DrivingSchool;

import java.util.ArrayList;
import java.util.List;

/**
 * Description : 驾校选择器
 */
public class DrivingSchoolPickerView extends BasePickerView implements View.OnClickListener {
	private WheelView clubWheelView;
	private TextView text_title;

	private List<DrivingSchool> list; // 驾校集合
	private OnDrivingSchoolPickListener listener; // 选择监听器

	public DrivingSchoolPickerView(Context context, OnDrivingSchoolPickListener listener) {
		super(context);

		this.listener = listener;
		LayoutInflater mInflater = LayoutInflater.from(context);
		// The layout is inflated into the container inherited from BasePickerView, which lets the
		// findViewById calls below find the wheel and the buttons.
		mInflater.inflate(R.layout.driving_school_picker_view, contentContainer);
		clubWheelView = (WheelView) findViewById(R.id.driving_school_picker);
		text_title = (TextView) findViewById(R.id.text_title);

		clubWheelView.setCyclic(false);
		setCancelable(true);
		clubWheelView.setTextSize(25f);
		clubWheelView.setCurrentItem(0);

		int[] viewIds = new int[]{R.id.driving_school_picker_btn_cancel, R.id.driving_school_picker_btn_ok};
		for (int i = 0; i < viewIds.length; i++) {
			findViewById(viewIds[i]).setOnClickListener(this);
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.driving_school_picker_btn_ok) {
			if (listener != null) {
				// setDrivingSchools must have been called before OK is pressed, because the choice
				// is read from list at the wheel's index.
				listener.onDrivingSchoolPick(list.get(clubWheelView.getCurrentItem()));
			}
		}
		// Cancel and OK both dismiss, with or without a listener.
		dismiss();
	}

	// 设置驾校数据
	public void setDrivingSchools(ArrayList<DrivingSchool> list) {
		this.list = list;
		// The stored list and the wheel adapter share one list, so each wheel index maps directly
		// to a list entry.
		clubWheelView.setAdapter(new ArrayWheelAdapter<>(list));
	}

	public interface OnDrivingSchoolPickListener {
		void onDrivingSchoolPick(DrivingSchool drivingSchool);
	}
}
