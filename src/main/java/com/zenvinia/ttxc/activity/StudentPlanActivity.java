/*
 * Shows a two-tab screen whose radio group swaps two plan fragments inside one content frame. init
 * runs initView, which builds or recovers both fragments, puts the first one in the frame and
 * records which fragment is shown. Only then does setListener attach the tab listener. Each tab
 * change calls switchContent, which hides the shown fragment and adds or shows the chosen one, and
 * then enlarges the checked tab's label.
 */
package com.zenvinia.ttxc.activity;

import android.util.TypedValue;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.zenvinia.ttxc.R;
import com.zenvinia.ttxc.fragment.StudentAvailablePlanFragment;
import com.zenvinia.ttxc.fragment.StudentDatedPlanFragment;

public class StudentPlanActivity extends DataLoadActivity implements 
	View.OnClickListener, RadioGroup.OnCheckedChangeListener {

	
	@Override
	protected int getLayoutResID() {
		// The whole screen uses this layout, so it must hold the radio group, both radio buttons,
		// the content frame and the back view looked up below.
		return R.layout.fragment_student_plan;
	}

	@Override
	protected void init() {
		// initView must run first, because setListener uses rgTab, which stays null until initView
		// assigns it.
		initView();
		setListener();
	}
	
	private RadioGroup rgTab;
	private RadioButton rbAvailable, rbDated;
	
	private StudentAvailablePlanFragment studentAvailablePlanFragment;
	private StudentDatedPlanFragment studentDatedPlanFragment;
	
	/**
	 * The fragment now visible in the content frame; switchContent hides it on every real switch.
	 */
	private Fragment currentFragment;
	
	
	private void initView() {
		rgTab = (RadioGroup) findViewById(R.id.student_plan_rg_tab);
		rbAvailable = (RadioButton) findViewById(R.id.student_plan_rb_available);
		rbDated = (RadioButton) findViewById(R.id.student_plan_rb_dated);
		
		studentAvailablePlanFragment = new StudentAvailablePlanFragment();
		
		studentDatedPlanFragment = new StudentDatedPlanFragment();
		
		// A recreated activity keeps the fragments restored by the fragment manager.
		for (Fragment restored : getSupportFragmentManager().getFragments()) {
			if (restored instanceof StudentAvailablePlanFragment) studentAvailablePlanFragment = (StudentAvailablePlanFragment) restored;
			else if (restored instanceof StudentDatedPlanFragment) studentDatedPlanFragment = (StudentDatedPlanFragment) restored;
		}
		
		// Only the first tab's fragment is added here, unless it was restored; the other is added
		// on its first selection in switchContent.
		if (!studentAvailablePlanFragment.isAdded()) {
			getSupportFragmentManager().beginTransaction().add(R.id.student_plan_content_frame, 
					studentAvailablePlanFragment).commit();
		}
		
		// Must match the fragment shown, or switchContent would hide the wrong fragment.
		currentFragment = studentDatedPlanFragment.isAdded() && !studentDatedPlanFragment.isHidden()
				? studentDatedPlanFragment : studentAvailablePlanFragment;
	}
	
	//设置监听
	private void setListener() {
		rgTab.setOnCheckedChangeListener(this);
		
		int[] ids = { R.id.review_back};
		
		for (int i = 0; i < ids.length; i ++) {
			findViewById(ids[i]).setOnClickListener(this);
		}
	}

	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.review_back:
			onBackPressed();
			break;
		default:
			break;
		}
	}
	
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
	
		switch (checkedId) {
		case R.id.student_plan_rb_available:
			switchContent(studentAvailablePlanFragment);
			break;
		case R.id.student_plan_rb_dated:
			switchContent(studentDatedPlanFragment);
			break;
		default:
			break;
		}
		
		// The checked tab's label becomes 18sp and the other 15sp. Checking the dated tab gives
		// available 15 and dated 18, and an unknown id leaves both at 15.
		rbAvailable.setTextSize(TypedValue.COMPLEX_UNIT_SP, checkedId == 
				R.id.student_plan_rb_available ? 18 : 15);
		rbDated.setTextSize(TypedValue.COMPLEX_UNIT_SP, checkedId == 
				R.id.student_plan_rb_dated ? 18 : 15);
	}
	
	private void switchContent(Fragment to) {
		// Does nothing when asked for the fragment already shown or when either fragment is null.
		// The first visit to a fragment adds it to the frame and later visits only show it, so its
		// state survives tab switches. Example: with available shown and dated not yet added,
		// checking dated hides available and adds dated; checking available again hides dated and
		// shows available.
		if (currentFragment != null && to != null && currentFragment != to) {
			FragmentTransaction fts = getSupportFragmentManager().beginTransaction();
			if (!to.isAdded()) {
				fts.hide(currentFragment).add(R.id.student_plan_content_frame, to).commit();
			} else {
				fts.hide(currentFragment).show(to).commit();
			}
			currentFragment = to;
		}
	}
}
