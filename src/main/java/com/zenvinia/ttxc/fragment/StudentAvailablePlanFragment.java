/*
 * Drives a student's search for bookable training plans within a date window, then the follow-up
 * for a chosen plan. The user sets a start and end date through one shared picker, clamped to
 * bounds that come from a search-date response, and may type a plate number. The query button
 * sends a visit report and the plan search. initParams fills each request's parameters and sends
 * it, and disposeResult parses each reply by API. The chosen plan is stored for the add-plan
 * request. The add-plan reply may open a bus-line dialog whose picker fills the ids later sent
 * with the set-bus request.
 */
package com.zenvinia.ttxc.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.neusmart.common.dialog.OnNewClickListener;
import com.neusmart.common.util.TimeUtil;
import com.neusmart.common.view.materialloadingprogressbar.CircleProgressBar;
import com.neusmart.common.view.waterdroplistview.WaterDropListView;
import com.zenvinia.ttxc.F;
import com.zenvinia.ttxc.R;
import com.zenvinia.ttxc.activity.CanAvailableActivity;
import com.zenvinia.ttxc.adapter.StudentAvailablePlanAdapter;
import com.zenvinia.ttxc.constants.API;
import com.zenvinia.ttxc.dialog.BusLineChooseDialog;
import com.zenvinia.ttxc.dialog.CustomAlertDialog;
import com.zenvinia.ttxc.dialog.OnBusLineClickLister;
import com.zenvinia.ttxc.model.MParam;
import com.zenvinia.ttxc.model.PlanSearchDate;
import com.zenvinia.ttxc.model.SchoolBusLineChooose;
import com.zenvinia.ttxc.model.StudentAvailablePlan;
import com.zenvinia.ttxc.result.Result;
import com.zenvinia.ttxc.result.ResultAddPlan;
import com.zenvinia.ttxc.result.ResultGetPlanSearchDate;
import com.zenvinia.ttxc.result.ResultGetStudentAvailablePlan;
import com.zenvinia.ttxc.result.ResultSchoolBusList;
import com.zenvinia.ttxc.view.ChoiceBoxView;
import com.zenvinia.ttxc.view.MyTimePickerView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 学员预约用车（限期顺时）
 */
public class StudentAvailablePlanFragment extends DataLoadFragment implements View.OnClickListener, MyTimePickerView.OnTimeSelectListener, StudentAvailablePlanAdapter.OnDatePlanListener, TextWatcher {

    private WaterDropListView mStudentAvailablePlanListView;
    private CircleProgressBar mCircleProgressBar;
    /**
     * Backing list shared with the adapter. It is cleared before each query, filled from the plans
     * reply, and shrunk after a successful add-plan.
     */
    private List<StudentAvailablePlan> mStudentAvailablePlanList;
    private StudentAvailablePlanAdapter mStudentAvailablePlanAdapter;
    private RadioButton rbDateFrom;
    private RadioButton rbDateTo;
    private TextView textT;

    private MyTimePickerView pvTime;
    /**
     * Records which radio button opened the shared picker, so onTimeSelect knows which bound to
     * update.
     */
    private boolean isSelectFrom;
    /**
     * All four dates are separate objects, changed only through setTime. The picked bounds
     * therefore never alias the limits minDate and maxDate.
     */
    private Date fromDate;
    private Date toDate;
    private Date minDate;
    private Date maxDate;

    private PlanSearchDate planSearchDate;
    private String vehicleNum = "";  //车牌号

    /**
     * Set when a plan query is sent and cleared when its reply arrives, even a null or failed one.
     * Repeated taps cannot queue duplicate searches.
     */
    private boolean isloading = false;
    /**
     * The plan and list position last opened through onDatePlan. The add-plan request reads its
     * fields, and its success removes that position from the list.
     */
    private StudentAvailablePlan handledPlan;
    private int handledPos;

    private EditText etInput;
    private BusLineChooseDialog busLineChooseDialog;
    private boolean showSchoolBus = false;
    private boolean showDialog = false;
    private boolean mustSelectSchoolBus = false;
    private SchoolBusLineChooose schoolBusLineChooose;
    private ChoiceBoxView choiceBusLine;
    private String lineName;
    private String schoolBusId;
    private String drivingSchoolId;//驾校id
    /**
     * Ids returned by a successful add-plan, sent back with the set-bus request.
     */
    private String ids = "";
    private String defaultSelectedSchoolBusId = "";

