/*
 * Lists the vehicles that can pick the student up for one date and training time slot, and books a
 * lesson either with a chosen vehicle or without one. The launch extras are read first, and
 * reading them starts two loads: the vehicle list, which fills the list shared with the adapter,
 * and the school-bus line list, which is kept for the bus-line popup. A booking goes through a
 * confirm dialog. initParams then builds the request from fields set just before it, namely
 * isNeedNum and items. disposeResult may open the bus-line dialog with the ids and flags from the
 * reply, and confirming that dialog sends SET_SCHOOL_BUS with those ids.
 */
package com.zenvinia.ttxc.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.neusmart.common.dialog.OnNewClickListener;
import com.zenvinia.ttxc.R;
import com.zenvinia.ttxc.adapter.AvailableCanPlanAdapter;
import com.zenvinia.ttxc.constants.API;
import com.zenvinia.ttxc.dialog.BusLineChooseDialog;
import com.zenvinia.ttxc.dialog.CustomAlertDialog;
import com.zenvinia.ttxc.dialog.MenuPopwindowDialob;
import com.zenvinia.ttxc.dialog.OnBusLineClickLister;
import com.zenvinia.ttxc.model.MParam;
import com.zenvinia.ttxc.model.SchoolBusLineChooose;
import com.zenvinia.ttxc.result.Result;
import com.zenvinia.ttxc.result.ResultAddPlan;
import com.zenvinia.ttxc.result.ResultCarApptVehicleList;
import com.zenvinia.ttxc.result.ResultSchoolBusList;

import java.util.ArrayList;
import java.util.List;

public class CanAvailableActivity extends DataLoadActivity implements View.OnClickListener, AvailableCanPlanAdapter.OnDatePlanListener, AdapterView.OnItemClickListener {

    private ListView list_view;
    private String datingCarDate;
    private String trainingTimeSlotId, dayOfWeek;
    private String trainingTimeSlotName;
    private String vehicleNum;
    /**
     * Row position saved by onDatePlan; after a successful matched booking the row at this
     * position is removed from the list.
     */
    private int handledPos;
    // 是否为需要有接送的预约
    private boolean isNeedNum = false;
    private String lessonName, lessonId;
    private boolean isMorning;
    TextView tvDate;
    TextView item_student_available_week;
    TextView tvTime;
    TextView tvLessonName;
    TextView item_student_available_is_morning;
    private RelativeLayout layout_plan;
    private AvailableCanPlanAdapter adapter;
    private BusLineChooseDialog busLineChooseDialog;
    private MenuPopwindowDialob menuPopwindowDialob;
    /**
     * Vehicle row picked in onDatePlan; its vehicle number is sent in the matched booking request.
     */
    private ResultCarApptVehicleList.Data.Items items;
    /**
     * List shared with the adapter; it is only appended to and removed from in place, so
     * notifyDataSetChanged is enough to refresh the view.
     */
    private List<ResultCarApptVehicleList.Data.Items> carApptVehicleList;
    /**
     * 是否禁止获取可匹配的车信息
     */
    private boolean disableGetVehicleByTimeSlot = false;
    /**
     * showSchoolBus, showDialog and mustSelectSchoolBus come from the add-plan reply, and all
     * three are reset to false when the bus-line dialog closes.
     */
    private boolean showSchoolBus=false;//是否显示校车
    private boolean showDialog=false; //是否显示弹框
    private boolean mustSelectSchoolBus=false;
    /**
     * Ids returned by a successful booking; they are sent back with the chosen bus in
     * SET_SCHOOL_BUS.
     */
    private String ids="";
    private String defaultSelectedSchoolBusId="";
    /**
     * Starts as the server's default bus id and is replaced when the user picks a line in the
     * popup.
     */
    private String schoolBusId;
    private String drivingSchoolId;
    private String lineName;
    /**
     * Stays null until the GET_SCHOOL_BUS_LIST reply arrives; showPop and onItemClick both read
     * it.
     */
    private ArrayList<SchoolBusLineChooose> schoolBusLineChoooses=null;
    private SchoolBusLineChooose schoolBusLineChooose;
    @Override
    protected void init() {
        // loadExtraData must run before initView, because initView puts the extras into the text
        // views and reads isMorning.
        loadExtraData();
        initView();
        setListener();
    }


