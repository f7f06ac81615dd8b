/*
 * Shows the student's booked plans in a pull-to-refresh list and handles the row actions the
 * adapter reports: cancelling, reviewing, changing the bus line and ordering meals. Each row
 * action stores the tapped plan in handledPlan, and the dialogs and initParams later read it to
 * build request parameters. Requests go through loadData with an API constant; initParams adds the
 * parameters for that constant, and disposeResult parses the JSON reply by the same constant. The
 * bus-line and meal lists are fetched on first use and cached in fields, so the first tap only
 * starts the fetch. A successful bus or meal update reloads the plan list.
 */
package com.zenvinia.ttxc.fragment;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.neusmart.common.dialog.OnNewClickListener;
import com.neusmart.common.view.materialloadingprogressbar.CircleProgressBar;
import com.neusmart.common.view.waterdroplistview.WaterDropListView;
import com.zenvinia.ttxc.R;
import com.zenvinia.ttxc.activity.ReviewDetailActivity;
import com.zenvinia.ttxc.adapter.StudentDatedPlanAdapter;
import com.zenvinia.ttxc.constants.API;
import com.zenvinia.ttxc.dialog.BusLineChooseDialog;
import com.zenvinia.ttxc.dialog.CustomAlertDialog;
import com.zenvinia.ttxc.dialog.MenuPopwindowDialob;
import com.zenvinia.ttxc.dialog.OnBusLineClickLister;
import com.zenvinia.ttxc.dialog.OrderingDialog;
import com.zenvinia.ttxc.model.MParam;
import com.zenvinia.ttxc.model.SchoolBusLineChooose;
import com.zenvinia.ttxc.model.StudentDatedPlan;
import com.zenvinia.ttxc.model.VipMeal;
import com.zenvinia.ttxc.result.Result;
import com.zenvinia.ttxc.result.ResultGetStudentDatedPlan;
import com.zenvinia.ttxc.result.ResultSchoolBusList;
import com.zenvinia.ttxc.result.ResultVipMealList;

import java.util.ArrayList;
import java.util.List;

public class StudentDatedPlanFragment extends DataLoadFragment implements View.OnClickListener,
		WaterDropListView.IWaterDropListViewListener, StudentDatedPlanAdapter.OnCancelDateListener, AdapterView.OnItemClickListener

