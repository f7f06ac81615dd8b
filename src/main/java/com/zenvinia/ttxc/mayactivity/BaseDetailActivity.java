/*
 * Shows a two-tab detail screen for one item whose id arrives as the "id" intent extra, with a web
 * fragment on the first tab and a coach-list fragment on the second. init reads the id first, then
 * builds or recovers both fragments with the same id bundle, and only then wires the tab listener,
 * so the fragments exist before any tab change arrives. Both fragments share one container and are
 * swapped by hiding and showing rather than replacing. currentFragment tracks the visible one so
 * switchContent knows what to hide.
 */
package com.zenvinia.ttxc.mayactivity;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.zenvinia.ttxc.R;
import com.zenvinia.ttxc.activity.DataLoadActivity;
import com.zenvinia.ttxc.mayafragment.CoachListFragment;
import com.zenvinia.ttxc.mayafragment.WebviewFragment;

public class BaseDetailActivity extends DataLoadActivity
        implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {
    private RadioGroup rgTab;
    private RadioButton rbAvailable, rbDated;

    private WebviewFragment studentAvailablePlanFragment;
    private CoachListFragment studentDatedPlanFragment;

    private Fragment currentFragment;
    private String mId;
    private static final String TAG_AVAILABLE = "base_detail_available";
    private static final String TAG_DATED = "base_detail_dated";

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_base_detail;
    }

    @Override
    protected void init() {
        initData();
        initView();
        setListener();
    }

    /**
     * Leaves mId null when the activity is started without extras or without an "id" key; initView
     * still passes that null on inside the fragment bundle.
     */
    private void initData(){
        Bundle extras = getIntent().getExtras();
        if (null == extras) return;
        mId = extras.getString("id");
    }

    private void initView() {
        rgTab = findViewById(R.id.student_plan_rg_tab);
        rbAvailable = findViewById(R.id.student_plan_rb_available);
        rbDated = findViewById(R.id.student_plan_rb_dated);
        FragmentManager fm = this.getSupportFragmentManager();
        // After recreation the fragment manager re-attaches fragments by these tags, so the
        // existing instances are reused instead of duplicates being stacked in the container; only
        // newly created instances get the id arguments here.
        Fragment restoredAvailable = fm.findFragmentByTag(TAG_AVAILABLE);
        Fragment restoredDated = fm.findFragmentByTag(TAG_DATED);
        Bundle bundle = new Bundle();
        bundle.putString("id",mId);
        if (restoredAvailable instanceof WebviewFragment) {
            studentAvailablePlanFragment = (WebviewFragment) restoredAvailable;
        } else {
            studentAvailablePlanFragment = new WebviewFragment();
            studentAvailablePlanFragment.setArguments(bundle);
        }
        if (restoredDated instanceof CoachListFragment) {
            studentDatedPlanFragment = (CoachListFragment) restoredDated;
        } else {
            studentDatedPlanFragment = new CoachListFragment();
            studentDatedPlanFragment.setArguments(bundle);
        }
        // Only the first tab's fragment is added at start, unless it was restored; the second is
        // added lazily by switchContent on its first selection.
        if (!studentAvailablePlanFragment.isAdded()) {
            FragmentTransaction ft = fm.beginTransaction();
            ft.add(R.id.student_plan_content_frame, studentAvailablePlanFragment, TAG_AVAILABLE).commit();
        }
        // If the second tab's fragment was restored and is showing, it counts as current;
        // otherwise the first tab's fragment does, which matches a fresh start where only it has
        // been added.
        currentFragment = (studentDatedPlanFragment.isAdded() && !studentDatedPlanFragment.isHidden())
                ? studentDatedPlanFragment : studentAvailablePlanFragment;
    }

    /**
     * Returns the id read from the launching intent, or null when none was given.
     */
    public String getId(){
        return mId;
    }

    private void setListener() {
        rgTab.setOnCheckedChangeListener(this);
        int[] ids = new int[]{
                R.id.review_back,
        };
        for (int id : ids) {
            findViewById(id).setOnClickListener(this);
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
                // Only the first tab's fragment is told about visibility: true when its tab is
                // picked, false when the other tab is.
                studentAvailablePlanFragment.setUserVisibleHint(true);
                break;
            case R.id.student_plan_rb_dated:
                switchContent(studentDatedPlanFragment);
                studentAvailablePlanFragment.setUserVisibleHint(false);
                break;
            default:
                break;
        }
        // the checked tab gets the larger text size
        rbAvailable.setTextSize(TypedValue.COMPLEX_UNIT_SP, R.id.student_plan_rb_available == checkedId ? 18.0F : 15.0F);
        rbDated.setTextSize(TypedValue.COMPLEX_UNIT_SP, R.id.student_plan_rb_dated == checkedId ? 18.0F : 15.0F);
    }

    /**
     * Hides the shown fragment and shows the requested one in a single transaction, adding it with
     * its tag the first time so initView can find it after recreation. Nothing happens if either
     * side is null or the fragment is already current, so reselecting a tab commits no
     * transaction.
     */
    private void switchContent(Fragment fragment) {
        if (currentFragment != null && fragment != null) {
            if (currentFragment == fragment) {
                return;
            }
            FragmentTransaction ft = this.getSupportFragmentManager().beginTransaction();
            if (!fragment.isAdded()) {
                ft.hide(currentFragment).add(R.id.student_plan_content_frame, fragment,
                        fragment == studentDatedPlanFragment ? TAG_DATED : TAG_AVAILABLE).commit();
            } else {
                ft.hide(currentFragment).show(fragment).commit();
            }
            currentFragment = fragment;
        }
    }
}