    /**
     * Toggles the bus-line popup: an open popup is dismissed, otherwise a new one is built from
     * the loaded lines and anchored to the dialog's line view, with this activity as item listener
     * so the choice reaches onItemClick.
     */
    private void showPop(){
        if(menuPopwindowDialob!=null&&menuPopwindowDialob.isShowing()){
            menuPopwindowDialob.dismiss();
        }else {
            menuPopwindowDialob=new MenuPopwindowDialob(this,schoolBusLineChoooses);
            menuPopwindowDialob.setOnItemClick(this);
            menuPopwindowDialob.showPopupWindow(busLineChooseDialog.getBusLineView());
        }
    }
    private void loadExtraData() {
        Bundle bundle = this.getIntent().getExtras();
        // With no extras every field stays at its initial value and neither request is sent.
        if (bundle == null) {
            return;
        }
        datingCarDate = bundle.getString("datingCarDate", "");
        trainingTimeSlotId = bundle.getString("trainingTimeSlotId", "");
        trainingTimeSlotName = bundle.getString("trainingTimeSlotName", "");
        vehicleNum = bundle.getString("vehicleNum", "");
        lessonName = bundle.getString("lessonName", "");
        dayOfWeek = bundle.getString("dayOfWeek", "");
        lessonId = bundle.getString("lessonId", "");
        isMorning = bundle.getBoolean("isMorning", false);
        // No default is given here, so a missing key reads as false.
        disableGetVehicleByTimeSlot = bundle.getBoolean("disableGetVehicleByTimeSlot");

        //请求数据
        loadData(API.GET_CARAPPT_VEHICLELIST, true);
        //获取校车数据
        loadData(API.GET_SCHOOL_BUS_LIST,false);
    }

    private void initView() {
        tvDate = (TextView) findViewById(R.id.available_plan_date);
        item_student_available_week = (TextView) findViewById(R.id.available_week);
        tvTime = (TextView) findViewById(R.id.available_plan_time);
        tvLessonName = (TextView) findViewById(R.id.available_plan_lesson_name);
        layout_plan = (RelativeLayout) findViewById(R.id.layout_plan);
        item_student_available_is_morning = (TextView) findViewById(R.id.item_student_available_is_morning);
        item_student_available_is_morning.setVisibility(isMorning ? View.VISIBLE : View.GONE);
        // Hidden until the vehicle-list reply decides whether the booking-without-vehicle panel
        // applies.
        layout_plan.setVisibility(View.GONE);

        tvDate.setText(datingCarDate);
        tvTime.setText(trainingTimeSlotName);
        tvLessonName.setText(lessonName);
        item_student_available_week.setText(dayOfWeek);
        list_view = (ListView) this.findViewById(R.id.list_view);
        // The list starts empty and is handed to the adapter; replies fill it in place.
        carApptVehicleList = new ArrayList<>();
        adapter = new AvailableCanPlanAdapter(this, carApptVehicleList);
        list_view.setAdapter(adapter);
        busLineChooseDialog=new BusLineChooseDialog(this);
        busLineChooseDialog.setOnBusLineClickListener(new OnBusLineClickLister() {
            @Override
            public void clickBusLine() {
                    showPop();
            }

            @Override
            public void clickOk() {
                // When the dialog shows bus lines, the user must pick a line before SET_SCHOOL_BUS
                // is sent. The dialog stays open until that reply closes it. Otherwise OK just
                // closes the dialog and clears the flags.
                if(showSchoolBus){
                    if(busLineChooseDialog.getBusLineName().equals("请选择")){
                        showToast("请选择班车");
                        return;
                    }
                  loadData(API.SET_SCHOOL_BUS,true);
                }else {
                    busLineChooseDialog.dismiss();
                    showSchoolBus=false;
                    showDialog=false;
                    mustSelectSchoolBus=false;
                }
            }

            @Override
            public void clickCancel() {
            //点击了取消按钮

            }
        });
    }