    /**
     * Stays null until the bus-list reply arrives. The add-plan handler searches it for the
     * default line.
     */
    private ArrayList<SchoolBusLineChooose> schoolBusLineChoooses = null;

    @Override
    protected int getLayoutResID() {
        return R.layout.fragment_student_available_plan;
    }

    @Override
    protected void init() {
        // initView must run first because setListener attaches to the picker, adapter and input
        // field that it creates.
        initView();
        setListener();
    }

    private void initView() {
        fromDate = new Date();
        toDate = new Date();
        minDate = new Date();
        maxDate = new Date();
        rbDateFrom = (RadioButton) findViewById(R.id.student_available_plan_rb_date_from);
        rbDateTo = (RadioButton) findViewById(R.id.student_available_plan_rb_date_to);
        textT = (TextView) findViewById(R.id.tv_show_text);
        etInput = (EditText) findViewById(R.id.ava_search_et_input);

        mStudentAvailablePlanList = new ArrayList<StudentAvailablePlan>();
        mStudentAvailablePlanListView = (WaterDropListView) findViewById(R.id.student_available_plan_listview);
        mStudentAvailablePlanListView.setPullLoadEnable(false);  //禁止上拉加载更多
        mStudentAvailablePlanListView.setPullRefreshEnable(false);  //禁止下拉刷新
        mStudentAvailablePlanAdapter = new StudentAvailablePlanAdapter(mContext, mStudentAvailablePlanList);
        mStudentAvailablePlanListView.setAdapter(mStudentAvailablePlanAdapter);
        mCircleProgressBar = (CircleProgressBar) findViewById(R.id.student_available_plan_progressbar);

        pvTime = new MyTimePickerView(mContext, MyTimePickerView.Type.YEAR_MONTH_DAY);
        Calendar calendar = Calendar.getInstance();
        // Pickable years run from the current year to the next. onTimeSelect then narrows the
        // result to the server bounds.
        pvTime.setRange(calendar.get(Calendar.YEAR), calendar.get(Calendar.YEAR) + 1);
        pvTime.setCyclic(false);
        pvTime.setCancelable(true);

        // The dialog and the bus-line picker below work as a pair: the dialog's line row opens the
        // picker, and the picker writes its choice back into the dialog.
        busLineChooseDialog = new BusLineChooseDialog(mContext);
        //校车弹框里面设置选择班车的监听
        busLineChooseDialog.setOnBusLineClickListener(new OnBusLineClickLister() {
            @Override
            public void clickBusLine() {
                choiceBusLine.show();
            }

            @Override
            public void clickOk() {
                // Only a mandatory, visible bus choice is checked here. The placeholder name means
                // nothing was picked, so the request is withheld and the user is warned.
                if (mustSelectSchoolBus && showSchoolBus) {
                    if (busLineChooseDialog.getBusLineName().equals("请选择")) {
                        showToast("请选择班车");
                        return;
                    }
                    loadData(API.SET_SCHOOL_BUS, true);
                }
            }

            @Override
            public void clickCancel() {

            }
        });
        // Stores the picked line's id, name and school id. schoolBusId is what the set-bus request
        // later sends.
        choiceBusLine = new ChoiceBoxView(getActivity(), new ChoiceBoxView.OnDrivingSchoolPickListener() {
            @Override
            public void onDrivingSchoolPick(Object drivingSchool) {
                schoolBusLineChooose = (SchoolBusLineChooose) drivingSchool;
                busLineChooseDialog.setBusLineName(schoolBusLineChooose.getLineName());
                lineName = schoolBusLineChooose.getLineName();
                schoolBusId = schoolBusLineChooose.getSchoolBusId();
                drivingSchoolId = schoolBusLineChooose.getDrivingSchoolId();
            }
        });

    }

