/*
 * Shows one service outlet's details in two tabs, a web-view fragment and a team fragment, which
 * share the outlet id and name from the launching intent. On recreation, fragments already in the
 * manager are found by tag and reused instead of duplicated. Only the web-view tab is added at
 * start; the team tab is added the first time it is selected, and later switches hide and show
 * them.
 */
package com.zenvinia.ttxc.mayactivity;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.zenvinia.ttxc.R;
import com.zenvinia.ttxc.activity.DataLoadActivity;
import com.zenvinia.ttxc.mayafragment.MDTeamFragment;
import com.zenvinia.ttxc.mayafragment.ServiceMDDetailWebViewFragment;

/**
 * 服务网点详情
 */

public class ServiceMDDetailActivity extends DataLoadActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener{
    private Fragment currentFragment;
    private ServiceMDDetailWebViewFragment studentAvailablePlanFragment;
    private MDTeamFragment studentDatedPlanFragment;
    private RadioButton rbAvailable, rbDated;
    private RadioGroup rgTab;
    /**
     * Null when the activity is started without extras, so both fragments then receive a null id
     * and name.
     */
    private String mId;
    private String serviceMDName;
    private static final String TAG_AVAILABLE = "service_md_available";
    private static final String TAG_DATED = "service_md_dated";

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_service_md_detail;
    }

    @Override
    protected void init() {
        // Must run before initView, which copies mId and serviceMDName into the fragment
        // arguments.
        initData();
        initView();
        setListener();
    }

        private void  initData(){
            Bundle extras = getIntent().getExtras();
            if (extras==null){
                return;
            }
            mId = extras.getString("id");
            serviceMDName = extras.getString("name");
        }

    private void initView() {
        rgTab = (RadioGroup) findViewById(R.id.student_plan_rg_tab);
        rbAvailable = (RadioButton) findViewById(R.id.student_plan_rb_available);
        rbDated = (RadioButton) findViewById(R.id.student_plan_rb_dated);
        Fragment restoredAvailable = getSupportFragmentManager().findFragmentByTag(TAG_AVAILABLE);
        Fragment restoredDated = getSupportFragmentManager().findFragmentByTag(TAG_DATED);
        Bundle bundle = new Bundle();
        bundle.putString("id",mId);
        bundle.putString("name",serviceMDName);
        // A restored fragment keeps the arguments it was first given; only newly created ones get
        // this bundle.
        if (restoredAvailable instanceof ServiceMDDetailWebViewFragment) {
            studentAvailablePlanFragment = (ServiceMDDetailWebViewFragment) restoredAvailable;
        } else {
            studentAvailablePlanFragment = new ServiceMDDetailWebViewFragment();
            studentAvailablePlanFragment.setArguments(bundle);
        }
        if (restoredDated instanceof MDTeamFragment) {
            studentDatedPlanFragment = (MDTeamFragment) restoredDated;
        } else {
            studentDatedPlanFragment = new MDTeamFragment();
            studentDatedPlanFragment.setArguments(bundle);
        }

        // Guards against adding the fragment a second time after recreation, when it is already
        // attached under TAG_AVAILABLE.
        if (!studentAvailablePlanFragment.isAdded()) {
            getSupportFragmentManager().beginTransaction().add(R.id.student_plan_content_frame, studentAvailablePlanFragment, TAG_AVAILABLE)
                    .commit();
        }
        // This must match the fragment on screen, because switchContent hides currentFragment
        // before showing the target.
        currentFragment = (studentDatedPlanFragment.isAdded() && !studentDatedPlanFragment.isHidden())
                ? studentDatedPlanFragment : studentAvailablePlanFragment;
    }
    public String getId(){
        return mId;
    }
    private void setListener() {
        rgTab.setOnCheckedChangeListener(this);
        int[] ids = new int[]{
                R.id.review_back,
        };
        for (int i = 0; i < ids.length; i++) {
            findViewById(ids[i]).setOnClickListener(this);
          }
            }
        @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.review_back) {
            onBackPressed();
        }
    }
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.student_plan_rb_available:
                switchContent(studentAvailablePlanFragment);
                // Only the web-view fragment receives a visibility hint, true when its tab is
                // selected and false when the team tab is.
                studentAvailablePlanFragment.setUserVisibleHint(true);
                break;
            case R.id.student_plan_rb_dated:
                switchContent(studentDatedPlanFragment);
                studentAvailablePlanFragment.setUserVisibleHint(false);
                break;
            default:
                break;
        }
        // The checked tab's label becomes 18sp and the other's 15sp.
        rbAvailable.setTextSize(TypedValue.COMPLEX_UNIT_SP, checkedId == R.id.student_plan_rb_available ? 18 : 15);
        rbDated.setTextSize(TypedValue.COMPLEX_UNIT_SP, checkedId == R.id.student_plan_rb_dated ? 18 : 15);
    }

    private void switchContent(Fragment to) {
        // Does nothing when either fragment is null or the target is already showing, so
        // reselecting a tab commits no transaction.
        if (currentFragment != null && to != null && currentFragment != to) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            if (!to.isAdded()) {
                // The first switch to a fragment adds it under its tag so a later recreation can
                // find it; after that, switching only hides and shows.
                transaction.hide(currentFragment).add(R.id.student_plan_content_frame, to,
                        to == studentDatedPlanFragment ? TAG_DATED : TAG_AVAILABLE).commit();
            } else {
                transaction.hide(currentFragment).show(to).commit();
            }
            currentFragment = to;
        }
    }
}
