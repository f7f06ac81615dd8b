/*
 * Shows the learner's exam booking information and lets them book one of the available exam dates
 * and time slots. init requests the user info, and disposeResult parses it and passes it to
 * updateView, which fills the labels and builds the picker data. A choice in the picker is handled
 * by onOptionsSelect, which records the date and the time-slot id. The submit button then sends
 * the booking request, and initParams adds its parameters from that saved state. A successful
 * booking requests the user info again so the screen shows the new status.
 */
package com.zenvinia.ttxc.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.neusmart.common.view.materialloadingprogressbar.CircleProgressBar;
import com.neusmart.common.view.pickerview.OptionsPickerView;
import com.zenvinia.ttxc.R;
import com.zenvinia.ttxc.constants.API;
import com.zenvinia.ttxc.model.MParam;
import com.zenvinia.ttxc.model.OnlineExamDates;
import com.zenvinia.ttxc.model.OnlineExamTimes;
import com.zenvinia.ttxc.model.OnlineExamUserInfo;
import com.zenvinia.ttxc.result.Result;
import com.zenvinia.ttxc.result.ResultGetOnlineExamlUserInfo;

import java.util.ArrayList;

/**
 * 预约考试
 */
public class AppointmentExamActivity extends DataLoadActivity implements View.OnClickListener, OptionsPickerView.OnOptionsSelectListener {

    private TextView mStudentID;
    private TextView mStudentName;
    private TextView mIdCardNO;
    private TextView mDealingStatus;
    private TextView mLastExamDate;
    private TextView mLastExamTime;
    private TextView mSelectedDate;
    private TextView mSelectedTime;

    private OptionsPickerView mOptionsPickerView;     //日期选择器
    private Button mBtnSubmit;                        //提交预约
    private CircleProgressBar mCircleProgressBar;     //进度条

    /**
     * Date labels for the picker's first column, in the same order as the available exam dates in
     * the loaded user info.
     */
    private ArrayList<String> mDateList;
    /**
     * Time-slot names for each date: entry i holds the names for date i, so picker indices map
     * straight back to the model's dates and times.
     */
    private ArrayList<ArrayList<String>> mTimeList;

    /**
     * Set by updateView and null until the first user-info response succeeds, which keeps
     * canSubmit false.
     */
    private OnlineExamUserInfo mOnlineExamUserInfo;

    /**
     * mExamDate and mExamTimeId hold the last picker choice, and initParams sends them with the
     * booking request.
     */
    private String mExamDate;
    private String mExamTimeId;

    /**
     * True only after onOptionsSelect has resolved both indices; the submit click checks it before
     * sending.
     */
    private boolean mDateTimeSelected = false;

    @Override
    protected void init() {
        initView();
        setListener();
        //获取上机考试人员信息
        loadData(API.GET_ONLINEEXAM_USERINFO, false);
    }

    private void setListener() {
        int[] id = new int[]{R.id.btn_back, R.id.btn_next, R.id.onlineexam_select_panel};
        for (int ix = 0; ix < id.length; ix++) {
            this.findViewById(id[ix]).setOnClickListener(this);
        }
    }

    private void initView() {
        mStudentID = (TextView) findViewById(R.id.onlineexam_studentid);
        mStudentName = (TextView) findViewById(R.id.onlineexam_studentname);
        mIdCardNO = (TextView) findViewById(R.id.onlineexam_idcardno);
        mDealingStatus = (TextView) findViewById(R.id.onlineexam_dealingstatus);
        mLastExamDate = (TextView) findViewById(R.id.onlineexam_lastexamdate);
        mLastExamTime = (TextView) findViewById(R.id.onlineexam_lastexamtime);
        mSelectedDate = (TextView) findViewById(R.id.onlineexam_selected_date);
        mSelectedTime = (TextView) findViewById(R.id.onlineexam_selected_time);
        mBtnSubmit = (Button) findViewById(R.id.btn_next);
        mCircleProgressBar = (CircleProgressBar) findViewById(R.id.onlineexam_activity_progressbar);

        mDateList = new ArrayList<>();
        mTimeList = new ArrayList<ArrayList<String>>();

        mOptionsPickerView = new OptionsPickerView(this);
        mOptionsPickerView.setOnoptionsSelectListener(this);


    }

