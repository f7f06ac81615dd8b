/*
 * Driving-training menu. Some entries open a screen directly; others first check login and then
 * call the server. When the user is not logged in, LoginActivity starts with a request code.
 * onActivityResult repeats the request for that code only on RESULT_OK, so a cancelled login does
 * nothing. disposeResult checks each reply and sends the user either to StudentSettleActivity,
 * with a bindScenario number that differs per check, or to the screen the entry leads to.
 */
package com.zenvinia.ttxc.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.zenvinia.ttxc.F;
import com.zenvinia.ttxc.R;
import com.zenvinia.ttxc.constants.API;
import com.zenvinia.ttxc.constants.RequestCode;
import com.zenvinia.ttxc.model.EnrollmentOrders;
import com.zenvinia.ttxc.model.MParam;
import com.zenvinia.ttxc.model.UserLearnStatus;
import com.zenvinia.ttxc.result.Result;
import com.zenvinia.ttxc.result.ResultCarApptCheck;
import com.zenvinia.ttxc.mayactivity.Recommend2Activity;

public class FristDrivingTrainListActivity extends DataLoadActivity implements View.OnClickListener {

    @Override
    protected void init() {
        initView();
        setListener();
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_frist_driving_train_list;
    }

    private void setListener(){
        int[] ButIDArr = {
            R.id.driving_training_list_back,
                R.id.company_profile,
                R.id.apply_channel,
                R.id.price_channel,
                R.id.get_to_train,
                R.id.get_gift,
                R.id.study_status,
                R.id.online_about_car,
                R.id.shuttle_bus_route
        };
        for (int i = 0; i <ButIDArr.length ; i++) {
            findViewById(ButIDArr[i]).setOnClickListener(this);
        }
    }


    /**
     * Only the learning-status request gets a parameter; every other API is sent with none added.
     */
    @Override
    protected void initParams(MParam requestParam) {
        switch (requestParam.getApi()){
            case GET_USER_LEARNSTATUS:
                requestParam.addParam("drivingSchoolId",F.drivingSchoolId);
                break;
        }
        loadData(requestParam);
    }

    @Override
    protected void disposeResult(API api, String jsonStr) {
        // 请求失败（如无网络）时没有返回内容
        if (jsonStr == null) {
            return;
        }
        switch (api){
            // The missing-related-info check runs before isSuccess and always leads to the settle
            // screen with scenario 1. On success, StudentPlan2Activity opens without extras.
            case CAR_APPT_CHECK:
                ResultCarApptCheck checkResult = fromJson(jsonStr, ResultCarApptCheck.class);
                if (checkResult.isNotPostRelatedInfo()) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("bindScenario", 1);
                    switchActivity(StudentSettleActivity.class, bundle);
                    return;
                }
                if (checkResult.isSuccess()) {
                    checkResult.getData();
                    switchActivity(StudentPlan2Activity.class, null);
                }
                break;
            // Any non-zero status sends the user to the settle screen with scenario 7 instead of
            // the training list.
            case POST_SCHOOLINFO_CHECK:
                Result result = fromJson(jsonStr, Result.class);
                if (result.getStatus()!=0){
                    Bundle bundle = new Bundle();
                    bundle.putInt("bindScenario", 7);
                    switchActivity(StudentSettleActivity.class, bundle);
                    return;
                }
                switchActivity(CarToTrainListActivity.class,null);
                break;
            case GET_ENROLLMENTORDERS:
                EnrollmentOrders enrollmentOrders = fromJson(jsonStr, EnrollmentOrders.class);
                // Missing data or a missing history list ends handling silently. An empty list
                // opens course choice, and a non-empty one passes the whole parsed object as a
                // Serializable extra.
                if (enrollmentOrders.getData() == null || enrollmentOrders.getData().getEnrollmentHistorys() == null) return;
                if (enrollmentOrders.getData().getEnrollmentHistorys().size()==0){
                    switchActivity(CarChooseActivity.class,null);
                }else {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("enrollmentOrders",enrollmentOrders);
                    switchActivity(EnrollmentOrdersActivity.class,bundle);
                }
                break;
            // A non-zero status leads to the settle screen with scenario 4 instead of the status
            // screen.
            case GET_USER_LEARNSTATUS:
                UserLearnStatus userLearnStatus = this.fromJson(jsonStr, UserLearnStatus.class);
                if (userLearnStatus.getStatus() != 0) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("bindScenario", 4);
                    switchActivity(StudentSettleActivity.class, bundle);
                    return;
                }
                switchActivity(LearnStatusActivity.class, null);
                break;
        }
     }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.driving_training_list_back:
                onBackPressed();
                break;
            case R.id.company_profile://公司介绍
                switchActivity(CompanyProfileActivity.class,null);
                break;
            case R.id.apply_channel:  //报名通道
                // Logged-out users go straight to course choice without logging in. Logged-in
                // users first fetch their enrollment orders.
                if (!F.isLogin()){
                    switchActivity(CarChooseActivity.class,null);
                }else {
                    loadData(API.GET_ENROLLMENTORDERS,true);
                }
                break;
            case R.id.price_channel://价格通道
                switchActivity(PrepareExam2Activity.class,null);
                break;
            case R.id.get_to_train://前往练车
                // The request code ties the login result back to this entry. onActivityResult then
                // sends the matching request.
                if (!F.isLogin()){
                    switchActivityForResult(LoginActivity.class, RequestCode.CAR_GOTO_TRING, null);
                    return;
                }
                loadData(API.POST_SCHOOLINFO_CHECK,true);
                break;
            case R.id.get_gift://领取礼品
                switchActivity(Recommend2Activity.class,null);
                break;
            case R.id.study_status://学习情况
                if (!F.isLogin()) {
                    switchActivityForResult(LoginActivity.class, RequestCode.TRAINING_STATUS, null);
                    return;
                }
                loadData(API.GET_USER_LEARNSTATUS, true);
                break;
            case R.id.online_about_car://在线约车
                if (!F.isLogin()) {
                    switchActivityForResult(LoginActivity.class, RequestCode.ONLINE_CAR, null);
                    return;
                }
                loadData(API.CAR_APPT_CHECK, true);
                break;
            case R.id.shuttle_bus_route://班车路线
                switchActivity(NearbyBusActivity.class,null);
                break;
        }
    }
    private void initView() {

    }
    /**
     * Each code repeats the request its click would have sent. ONLINE_CAR passes false here, where
     * the click passes true.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case RequestCode.ONLINE_CAR: // 约车
                    loadData(API.CAR_APPT_CHECK, false);
                    break;
                case RequestCode.TRAINING_STATUS: // 学情
                    loadData(API.GET_USER_LEARNSTATUS, true);
                    break;
                case RequestCode.CAR_GOTO_TRING: // 练车
                    // 检查是是否关联驾校并申请加入驾校
                    loadData(API.POST_SCHOOLINFO_CHECK, true);
                    break;
                default:
                    break;
            }
        }
    }
}
