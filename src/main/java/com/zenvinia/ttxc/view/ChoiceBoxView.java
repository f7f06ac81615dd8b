/*
 * Shows a one-column wheel picker dialog over an untyped list and reports the chosen element to a
 * listener. The caller builds it with a listener, fills it through setDrivingSchools and then
 * shows it. The OK button reads the element at the wheel's current index, and both buttons dismiss
 * the dialog. The nested listener interfaces let screens receive the pick under a different method
 * name.
 */
package com.zenvinia.ttxc.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.neusmart.common.view.pickerview.adapter.ArrayWheelAdapter;
import com.neusmart.common.view.pickerview.lib.WheelView;
import com.neusmart.common.view.pickerview.view.BasePickerView;
import com.zenvinia.ttxc.R;

import java.util.ArrayList;
import java.util.List;

public class ChoiceBoxView extends BasePickerView implements View.OnClickListener {
	
	private OnDrivingSchoolPickListener listener;
	@SuppressWarnings("rawtypes")
	private List list;
    private WheelView clubWheelView;
    
    public ChoiceBoxView(Context context, final OnDrivingSchoolPickListener listener) {
        super(context);
        this.listener = listener;
        // The layout goes into contentContainer from BasePickerView, so the wheel and buttons are
        // only looked up after this call.
        LayoutInflater.from(context).inflate(R.layout.activity_choice_box, contentContainer);

        clubWheelView = (WheelView) findViewById(R.id.driving_school_picker);
        clubWheelView.setCyclic(false);
        setCancelable(true);
        clubWheelView.setTextSize(25);
        clubWheelView.setCurrentItem(0);

        // Cancel and OK share this class as their click handler, and onClick tells them apart by
        // id.
        int[] id = {R.id.driving_school_picker_btn_cancel, R.id.driving_school_picker_btn_ok};
        for (int i = 0; i < id.length; i++)
            findViewById(id[i]).setOnClickListener(this);
    }

    @SuppressWarnings("unchecked")
	@Override
    public void onClick(View v) {
        if (v.getId() == R.id.driving_school_picker_btn_ok){
            if (listener != null){
                // setDrivingSchools must have stored list before OK is pressed. If the wheel rests
                // at index 2, the third element is passed on. The wheel's indexes match list
                // positions because the adapter is built from the same list.
                listener.onDrivingSchoolPick(list.get(clubWheelView.getCurrentItem()));
            }
        }
        dismiss();
    }
    
    @SuppressWarnings({ "rawtypes" })
	public void setDrivingSchools(ArrayList list) {
        this.list = list;
        clubWheelView.setAdapter(new ArrayWheelAdapter(list));
    }
    
    public interface OnDrivingSchoolPickListener {
        void onDrivingSchoolPick(Object DrivingSchool);
    }

    /** Pick listener named onInProgress by some screens; the picked element arrives there. */
    public interface Listener extends OnDrivingSchoolPickListener {
        void onInProgress(Object reference);

        @Override
        default void onDrivingSchoolPick(Object DrivingSchool) {
            onInProgress(DrivingSchool);
        }
    }

    /** Pick listener named onClick by some screens; the picked element arrives there. */
    public interface OnClickListener extends OnDrivingSchoolPickListener {
        void onClick(Object selectOption);

        @Override
        default void onDrivingSchoolPick(Object DrivingSchool) {
            onClick(DrivingSchool);
        }
    }
}
