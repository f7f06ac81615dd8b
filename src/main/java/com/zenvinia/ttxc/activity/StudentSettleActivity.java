/*
 * Binds a student to a driving school from a region, a school, a student number and a password.
 * Picking a region returns through request code 9 and triggers a school list request whose first
 * entry is filled in automatically. Tapping the school row instead loads a list into
 * DrivingSchoolPickerView, whose pick callback fills in the chosen school. The settle button
 * validates both text fields and posts them with the school id and bindScenario, and a successful
 * reply picks the next screen from bindScenario and closes this one. initParams sets each API's
 * parameters and disposeResult reads each API's reply.
 */
package com.zenvinia.ttxc.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zenvinia.ttxc.F;
import com.zenvinia.ttxc.R;
import com.zenvinia.ttxc.constants.API;
import com.zenvinia.ttxc.model.DrivingSchool;
import com.zenvinia.ttxc.model.MParam;
import com.zenvinia.ttxc.model.VideoTeachingEvent;
import com.zenvinia.ttxc.result.Result;
import com.zenvinia.ttxc.result.ResultGetDrivingSchools;
import com.zenvinia.ttxc.view.DrivingSchoolPickerView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class StudentSettleActivity extends DataLoadActivity implements 
	View.OnClickListener, DrivingSchoolPickerView.OnDrivingSchoolPickListener {
	
	private TextView tvRegion, tvDrivingSchool;
	private EditText etStudentNo, etPassword;
	
	private String provinceName, cityName;
	private DrivingSchool selectDrivingSchool;
	private String studentNo, password;
	
	/**
	 * Read from the launching intent's extras, and stays 0 when there are none or the key is
	 * missing. It is sent with the bind request and chooses where to go after it succeeds.
	 */
	private int bindScenario;
	
	private boolean isSettleFromAppt;
	
	private DrivingSchoolPickerView mDrivingSchoolPickerView;

	@Override
	protected int getLayoutResID() {
		return R.layout.activity_student_settle;
	}

	@Override
	protected void init() {
		loadExtraData();
		initView();
		setListener();
	}
	
	private void loadExtraData() {
		Bundle bundle = getIntent().getExtras();
		if (bundle == null) {
			return;
		}
		bindScenario = bundle.getInt("bindScenario");
	}
	
	private void initView() {
		tvRegion = (TextView) findViewById(R.id.student_settle_tv_region);
		tvDrivingSchool = (TextView) findViewById(R.id.student_settle_tv_driving_school);
		etStudentNo = (EditText) findViewById(R.id.student_settle_et_student_no);
		etPassword = (EditText) findViewById(R.id.student_settle_et_password);
		
		// Typing starts in the student number field rather than the password field.
		etStudentNo.requestFocus();
		etPassword.clearFocus();
		
		mDrivingSchoolPickerView = new DrivingSchoolPickerView(this, this);
	}
	
	private void setListener() {
		int[] ids = { R.id.student_settle_btn_back, R.id.student_settle_rl_region,
				R.id.student_settle_rl_driving_school, R.id.student_settle_btn_settle };
		
		for (int i = 0; i < ids.length; i ++) {
			findViewById(ids[i]).setOnClickListener(this);
		}
	}
	
	@Override
	public void onClick(View v) {
		// Hides the soft keyboard whenever a view has focus, before any click is handled.
		if (getCurrentFocus() != null) {
			hideSoftInput();
		}
		switch (v.getId()) {
		case R.id.student_settle_btn_back:
			onBackPressed();
			break;
		case R.id.student_settle_rl_region:
			// Request code 9 is the code onActivityResult matches to read the chosen province and
			// city.
			switchActivityForResult(RegionSelectActivity.class, 9, null);
			break;
		case R.id.student_settle_rl_driving_school:
		    F.isChangeSchoolCity = false;
			loadData(API.DRIVING_SCHOOL_OPTIONS, true);
			break;
		case R.id.student_settle_btn_settle:
			checkBeforeSettle();
			break;
		default:
			break;
		}
	}
	
	@Override
	protected void onActivityResult(int request, int result, Intent data) {
		super.onActivityResult(request, result, data);
		// A cancelled or failed region pick leaves the current region and school untouched.
		if (result != RESULT_OK) {
			return;
		}
		switch (request) {
		case 9:
			Bundle extra = data.getExtras();
			if (extra == null) {
				return;
			}
			provinceName = extra.getString("province_name");
			cityName = extra.getString("city_name");
			// Example: province "A" with city "A" shows "A", and province "A" with city "B" shows
			// "A B".
			String region = provinceName + (provinceName.equals(cityName) ?
					"" : " " + cityName);
			tvRegion.setText(region);
			// The old choice may not belong to the new region; the automatic request below fills
			// in the new region's first school.
			selectDrivingSchool = null;
			loadData(API.DRIVING_SCHOOL_OPTIONS_AOTO, true);
			break;
		default:
			break;
		}
	}
	

	
	private void checkBeforeSettle() {
		studentNo = etStudentNo.getText().toString();
		password = etPassword.getText().toString();
		
		if (isSettleFromAppt) {
			showToast("暂时不支持通过学员编号约车");
			
			return;
		}
		
		// The fields are checked in order, so only the first missing one is reported, and the
		// request is sent only when both are non-empty.
		if (TextUtils.isEmpty(studentNo)) {
			showToast("请输入学员编号");
			return;
		}
		
		if (TextUtils.isEmpty(password)) {
			showToast("请输入密码");
			return;
		}
		
		loadData(API.USER_SCHOOL_INFO_POST, true);
	}

	@Override
	protected void initParams(MParam param) {
		switch (param.getApi()) {
		case DRIVING_SCHOOL_OPTIONS:
			// Both fields are emptied, so this list is requested with an empty province and city
			// whatever region is shown. The region chosen earlier is no longer held in these
			// fields.
			provinceName = "";
			cityName = "";
			param.addParam("province", provinceName);
			param.addParam("city", cityName);
			break;
		case DRIVING_SCHOOL_OPTIONS_AOTO:
            param.addParam("province", provinceName);
            param.addParam("city", cityName);
            break;
		case USER_SCHOOL_INFO_POST:
			// The school picked on this screen; the app's own school when none was picked.
			param.addParam("drivingSchoolId", drivingSchoolId != 0 ? drivingSchoolId : F.drivingSchoolId);
			param.addParam("bindScenario", bindScenario);
			param.addParam("password", password);
			param.addParam("studentNum", studentNo);
			break;
		default:
			break;
		}
		loadData(param);
	}

	@Override
	protected void disposeResult(API api, String jsonStr) {
		// A null reply is dropped for every API.
		if (jsonStr == null) {
			return;
		}
		
		switch (api) {
		case DRIVING_SCHOOL_OPTIONS:
			ResultGetDrivingSchools resultDS = fromJson(jsonStr, ResultGetDrivingSchools.class);
			if (!resultDS.isSuccess()) {
				showToast(resultDS.getFriendlyMessage());
				return;
			}
			ArrayList<DrivingSchool> driving_schools = resultDS.getData().getDrivingSchools();
			// An empty list shows a toast, and the picker stays closed.
			if (driving_schools.size() == 0) {
				showToast("该地区目前还没有驾校入驻");
				return;
			}
			
			mDrivingSchoolPickerView.setDrivingSchools(driving_schools);
			mDrivingSchoolPickerView.show();
			break;
		case DRIVING_SCHOOL_OPTIONS_AOTO:
            ResultGetDrivingSchools resultDS1 = fromJson(jsonStr, ResultGetDrivingSchools.class);
            if (!resultDS1.isSuccess()) {
                showToast(resultDS1.getFriendlyMessage());
                return;
            }
          ArrayList<DrivingSchool> driving_schools1 = resultDS1.getData().getDrivingSchools();
            if (driving_schools1.size() == 0) {
                showToast("该地区目前还没有驾校入驻");
                return;
            }

            // The first school returned is taken without the picker; only the label and the id
            // change, not selectDrivingSchool.
            tvDrivingSchool.setText(driving_schools1.get(0).getSchoolName());
            drivingSchoolId = driving_schools1.get(0).getDrivingSchoolId();
            break;
		case USER_SCHOOL_INFO_POST:
			Result resultPBS = fromJson(jsonStr, Result.class);
			
			if (!resultPBS.isSuccess()) {
				showToast(resultPBS.getFriendlyMessage());
				return;
			}
			
			// Scenarios 1, 4, 7 and 11 open the screen their caller opens for a bound student, 2 and 3
			// (subject 1 and 4 videos) post an event for listeners; any other value only closes this screen.
			switch (bindScenario) {
			case 1:
				switchActivity(StudentPlan2Activity.class, null);
				finish();
				break;
			case 2:
			case 3:
				EventBus.getDefault().post(new VideoTeachingEvent());
				finish();
				break;
			case 7:
				switchActivity(CarToTrainListActivity.class, null);
				finish();
				break;
			case 11:
				switchActivity(ChangeClassTypePaymentActivity.class, null);
				finish();
				break;
			case 6:
				finish();
				break;
			case 4:
				switchActivity(LearnStatusActivity.class, null);
				finish();
				
				break;
			}
			
			// Runs after every case, so a bindScenario with no case, such as the default 0, still
			// closes the screen.
			finish();
			break;
		default:
			break;
		}
	}
	
	/**
	 * Stays 0 until a school is picked or filled in automatically, and 0 makes the bind request
	 * fall back to F.drivingSchoolId. A region change clears selectDrivingSchool but does not
	 * reset this id, so the previous school's id stays until the new list's first school replaces
	 * it.
	 */
	private long drivingSchoolId;
	
	@Override
	public void onDrivingSchoolPick(DrivingSchool driving_school) {

		selectDrivingSchool = driving_school;
		drivingSchoolId = driving_school.getDrivingSchoolId();
		tvDrivingSchool.setText(driving_school.getSchoolName());
		
	}
}
