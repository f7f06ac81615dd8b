/*
 * Shows open repair schedule slots within a date range and books one for the repair appointment
 * passed in the extras. On start it asks for the allowed date range, which sets both the bounds
 * and the initial from/to dates. The query button then fetches up to 10 slots between the chosen
 * dates. Picking a slot in the adapter opens a confirm dialog, and confirming posts the booking.
 * On success the activity closes.
 */
package com.zenvinia.ttxc.activity;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.neusmart.common.dialog.OnNewClickListener;
import com.neusmart.common.util.TimeUtil;
import com.neusmart.common.view.materialloadingprogressbar.CircleProgressBar;
import com.neusmart.common.view.waterdroplistview.WaterDropListView;
import com.zenvinia.ttxc.F;
import com.zenvinia.ttxc.R;
import com.zenvinia.ttxc.adapter.RepairApptPlanAdapter;
import com.zenvinia.ttxc.adapter.RepairApptPlanAdapter.OnDatePlanListener;
import com.zenvinia.ttxc.constants.API;
import com.zenvinia.ttxc.dialog.CustomAlertDialog;
import com.zenvinia.ttxc.model.MParam;
import com.zenvinia.ttxc.result.Result;
import com.zenvinia.ttxc.result.ResultGetRepairApptDatedPlan;
import com.zenvinia.ttxc.result.ResultGetRepairApptDatedPlan.Data.Items;
import com.zenvinia.ttxc.result.ResultRepairGetPlanSearchDate;
import com.zenvinia.ttxc.result.ResultRepairGetPlanSearchDate.Data;
import com.zenvinia.ttxc.view.MyTimePickerView;
import com.zenvinia.ttxc.view.MyTimePickerView.OnTimeSelectListener;
import com.zenvinia.ttxc.view.MyTimePickerView.Type;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class RepairAccidentAppointmentListActivity extends DataLoadActivity
implements OnClickListener, OnTimeSelectListener, OnDatePlanListener {

	/**
	 * Rows shown by the adapter; schedule results are appended here.
	 */
	private List<Items> mStudentAvailablePlanList;

	private RepairApptPlanAdapter mStudentAvailablePlanAdapter;
	private WaterDropListView mStudentAvailablePlanListView;

	private CircleProgressBar mCircleProgressBar;

	/**
	 * The selected query range. These objects are only ever changed in place through refreshDate,
	 * never reassigned after initView.
	 */
	private Date fromDate;
	private Date toDate;

	/**
	 * Bounds from the date-range response; the picker result is clamped to them in onTimeSelect.
	 */
	private Date minDate;
	private Date maxDate;

	private MyTimePickerView pvTime;
	/**
	 * Records which radio button opened the shared picker, so onTimeSelect knows which end of the
	 * range to update.
	 */
	private boolean isSelectFrom;

	private RadioButton rbDateFrom;
	private RadioButton rbDateTo;

	private Data planSearchDate;
	
	private String takenId = "";

	/**
	 * Read from the extras; it stays 0 when the activity is started without extras.
	 */
	private int repairApptId;
	
	/**
	 * Captured by onDatePlan before the confirm dialog, so the booking post and the row removal
	 * refer to the same slot.
	 */
	private Items handledPlan;
	private int handledPos;
	private int repairScheduleId;

	@Override
	protected void init() {
		// initView must run before setListener, because setListener dereferences pvTime and the
		// adapter that initView creates.
		loadExtraData();
		initView();
		setListener();
		loadData(API.GET_ACCIDENT_REPAIRAPPT_DATERANGE, true);
	}

	private void loadExtraData() {
		Bundle data = getIntent().getExtras();
		if (data == null) {
			return;
		}
		repairApptId = data.getInt("repairApptId");
	}

	private void setListener() {
		int[] ids = new int[] {
				R.id.accident_btn_back,
				R.id.student_available_plan_rb_date_from,
				R.id.student_available_plan_rb_date_to,
				R.id.student_available_plan_btn_query
		};

		for (int id:ids) {
			findViewById(id).setOnClickListener(this);
		}

		pvTime.setOnTimeSelectListener(this);
		mStudentAvailablePlanAdapter.setOnDatePlanListener(this);
	}

	private void initView() {

		// All four dates start at the current time until the date-range response replaces them.
		fromDate = new Date();
		toDate = new Date();
		minDate = new Date();
		maxDate = new Date();

		//开始时间
		rbDateFrom = (RadioButton)findViewById(R.id.student_available_plan_rb_date_from);
		//结束时间
		rbDateTo = (RadioButton)findViewById(R.id.student_available_plan_rb_date_to);

		mStudentAvailablePlanList = new ArrayList<ResultGetRepairApptDatedPlan.Data.Items>();
		mStudentAvailablePlanListView = (WaterDropListView)findViewById(R.id.student_available_plan_listview);
		mStudentAvailablePlanListView.setPullLoadEnable(false);
		mStudentAvailablePlanListView.setPullRefreshEnable(false);

		mStudentAvailablePlanAdapter = new RepairApptPlanAdapter(this, mStudentAvailablePlanList);
		mStudentAvailablePlanListView.setAdapter(mStudentAvailablePlanAdapter);

		mCircleProgressBar = (CircleProgressBar)findViewById(R.id.student_available_plan_progressbar);

		//时间控件
		pvTime = new MyTimePickerView(this, Type.YEAR_MONTH_DAY);

		//设置范围
		Calendar c = Calendar.getInstance();
		// The picker offers only the current year and the next one.
		pvTime.setRange(c.get(Calendar.YEAR), c.get(Calendar.YEAR)+1);

		//时间不能为循环
		pvTime.setCyclic(false);
		pvTime.setCancelable(true);
	}

	@Override
	protected void initParams(MParam mParam) {
		switch (mParam.getApi()) {
		case GET_ACCIDENT_REPAIRAPPT_SCHEDULE:
			// The dates are sent in the TimeUtil YMD format, while the radio labels use the
			// shorter month-day format.
			mParam.addParam("startDate", TimeUtil.getTimeByFormat(fromDate, TimeUtil.DATE_FORMAT_YMD_));
			mParam.addParam("endDate", TimeUtil.getTimeByFormat(toDate, TimeUtil.DATE_FORMAT_YMD_));
			mParam.addParam("drivingSchoolId", F.drivingSchoolId);
			mParam.addParam("takeCount", 10);
			mParam.addParam("takenId", takenId);
			break;

		case POST_ACCIDENT_REPAIRAPPT_APPT:
			// repairScheduleId comes from the slot chosen in onDatePlan.
			mParam.addParam("repairApptId", repairApptId);
			mParam.addParam("repairScheduleId", repairScheduleId);
			break;

		default:
			break;
		}

		loadData(mParam);
	}

	@Override
	protected void disposeResult(API api, String result) {

		// The spinner is hidden before the null check, so a failed request still stops it.
		mCircleProgressBar.setVisibility(View.INVISIBLE);

		if (result == null) {
			return ;
		}

		switch (api) {
		case GET_ACCIDENT_REPAIRAPPT_DATERANGE:
			ResultRepairGetPlanSearchDate planSearchDate = fromJson(result, ResultRepairGetPlanSearchDate.class);
			// On failure only a toast is shown; the dates keep their defaults.
			if (!planSearchDate.isSuccess()) {
				showToast(planSearchDate.getFriendlyMessage());
				return ;
			}
			this.planSearchDate = planSearchDate.getData();
			initSelectDate();
			break;

		case GET_ACCIDENT_REPAIRAPPT_SCHEDULE:
			ResultGetRepairApptDatedPlan mResult = fromJson(result, ResultGetRepairApptDatedPlan.class);
			if (!mResult.isSuccess()) {
				showToast(mResult.getFriendlyMessage());
				return ;
			}
			List<Items> itemlist = mResult.getData().getItems();
			if (itemlist.size() > 0) {
				// Results are appended to the list, so a new query relies on the adapter being
				// cleared in onClick first.
				mStudentAvailablePlanList.addAll(itemlist);
			}
			mStudentAvailablePlanAdapter.notifyDataSetChanged();
			break;

		case POST_ACCIDENT_REPAIRAPPT_APPT:
			Result addResult = fromJson(result, Result.class);
			// The server message is toasted whether the booking succeeded or not.
			showToast(addResult.getFriendlyMessage());
			if (!addResult.isSuccess()) {
				return ;
			}
			// handledPos is the adapter position saved in onDatePlan.
			mStudentAvailablePlanList.remove(handledPos);
			mStudentAvailablePlanAdapter.notifyDataSetChanged();
			finish();
			break;
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.accident_btn_back:
			onBackPressed();
			break;
		case R.id.student_available_plan_rb_date_from://选择自动设置日期(开始)
			// The picker opens on the currently selected date for the end being edited.
			pvTime.setTime(fromDate);
			isSelectFrom = true;
			pvTime.show();
			break;
		case R.id.student_available_plan_rb_date_to:
			pvTime.setTime(toDate);
			isSelectFrom = false;
			pvTime.show();
			break;
		case R.id.student_available_plan_btn_query:
			mCircleProgressBar.setVisibility(View.VISIBLE);
			mStudentAvailablePlanAdapter.clear();
			loadData(API.GET_ACCIDENT_REPAIRAPPT_SCHEDULE, false);
			break;
		}
	}

	@Override
	public void onTimeSelect(Date date) {
		if (isSelectFrom) {

			//合规性验证
			if (date.before(minDate)) {
				// The from date is clamped to the range [minDate, toDate], so it can never pass
				// the to date. For example, a pick on day 5 with minDate on day 8 becomes day 8.
				refreshDate(minDate, true);
			} else if (date.after(toDate)) {
				refreshDate(toDate, true);
			} else {
				refreshDate(date, true);
			}

		} else {

			//合规性验证
			if (date.before(fromDate)) {
				// The to date is clamped symmetrically to [fromDate, maxDate].
				refreshDate(fromDate, false);
			} else if (date.after(maxDate)) {
				refreshDate(maxDate, false);
			} else {
				refreshDate(date, false);
			}

		}
	}

	/**
	 * 刷新日期 
	 */
	private void refreshDate(Date newDate, boolean isUpdateFrom) {
		if (isUpdateFrom) {
			// Only the millisecond value is copied, so fromDate never becomes the same object as
			// minDate or toDate. Later clamping of one date therefore cannot move another.
			fromDate.setTime(newDate.getTime());
			rbDateFrom.setText(TimeUtil.getTimeByFormat(fromDate, TimeUtil.DATE_FORMAT_MD));
		} else {
			toDate.setTime(newDate.getTime());
			rbDateTo.setText(TimeUtil.getTimeByFormat(toDate, TimeUtil.DATE_FORMAT_MD));
		}
	}

	/**
	 * 初始化日期
	 */
	private void initSelectDate() {
		// Expects year-month-day text split by "-". A string without three numeric parts throws on
		// parse or indexing.
		String[] startDateParts = planSearchDate.getStartDate().split("-");
		int year1 = Integer.parseInt(startDateParts[0]);
		int month1 = Integer.parseInt(startDateParts[1]);
		int day1 = Integer.parseInt(startDateParts[2]);
		Calendar cal1 = Calendar.getInstance();
		// Calendar months start at 0, so a month part of 3 becomes index 2. Only year, month and
		// day are set, so the time of day stays the current time.
		cal1.set(year1, month1 - 1, day1);
		minDate.setTime(cal1.getTimeInMillis());
		refreshDate(minDate, true);

		String[] endDateParts = planSearchDate.getEndDate().split("-");
		int year2 = Integer.parseInt(endDateParts[0]);
		int month2 = Integer.parseInt(endDateParts[1]);
		int day2 = Integer.parseInt(endDateParts[2]);
		Calendar cal2 = Calendar.getInstance();
		cal2.set(year2, month2 - 1, day2);
		maxDate.setTime(cal2.getTimeInMillis());
		refreshDate(maxDate, false);
	}

	@Override
	public void onDatePlan(int position) {

		handledPos = position;
		// The position is used directly as an index into the data list, so the adapter's position
		// must match the list.
		handledPlan = mStudentAvailablePlanList.get(position);
		repairScheduleId = handledPlan.getRepairScheduleId();

		showAddPlanConfirmDialog();
	}

	/**
	 * 添加待约计划确认（简单的一句话确认框）
	 */
	private void showAddPlanConfirmDialog() {
		final CustomAlertDialog dialog = new CustomAlertDialog(this);
		dialog.setTitle(R.string.confirm_to_date);
		dialog.setLeftButton(R.string.cancel);
		dialog.setRightButton(R.string.ok);
		TextView textView = new TextView(this);
		textView.setGravity(Gravity.CENTER);
		textView.setTextSize(16);
		// The message joins the slot's schedule time and weekday into a single question.
		textView.setText("预约" + handledPlan.getScheduleTime() + " " + handledPlan.getScheduleTimeDayOfWeek() + "？");
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		textView.setLayoutParams(params);
		dialog.addContentView(textView);
		dialog.setOnNewClickListener(new OnNewClickListener() {
			@Override
			public void onRightClick() {
				// Only the right button posts the booking; the left button just lets the dialog
				// close.
				loadData(API.POST_ACCIDENT_REPAIRAPPT_APPT, true);
			}

			@Override
			public void onLeftClick() {
			}

		});
		dialog.show();
	}

	@Override
	protected int getLayoutResID() {
		return R.layout.activity_repair_accident_appointment_list;
	}

}
