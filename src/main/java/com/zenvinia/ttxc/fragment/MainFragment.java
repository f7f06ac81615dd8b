/*
 * Hosts the app's bottom tab bar and shows one child fragment at a time in a single content frame,
 * hiding the previous fragment rather than replacing it. Tab changes all pass through the
 * RadioGroup callback, which maps each tab id to a child fragment. EventBus events from elsewhere
 * select tabs by checking their buttons, which re-enters that same callback. When the user is
 * logged in, the fragment fetches a pending-evaluation count on resume and on refresh events,
 * shows it as a badge, and may open a dialog leading to the evaluation tab. That dialog is
 * throttled by a minute timestamp kept in SharedPreferences. The community fragment can toggle the
 * tab bar's visibility and hand over a listener for hiding its reply layout.
 */
package com.zenvinia.ttxc.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.baidu.mobstat.StatService;
import com.zenvinia.ttxc.F;
import com.zenvinia.ttxc.R;
import com.zenvinia.ttxc.activity.LoginActivity;
import com.zenvinia.ttxc.constants.API;
import com.zenvinia.ttxc.dialog.ConfirmAlertDialog;
import com.zenvinia.ttxc.model.AuthTokenInvalidEvent;
import com.zenvinia.ttxc.model.DatingEvent;
import com.zenvinia.ttxc.model.EvaluatingMsgFlag;
import com.zenvinia.ttxc.model.GoToCommunityEvent;
import com.zenvinia.ttxc.model.GoToMineEvent;
import com.zenvinia.ttxc.model.GoToVideoEvent;
import com.zenvinia.ttxc.model.HomeBtnEvent;
import com.zenvinia.ttxc.model.HomeScorllTopEvent;
import com.zenvinia.ttxc.model.LoginEvent;
import com.zenvinia.ttxc.model.PrepareExamEvent;
import com.zenvinia.ttxc.model.ReLocationEvent;
import com.zenvinia.ttxc.model.RefreshEvalutingMsgEvent;
import com.zenvinia.ttxc.model.ShowPostMsgEvent;
import com.zenvinia.ttxc.model.TreasureNewMsgEvent;
import com.zenvinia.ttxc.result.ResultGetEvaluationPromptCount;

import de.greenrobot.event.EventBus;

