/*
 * Shows the student's car appointments for today in a pull-to-refresh list and lets them cancel
 * one, open another screen for a row, or scan a QR code to sign in. Requests start with
 * loadData(API, flag). initParams receives an MParam for that API, adds its parameters and passes
 * it on with loadData(param). disposeResult then gets the API and the response text. The adapter's
 * row callbacks record the row in handledPlan and handledPos, and the scanner result fills QRcord.
 * The cancel and sign-in requests read these fields in initParams, so they must be set before
 * those requests start.
 */
package com.zenvinia.ttxc.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.neusmart.common.dialog.OnNewClickListener;
import com.neusmart.common.view.materialloadingprogressbar.CircleProgressBar;
import com.neusmart.common.view.waterdroplistview.WaterDropListView;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.zenvinia.ttxc.R;
import com.zenvinia.ttxc.adapter.StudentDatedPlanForStudyAdapter;
import com.zenvinia.ttxc.constants.API;
import com.zenvinia.ttxc.constants.RequestCode;
import com.zenvinia.ttxc.dialog.CustomAlertDialog;
import com.zenvinia.ttxc.model.MParam;
import com.zenvinia.ttxc.model.StudentDatedPlan;
import com.zenvinia.ttxc.result.Result;
import com.zenvinia.ttxc.result.ResultGetStudentDatedPlan;
import com.zenvinia.ttxc.zxing.MipcaActivityCapture;

import java.util.ArrayList;
import java.util.List;

