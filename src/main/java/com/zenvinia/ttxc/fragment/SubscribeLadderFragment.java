/*
 * Lets the user pick a date range, lists the bookable lesson slots in that range page by page, and
 * books a chosen slot. On start it fetches the allowed window (GET_LADDER_TIMER), and that reply
 * sets minDate and maxDate and fills both date buttons. The query button, pull-to-refresh and
 * load-more then request GET_SCBSCRIBE_LESSON, with takenId carrying the server's paging cursor
 * between calls. Tapping a slot's book action caches its times and position, and a confirm dialog
 * sends GET_APPT_ADD; a successful reply removes that slot from the list. Every request gets its
 * fields in initParams, and every reply is handled in disposeResult.
 */
package com.zenvinia.ttxc.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RadioButton;
import android.widget.TextView;

import com.neusmart.common.dialog.OnNewClickListener;
import com.neusmart.common.util.TimeUtil;
import com.neusmart.common.view.materialloadingprogressbar.CircleProgressBar;
import com.neusmart.common.view.waterdroplistview.WaterDropListView;
import com.zenvinia.ttxc.F;
import com.zenvinia.ttxc.R;
import com.zenvinia.ttxc.adapter.SubScribeLadderAdapter;
import com.zenvinia.ttxc.constants.API;
import com.zenvinia.ttxc.dialog.CustomAlertDialog;
import com.zenvinia.ttxc.model.LadderLesson;
import com.zenvinia.ttxc.model.LadderTimer;
import com.zenvinia.ttxc.model.MParam;
import com.zenvinia.ttxc.result.Result;
import com.zenvinia.ttxc.result.ResultLadderTimer;
import com.zenvinia.ttxc.result.ResultSubscribeLadder;
import com.zenvinia.ttxc.view.MyTimePickerView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Acts as its own listener for the date buttons, the picker, the adapter's book action and the
 * list's pull gestures, so all these callbacks share the fields below.
 */