public class MainFragment extends CheckVersionFragment implements View.OnClickListener,
		RadioGroup.OnCheckedChangeListener, CommunityFragment.OnSetRadioGroupVisibilityListener {
	private View tabRgContainer;
	private RadioGroup tabRg;

	private AfterLearningFragment afterLearningFragment;
	private StudentPlan2Fragment studentPlanFragment;
	private VideoFragment videoFragment;
	private DrivingSchoolFragment drivingSchoolFragment;
	private CommunityFragment communityFragment;
	private DatingCarFragment datingCarFragment, datingCar2Fragment;
	private MyFragment myFragment;
	private View main_post_new_msg_flag, treasureNewMsgFlag;
	private TextView evaluating_msg_flag;
	/**
	 * Child fragment now visible in main_content_frame; switchContent hides it before showing the
	 * next one and does nothing while it is null.
	 */
	private Fragment currentFragment;
	/**
	 * Id of the last tab whose selection took effect. Branches that return early in
	 * onCheckedChanged leave it unchanged; a non-OK activity result restores this tab.
	 */
	private int preciousCheckedId = R.id.main_tab_prepare_exam;
    /**
     * Inverse of the tab bar visibility last reported by the community fragment.
     */
    private boolean isReplyLayoutShown;
	/**
	 * Only the first listener handed over by OnSetRadioGroupVisibility is kept.
	 */
	private OnReplyLayoutActionListener listener;
	
	@Override
	protected int getLayoutResID() {
		return R.layout.fragment_main;
	}

	@Override
	protected void init() {
		checkVersion();
		initView();
		setListener();
	}

	private PrepareExamFragment prepareExamFragment;
	private SignUpFragment signUpFragment;
	private StudyKSFragment studyKSFragment;
	private CarHailingFragment carHailingFragment;
    /**
     * A second, separate PrepareExamFragment instance, shown by the dating-car tab, so that tab
     * and the home tab do not share one fragment.
     */
    private PrepareExamFragment prepareExamRealFragment;
    private RadioButton main_tab_prepare_exam;

	private void initView() {
		tabRgContainer = findViewById(R.id.main_tab_rg_container);
		tabRg = (RadioGroup) findViewById(R.id.main_tab_rg);
		treasureNewMsgFlag = findViewById(R.id.main_treasure_box_new_msg_flag);
		main_post_new_msg_flag = findViewById(R.id.main_post_new_msg_flag);
		evaluating_msg_flag = (TextView) findViewById(R.id.evaluating_mine_new_msg_flag);
		evaluating_msg_flag.setVisibility(View.GONE);
		main_tab_prepare_exam = (RadioButton) findViewById(R.id.main_tab_prepare_exam);

		prepareExamFragment = new PrepareExamFragment();
		signUpFragment = new SignUpFragment();
		studyKSFragment = new StudyKSFragment();
		carHailingFragment = new CarHailingFragment();
		prepareExamRealFragment = new PrepareExamFragment();
		studentPlanFragment = new StudentPlan2Fragment();
		afterLearningFragment = new AfterLearningFragment();
		videoFragment = new VideoFragment();
		drivingSchoolFragment = new DrivingSchoolFragment();
		communityFragment = new CommunityFragment();
		datingCarFragment = new DatingCarFragment();
		datingCar2Fragment = new DatingCarFragment();
		myFragment = new MyFragment();
		// Only the home fragment is added up front; every other child is added on its first
		// switchContent. currentFragment must be set here, or switchContent would never act.
		getChildFragmentManager().beginTransaction().add(R.id.main_content_frame, prepareExamFragment).commit();
		currentFragment = prepareExamFragment;

	}

	private void setListener() {
		tabRg.setOnCheckedChangeListener(this);
		communityFragment.setOnSetRadioGroupVisibilityListener(this);
	}

	@Override
	public void onClick(View v) {
		v.getId();
	}

	private SharedPreferences sp;
	private SharedPreferences.Editor editor;
	/**
	 * Current time in whole minutes since the epoch, computed by showDialogOrNo and saved by
	 * showEvaluationDialog.
	 */
	private long minute;
	/**
	 * Latest pending-evaluation total, set by onEventMainThread(EvaluatingMsgFlag).
	 */
	private int count;

	/**
	 * The dialog shows only when count > 0 and either no minute was ever stored (0) or more than
	 * F.evaluationPromptIntervalMinutes have passed. With last = 1000 and interval = 60, minute
	 * 1061 gives 1001 > 1000 and shows the dialog, while minute 1060 does not. The editor opened
	 * here is the one showEvaluationDialog writes with.
	 */
	private void showDialogOrNo() {
		sp = getActivity().getSharedPreferences("userInfo", Activity.MODE_PRIVATE);
		editor = sp.edit();
		F.LastevaluationPromptIntervalMinutes = sp.getLong("LAST_SHOW_MINUTE", F.LastevaluationPromptIntervalMinutes);
		minute = System.currentTimeMillis() / 60 / 1000;

		if (this.count > 0) {
			if (F.LastevaluationPromptIntervalMinutes == 0) {
				showEvaluationDialog();
				return;
			}
			if ((minute - F.evaluationPromptIntervalMinutes) > F.LastevaluationPromptIntervalMinutes) {
				showEvaluationDialog();
				return;
			}
		}
	}

	@Override
	public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
		switch (checkedId) {
			case R.id.main_tab_community:
				StatService.onEvent(getActivity(), "click_sns", "尚社区", 1);
				// The community tab needs a login; otherwise it opens LoginActivity and re-checks
				// the home tab, which re-enters this method with the home id. When logged in, it
				// shows studentPlanFragment.
				if (!F.isLogin()) {
					switchActivity(LoginActivity.class, null);
					main_tab_prepare_exam.setChecked(true);
					return;
				}
				switchContent(studentPlanFragment);
				break;

			case R.id.main_tab_dating_car:
				switchContent(prepareExamRealFragment);
				StatService.onEvent(getActivity(), "click_evaluation", "即时评测", 1);
				break;

			case R.id.main_tab_prepare_exam:
				switchContent(prepareExamFragment);
				break;
			case R.id.main_tab_video:
				EventBus.getDefault().post(new HomeBtnEvent(1));
				// The video tab only posts an event and does not keep the selection. Re-checking
				// the home tab fires a nested callback that records the home tab as current.
				main_tab_prepare_exam.setChecked(true);
				return;
			case R.id.main_tab_treasure_box:
				StatService.onEvent(getActivity(), "clcik_mine", "我的", 1);
				switchContent(myFragment);
				break;
			default:
				break;
		}
		// Only cases that break reach here; the early returns rely on the nested home-tab callback
		// having already recorded the home id.
		preciousCheckedId = checkedId;
	}

	private void showEvaluationDialog() {
		// The minute is saved before showing, so the throttle interval counts from this display.
		editor.putLong("LAST_SHOW_MINUTE", minute);
		editor.commit();
		ConfirmAlertDialog dialog = new ConfirmAlertDialog(getActivity());
		TextView customContent = new TextView(getActivity());
		customContent.setGravity(Gravity.CENTER);
		customContent.setTextSize(16);
		customContent.setText("你还有" + this.count + "个即时评测没有完成");
		customContent.setTextColor(getActivity().getResources().getColor(R.color.gray_city));
		customContent.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		dialog.addContentView(customContent);
		dialog.setTitle("评测提示");
		dialog.setButton("立即前往");
		// Any dismissal checks the dating-car tab, which runs onCheckedChanged and shows the
		// evaluation content.
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialogInterface) {
				tabRg.check(R.id.main_tab_dating_car);
			}
		});
		dialog.show();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Results are forwarded by hand to these three children before this fragment acts on them.
		prepareExamFragment.onActivityResult(requestCode, resultCode, data);
		communityFragment.onActivityResult(requestCode, resultCode, data);
		myFragment.onActivityResult(requestCode, resultCode, data);

		if (resultCode == Activity.RESULT_OK) {
			// Request 4 with RESULT_OK shows datingCarFragment without changing the checked tab;
			// any non-OK result re-checks the last tab that took effect.
			if (requestCode == 4)
				switchContent(datingCarFragment);
		} else
			((RadioButton) mContentView.findViewById(preciousCheckedId)).setChecked(true);
	}

	private void switchContent(Fragment to) {
		// Posted on every call, even when the target is already current.
		EventBus.getDefault().post(new HomeScorllTopEvent());
		if (currentFragment != null && to != null && currentFragment != to) {
			FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
			// Fragments are hidden rather than removed, so each keeps its view and state; add
			// happens only the first time a fragment is shown.
			if (!to.isAdded()) {
				transaction.hide(currentFragment).add(R.id.main_content_frame, to).commit();
			} else {
				transaction.hide(currentFragment).show(to).commit();
			}
			currentFragment = to;
		}
	}

	/**
	 * True when the last effective tab is not the home tab.
	 */
	public boolean isCurrentIsNotIndex() {
		return preciousCheckedId != R.id.main_tab_prepare_exam;
	}

	public void switch2Index() {
		((RadioButton) mContentView.findViewById(R.id.main_tab_prepare_exam)).setChecked(true);
	}

	@Override
	public void OnSetRadioGroupVisibility(boolean isShow, OnReplyLayoutActionListener listener) {
		if (this.listener == null)
			this.listener = listener;
		// Stores the inverse of isShow: hiding the tab bar is taken to mean the reply layout is
		// showing.
		isReplyLayoutShown = !isShow;
		tabRgContainer.setVisibility(isShow ? View.VISIBLE : View.GONE);
	}

	public void hideReplyLayout() {
		if (listener != null)
			listener.hideReplyLayout();
	}

    public boolean isReplyLayoutShown() {
        return isReplyLayoutShown;
    }

    @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		EventBus.getDefault().register(this);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	public void onEventMainThread(LoginEvent event) {
		// checkHavePendingDeal is inherited; a login triggers its check.
		checkHavePendingDeal();
	}

	/**
	 * PrepareExamEvent selects the dating-car tab; DatingEvent and GoToCommunityEvent both select
	 * the community tab.
	 */
	public void onEventMainThread(PrepareExamEvent event) {
		((RadioButton) mContentView.findViewById(R.id.main_tab_dating_car)).setChecked(true);
	}

	public void onEventMainThread(DatingEvent event) {
		((RadioButton) mContentView.findViewById(R.id.main_tab_community)).setChecked(true);
	}

	public void onEventMainThread(GoToCommunityEvent event) {
		((RadioButton) mContentView.findViewById(R.id.main_tab_community)).setChecked(true);
	}

	public void onEventMainThread(GoToMineEvent event) {
		((RadioButton) mContentView.findViewById(R.id.main_tab_treasure_box)).setChecked(true);
	}

	/**
	 * Selecting the video tab only posts HomeBtnEvent(1) and snaps back to home (see
	 * onCheckedChanged).
	 */
	public void onEventMainThread(GoToVideoEvent event) {
		((RadioButton) mContentView.findViewById(R.id.main_tab_video)).setChecked(true);
	}

	public void onEventMainThread(AuthTokenInvalidEvent event) {
	}

	public void onEventMainThread(TreasureNewMsgEvent event) {
		// Both message dots use INVISIBLE, keeping their layout space, unlike the evaluation
		// badge, which uses GONE.
		treasureNewMsgFlag.setVisibility(event.isHasNewMsg() ? View.VISIBLE : View.INVISIBLE);
	}

	public void onEventMainThread(ShowPostMsgEvent event) {
		main_post_new_msg_flag.setVisibility(event.isHasNewMsg() ? View.VISIBLE : View.INVISIBLE);
	}

	public void onEventMainThread(RefreshEvalutingMsgEvent event) {
		loadData(API.GET_EVALUATION_PROMPTCOUNT, false);
	}

	@Override
	public void onResume() {
		super.onResume();
		// The count request runs on each resume, so the badge, and possibly the dialog, refresh
		// whenever the fragment returns.
		if (F.isLogin())
			loadData(API.GET_EVALUATION_PROMPTCOUNT, false);
	}

	@Override
	protected void disposeResult(API api, String result) {
		super.disposeResult(api, result);
		// Only the evaluation-count response is handled here; other APIs and null results stop
		// after the base handling.
		if (result == null || api != API.GET_EVALUATION_PROMPTCOUNT) return;
		ResultGetEvaluationPromptCount rgepc = fromJson(result, ResultGetEvaluationPromptCount.class);
		if (!rgepc.isSuccess()) return;
		EvaluatingMsgFlag flag = new EvaluatingMsgFlag();
		// Counts are summed over all items; items of 2 and 3 give a badge of "5".
		for (ResultGetEvaluationPromptCount.Data.Items item : rgepc.getData().getItems())
			flag.setConut(flag.getConut() + item.getCount());
		// Feeds the total through the same handler that receives EvaluatingMsgFlag from EventBus.
		onEventMainThread(flag);
	}

	public void onEventMainThread(EvaluatingMsgFlag event) {
		this.count = event.getConut();
		// A zero count hides the badge entirely. Every call, from the network or from EventBus,
		// may also show the dialog via showDialogOrNo.
		evaluating_msg_flag.setVisibility(event.getConut() > 0 ? View.VISIBLE : View.GONE);
		evaluating_msg_flag.setText(event.getConut() + "");
		showDialogOrNo();
	}

	@Override
	protected void onRefreshContent() {
		EventBus.getDefault().post(new ReLocationEvent());
	}

	public interface OnReplyLayoutActionListener {
		void hideReplyLayout();
	}

}