public class CarToTrainListActivity extends DataLoadActivity
		implements View.OnClickListener, WaterDropListView.IWaterDropListViewListener ,
		StudentDatedPlanForStudyAdapter.OnCancelDateListener {
	private WaterDropListView mStudentDatedPlanListView;
	private List<StudentDatedPlan> mStudentDatedPlanList;
	private StudentDatedPlanForStudyAdapter mStudentDatedPlanAdapter;
	private CircleProgressBar mCircleProgressBar;
	/**
	 * The row an adapter callback last acted on; handledPos indexes mStudentDatedPlanList and is
	 * used again when the cancel response arrives to drop that row.
	 */
	private StudentDatedPlan handledPlan;
	private int handledPos;
	/**
	 * Text read by the scanner, sent as the snCode parameter of the sign-in request.
	 */
	private String QRcord;
	private TextView tv_header_txt;
	@Override
	protected int getLayoutResID() {
		return R.layout.activity_car_to_train_list;
	}

	@Override
	protected void init() {
		initView();
		setListener();
		loadData(API.CAR_APPT_DFSS_STUDENT_TODAY_PLANS, false);
	}

	private void initView() {
		tv_header_txt=findViewById(R.id.tv_header_txt);
		mStudentDatedPlanList = new ArrayList<>();
		mStudentDatedPlanListView = findViewById(R.id.student_dated_plan_listview);
		// Only pull-to-refresh is used; load-more stays off, which is why onLoadMore is empty.
		mStudentDatedPlanListView.setPullRefreshEnable(true);
		mStudentDatedPlanListView.setPullLoadEnable(false);
		mStudentDatedPlanAdapter = new StudentDatedPlanForStudyAdapter(this,
				mStudentDatedPlanList);
		mStudentDatedPlanListView.setAdapter(mStudentDatedPlanAdapter);
		mCircleProgressBar = findViewById(R.id.student_dated_plan_progressbar);
	}

	private void setListener() {
		int[] ids = { R.id.practice_btn_back, R.id.btn_right,R.id.sign_law_room };
		for (int id : ids) {
			findViewById(id).setOnClickListener(this);
		}
		mStudentDatedPlanListView.setWaterDropListViewListener(this);
		mStudentDatedPlanAdapter.setOnCancelDateListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.practice_btn_back:
				this.onBackPressed();
				break;
			case R.id.btn_right://约车
				switchActivity(CarToTrainActivity.class, null);
				break;
			case R.id.sign_law_room:
				// Camera permission is asked for on each click, and the scanner opens only when it
				// is granted.
				RxPermissions rxPermissions = new RxPermissions(this);
				rxPermissions
						.request(Manifest.permission.CAMERA)
						.subscribe(granted -> {
							if (granted) {
								Intent intent = new Intent();
								intent.setClass(CarToTrainListActivity.this, MipcaActivityCapture.class);
								intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
								startActivityForResult(intent, RequestCode.SIGN_LAW_ROOM);
							} else {
								// Oups permission denied
								showToast("相机权限授权失败");
							}
						});
				break;
		}
	}
	@Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a completed scan for SIGN_LAW_ROOM is handled; a cancelled scan returns no
        // RESULT_OK and sends nothing. The scanned text comes in the "result" extra.
        if (requestCode  ==RequestCode.SIGN_LAW_ROOM) {
			if (resultCode == RESULT_OK) {
				QRcord  = data.getExtras().getString("result");
				loadData(API.SIGN_LAW_ROOM,false);
			}
        }
    }
	@Override
	public void onRefresh() {
		loadData(API.CAR_APPT_DFSS_STUDENT_TODAY_PLANS, false);
	}

	@Override
	public void onLoadMore() {

	}

	@Override
	protected void initParams(MParam param) {
		// Today's plan list needs no extra parameter and falls to default; every branch still ends
		// in loadData(param).
		switch (param.getApi()) {
			case SIGN_LAW_ROOM:

				param.addParam("snCode", QRcord);
				break;
			case CAR_APPT_DFSS_CANCEL_PLAN:
				param.addParam("datingCarID", handledPlan.getDatingCarID());
				break;
			default:
				break;
		}
		loadData(param);
	}

	@Override
	protected void disposeResult(API api, String response) {
		// The refresh indicator and progress bar are cleared before the null check, so a failed
		// request also ends the loading state.
		mStudentDatedPlanListView.stopRefresh();
		mCircleProgressBar.setVisibility(View.INVISIBLE);
		if (response == null) {
			return;
		}
		switch (api) {
			case CAR_APPT_DFSS_STUDENT_TODAY_PLANS:
				ResultGetStudentDatedPlan result = fromJson(response,
						ResultGetStudentDatedPlan.class);
				if (!result.isSuccess()) {
					showToast(result.getFriendlyMessage());
					return;
				}

				// The list is replaced, not appended: cleared, refilled, then redrawn. When no
				// plans come back, the header reads "You have no car booking records".
				mStudentDatedPlanList.clear();
				List<StudentDatedPlan> list = result.getData().getPlans();
				if(list.size() == 0 ){
					tv_header_txt.setText("您没有约车记录");
				}
				if (list.size() > 0) {
					mStudentDatedPlanList.addAll(list);
				}
				mStudentDatedPlanAdapter.notifyDataSetChanged();
				break;
			case SIGN_LAW_ROOM:
				Result resultSign=fromJson(response, Result.class);
				showToast(resultSign.getFriendlyMessage());
				break;
			case CAR_APPT_DFSS_CANCEL_PLAN:
				Result result2 = fromJson(response,
						Result.class);
				showToast(result2.getFriendlyMessage());
				if (result2.isSuccess()) {
					// Only a successful cancel removes the row; the toast shows the server message
					// either way.
					mStudentDatedPlanList.remove(handledPos);
					mStudentDatedPlanAdapter.notifyDataSetChanged();
				}
				break;
			default:
				break;
		}
	}

	@Override
	public void onCancelDate(int position) {
		handledPos = position;
		// Cancelling only asks for confirmation here; the request starts from the dialog's right
		// button.
		handledPlan = mStudentDatedPlanList.get(position);
		showCancelPlanConfirmDialog();
	}



	@Override
	public void onSignByQRcord(int position) {
		handledPos = position;
		handledPlan = mStudentDatedPlanList.get(position);
		Bundle data = new Bundle();
		// Opens the booking screen for this row, keyed by its FchrDatingCarID.
		data.putString("FchrDatingCarID", handledPlan.getFchrDatingCarID());
		switchActivity(CarToTrainActivity.class,data);
	}

	@Override
	public void onSign (int position) {
		handledPos = position;
		handledPlan = mStudentDatedPlanList.get(position);
		Bundle data = new Bundle();
		// Opens the study screen with this row's sign QR code.
		data.putString("signQrCode", handledPlan.getSignQrCode());
		switchActivity(CarToStudyActivity.class,data);
	}

	private void showCancelPlanConfirmDialog() {
		CustomAlertDialog dialog = new CustomAlertDialog(this);
		dialog.setTitle(R.string.confirm_to_cancel);
		dialog.setLeftButton(R.string.cancel);
		dialog.setRightButton(R.string.ok);
		TextView mTextView = new TextView(this);
		mTextView.setGravity(Gravity.CENTER);
		mTextView.setTextSize(16);
		// Builds "Confirm cancelling the booking for <date> <time slot>?" from the stored plan.
		mTextView.setText("您确认取消"+handledPlan.getDatingCarDate()
				+" "+
				handledPlan.getTrainingTimeSlotName()
				+"的约车？");
		mTextView
				.setLayoutParams(new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT,
						LinearLayout.LayoutParams.WRAP_CONTENT));
		dialog.addContentView(mTextView);
		dialog.setOnNewClickListener(new OnNewClickListener() {
			@Override
			public void onRightClick() {
				// The cancel request takes datingCarID from handledPlan in initParams; the left
				// button only closes the dialog.
				loadData(API.CAR_APPT_DFSS_CANCEL_PLAN, true);
			}
			@Override
			public void onLeftClick() {
			}
		});
		dialog.show();
	}

}
