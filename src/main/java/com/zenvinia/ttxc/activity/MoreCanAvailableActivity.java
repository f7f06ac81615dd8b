/*
 * Lists the bookable training plans for one vehicle number and books one, then, when the server
 * asks, lets the student pick a school bus line for that booking. Opening the screen requests the
 * plan list and the bus line list. Tapping a row stores it in handledPlan and handledPos and opens
 * a confirm dialog, whose OK sends the add-plan request. A successful booking removes the row and
 * may open busLineChooseDialog, whose OK sends the chosen schoolBusId together with the ids
 * returned by the booking. disposeResult routes each response by API, and initParams builds each
 * request from these shared fields.
 */
package com.zenvinia.ttxc.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.neusmart.common.dialog.OnNewClickListener;
import com.neusmart.common.view.waterdroplistview.WaterDropListView;
import com.zenvinia.ttxc.R;
import com.zenvinia.ttxc.adapter.MoreAvailablePlanAdapter;
import com.zenvinia.ttxc.constants.API;
import com.zenvinia.ttxc.dialog.BusLineChooseDialog;
import com.zenvinia.ttxc.dialog.CustomAlertDialog;
import com.zenvinia.ttxc.dialog.MenuPopwindowDialob;
import com.zenvinia.ttxc.dialog.OnBusLineClickLister;
import com.zenvinia.ttxc.model.MParam;
import com.zenvinia.ttxc.model.SchoolBusLineChooose;
import com.zenvinia.ttxc.model.StudentAvailablePlan;
import com.zenvinia.ttxc.result.Result;
import com.zenvinia.ttxc.result.ResultAddPlan;
import com.zenvinia.ttxc.result.ResultGetStudentAvailablePlan;
import com.zenvinia.ttxc.result.ResultSchoolBusList;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能描述：更多可预约车辆
 **/
