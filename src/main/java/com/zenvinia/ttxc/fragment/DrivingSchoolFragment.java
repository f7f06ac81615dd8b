/*
 * Shows the driving-school home screen: a banner carousel sized from the screen width, plus six
 * entry buttons that open other screens, some at once and some after a server check. init builds
 * the views, sizes the banner area, wires the buttons and requests the banner list. initParams
 * adds the fields each API needs before passing the request on with loadData(param). disposeResult
 * switches on the same API and turns each JSON reply into either a screen change or fresh banner
 * data in bannerList, the list the adapter was built with.
 */
package com.zenvinia.ttxc.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.meg7.widget.CustomShapeImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.zenvinia.ttxc.F;
import com.zenvinia.ttxc.R;
import com.zenvinia.ttxc.activity.AppointmentExamActivity;
import com.zenvinia.ttxc.activity.CarChooseActivity;
import com.zenvinia.ttxc.activity.CarIntroduceActivity;
import com.zenvinia.ttxc.activity.EnrollmentOrdersActivity;
import com.zenvinia.ttxc.activity.LearnStatusActivity;
import com.zenvinia.ttxc.activity.LoginActivity;
import com.zenvinia.ttxc.activity.PrepareExam2Activity;
import com.zenvinia.ttxc.activity.StudentPlan2Activity;
import com.zenvinia.ttxc.activity.StudentSettleActivity;
import com.zenvinia.ttxc.adapter.CarBannerAdapter;
import com.zenvinia.ttxc.constants.API;
import com.zenvinia.ttxc.model.Banner;
import com.zenvinia.ttxc.model.EnrollmentOrders;
import com.zenvinia.ttxc.model.MParam;
import com.zenvinia.ttxc.model.UserLearnStatus;
import com.zenvinia.ttxc.result.Result;
import com.zenvinia.ttxc.result.ResultBannerList;
import com.zenvinia.ttxc.result.ResultCarApptCheck;
import com.zenvinia.ttxc.view.AutoFlowView;

import java.util.ArrayList;
import java.util.List;

public class DrivingSchoolFragment extends DataLoadFragment implements View.OnClickListener {

	/**
	 * Set by getScreenWidth, which has to run before setLiearHig reads it; until then it is 0.
	 */
	private int screenWidth;
	private LinearLayout figure;
	private CustomShapeImageView imgAvatar;
	private DisplayImageOptions options;
	private AutoFlowView mAutoFlowView;
	private CarBannerAdapter bannerAdapter;
	/**
	 * disposeResult refills this list in place and then notifies bannerAdapter, which was built
	 * with it.
	 */
	private List<Banner> bannerList;

	@Override
	protected void init() {
		// Order matters: initView finds figure and builds the adapter, and the width has to be
		// measured before setLiearHig uses it.
		initView();
		getScreenWidth();
		setLiearHig();
		setListener();
		loadData(API.BANNER_LIST, false);
	}

	private void initView() {
		figure = (LinearLayout) findViewById(R.id.figure);
		bannerList = new ArrayList<Banner>();
		
		mAutoFlowView = (AutoFlowView) findViewById(R.id.prepare_exam_view_flow);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		mAutoFlowView.setLayoutParams(params);

		// 初始化适配器
		bannerAdapter = new CarBannerAdapter(mContext, bannerList);
		mAutoFlowView.setAdapter(bannerAdapter);
	}

	// 得到屏幕的宽度
	private int getScreenWidth() {
		screenWidth = getActivity().getWindowManager().getDefaultDisplay()
				.getWidth();
		return screenWidth;
	}

