/*
 * Hosts two child fragments, available plans and dated plans, and switches between them from a
 * radio group by hiding one and showing or adding the other rather than replacing it, so each
 * keeps its view and loaded data. Children are tagged with their class name so that after
 * recreation the existing instances are found and reused instead of being added twice.
 * currentFragment tracks the visible child, and switchContent relies on it to hide the right one.
 */
package com.zenvinia.ttxc.fragment;

import android.util.TypedValue;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.zenvinia.ttxc.R;

public class StudentPlanFragment extends DataLoadFragment
		implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {

	private RadioGroup rgTab;
	private RadioButton rbAvailable;
	private RadioButton rbDated;

	private StudentAvailablePlanFragment studentAvailablePlanFragment;
	private StudentDatedPlanFragment studentDatedPlanFragment;
	private Fragment currentFragment;

	@Override
	protected int getLayoutResID() {
		return R.layout.fragment_student_plan;
	}

	@Override
	protected void init() {
		initView();
		setListener();
	}

	private void initView() {
		rgTab = (RadioGroup) findViewById(R.id.student_plan_rg_tab);
		rbAvailable = (RadioButton) findViewById(R.id.student_plan_rb_available);
		rbDated = (RadioButton) findViewById(R.id.student_plan_rb_dated);

		// Looks the children up by the class-name tag used when adding them, so restored instances
		// are reused.
		Fragment restoredAvailable = getChildFragmentManager()
				.findFragmentByTag(StudentAvailablePlanFragment.class.getName());
		Fragment restoredDated = getChildFragmentManager()
				.findFragmentByTag(StudentDatedPlanFragment.class.getName());
		studentAvailablePlanFragment = restoredAvailable != null
				? (StudentAvailablePlanFragment) restoredAvailable : new StudentAvailablePlanFragment();
		studentDatedPlanFragment = restoredDated != null
				? (StudentDatedPlanFragment) restoredDated : new StudentDatedPlanFragment();

		// Only the available tab is added at start, unless it was restored. The dated tab is added
		// lazily the first time it is selected.
		if (restoredAvailable == null) {
			getChildFragmentManager().beginTransaction().add(R.id.student_plan_content_frame,
					studentAvailablePlanFragment, StudentAvailablePlanFragment.class.getName()).commit();
		}
		// A restored dated tab that is not hidden is the visible one; in every other case the
		// available tab is current.
		currentFragment = restoredDated != null && !restoredDated.isHidden()
				? studentDatedPlanFragment : studentAvailablePlanFragment;
	}

	private void setListener() {
		rgTab.setOnCheckedChangeListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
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
		}
		// The checked tab's text is 18sp and the other's is 15sp.
		rbAvailable.setTextSize(TypedValue.COMPLEX_UNIT_SP, checkedId == R.id.student_plan_rb_available ? 18 : 15);
		rbDated.setTextSize(TypedValue.COMPLEX_UNIT_SP, checkedId == R.id.student_plan_rb_dated ? 18 : 15);
	}

	private void switchContent(Fragment to) {
		// Does nothing when either side is null or the target is already current, so reselecting a
		// tab starts no transaction.
		if (null != currentFragment && null != to && currentFragment != to) {
			FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
			// The dated tab reaches this branch on its first selection and is added with its
			// class-name tag, matching the lookup in initView.
			if (!to.isAdded()) {
				// 先隐藏当前Fragment，再添加新的Fragment
				transaction.hide(currentFragment).add(R.id.student_plan_content_frame, to,
						to.getClass().getName()).commit();
			} else {
				// 隐藏当前的Fragment，显示下一个
				transaction.hide(currentFragment).show(to).commit();
			}
			currentFragment = to;
		}
	}

}