    private void setListener() {
        // All three views share this fragment as click handler, and onClick tells them apart by
        // view id.
        int[] ids = {R.id.student_available_plan_rb_date_from,
                R.id.student_available_plan_rb_date_to,
                R.id.student_available_plan_btn_query};
        for (int i = 0; i < ids.length; i++) {
            findViewById(ids[i]).setOnClickListener(this);
        }

        pvTime.setOnTimeSelectListener(this);
        mStudentAvailablePlanAdapter.setOnDatePlanListener(this);
        etInput.addTextChangedListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.student_available_plan_rb_date_from:
                // The picker starts at the bound being edited. The selection then comes back
                // through onTimeSelect, which reads isSelectFrom.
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
                if (isloading) {
                    return;
                }
                // The visit report goes out alongside every search, before the lock is set, and
                // does not affect the lock.
                loadData(API.CAR_VISIT_ADD, false);
                isloading = true;
                mCircleProgressBar.setVisibility(View.VISIBLE);
                textT.setVisibility(View.GONE);
                // Old results are dropped before the request, and the reply appends to the emptied
                // list.
                mStudentAvailablePlanAdapter.clear();
                loadData(API.CAR_APPT_DFSS_AVAILABLE_PLANS, false);
                break;
        }
    }

    @Override
    public void onTimeSelect(Date date) {
        // Keeps minDate <= fromDate <= toDate <= maxDate. For example, with minDate the 5th and
        // toDate the 12th, picking the 2nd as start stores the 5th, and picking the 20th stores
        // the 12th. The end date is clamped between fromDate and maxDate the same way.
        if (isSelectFrom) {
            if (date.before(minDate)) {
                refreshDate(minDate, true);
            } else if (date.after(toDate)) {
                refreshDate(toDate, true);
            } else {
                refreshDate(date, true);
            }
        } else {
            if (date.before(fromDate)) {
                refreshDate(fromDate, false);
            } else if (date.after(maxDate)) {
                refreshDate(maxDate, false);
            } else {
                refreshDate(date, false);
            }
        }
    }

    /**
     * Copies the time into the existing field instead of replacing the reference, then shows it in
     * month-day form on the matching radio button.
     */
    private void refreshDate(Date date, boolean from) {
        if (from) {
            fromDate.setTime(date.getTime());
            rbDateFrom.setText(TimeUtil.getTimeByFormat(fromDate, TimeUtil.DATE_FORMAT_MD));
        } else {
            toDate.setTime(date.getTime());
            rbDateTo.setText(TimeUtil.getTimeByFormat(toDate, TimeUtil.DATE_FORMAT_MD));
        }
    }

    @Override
    protected void initParams(MParam pm) {
        // Each case adds only its own parameters. The single loadData(pm) at the end then sends
        // every request, so a new API needs a case here and in disposeResult.
        switch (pm.getApi()) {
            case SET_SCHOOL_BUS: //设置学员班车
                pm.addParam("schoolBusId", schoolBusId);//校车id
                pm.addParam("ids", ids);
                break;
            case CAR_VISIT_ADD: //上报巡游用车访问（点查询）
                pm.addParam("drivingSchoolId", F.drivingSchoolId);
                pm.addParam("from", "CarApptQueryCount");
                break;
            case CAR_APPT_DFSS_AVAILABLE_PLANS: //查询可预约计划（限期顺时）
                pm.addParam("fromDate", TimeUtil.getTimeByFormat(fromDate, TimeUtil.DATE_FORMAT_YMD_));
                pm.addParam("toDate", TimeUtil.getTimeByFormat(toDate, TimeUtil.DATE_FORMAT_YMD_));
                // With an empty plate field the search is unfiltered. onTextChanged updates
                // vehicleNum on every edit.
                if (vehicleNum != null && !vehicleNum.isEmpty()) {
                    pm.addParam("vehicleNum", vehicleNum);
                }
                break;
            case CAR_APPT_DFSS_ADD_PLAN: //添加计划（限期顺时）
                // handledPlan must already be set by onDatePlan, or this case reads a null plan.
                pm.addParam("datingCarDate", handledPlan.getDatingCarDate());
                pm.addParam("lessonId", handledPlan.getLessonID());  //课程ID(课程类别)
                pm.addParam("trainingTimeSlotId", handledPlan.getTrainingTimeSlotId()); //预约时段ID
                break;
        }
        loadData(pm);
    }

    @Override
    protected void disposeResult(API api, String resultJson) {
        // The spinner is hidden on any reply, including the visit report's, before the result is
        // checked.
        mCircleProgressBar.setVisibility(View.INVISIBLE);
        if (resultJson == null) {
            // A failed query must not lock the query button.
            if (api == API.CAR_APPT_DFSS_AVAILABLE_PLANS) isloading = false;
            return;
        }
        switch (api) {
            case CAR_APPT_DFSS_PLAN_SEARCH_DATE://查询可预约起止日期
                ResultGetPlanSearchDate resultGetPlanSearchDate = fromJson(resultJson, ResultGetPlanSearchDate.class);
                if (!resultGetPlanSearchDate.isSuccess()) {
                    showToast(resultGetPlanSearchDate.getFriendlyMessage());
                    return;
                }
                String text = resultGetPlanSearchDate.getData().getPrompt(); //温馨提示
                textT.setText(text);
                planSearchDate = resultGetPlanSearchDate.getData();
                initSelectDate();
                break;
            case GET_SCHOOL_BUS_LIST://查询校车班车
                ResultSchoolBusList resultSchoolBusList = fromJson(resultJson, ResultSchoolBusList.class);
                if (!resultSchoolBusList.isSuccess()) {
                    showToast(resultSchoolBusList.getFriendlyMessage());
                    return;
                }
                schoolBusLineChoooses = (ArrayList) resultSchoolBusList.getData().getItems();
                choiceBusLine.setDrivingSchools(schoolBusLineChoooses);

                break;
            case SET_SCHOOL_BUS:
                Result result = fromJson(resultJson, Result.class);
                if (!result.isSuccess()) {
                    showToast(result.getFriendlyMessage());
                }
                break;
            case CAR_APPT_DFSS_AVAILABLE_PLANS:
                ResultGetStudentAvailablePlan resultStudentAvailablePlan = fromJson(resultJson, ResultGetStudentAvailablePlan.class);
                // Reset before the success check, so a failed search also unlocks the query
                // button.
                isloading = false;
                if (!resultStudentAvailablePlan.isSuccess()) {
                    showToast(resultStudentAvailablePlan.getFriendlyMessage());
                    return;
                }
                List<StudentAvailablePlan> array = resultStudentAvailablePlan.getData().getPlans();
                if (array.size() > 0) {
                    mStudentAvailablePlanList.addAll(array);
                }
                // Called even for an empty plan list, so the adapter redraws after the earlier
                // clear.
                mStudentAvailablePlanAdapter.notifyDataSetChanged();
                break;
            case CAR_APPT_DFSS_ADD_PLAN:
                ResultAddPlan resultAddPlan = fromJson(resultJson, ResultAddPlan.class);
                if (!resultAddPlan.isSuccess()) {
                    return;
                }
                {
                    // These flags decide the dialog's shape. showDialog opens it, showSchoolBus
                    // adds the bus-line row, and mustSelectSchoolBus hides cancel and makes
                    // clickOk check the choice.
                    ids = resultAddPlan.getData().getIds();
                    defaultSelectedSchoolBusId = resultAddPlan.getData().getDefaultSelectedSchoolBusId();
                    showDialog = resultAddPlan.getData().isShowDialog();
                    showSchoolBus = resultAddPlan.getData().isShowSchoolBus();
                    mustSelectSchoolBus = resultAddPlan.getData().isMustSelectSchoolBus();

                    if (showDialog) {
                        // The message carries literal backslash-n pairs, which become real line
                        // breaks for the dialog.
                        String str = resultAddPlan.getFriendlyMessage().replace("\\n", "\n");
                        busLineChooseDialog.setContext(str);
                        busLineChooseDialog.setShowbuslineview(showSchoolBus);
                        busLineChooseDialog.setShowCancel(!mustSelectSchoolBus);
                        boolean isFind = false;
                        if (showSchoolBus) {
                            // The default id is kept even when no loaded line matches it, so
                            // clickOk would send it as is.
                            schoolBusId = defaultSelectedSchoolBusId;
                            // The loop does not stop at a match, so if several lines share the
                            // default id, the last one's name is shown.
                            for (int i = 0; schoolBusLineChoooses.size() > i; i++) {
                                if (schoolBusLineChoooses.get(i).getSchoolBusId().equals(defaultSelectedSchoolBusId)) {
                                    busLineChooseDialog.setBusLineName(schoolBusLineChoooses.get(i).getLineName());
                                    schoolBusId = schoolBusLineChoooses.get(i).getSchoolBusId();
                                    isFind = true;
                                }
                            }
                            // With no matching line, the name row is blanked rather than left with
                            // a previous choice.
                            if (!isFind) {
                                busLineChooseDialog.setBusLineName("");
                            }
                        }
                        busLineChooseDialog.show();

                    } else {
                        showToast(resultAddPlan.getFriendlyMessage());
                    }
                    if (resultAddPlan.getData().isShowDialog()) {
                        busLineChooseDialog.setShowbuslineview(resultAddPlan.getData().isShowSchoolBus());
                    }
                }

                // Only a successful add removes the plan. A failed reply returns earlier and
                // leaves the list unchanged.
                mStudentAvailablePlanList.remove(handledPos); //添加后，从可预约计划中移除
                mStudentAvailablePlanAdapter.notifyDataSetChanged();
                break;
        }
    }

    private void initSelectDate() {
        // Expects the bound as three dash-separated numbers: year, month, day. A month part of 3
        // becomes Calendar index 2, March, because Calendar months count from zero. The Calendar
        // keeps the current time of day, since only year, month and day are set. After setting
        // each limit, the matching bound is reset to it.
        String[] minDate_ = planSearchDate.getMinDate().split("-");
        int year = Integer.parseInt(minDate_[0]);
        int month = Integer.parseInt(minDate_[1]);
        int day = Integer.parseInt(minDate_[2]);
        Calendar mMinCal = Calendar.getInstance();
        mMinCal.set(year, month - 1, day);
        minDate.setTime(mMinCal.getTimeInMillis());
        refreshDate(minDate, true);

        String[] maxDate_ = planSearchDate.getMaxDate().split("-");
        year = Integer.parseInt(maxDate_[0]);
        month = Integer.parseInt(maxDate_[1]);
        day = Integer.parseInt(maxDate_[2]);
        Calendar mMaxCal = Calendar.getInstance();
        mMaxCal.set(year, month - 1, day);
        maxDate.setTime(mMaxCal.getTimeInMillis());
        refreshDate(maxDate, false);
    }

    @Override
    public void onDatePlan(int position) {
        handledPos = position;
        // Saves the row so a later add-plan request and its removal act on this plan.
        handledPlan = mStudentAvailablePlanList.get(position);
        Bundle bundle = new Bundle();
        bundle.putString("datingCarDate", handledPlan.getDatingCarDate());
        bundle.putString("trainingTimeSlotId", handledPlan.getTrainingTimeSlotId());
        bundle.putString("trainingTimeSlotName", handledPlan.getTrainingTimeSlotName());
        // Passes the current plate filter along with the plan details to the next screen.
        bundle.putString("vehicleNum", vehicleNum);
        bundle.putString("lessonName", handledPlan.getLessonName());
        bundle.putString("dayOfWeek", handledPlan.getDayOfWeek());
        bundle.putString("lessonId", handledPlan.getLessonID());//课程id
        bundle.putBoolean("isMorning", handledPlan.isMorning());
        bundle.putBoolean("disableGetVehicleByTimeSlot", handledPlan.isDisableGetVehicleByTimeSlot());
        switchActivity(CanAvailableActivity.class, bundle);
    }

    private void showAddPlanConfirmDialog() {
        CustomAlertDialog dialog = new CustomAlertDialog(mContext);
        dialog.setTitle(R.string.confirm_to_date);
        dialog.setLeftButton(R.string.cancel);
        dialog.setRightButton(R.string.ok);
        TextView content = new TextView(mContext);
        content.setGravity(Gravity.CENTER);
        content.setTextSize(16);
        String data = "预约" +handledPlan.getDatingCarDate() + " " + handledPlan.getTrainingTimeSlotName() + "？";
        if(handledPlan.isMorning()){
            data = handledPlan.getDatingCarDate() + " " + handledPlan.getTrainingTimeSlotName() + "是凌晨时段，您确认预约吗？";
        }
        content.setText(data);
        content.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        dialog.addContentView(content);
        dialog.setOnNewClickListener(new OnNewClickListener() {
            @Override
            public void onLeftClick() {
            }

            @Override
            public void onRightClick() {
                loadData(API.CAR_APPT_DFSS_ADD_PLAN, true);
            }
        });
        dialog.show();
    }


    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The raw field text is kept unchanged. initParams later skips it only when it is empty.
        vehicleNum = s.toString();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