    private void setListener() {
        // This local array holds view ids and is not the ids field.
        int[] ids = {
                R.id.btn_back,
                R.id.available_plan
        };
        for (int id : ids) {
            this.findViewById(id).setOnClickListener(this);
        }
        adapter.setOnDatePlanListener(this);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                this.onBackPressed();
                break;
            case R.id.available_plan:
                // 表示为无匹配条件 点击的立即预约
                isNeedNum = false;
                showAddPlanConfirmDialog();
                break;
        }
    }

    /**
     * Confirm dialog for booking without a vehicle; OK sends CAR_APPT_DFSS_ADD_PLAN, which reads
     * isNeedNum as set just before.
     */
    private void showAddPlanConfirmDialog() {
        CustomAlertDialog dialog = new CustomAlertDialog(this);
        dialog.setTitle(R.string.confirm_to_date);
        dialog.setLeftButton(R.string.cancel);
        dialog.setRightButton(R.string.ok);
        TextView tv = new TextView(this);
        tv.setGravity(Gravity.CENTER);
        tv.setTextSize(16);
        tv.setText("预约" + datingCarDate + " " + trainingTimeSlotName + "？");
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        tv.setLayoutParams(params);
        dialog.addContentView(tv);
        dialog.setOnNewClickListener(new OnNewClickListener() {
            @Override
            public void onRightClick() {

                loadData(API.CAR_APPT_DFSS_ADD_PLAN, true);

            }

            @Override
            public void onLeftClick() {

            }
        });
        dialog.show();
    }


    /**
     * Confirm dialog used from a vehicle row; for a morning slot it asks "<date> <slot> is an
     * early-morning slot, confirm?" instead of the plain question.
     */
    private void showAddPlanConfirmDialogItem() {
        CustomAlertDialog dialog = new CustomAlertDialog(this);
        dialog.setTitle(R.string.confirm_to_date);
        dialog.setLeftButton(R.string.cancel);
        dialog.setRightButton(R.string.ok);
        TextView tv = new TextView(this);
        tv.setGravity(Gravity.CENTER);
        tv.setTextSize(16);
        String msg = "预约" + datingCarDate + " " + trainingTimeSlotName + "？";
        if (isMorning) {
            msg = datingCarDate + " " + trainingTimeSlotName + "是凌晨时段，您确认预约吗？";
        }
        tv.setText(msg);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        tv.setLayoutParams(params);
        dialog.addContentView(tv);
        dialog.setOnNewClickListener(new OnNewClickListener() {
            @Override
            public void onRightClick() {

                loadData(API.CAR_APPT_DFSS_ADD_PLAN, true);

            }

            @Override
            public void onLeftClick() {

            }
        });
        dialog.show();
    }

    @Override
    protected void initParams(MParam param) {
        // Adds the parameters for each API; any other API, such as GET_SCHOOL_BUS_LIST, is passed
        // on with none.
        switch (param.getApi()) {
            case SET_SCHOOL_BUS:
                param.addParam("schoolBusId",schoolBusId);
                param.addParam("ids",ids);
                break;
            case GET_CARAPPT_VEHICLELIST://可接送车辆
                param.addParam("datingCarDate", datingCarDate);
                param.addParam("trainingTimeSlotId", trainingTimeSlotId);
                // The vehicle number from the extras is sent only when it is non-empty, which
                // narrows the list.
                if (!TextUtils.isEmpty(vehicleNum)) {
                    param.addParam("vehicleNum", vehicleNum);
                }

                break;
            case CAR_APPT_DFSS_ADD_PLAN:
                // When true, items was set in onDatePlan, so its vehicle number is added to the
                // three shared fields.
                if (isNeedNum) {
                    param.addParam("datingCarDate", datingCarDate);
                    param.addParam("lessonId", lessonId);
                    param.addParam("trainingTimeSlotId", trainingTimeSlotId);
                    param.addParam("vehicleNum", items.getVehicleNum());
                } else {
                    param.addParam("datingCarDate", datingCarDate);
                    param.addParam("lessonId", lessonId);
                    param.addParam("trainingTimeSlotId", trainingTimeSlotId);
                }
                break;
        }
        // The param is handed to loadData only after its fields are added.
        loadData(param);
    }

    @Override
    protected void disposeResult(API api, String json) {
        switch (api) {
            case GET_SCHOOL_BUS_LIST:
                ResultSchoolBusList resultSchoolBusList=fromJson(json, ResultSchoolBusList.class);
                if(!resultSchoolBusList.isSuccess()){
                    showToast(resultSchoolBusList.getFriendlyMessage());
                }
                // The stored list replaces any earlier one and feeds the popup and the
                // default-line lookup.
                schoolBusLineChoooses= (ArrayList<SchoolBusLineChooose>) resultSchoolBusList.getData().getItems();
                break;
            case SET_SCHOOL_BUS:
                Result result=fromJson(json,Result.class);
                showToast(result.getFriendlyMessage());
                result.isSuccess();
                // The dialog is closed and the flags are cleared after any reply; the toast above
                // carries the server's message either way.
                if(busLineChooseDialog!=null){
                    busLineChooseDialog.dismiss();
                    showSchoolBus=false;
                    showDialog=false;
                    mustSelectSchoolBus=false;
                }


                break;
            case GET_CARAPPT_VEHICLELIST://可接送车辆回复
                ResultCarApptVehicleList  resultCarApptVehicleList=fromJson(json,ResultCarApptVehicleList.class);
                if (!resultCarApptVehicleList.isSuccess()) {
                    showToast(resultCarApptVehicleList.getFriendlyMessage());
                    layout_plan.setVisibility(View.GONE);
                    return;
                }
                List<ResultCarApptVehicleList.Data.Items> items=resultCarApptVehicleList.getData().getItems();
                if (items.size() > 0) {
                    // Rows are appended rather than replaced, so each reply adds to what is
                    // already shown.
                    carApptVehicleList.addAll(items);
                }
                adapter.notifyDataSetChanged();

                if (disableGetVehicleByTimeSlot) {
                    //跳过匹配条件  展示数据立即预约
                    layout_plan.setVisibility(View.VISIBLE);
                } else {
                    // With zero or one vehicle the booking-without-vehicle panel stays hidden;
                    // with, for example, three rows it is shown.
                    if (carApptVehicleList.size() == 1 || carApptVehicleList.size() == 0) {
                        layout_plan.setVisibility(View.GONE);
                    } else {
                        layout_plan.setVisibility(View.VISIBLE);
                    }
                }
                break;
            case CAR_APPT_DFSS_ADD_PLAN://添加预约回复
                ResultAddPlan addPlan=fromJson(json, ResultAddPlan.class);
                if (!addPlan.isSuccess()) {
                   showToast(addPlan.getFriendlyMessage());
                    return;
                }
                // The reply's ids and flags are kept so that clickOk and the SET_SCHOOL_BUS
                // request can read them later.
                ids=addPlan.getData().getIds();
                defaultSelectedSchoolBusId=addPlan.getData().getDefaultSelectedSchoolBusId();
                showDialog=addPlan.getData().isShowDialog();
                showSchoolBus=addPlan.getData().isShowSchoolBus();
                mustSelectSchoolBus=addPlan.getData().isMustSelectSchoolBus();
                if(showDialog){
                    String message="";
                    if(!TextUtils.isEmpty(addPlan.getFriendlyMessage())){
                        // The message holds literal backslash-n pairs, which become real line
                        // breaks, so "A\nB" as text shows as two lines.
                        message=addPlan.getFriendlyMessage().replace("\\n","\n");
                    }else {
                        message=addPlan.getFriendlyMessage();
                    }
                    busLineChooseDialog.setContext(message);
                    busLineChooseDialog.setShowbuslineview(showSchoolBus);
                    // The cancel button is hidden when choosing a bus is required.
                    busLineChooseDialog.setShowCancel(mustSelectSchoolBus?false:true);
                    if(showSchoolBus){
                        //请选择校车
                        boolean showBusName=false;
                        // The preselection starts from the server's default id before the lookup
                        // below.
                        schoolBusId=defaultSelectedSchoolBusId;
                        // If the lines are not loaded yet, they are requested and the method
                        // returns; for this reply the dialog is not shown and the booked row is
                        // not removed.
                        if(schoolBusLineChoooses==null){
                            showToast("获取数据中");
                            loadData(API.GET_SCHOOL_BUS_LIST,false);
                            return;
                        }
                        // Preselects the server's default line; if no line matches, the name is
                        // the "请选择" placeholder, so OK asks for a line.
                        for(int i=0;i<schoolBusLineChoooses.size();i++){
                            if(schoolBusLineChoooses.get(i).getSchoolBusId().equals(defaultSelectedSchoolBusId)){
                                busLineChooseDialog.setBusLineName(schoolBusLineChoooses.get(i).getLineName());
                                schoolBusId=schoolBusLineChoooses.get(i).getSchoolBusId();
                                showBusName=true;
                            }
                        }
                        if(!showBusName){
                            busLineChooseDialog.setBusLineName("请选择");
                        }
                    }else {
                        // With no bus lines to choose from, only OK is offered.
                        busLineChooseDialog.setShowCancel(false);
                    }
                    busLineChooseDialog.show();
                }else {
                    // When no dialog is asked for, only the server message is shown.
                    showToast(addPlan.getFriendlyMessage());
                }
                // For a matched booking, the booked row is removed using the position saved in
                // onDatePlan.
                if (isNeedNum) {
                    carApptVehicleList.remove(handledPos);
                    adapter.notifyDataSetChanged();
                }
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_can_available;
    }


    @Override
    public void onDatePlan(int position) {
        handledPos = position;
        items = carApptVehicleList.get(position);
        // 表示为需要接送车辆的匹配预约
        isNeedNum = true;
        showAddPlanConfirmDialogItem();
    }

    @Override
    public void lookMore(int position) {
        Bundle bundle = new Bundle();
        bundle.putString("vehicleNum", carApptVehicleList.get(position).getVehicleNum());
        switchActivity(MoreCanAvailableActivity.class, bundle);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        schoolBusLineChooose=schoolBusLineChoooses.get(i);
        busLineChooseDialog.setBusLineName(schoolBusLineChooose.getLineName());
        lineName=schoolBusLineChooose.getLineName();
        schoolBusId=schoolBusLineChooose.getSchoolBusId();
        drivingSchoolId=schoolBusLineChooose.getDrivingSchoolId();
        if(menuPopwindowDialob!=null&&menuPopwindowDialob.isShowing()){
            menuPopwindowDialob.dismiss();
        }
    }
}