{
	private WaterDropListView mStudentDatedPlanListView;
	private List<StudentDatedPlan> mStudentDatedPlanList;
	private StudentDatedPlanAdapter mStudentDatedPlanAdapter;
	/**
	 * Plan of the most recent row action; the cancel dialog text, the cancel request and the meal
	 * date all read it.
	 */
	private StudentDatedPlan handledPlan;
	private int handledPos;
	private CircleProgressBar mCircleProgressBar;

	private boolean showSchoolBus = false;
	private boolean showDialog = false;
	private boolean mustSelectSchoolBus = false;
	/**
	 * ids holds the dating-car ID of the plan whose bus line is being changed, and SET_SCHOOL_BUS
	 * sends it.
	 */
	private String ids = "", defaultSelectedSchoolBusId = "";
	/**
	 * Cleared each time the bus dialog opens and set by onItemClick; empty means no line has been
	 * picked yet.
	 */
	private String schoolBusId = "";
	private BusLineChooseDialog busLineChooseDialog;
	/**
	 * Null until GET_SCHOOL_BUS_LIST succeeds, and showDialog treats null as "not loaded yet".
	 */
	private ArrayList<SchoolBusLineChooose> schoolBusLineChoooses = null;
	private SchoolBusLineChooose schoolBusLineChooose;
	private String lineName;
	private MenuPopwindowDialob menuPopwindowDialob;
	private String drivingSchoolId;
	private OrderingDialog orderingDialog;
	private List<String> mealCheckList;
	private String mealTypeIds;
	private String mealDate;
	/**
	 * Null until VIPMEAL_LIST succeeds, and showOrderingDialog treats null as "not loaded yet".
	 */
	private List<VipMeal> vipMealList=null;
	@Override
	protected int getLayoutResID() {
		return R.layout.fragment_student_dated_plan;
	}

	@Override
	protected void init() {
		initView();
		setListener();
	}

	/**
	 * Toggles the line popup: a second tap closes it, otherwise a new popup is built from the
	 * current cached list and anchored on the dialog's bus-line view, with item taps going to
	 * onItemClick.
	 */
	private void showPop() {
		if (menuPopwindowDialob != null && menuPopwindowDialob.isShowing()) {
			menuPopwindowDialob.dismiss();
		} else {
			menuPopwindowDialob = new MenuPopwindowDialob(getActivity(), schoolBusLineChoooses);
			menuPopwindowDialob.setOnItemClick(this);
			menuPopwindowDialob.showPopupWindow(busLineChooseDialog.getBusLineView());
		}
	}

	private void initView() {
		// 下拉刷新的数据
		mStudentDatedPlanList = new ArrayList<>();
		mStudentDatedPlanListView = (WaterDropListView) findViewById(R.id.student_dated_plan_listview);
		mStudentDatedPlanListView.setPullRefreshEnable(true);
		mStudentDatedPlanListView.setPullLoadEnable(false);
		mStudentDatedPlanAdapter = new StudentDatedPlanAdapter(mContext, mStudentDatedPlanList);
		mStudentDatedPlanListView.setAdapter(mStudentDatedPlanAdapter);
		mCircleProgressBar = (CircleProgressBar) findViewById(R.id.student_dated_plan_progressbar);
		busLineChooseDialog = new BusLineChooseDialog(getActivity());
		busLineChooseDialog.setOnBusLineClickListener(new OnBusLineClickLister() {
			@Override
			public void clickBusLine() {
				showPop();
			}

			@Override
			public void clickOk() {
				// The label still equal to the placeholder set in showDialog means nothing was
				// picked, so the dialog stays open. An empty schoolBusId just closes it. Otherwise
				// the request is sent, and the dialog closes in disposeResult only on success.
				if (busLineChooseDialog.getBusLineName().equals("请选择")) {
					showToast("请选择乘坐班车");
				} else if("".equals(schoolBusId)){
					busLineChooseDialog.dismiss();
				}else {
					loadData(API.SET_SCHOOL_BUS, true);
				}
			}

			@Override
			public void clickCancel() {

			}
		});
	}

	private void showOrderingDialog() {
		// The first call only starts the fetch. When the list arrives, disposeResult just stores
		// it, so the user must tap again to see the dialog.
		if(vipMealList==null){
			showToast("获取数据中");
			loadData(API.VIPMEAL_LIST, false);
		}else{
			orderingDialog = new OrderingDialog(getActivity(),vipMealList);
			orderingDialog.setOnNewClickListener(new OnNewClickListener() {
				@Override
				public void onRightClick() {
					// Builds a comma-separated ID string, e.g. checked ["3","7"] gives "3,7", a
					// single ["3"] gives "3", and none gives "".
					mealTypeIds="";
					mealCheckList = orderingDialog.getCheckList();
					if (mealCheckList.size() == 1) {
						mealTypeIds = mealCheckList.get(0);
					} else {
						for (int i = 0; mealCheckList.size() > i; i++) {
							if (i != mealCheckList.size() - 1) {
								mealTypeIds += mealCheckList.get(i) + ",";
							} else {
								mealTypeIds += mealCheckList.get(i);
							}
						}
					}
					// The date comes from the plan whose row opened this dialog.
					mealDate = handledPlan.getDatingCarDate();
				if(mealCheckList.size()==0){
					orderingDialog.dismiss();
					showToast("您没有订餐了！");
				}else {
					// initParams reads mealDate and mealTypeIds when the request is built, so both
					// must be set before this call.
					loadData(API.VIPMEAL_POST, true);
					orderingDialog.dismiss();
				}
				}

				@Override
				public void onLeftClick() {

				}
			});
			orderingDialog.show();
		}
	}

	private void setListener() {
		mStudentDatedPlanListView.setWaterDropListViewListener(this);
		mStudentDatedPlanAdapter.setOnCancelDateListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		default:
			break;
		}
	}

	@Override
	public void onRefresh() {
		loadData(API.CAR_APPT_DFSS_STUDENT_PLANS, false);
	}

	@Override
	public void onLoadMore() {

	}

	/**
	 * Adds API-specific parameters from fields set earlier by the dialogs and row actions; any
	 * other API passes through with no extra parameters before being handed on to loadData.
	 */
	@Override
	protected void initParams(MParam p) {
		switch (p.getApi()) {
			case VIPMEAL_POST:
				p.addParam("mealDate", mealDate);
				p.addParam("mealTypeIds", mealTypeIds);
				break;
			case SET_SCHOOL_BUS:
				p.addParam("schoolBusId", schoolBusId);
				p.addParam("ids", ids);
				break;
			case CAR_APPT_DFSS_CANCEL_PLAN:
				p.addParam("datingCarID", handledPlan.getDatingCarID());
				break;
		}
		loadData(p);
	}

	@Override
	protected void disposeResult(API api, String result) {
		// Runs for every reply, including a null one, so the refresh header and progress bar are
		// reset even when nothing is parsed.
		mStudentDatedPlanListView.stopRefresh();
		mCircleProgressBar.setVisibility(View.INVISIBLE);
		if (result == null) {
			return;
		}
		switch (api) {
			case GET_SCHOOL_BUS_LIST:
				ResultSchoolBusList resultSchoolBusList = fromJson(result, ResultSchoolBusList.class);
				// A failed response only shows a toast and keeps the current list. Otherwise the
				// list is replaced by whatever the result carries.
				if (!resultSchoolBusList.isSuccess()) {
					showToast(resultSchoolBusList.getFriendlyMessage());
					return;
				}
				schoolBusLineChoooses = (ArrayList<SchoolBusLineChooose>) resultSchoolBusList.getData().getItems();
				break;
			case VIPMEAL_POST:
				Result resultorderingPost = fromJson(result, Result.class);
				showToast(resultorderingPost.getFriendlyMessage());
				if (!resultorderingPost.isSuccess()) {
					return;
				}
				// Reloads the plans so the new meal order shows in the list.
				onRefresh();
				break;
			case VIPMEAL_LIST:
				ResultVipMealList resultVipMealList = fromJson(result, ResultVipMealList.class);
				if (!resultVipMealList.isSuccess()) {
					showToast(resultVipMealList.getFriendlyMessage());
					return;
				}
				// Only cached here; the ordering dialog opens on the next tap.
				vipMealList = resultVipMealList.getData().getItems();
				break;
			case SET_SCHOOL_BUS:
				Result resultSchoolBus = fromJson(result, Result.class);
				showToast(resultSchoolBus.getFriendlyMessage());
				if (!resultSchoolBus.isSuccess()) {
					return;
				}
				// On success, closes the bus dialog and clears the flags, then reloads the plans
				// so the new line shows.
				if (busLineChooseDialog != null) {
					busLineChooseDialog.dismiss();
					showSchoolBus = false;
					showDialog = false;
					mustSelectSchoolBus = false;
				}
				onRefresh();
				break;
			case CAR_APPT_DFSS_STUDENT_PLANS:
				ResultGetStudentDatedPlan rgsdp = fromJson(result, ResultGetStudentDatedPlan.class);
				if (!rgsdp.isSuccess()) {
					showToast(rgsdp.getFriendlyMessage());
					return;
				}
				// mStudentDatedPlanList必须传一个引用给mStudentDatedPlanAdapter，
				// 所以这里不能用mStudentDatedPlanList=...
				mStudentDatedPlanList.clear();
				List<StudentDatedPlan> datasrc = rgsdp.getData().getPlans();
				// An empty plan list leaves the cleared list empty, and the adapter is still
				// notified.
				if (datasrc.size() > 0)
					mStudentDatedPlanList.addAll(datasrc);
				mStudentDatedPlanAdapter.notifyDataSetChanged();
				break;
			case CAR_APPT_DFSS_CANCEL_PLAN:
				Result resultCancel = fromJson(result, Result.class);
				showToast(resultCancel.getFriendlyMessage());
				if (!resultCancel.isSuccess()) {
					return;
				}
				// The row is removed by the plan stored when cancel was tapped. If the list was
				// refreshed in the meantime, that plan may no longer be in the list.
				mStudentDatedPlanList.remove(handledPlan);
				mStudentDatedPlanAdapter.notifyDataSetChanged();
				break;

		}
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onCancelDate(int position) {
		handledPos = position;
		// The stored plan supplies the date and time slot in the confirm message and the ID in the
		// cancel request.
		handledPlan = mStudentDatedPlanList.get(position);
		showCancelPlanConfirmDialog();
	}

	@Override
	public void onEva(int position) {
		handledPos = position;
		handledPlan = mStudentDatedPlanList.get(position);
		Bundle bundle = new Bundle();
		bundle.putString("fchrDatingCarID", handledPlan.getDatingCarID());
		bundle.putString("fchrEvalClass", handledPlan.getFchrEvalClass());
		bundle.putString("fchrCoachName", handledPlan.getCoachName());
		bundle.putString("fchrEvalTargetID", handledPlan.getFchrEvalTargetID());
		bundle.putString("fchrLessonName", handledPlan.getLessonName());
		bundle.putString("fdtmTraining",
				handledPlan.getDatingCarDate() + "  " + handledPlan.getTrainingTimeSlotName());
		bundle.putString("fchrPhoto", handledPlan.getFchrPhoto());
		bundle.putString("fchrCoachID", handledPlan.getCoachId());
		bundle.putString("fchrDepartmentName", handledPlan.getFchrDepartmentName());
		bundle.putString("fchrEvalBaseName","");
		switchActivity(ReviewDetailActivity.class, bundle);
	}

	@Override
	public void onChangeBusLine(int position) {
		handledPos = position;
		handledPlan = mStudentDatedPlanList.get(position);
		showDialog(handledPlan);
	}

	@Override
	public void onOrdering(int position) {
		handledPos = position;
		handledPlan = mStudentDatedPlanList.get(position);
		showOrderingDialog();
	}

	/**
	 * The parameter is the same plan that onChangeBusLine just stored in the field. The dialog is
	 * set up with no title, the bus-line row and a cancel button. If lines are not loaded yet it
	 * only fetches them; otherwise it resets the selection so an earlier pick is not reused.
	 */
	private void showDialog(StudentDatedPlan handledPlan) {
		ids = handledPlan.getDatingCarID();
		busLineChooseDialog.setContext("");
		busLineChooseDialog.setShowTitle(false);
		busLineChooseDialog.setShowbuslineview(true);
		busLineChooseDialog.setShowCancel(true);
			if (schoolBusLineChoooses == null) {
				showToast("获取数据中");
				loadData(API.GET_SCHOOL_BUS_LIST, false);
			} else {
				schoolBusId = "";
				busLineChooseDialog.setBusLineName("请选择");
				busLineChooseDialog.show();
			}
		}

	/**
	 * Only the right button acts, sending the cancel request for handledPlan; the left button adds
	 * no action here.
	 */
	private void showCancelPlanConfirmDialog() {
		CustomAlertDialog dialog = new CustomAlertDialog(mContext);
		dialog.setTitle(R.string.confirm_to_cancel);
		dialog.setLeftButton(R.string.cancel);
		dialog.setRightButton(R.string.ok);
		TextView tv = new TextView(mContext);
		tv.setGravity(Gravity.CENTER);
		tv.setTextSize(16);
        tv.setText("您确认取消" + handledPlan.getDatingCarDate() + " " +
                handledPlan.getTrainingTimeSlotName() + "的约车？");
		tv.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		dialog.addContentView(tv);
		dialog.setOnNewClickListener(new OnNewClickListener() {
			@Override
			public void onRightClick() {
				loadData(API.CAR_APPT_DFSS_CANCEL_PLAN, true);
			}

			@Override
			public void onLeftClick() {
			}
		});
		dialog.show();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// position indexes schoolBusLineChoooses, the same list the popup was built from. Only
		// schoolBusId is sent later, by SET_SCHOOL_BUS.
		schoolBusLineChooose = schoolBusLineChoooses.get(position);
		busLineChooseDialog.setBusLineName(schoolBusLineChooose.getLineName());
		lineName = schoolBusLineChooose.getLineName();
		schoolBusId = schoolBusLineChooose.getSchoolBusId();
		drivingSchoolId = schoolBusLineChooose.getDrivingSchoolId();
		if (menuPopwindowDialob != null && menuPopwindowDialob.isShowing()) {
			menuPopwindowDialob.dismiss();
		}
	}
}