public class SubscribeLadderFragment extends DataLoadFragment implements
        View.OnClickListener, MyTimePickerView.OnTimeSelectListener,
        SubScribeLadderAdapter.OnDatePlanListener,
        WaterDropListView.IWaterDropListViewListener, AdapterView.OnItemClickListener {

    private RadioButton rbDateFrom;
    private RadioButton rbDateTo;
    private WaterDropListView mStudentAvailablePlanListView;
    private CircleProgressBar mCircleProgressBar;
    private MyTimePickerView pvTime;

    /**
     * fromDate and toDate are the chosen range; refreshDate changes them in place with setTime and
     * they are not reassigned after initView, so the picker and the query always read the same two
     * objects.
     */
    private Date fromDate, toDate;
    /**
     * minDate and maxDate bound the range; they start as the current time and are replaced by the
     * server window in initSelectDate.
     */
    private Date minDate, maxDate;

    private List<LadderLesson> items;
    private SubScribeLadderAdapter mStudentAvailablePlanAdapter;
    /**
     * Paging cursor: when empty, the next GET_SCBSCRIBE_LESSON fetches the first page and its
     * reply replaces the list.
     */
    private String takenId = "";
    private int merchantOrderSkuId;

    /**
     * Set by onClick before the picker opens, and tells onTimeSelect which end of the range the
     * picked date is for.
     */
    private boolean isSelectFrom;
    private String startTime;
    private String endTime;
    /**
     * fromTime, toTime, handledPlan and handledPos describe the slot being booked; onDatePlan
     * fills them before the dialog opens, GET_APPT_ADD sends the times, and handledPos is used to
     * remove the row on success.
     */
    private String toTime;
    private String fromTime;
    private LadderLesson handledPlan;
    private int handledPos;
    private LadderTimer ladderTimer;

    @Override
    protected void init() {
        initView();
        setListener();
        // The allowed window loads first; until its reply arrives, minDate and maxDate equal the
        // moment initView ran.
        loadData(API.GET_LADDER_TIMER, true);
    }

    private void initView() {
        takenId = "";
        fromDate = new Date();
        toDate = new Date();
        minDate = new Date();
        maxDate = new Date();
        rbDateFrom = (RadioButton) findViewById(R.id.student_available_plan_rb_date_from);
        rbDateTo = (RadioButton) findViewById(R.id.student_available_plan_rb_date_to);
        items = new ArrayList<>();
        mStudentAvailablePlanListView = (WaterDropListView) findViewById(R.id.student_available_plan_listview);
        mStudentAvailablePlanAdapter = new SubScribeLadderAdapter(mContext, items);
        mStudentAvailablePlanListView.setAdapter(mStudentAvailablePlanAdapter);
        mCircleProgressBar = (CircleProgressBar) findViewById(R.id.student_available_plan_progressbar);
        // Year-month-day picker limited to the current and the next calendar year; onTimeSelect
        // still clamps the dates it returns.
        pvTime = new MyTimePickerView(mContext, MyTimePickerView.Type.YEAR_MONTH_DAY);
        Calendar calendar = Calendar.getInstance();
        pvTime.setRange(calendar.get(Calendar.YEAR), calendar.get(Calendar.YEAR) + 1);
        pvTime.setCyclic(false);
        pvTime.setCancelable(true);
        // The SKU id comes from the host activity's intent extras, not from fragment arguments;
        // setSubData can replace it afterwards.
        Intent intent = getActivity().getIntent();
        Bundle bundle = intent.getExtras();
        merchantOrderSkuId = bundle.getInt("merchantOrderSkuId");

    }
    /**
     * Replaces the SKU id that is sent with both the lesson query and the booking request.
     */
    public void setSubData(int merchantOrderSkuId){
        this.merchantOrderSkuId=merchantOrderSkuId;
    }
    public int gteSubData(){
        return  merchantOrderSkuId;
    }
    private void setListener() {
        findViewById(R.id.student_available_plan_rb_date_from).setOnClickListener(
                this);
        findViewById(R.id.student_available_plan_rb_date_to).setOnClickListener(
                this);
        findViewById(R.id.student_available_plan_btn_query).setOnClickListener(
                this);
        pvTime.setOnTimeSelectListener(this);
        mStudentAvailablePlanAdapter.setOnDatePlanListener(this);
        mStudentAvailablePlanListView.setWaterDropListViewListener(this);
        mStudentAvailablePlanListView.setOnItemClickListener(this);
        // Pull gestures stay off until the first successful lesson query turns them on in
        // disposeResult.
        mStudentAvailablePlanListView.setPullLoadEnable(false);
        mStudentAvailablePlanListView.setPullRefreshEnable(false);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.student_available_plan_rb_date_from:
                // The picker opens on the current from date; onTimeSelect handles the pick.
                pvTime.setTime(fromDate);
                isSelectFrom = true;
                pvTime.show();
                break;
            case R.id.student_available_plan_rb_date_to:
                pvTime.setTime(toDate);
                isSelectFrom = false;
                pvTime.show();
                break;
            // Resets takenId, so a query always starts from the first page of the selected range.
            case R.id.student_available_plan_btn_query:
                takenId = "";
                loadData(API.GET_SCBSCRIBE_LESSON, false);
                break;


        }
    }

    /**
     * Clamps the pick so that minDate <= fromDate <= toDate <= maxDate holds. A from date before
     * minDate becomes minDate, and one after toDate becomes toDate. A to date before fromDate
     * becomes fromDate, and one after maxDate becomes maxDate. For example, picking a to date one
     * day earlier than the from date sets the to date equal to the from date.
     */
    @Override
    public void onTimeSelect(Date date) {
        if (isSelectFrom) {
            if (date.before(minDate)) {
                refreshDate(minDate, true);
            } else {
                if (date.after(toDate)) {
                    refreshDate(toDate, true);
                } else {
                    refreshDate(date, true);
                }
            }
        } else {
            if (date.before(fromDate)) {
                refreshDate(fromDate, false);
            } else {
                if (date.after(maxDate)) {
                    refreshDate(maxDate, false);
                } else {
                    refreshDate(date, false);
                }
            }
        }
    }

    /**
     * Copies the time value into the existing fromDate or toDate instead of storing the argument,
     * so passing minDate or maxDate never makes the range share that object; the matching button
     * then shows the date in the YMD format.
     */
    private void refreshDate(Date refreshedDate, boolean isFrom) {
        if (isFrom) {
            fromDate.setTime(refreshedDate.getTime());
            rbDateFrom.setText(TimeUtil.getTimeByFormat(fromDate, TimeUtil.DATE_FORMAT_YMD_));
        } else {
            toDate.setTime(refreshedDate.getTime());
            rbDateTo.setText(TimeUtil.getTimeByFormat(toDate, TimeUtil.DATE_FORMAT_YMD_));
        }
    }

    /**
     * Receives the request for the API passed to loadData, adds that API's fields, then sends it
     * through loadData(params). Lesson queries send the range as day strings and ask for 10 rows
     * from the cursor in takenId; bookings send the school id, the SKU and the times cached by
     * onDatePlan.
     */
    @Override
    protected void initParams(MParam params) {
        switch (params.getApi()) {
            case GET_SCBSCRIBE_LESSON:
                startTime = TimeUtil.getTimeByFormat(fromDate, TimeUtil.DATE_FORMAT_YMD_);
                endTime = TimeUtil.getTimeByFormat(toDate, TimeUtil.DATE_FORMAT_YMD_);
                params.addParam("merchantOrderSkuId", merchantOrderSkuId);
                params.addParam("startTime", startTime);
                params.addParam("endTime", endTime);
                params.addParam("takenId", takenId);
                // Page size; disposeResult compares the returned count with the same 10 to decide
                // whether load-more stays on.
                params.addParam("takeCount", 10);
                break;
            case GET_APPT_ADD:
                params.addParam("drivingSchoolId", F.drivingSchoolId);
                params.addParam("merchantOrderSkuId", merchantOrderSkuId);
                params.addParam("fromTime", fromTime);
                params.addParam("toTime", toTime);
                break;
            default:
                break;
        }
        loadData(params);
    }

    @Override
    protected void disposeResult(API api, String result) {
        // Chosen before takenId is updated below: an empty cursor means the request was for a
        // first page, so the refresh indicator stops; otherwise the load-more indicator stops.
        // This runs for every API, including the timer and booking replies.
        if (takenId.equals("")) {
            mStudentAvailablePlanListView.stopRefresh();
        } else {
            mStudentAvailablePlanListView.stopLoadMore();
        }
        // A null result ends here, after the indicators have been stopped.
        if (result == null) {
            return;
        }
        ResultSubscribeLadder resultSubscribePlan;
        Result resultSubscribeAdd;
        List<LadderLesson> itemsAdd;
        ResultLadderTimer resultLadderTimer;
        switch (api) {
            case GET_LADDER_TIMER:
                resultLadderTimer = fromJson(result, ResultLadderTimer.class);
                if (!resultLadderTimer.isSuccess()) {
                    showToast(resultLadderTimer.getFriendlyMessage());
                    return;
                }
                ladderTimer = resultLadderTimer.getData();
                // Relies on ladderTimer having been set just above.
                initSelectDate();
                break;
            case GET_SCBSCRIBE_LESSON:
                resultSubscribePlan = fromJson(result, ResultSubscribeLadder.class);
                if (!resultSubscribePlan.isSuccess()) {
                    showToast(resultSubscribePlan.getFriendlyMessage());
                    return;
                }
                // A first-page reply replaces the list; a later page is appended.
                if (takenId.equals("")) {
                    items.clear();
                }
                itemsAdd = resultSubscribePlan.getData().getItems();
                if (itemsAdd.size() > 0) {
                    items.addAll(itemsAdd);
                } else {
                    // An empty first page leaves an empty list without a message; only an empty
                    // later page shows the no-more-data toast.
                    if (!takenId.equals("")) {
                        showToast(R.string.no_more_data);
                    }
                }
                mStudentAvailablePlanListView.setPullRefreshEnable(true);
                // a full page means more data may follow
                mStudentAvailablePlanListView.setPullLoadEnable(itemsAdd.size() == 10);
                mStudentAvailablePlanAdapter.setSubScribeLadderAdapter(items);
                mStudentAvailablePlanAdapter.notifyDataSetChanged();
                // The server's cursor for the next page; onLoadMore sends it back unchanged, while
                // onRefresh and the query button reset it to empty.
                takenId = resultSubscribePlan.getData().getTakenId();
                break;
            case GET_APPT_ADD:
                resultSubscribeAdd = fromJson(result, Result.class);
                if (!resultSubscribeAdd.isSuccess()) {
                    showToast(resultSubscribeAdd.getFriendlyMessage());
                    return;
                }
                // handledPos was recorded in onDatePlan when the dialog opened; the booked row is
                // removed locally without a new query.
                items.remove(handledPos);
                showToast(resultSubscribeAdd.getFriendlyMessage());
                mStudentAvailablePlanAdapter.notifyDataSetChanged();
                break;

            default:
                break;
        }
    }

    /**
     * Splits the window's start and end strings on '-' into year, month and day and builds each
     * with Calendar, subtracting 1 from the month because Calendar months start at 0 (month 3
     * becomes index 2, March). Only the date fields are set, so both bounds keep the current time
     * of day. The bounds are then copied into fromDate and toDate, so the first query covers the
     * whole window.
     */
    private void initSelectDate() {
        String startDate = ladderTimer.getStartDate(); // format: yyyy-MM-dd
        String startDates[] = startDate.split("-");
        int startYear = Integer.parseInt(startDates[0]);
        int startMonth = Integer.parseInt(startDates[1]);
        int startDay = Integer.parseInt(startDates[2]);
        Calendar calendar = Calendar.getInstance();
        calendar.set(startYear, startMonth - 1, startDay);
        minDate.setTime(calendar.getTimeInMillis());
        refreshDate(minDate, true);
        String endDate = ladderTimer.getEndDate(); // format: yyyy-MM-dd
        String endDates[] = endDate.split("-");
        int endYear = Integer.parseInt(endDates[0]);
        int endMonth = Integer.parseInt(endDates[1]);
        int endDay = Integer.parseInt(endDates[2]);
        Calendar calendar1 = Calendar.getInstance();
        calendar1.set(endYear, endMonth - 1, endDay);
        maxDate.setTime(calendar1.getTimeInMillis());
        refreshDate(maxDate, false);
    }

    /**
     * Called by the adapter with the row's position; it caches the slot and its times before
     * showing the dialog, because initParams reads them later for the booking request.
     */
    @Override
    public void onDatePlan(int position) {
        handledPos = position;
        handledPlan = items.get(handledPos);
        toTime = items.get(handledPos).getToTime();
        fromTime = items.get(handledPos).getFromTime();
        showAddPlanConfirmDialog();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    private void showAddPlanConfirmDialog() {
        CustomAlertDialog dialog = new CustomAlertDialog(mContext);
        dialog.setTitle(R.string.confirm_to_date);
        dialog.setLeftButton(R.string.cancel);
        dialog.setRightButton(R.string.ok);

        TextView tvContent = new TextView(mContext);
        tvContent.setGravity(Gravity.CENTER);
        tvContent.setTextSize(16);
        // Each time string is cut to its first 16 characters, so both must be at least that long
        // or substring throws.
        tvContent.setText("预约" + handledPlan.getFromTime().substring(0, 16)
                + "到" + handledPlan.getToTime().substring(0, 16) + "时间段？");
        tvContent.setLayoutParams(new LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        dialog.addContentView(tvContent);

        dialog.setOnNewClickListener(new OnNewClickListener() {

            @Override
            public void onLeftClick() {

            }

            @Override
            public void onRightClick() {
                // takenId is kept, so a later load-more continues from the current cursor.
                loadData(API.GET_APPT_ADD, true);
            }
        });

        dialog.show();
    }

    @Override
    public void onRefresh() {
        // Clearing the cursor makes the reply replace the list.
        takenId = "";
        loadData(API.GET_SCBSCRIBE_LESSON, false);
    }

    @Override
    public void onLoadMore() {
        // Keeps takenId, so the server returns the page after the last one received.
        loadData(API.GET_SCBSCRIBE_LESSON, false);
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.fragment_subscribe;
    }
}