public class MoreCanAvailableActivity extends DataLoadActivity implements View.OnClickListener,
        MoreAvailablePlanAdapter.OnDatePlanListener, AdapterView.OnItemClickListener {

    private WaterDropListView list_view;
    private MoreAvailablePlanAdapter mStudentAvailablePlanAdapter;
    private List<StudentAvailablePlan> mStudentAvailablePlanList;
    private String vehicleNum;
    /**
     * The row the student tapped, set by onDatePlan before the confirm dialog opens. The add-plan
     * request reads its date, lesson and time slot, and handledPos is the index removed from the
     * list once the booking succeeds.
     */
    private StudentAvailablePlan handledPlan;
    private int handledPos;
    private String lessonId;
    private String trainingTimeSlotId;
    private String datingCarDate;
    private String lessonName;
    private String trainingTimeSlotName;
    private BusLineChooseDialog busLineChooseDialog;
    private MenuPopwindowDialob menuPopwindowDialob;

    // 班车校车参数
    private boolean showSchoolBus = false;
    /**
     * These flags are copied from each successful add-plan response. They are reset to false when
     * the bus dialog closes through OK or after the set-bus response. showSchoolBus decides
     * whether OK must send a bus choice.
     */
    private boolean showDialog = false;
    private boolean mustSelectSchoolBus = false;
    /**
     * Booking ids returned by the add-plan response, sent unchanged with schoolBusId in the
     * set-bus request.
     */
    private String ids = "";
    private String defaultSelectedSchoolBusId = "";
    private String dayOfWeek;

    // 班车线路
    private ArrayList<SchoolBusLineChooose> schoolBusLineChoooses = null;
    private SchoolBusLineChooose schoolBusLineChooose;
    private String lineName;
    private String drivingSchoolId;
    /**
     * The bus sent by the set-bus request: preset to the server's default after a booking and
     * replaced by any line picked from the popup.
     */
    private String schoolBusId;

    @Override
    protected void init() {
        // loadExtraData also starts the plan and bus-list requests, so nothing is loaded when the
        // intent carries no extras.
        loadExtraData();
        initView();
        setListener();
    }

    /**
     * Toggles the line popup: a popup that is showing is dismissed, otherwise a new one is built
     * from the current schoolBusLineChoooses and anchored to the dialog's bus line view. Row taps
     * go to onItemClick.
     */
    private void showPop() {
        if (menuPopwindowDialob != null && menuPopwindowDialob.isShowing()) {
            menuPopwindowDialob.dismiss();
        } else {
            menuPopwindowDialob = new MenuPopwindowDialob(this, schoolBusLineChoooses);
            menuPopwindowDialob.setOnItemClick(this);
            menuPopwindowDialob.showPopupWindow(busLineChooseDialog.getBusLineView());
        }
    }

    private void loadExtraData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle == null) {
            // Without extras neither request is sent, and the list stays empty.
            return;
        }
        vehicleNum = bundle.getString("vehicleNum", "");
        loadData(API.CAR_APPT_DFSS_AVAILABLE_PLANS, true);
        loadData(API.GET_SCHOOL_BUS_LIST, false);
    }

    private void initView() {
        list_view = (WaterDropListView) findViewById(R.id.listview);
        // Pull to refresh and load more are off, so the plans come only from the request sent in
        // loadExtraData.
        list_view.setPullLoadEnable(false);
        list_view.setPullRefreshEnable(false);
        mStudentAvailablePlanList = new ArrayList<>();
        mStudentAvailablePlanAdapter = new MoreAvailablePlanAdapter(this, mStudentAvailablePlanList);
        list_view.setAdapter(mStudentAvailablePlanAdapter);

        busLineChooseDialog = new BusLineChooseDialog(this);
        busLineChooseDialog.setOnBusLineClickListener(new OnBusLineClickLister() {
            @Override
            public void clickBusLine() {
                showPop();
            }

            @Override
            public void clickOk() {
                // When a bus line is shown, OK needs a real line. The placeholder name blocks it
                // with a toast; otherwise the set-bus request goes out, and its response closes
                // the dialog.
                if (showSchoolBus) {
                    if (busLineChooseDialog.getBusLineName().equals("请选择")) {
                        showToast("请选择班车");
                    } else {
                        loadData(API.SET_SCHOOL_BUS, true);
                    }
                } else {
                    // Without a bus line the dialog only shows the message, so OK closes it and
                    // clears the flags locally.
                    busLineChooseDialog.dismiss();
                    showSchoolBus = false;
                    showDialog = false;
                    mustSelectSchoolBus = false;
                }
            }

            @Override
            public void clickCancel() {

            }
        });
    }

    private void setListener() {
        int ids[] = {R.id.btn_back};
        for (int id : ids) {
            findViewById(id).setOnClickListener(this);
        }
        mStudentAvailablePlanAdapter.setOnDatePlanListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                onBackPressed();
                break;
        }
    }

    /**
     * Asks the student to confirm the tapped plan, so handledPlan must already be set. Plans
     * flagged isMorning get wording that warns the slot is in the early hours. The right button
     * sends the add-plan request, which reads the same handledPlan.
     */
    private void showAddPlanConfirmDialog() {
        CustomAlertDialog dialog = new CustomAlertDialog(this);
        dialog.setTitle(R.string.confirm_to_date);
        dialog.setLeftButton(R.string.cancel);
        dialog.setRightButton(R.string.ok);
        TextView textView = new TextView(this);
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(16);
        String msg = "预约" + handledPlan.getDatingCarDate() + " " + handledPlan.getTrainingTimeSlotName() + "？";
        if (handledPlan.isMorning()) {
            msg = handledPlan.getDatingCarDate() + " " + handledPlan.getTrainingTimeSlotName() + "是凌晨时段，您确认预约吗？";
        }
        textView.setText(msg);
        textView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        dialog.addContentView(textView);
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

    /**
     * Receives the request for an API started through loadData, adds the fields that API needs
     * from this activity's state, then sends it through loadData(param). APIs not listed here go
     * out with no added fields.
     */
    @Override
    protected void initParams(MParam param) {
        switch (param.getApi()) {
            case SET_SCHOOL_BUS:
                param.addParam("schoolBusId", schoolBusId);
                param.addParam("ids", ids);
                break;
            case CAR_APPT_DFSS_AVAILABLE_PLANS:
                param.addParam("fromDate", "");
                param.addParam("toDate", "");
                param.addParam("vehicleNum", vehicleNum);
                break;
            case CAR_APPT_DFSS_ADD_PLAN:
                param.addParam("datingCarDate", handledPlan.getDatingCarDate());
                param.addParam("lessonId", handledPlan.getLessonID());
                param.addParam("trainingTimeSlotId", handledPlan.getTrainingTimeSlotId());
                param.addParam("vehicleNum", vehicleNum);
                break;
        }
        loadData(param);
    }

    @Override
    protected void disposeResult(API api, String result) {
        switch (api) {
            case GET_SCHOOL_BUS_LIST:
                // When this call fails, schoolBusLineChoooses stays null, so the default-bus
                // search after a booking finds nothing and the name falls back to the placeholder.
                ResultSchoolBusList rsbl = fromJson(result, ResultSchoolBusList.class);
                if (!rsbl.isSuccess()) {
                    showToast(rsbl.getFriendlyMessage());
                    return;
                }
                // The list is stored only when the call reports success.
                schoolBusLineChoooses = (ArrayList<SchoolBusLineChooose>) rsbl.getData().getItems();
                break;
            case SET_SCHOOL_BUS:
                // The dialog is closed and the flags are cleared whatever the outcome; only the
                // toast tells whether the bus was set.
                Result setBusResult = fromJson(result, Result.class);
                showToast(setBusResult.getFriendlyMessage());
                setBusResult.isSuccess();
                if (busLineChooseDialog != null) {
                    busLineChooseDialog.dismiss();
                    showSchoolBus = false;
                    showDialog = false;
                    mustSelectSchoolBus = false;
                }
                break;
            case CAR_APPT_DFSS_AVAILABLE_PLANS:
                ResultGetStudentAvailablePlan resultGetStudentAvailablePlan = fromJson(result, ResultGetStudentAvailablePlan.class);
                if (!resultGetStudentAvailablePlan.isSuccess()) {
                    showToast(resultGetStudentAvailablePlan.getFriendlyMessage());
                    return;
                }
                List<StudentAvailablePlan> list = resultGetStudentAvailablePlan.getData().getPlans();
                // New plans are appended after the existing rows without clearing them.
                if (list.size() > 0) {
                    mStudentAvailablePlanList.addAll(list);
                }
                mStudentAvailablePlanAdapter.notifyDataSetChanged();
                break;
            case CAR_APPT_DFSS_ADD_PLAN:
                ResultAddPlan resultAddPlan = fromJson(result, ResultAddPlan.class);
                if (!resultAddPlan.isSuccess()) {
                    showToast(resultAddPlan.getFriendlyMessage());
                    return;
                }
                // These fields are overwritten on every successful booking and drive the bus
                // dialog set up below.
                ids = resultAddPlan.getData().getIds();
                defaultSelectedSchoolBusId = resultAddPlan.getData().getDefaultSelectedSchoolBusId();
                showDialog = resultAddPlan.getData().isShowDialog();
                showSchoolBus = resultAddPlan.getData().isShowSchoolBus();
                mustSelectSchoolBus = resultAddPlan.getData().isMustSelectSchoolBus();
                if (showDialog) {
                    String msg = resultAddPlan.getFriendlyMessage();
                    // The server message can carry a literal backslash-n pair, which is turned
                    // into a real line break before display.
                    if (!TextUtils.isEmpty(resultAddPlan.getFriendlyMessage())) {
                        msg = resultAddPlan.getFriendlyMessage().replace("\\n", "\n");
                    }
                    busLineChooseDialog.setContext(msg);
                    busLineChooseDialog.setShowbuslineview(showSchoolBus);
                    // Cancel is hidden when a bus must be chosen, and also whenever no bus line is
                    // shown (see the else branch).
                    busLineChooseDialog.setShowCancel(!mustSelectSchoolBus);
                    if (showSchoolBus) {
                        // schoolBusId starts as the server default even when that id is absent
                        // from the local list. The loop has no break, so the last matching entry
                        // sets the name. For example, default "7" with list ids "3" and "7" shows
                        // the second line's name and keeps schoolBusId "7".
                        schoolBusId = defaultSelectedSchoolBusId;
                        boolean has = false;
                        for (int i = 0; schoolBusLineChoooses != null && schoolBusLineChoooses.size() > i; i++) {
                            if (schoolBusLineChoooses.get(i).getSchoolBusId().equals(defaultSelectedSchoolBusId)) {
                                busLineChooseDialog.setBusLineName(schoolBusLineChoooses.get(i).getLineName());
                                schoolBusId = schoolBusLineChoooses.get(i).getSchoolBusId();
                                has = true;
                            }
                        }
                        if (!has) {
                            // With no matching line, the name is the "请选择" placeholder, so OK
                            // asks for a line.
                            busLineChooseDialog.setBusLineName("请选择");
                        }
                    } else {
                        busLineChooseDialog.setShowCancel(false);
                    }
                    busLineChooseDialog.show();
                } else {
                    showToast(resultAddPlan.getFriendlyMessage());
                }
                // The booked row is removed after every successful booking, whether or not the bus
                // dialog opened. It uses handledPos, the index stored when the row was tapped.
                mStudentAvailablePlanList.remove(handledPos);
                mStudentAvailablePlanAdapter.notifyDataSetChanged();
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes schoolBusLineChoooses, the same list the popup was built from. The pick
        // updates the dialog label and schoolBusId, which OK then sends.
        schoolBusLineChooose = schoolBusLineChoooses.get(position);
        busLineChooseDialog.setBusLineName(schoolBusLineChooose.getLineName());
        lineName = schoolBusLineChooose.getLineName();
        schoolBusId = schoolBusLineChooose.getSchoolBusId();
        drivingSchoolId = schoolBusLineChooose.getDrivingSchoolId();

        if (menuPopwindowDialob != null && menuPopwindowDialob.isShowing()) {
            menuPopwindowDialob.dismiss();
        }
    }

    @Override
    protected void onResume() {
    	super.onResume();
    }

    @Override
    public void onDatePlan(int position) {
        // Called by the adapter's book action: stores the row and its index, then asks for
        // confirmation.
        this.handledPos = position;
        this.handledPlan = mStudentAvailablePlanList.get(position);
        showAddPlanConfirmDialog();
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_more_can_available;
    }

}