	// 设置LIEARLAYOUT的高度
	private void setLiearHig() {
		LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) figure.getLayoutParams();
		// Keeps an 8:5 width-to-height ratio: on a 1080-pixel-wide screen the area is 1080 wide
		// and 1080 * 5 / 8 = 675 high, with integer division dropping any fraction.
		layoutParams.height = screenWidth * 5 / 8;
		layoutParams.width = screenWidth;
		figure.setLayoutParams(layoutParams);
	}

	private void setListener() {
		int[] resIds = new int[] { R.id.btn_car_introduce, R.id.online_sign_up,
				R.id.for_reference, R.id.btn_appointment_exam,
				R.id.online_about_car, R.id.study_status };
		// The result of findViewById is used without a null check, so each listed id has to exist
		// in the layout.
		for (int resId : resIds) {
			findViewById(resId).setOnClickListener(this);
		}
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		Bundle bundle = null;
		switch (v.getId()) {
		case R.id.btn_appointment_exam: // 考试预约
			// Exam booking hands the fixed address to whatever app handles ACTION_VIEW, instead of
			// opening an in-app screen.
			intent.setAction(Intent.ACTION_VIEW);
			intent.setData(Uri.parse("http://bj.122.gov.cn"));
			startActivity(intent);
			return;
		case R.id.btn_car_introduce: // 车辆介绍
			switchActivity(CarIntroduceActivity.class, bundle);
			return;
		case R.id.for_reference: // 考前必备
			switchActivity(PrepareExam2Activity.class, bundle);
			return;
		case R.id.online_about_car: // 在线约车
			// The three entries that need an account send a logged-out user to the login screen
			// instead of making their request; bundle is still null here.
			if (!F.isLogin()) {
				switchActivity(LoginActivity.class, bundle);
				return;
			}
			// No screen opens here; disposeResult picks the next screen once the reply arrives.
			loadData(API.CAR_APPT_CHECK, false);
			return;
		case R.id.online_sign_up: // 在线报名
			if (!F.isLogin()) {
				switchActivity(LoginActivity.class, bundle);
				return;
			}
			loadData(API.GET_ENROLLMENTORDERS, true);
			return;
		case R.id.study_status: // 学习状态
			if (!F.isLogin()) {
				switchActivity(LoginActivity.class, bundle);
				return;
			}
			loadData(API.GET_USER_LEARNSTATUS, true);
			return;
		}
	}
	
	@Override
	protected void initParams(MParam param) {
		switch (param.getApi()) {
		case GET_USER_LEARNSTATUS:
			// Only the learn-status and banner requests get extra fields; every other API goes out
			// with whatever the request already holds.
			param.addParam("drivingSchoolId", F.drivingSchoolId);
			break;
		case BANNER_LIST:
			param.addParam("displayPosition", 4);
			break;
		default:
			break;
		}
		loadData(param);
	}

	@Override
	protected void disposeResult(API api, String data) {
		// A null reply ends handling with no screen change, so the tapped entry simply does
		// nothing.
		if (data == null) {
			return;
		}

		switch (api) {
		case CAR_APPT_CHECK:
			ResultCarApptCheck apptCheck = fromJson(data, ResultCarApptCheck.class);
			// The not-posted case is checked before success, so a reply for which both hold leads
			// to StudentSettleActivity with scenario 1.
			if (apptCheck.isNotPostRelatedInfo()) {
				Bundle extras = new Bundle();
				extras.putInt("bindScenario", 1);
				switchActivity(StudentSettleActivity.class, extras);
			} else if (apptCheck.isSuccess()) {
				apptCheck.getData();
				switchActivity(StudentPlan2Activity.class, null);
			}
			break;
		case GET_USER_LEARNSTATUS:
			UserLearnStatus learnStatus = fromJson(data, UserLearnStatus.class);
			// Any non-zero status, not just one code, sends the student to StudentSettleActivity
			// with scenario 4; only 0 opens the learn-status page.
			if (learnStatus.getStatus() != 0) {
				Bundle extras = new Bundle();
				extras.putInt("bindScenario", 4);
				switchActivity(StudentSettleActivity.class, extras);
			} else{
				switchActivity(LearnStatusActivity.class, null);
			}
			break;
		case GET_ENROLLMENTORDERS://是否有报名信息
			EnrollmentOrders enrollmentOrders = fromJson(data, EnrollmentOrders.class);
			// A reply missing its data or its history list opens nothing.
			if (enrollmentOrders.getData() == null || enrollmentOrders.getData().getEnrollmentHistorys() == null) {
				break;
			}
			if(enrollmentOrders.getData().getEnrollmentHistorys().size() == 0){//没有记录直接进入车型页面
				switchActivity(CarChooseActivity.class, null);
			}else{//有记录进入报名订单页面
				Bundle b = new Bundle();
				b.putSerializable("enrollmentOrders", enrollmentOrders);
				switchActivity(EnrollmentOrdersActivity.class, b);
			}
			break;
			
		case GTE_USER_DRIVERINFO:
			Result driverInfoResult = fromJson(data, Result.class);
			// Status 0 opens appointment booking; any other status goes to StudentSettleActivity
			// with scenario 5.
			if(driverInfoResult.getStatus() == 0){
				switchActivity(AppointmentExamActivity.class, null);
			}else{
				Bundle extras = new Bundle();
				extras.putInt("bindScenario", 5);
				switchActivity(StudentSettleActivity.class, extras);
			}
			break;
		case BANNER_LIST:
			ResultBannerList bannerListResult = fromJson(data, ResultBannerList.class);
			// A failed banner reply leaves the current banners on screen.
			if (!bannerListResult.isSuccess()) {
				return;
			}
			// Clearing first means an empty banner list from the server empties the carousel
			// instead of keeping the old banners.
			bannerList.clear();
			List<Banner> banners = bannerListResult.getData().getBanners();
			if (banners.size() > 0) {
				bannerList.addAll(banners);
			}
			bannerAdapter.notifyDataSetChanged();
			break;
		}
	}

	@Override
	protected void onRefreshContent() {
		// Only the banners reload; the booking check runs from its entry's tap, since its reply opens a screen.
		loadData(API.BANNER_LIST, false);
	}

	@Override
	protected int getLayoutResID() {
		return R.layout.fragment_driving_school;
	}
}