    private void updateView(OnlineExamUserInfo result) {
        this.mOnlineExamUserInfo = result;
        mStudentID.setText(result.getStudentID());
        mStudentName.setText(result.getStudentName());
        mIdCardNO.setText(result.getIdCardNO());
        mDealingStatus.setText(result.getDealingStatus());
        mLastExamDate.setText(result.getLastExamDate());
        mLastExamTime.setText(result.getLastExamTimeName());

        // The lists are cleared before refilling, so a reload after a booking replaces them
        // instead of adding to them.
        mDateList.clear();
        mTimeList.clear();

        // Example: two dates with three and one slots give mDateList of size 2 and mTimeList of
        // [[a,b,c],[d]].
        for (OnlineExamDates dates : result.getAvailableExamDates()) {
            mDateList.add(dates.getExamDate());

            ArrayList<String> arrayList = new ArrayList<>();
            mTimeList.add(arrayList);

            for (OnlineExamTimes times : dates.getTimes()) {

                arrayList.add(times.getExamTimeName());
            }
        }

        // With no dates the picker is not set, and onClick also skips showing it while the list is
        // empty.
        if (mDateList.size()>0) {
            mOptionsPickerView.setPicker(mDateList, mTimeList, true);
            mOptionsPickerView.setCyclic(false);
        }

        mBtnSubmit.setEnabled(canSubmit());
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_appointment_exam;
    }

    @Override
    protected void initParams(MParam param) {
        // The progress bar is shown for every request and hidden again in disposeResult.
        mCircleProgressBar.setVisibility(View.VISIBLE);
        switch (param.getApi()) {
            case ONLINEEXAM_APPLY_SUBJECT_ONE:
                // Booking needs the loaded user info and the saved picker choice: registrationID
                // comes from the info, and the date and slot id come from onOptionsSelect.
                param.addParam("registrationID", mOnlineExamUserInfo.getRegistrationID());
                param.addParam("examDate", mExamDate);
                param.addParam("examTimeId", mExamTimeId);
                break;
        }
        loadData(param);
    }

    @Override
    protected void disposeResult(API api, String result) {
        super.disposeResult(api, result);
        mCircleProgressBar.setVisibility(View.INVISIBLE);

        // The progress bar is hidden above even when no response arrived, and nothing else
        // changes.
        if (result == null) {
            return;
        }

        switch (api) {
            case GET_ONLINEEXAM_USERINFO:
                ResultGetOnlineExamlUserInfo parseResult = fromJson(result, ResultGetOnlineExamlUserInfo.class);
                // On failure the server's message is shown and the previous screen data is kept.
                if (!parseResult.isSuccess()) {
                    showToast(parseResult.getFriendlyMessage());
                    return;
                }
                updateView(parseResult.getData());
                break;
            case ONLINEEXAM_APPLY_SUBJECT_ONE:
                Result result1 = fromJson(result, Result.class);
                if (result1.isSuccess()) {
                    // Reloading the user info refreshes the status and the slot lists after a
                    // booking.
                    loadData(API.GET_ONLINEEXAM_USERINFO, false);
                    Toast.makeText(this, "恭喜您，预约考试成功！", Toast.LENGTH_SHORT).show();
                } else {
                    showToast(result1.getFriendlyMessage());
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.onlineexam_select_panel:
                // The picker opens only when the user info is loaded and its dealing status is
                // empty, the same condition that enables the submit button.
                if (!canSubmit()) {
                    return;
                }
                if (mDateList.size()>0) {
                    mOptionsPickerView.show();
                }
                break;
            case R.id.btn_back:
                onBackPressed();
                break;
            case R.id.btn_next:
                if (mDateTimeSelected) {
                    loadData(API.ONLINEEXAM_APPLY_SUBJECT_ONE, false);
                }else {
                    showToast("请选择考试日期");
                }
                break;
        }
    }

    private boolean canSubmit() {
        // True only when the user info has loaded and its dealing status string is empty; any
        // non-empty status blocks both picking and submitting.
        return mOnlineExamUserInfo != null ? mOnlineExamUserInfo.getDealingStatus().isEmpty() : false;
    }

    @Override
    public void onOptionsSelect(int options1, int options2, int options3) {

        // options1 picks the date and options2 the slot within that date. Example: options1 = 1
        // and options2 = 0 select the second date and its first slot, and the slot id is read from
        // the model at the same indices. Any failure while reading, such as an index out of range,
        // clears the selected flag, so the submit button asks for a date again.
        try {
            mSelectedDate.setText(mDateList.get(options1));
            mSelectedTime.setText(mTimeList.get(options1).get(options2));

            this.mExamDate = mDateList.get(options1);
            this.mExamTimeId = mOnlineExamUserInfo.getAvailableExamDates().get(options1).getTimes().get(options2).getExamTimeId();

            mDateTimeSelected = true;
        }catch (Exception e) {
            mDateTimeSelected = false;
        }

    }
}
