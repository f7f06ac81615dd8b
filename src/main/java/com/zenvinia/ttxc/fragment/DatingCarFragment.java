package com.zenvinia.ttxc.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.neusmart.common.view.materialloadingprogressbar.CircleProgressBar;
import com.zenvinia.ttxc.F;
import com.zenvinia.ttxc.R;
import com.zenvinia.ttxc.activity.DiningReviewActivity;
import com.zenvinia.ttxc.activity.LoginActivity;
import com.zenvinia.ttxc.activity.ReviewDetailActivity;
import com.zenvinia.ttxc.activity.ReviewListActivity;
import com.zenvinia.ttxc.activity.ShuttleBusActivity;
import com.zenvinia.ttxc.activity.StudentSettleActivity;
import com.zenvinia.ttxc.constants.API;
import com.zenvinia.ttxc.model.CoachByStu;
import com.zenvinia.ttxc.model.MParam;
import com.zenvinia.ttxc.model.SettleEvent;
import com.zenvinia.ttxc.result.Result;
import com.zenvinia.ttxc.result.ResultCoachByStu;
import com.zenvinia.ttxc.result.ResultGetEvaluationPromptCount;

import de.greenrobot.event.EventBus;

import java.io.Serializable;
import java.util.List;

/**
 * 约车主页
 */

public class DatingCarFragment extends DataLoadFragment implements View.OnClickListener {
    private DatingCarIndexFragment datingCarIndexFragment;
    private StudentPlanFragment studentPlanFragment;
    private CoachPlanFragment coachPlanFragment;
    private Fragment currentFragment;
    private Bundle bundle = new Bundle();
    private List<CoachByStu> coachByStu;
    private String fchrEvalTargetID, fchrLessonName, fdtmTraining, fchrPhoto,fchrCoachName,fchrDepartmentName;
    private String fchrBusLineID, fchrDatingCarID,fchrEvalClass;
    private Boolean isCanting = false;
    private Boolean isBus = false;
    private String fchrEvalBaseName;
    private int admissionsCount,deptCount,client_service_count,training_place_count,law_office_count,manager_office_count,simulation_training_count,shuttle_bus_count,
        restaurant_count,other_service_count,overall_evaluation_count;

    @BindView(R.id.tv_admissions_count)
    TextView tvAdmissionsCount;
    @BindView(R.id.tv_dept_count)
    TextView tvDeptCount;
    @BindView(R.id.tv_client_service_count)
    TextView tvClientServiceCount;
    @BindView(R.id.tv_training_place_count)
    TextView tvTrainingPlaceCount;
    @BindView(R.id.tv_law_office_count)
    TextView tvLawOfficeCount;
    @BindView(R.id.tv_manager_office_count)
    TextView tvManagerOfficeCount;
    @BindView(R.id.tv_simulation_training_count)
    TextView tvSimulationTrainingCount;
    @BindView(R.id.tv_shuttle_bus_count)
    TextView tvShuttleBusCount;
    @BindView(R.id.tv_restaurant_count)
    TextView tvRestaurantCount;
    @BindView(R.id.tv_other_service_count)
    TextView tvOtherServiceCount;
    @BindView(R.id.tv_overall_evaluation_count)
    TextView tvOverallEvaluationCount;
    @Override
    protected int getLayoutResID() {
        return R.layout.fragment_dating_car;
    }

    @Override
    protected void init() {
        initView();
        setListener();

        loadData(API.GET_EVALUATION_PROMPTCOUNT,false);

    }

    private CircleProgressBar mCircleProgressBar;

    private void initView() {
        mCircleProgressBar = (CircleProgressBar) findViewById(R.id.dating_car_progressbar);
        datingCarIndexFragment = new DatingCarIndexFragment();
        studentPlanFragment = new StudentPlanFragment();
        coachPlanFragment = new CoachPlanFragment();
        getChildFragmentManager().beginTransaction().add(R.id.dating_car_content_frame, datingCarIndexFragment).commit();
        currentFragment = datingCarIndexFragment;
    }

    private void setListener() {
        int[] views = new int[]{R.id.admissions, R.id.dept,R.id.client_service,R.id.training_place, R.id.law_office,
                R.id.manager_office,R.id.simulation_training,R.id.shuttle_bus,R.id.restaurant,R.id.other_service,R.id.overall_evaluation};
        for (int viewId : views) {
            findViewById(viewId).setOnClickListener(this);
        }
    }

    private void loadReviewData() {
        // 先查询学员驾驶信息，结果在 disposeResult 中决定跳转
        loadData(API.GTE_USER_DRIVERINFO, true);
    }

    @Override
    public void onClick(View v) {
        if (!F.isLogin()){
            switchActivity(LoginActivity.class,null);
            return;
        }

        switch (v.getId()) {
            case R.id.admissions:
                fchrEvalBaseName="招生部门";
                bundle.putString("title", "招生部门");
                loadReviewData();
                break;
            case R.id.dept:
                bundle.putString("title", "教务档案");
                fchrEvalBaseName="教务档案";
                loadReviewData();
                break;
            case R.id.client_service:
                bundle.putString("title", "客户服务中心");
                fchrEvalBaseName="客户服务中心";
                loadReviewData();
                break;
            case R.id.training_place:
                bundle.putString("title", "训练教学");
                fchrEvalBaseName="训练教学";
                loadReviewData();
                break;
            case R.id.law_office:
                bundle.putString("title", "法规教学");
                fchrEvalBaseName="法规教学";
                loadReviewData();

                break;
            case R.id.manager_office:
                bundle.putString("title", "考试管理");
                fchrEvalBaseName="考试管理";
                loadReviewData();
                break;
            case R.id.simulation_training:
                bundle.putString("title", "VR教学设备");
                fchrEvalBaseName="模拟训练";
                loadReviewData();
                break;
            case R.id.shuttle_bus:
                bundle.putString("title", "班车");
                fchrEvalBaseName="班车";
                isBus=true;
                loadReviewData();
                break;
            case R.id.restaurant:
                bundle.putString("title", "餐厅");
                fchrEvalBaseName="餐厅";
                isCanting=true;
                loadReviewData();
                break;
            case R.id.other_service:
                bundle.putString("title", "其他设施及配套服务");
                fchrEvalBaseName="其他设施及配套服务";
                loadReviewData();
                break;
            case R.id.overall_evaluation:
                bundle.putString("title", "总体评价");
                fchrEvalBaseName="总体评价";
                loadReviewData();
                break;
            default:
                break;
        }
    }



    private void switchContent(Fragment to) {
        if (currentFragment == null || to == null || currentFragment == to) {
            return;
        }
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        if (!to.isAdded()) {
            transaction.hide(currentFragment).add(R.id.dating_car_content_frame, to).commitAllowingStateLoss();
        } else {
            transaction.hide(currentFragment).show(to).commitAllowingStateLoss();
        }
        currentFragment = to;
    }

    @Override
    protected void initParams(MParam param) {
        switch (param.getApi()){
            case GET_EVALUATION_COACHBYSTU:
                param.addParam("fchrEvalBaseName", fchrEvalBaseName);
                param.addParam("drivingSchoolId", F.drivingSchoolId);
                param.addParam("fchrBusLineID","");
                param.addParam("fchrDepartment","");
                param.addParam("fchrEmployeeDutyName","");
                    break;
        }
        loadData(param);
    }

    @Override
    protected void disposeResult(API api, String result) {
        mCircleProgressBar.setVisibility(View.INVISIBLE);
        if (result == null) return;
        switch (api){

            case GTE_USER_DRIVERINFO:
                Result result2 =fromJson(result, Result.class);
                if (result2.getStatus() == 0){
                    if (isCanting){
                        switchActivity(DiningReviewActivity.class, bundle);
                        isCanting =false;
                        return;
                    }
                    if (isBus){
                        switchActivity(ShuttleBusActivity.class, bundle);
                        isBus=false;
                        return;
                    }
                    loadData(API.GET_EVALUATION_COACHBYSTU, false);
                } else {
                    isCanting = false;
                    isBus = false;
                    Bundle bundle = new Bundle();
                    bundle.putInt("bindScenario",6);
                    switchActivity(StudentSettleActivity.class, bundle);
                }

                break;
            case GET_EVALUATION_COACHBYSTU:
                ResultCoachByStu resultCoachByStu =fromJson(result, ResultCoachByStu.class);
                if (!resultCoachByStu.isSuccess()) {
                    return;
                }
                    coachByStu = resultCoachByStu.getData().getCoachByStus();
                    Bundle bundle = new Bundle();
                    if (coachByStu.size() == 1){
                        fchrEvalTargetID=coachByStu.get(0).getFchrEvalTargetID();
                        fchrLessonName=coachByStu.get(0).getFchrLessonName();
                        fdtmTraining=coachByStu.get(0).getFdtmTraining();
                        fchrPhoto=coachByStu.get(0).getFchrPhoto();
                        fchrDepartmentName=coachByStu.get(0).getFchrDepartmentName();
                        fchrCoachName=coachByStu.get(0).getFchrCoachName();
                        fchrEvalClass=coachByStu.get(0).getFchrEvalClass();
                        fchrDatingCarID=coachByStu.get(0).getFchrDatingCarID();
                        bundle.putString("fchrDatingCarID",fchrDatingCarID);
                        bundle.putString("fchrEvalClass",fchrEvalClass);
                        bundle.putString("fchrCoachName",fchrCoachName);
                        bundle.putString("fchrEvalTargetID",fchrEvalTargetID);
                        bundle.putString("fchrLessonName",fchrLessonName);
                        bundle.putString("fdtmTraining",fdtmTraining);
                        bundle.putString("fchrPhoto",fchrPhoto);
                        bundle.putString("fchrCoachID",coachByStu.get(0).getFchrCoachID());
                        bundle.putString("fchrDepartmentName", fchrDepartmentName);
                        bundle.putString("fchrEvalBaseName", fchrEvalBaseName);
                        switchActivity(ReviewDetailActivity.class, bundle);
                    }else{
                        Intent intent = new Intent();
                        bundle = new Bundle();
                        bundle.putString("title", fchrEvalBaseName);
                        bundle.putInt("countStu", coachByStu.size());
                        intent.setClass(getActivity(), ReviewListActivity.class);
                        // 发送对象集合
                        intent.putExtra("coachByStu", (Serializable) coachByStu);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                break;

            case GET_EVALUATION_PROMPTCOUNT:
                ResultGetEvaluationPromptCount countResult =fromJson(result, ResultGetEvaluationPromptCount.class);
                countResult.isSuccess();
                    List<ResultGetEvaluationPromptCount.Data.Items> PromptCountresultList =countResult.getData().getItems();
                    admissionsCount = 0;
                    deptCount = 0;
                    client_service_count = 0;
                    training_place_count = 0;
                    law_office_count = 0;
                    manager_office_count = 0;
                    simulation_training_count = 0;
                    shuttle_bus_count = 0;
                    restaurant_count = 0;
                    other_service_count = 0;
                    overall_evaluation_count = 0;


                    for(int i =0; i < PromptCountresultList.size(); i++){
                        if(PromptCountresultList.get(i).getEvalBaseName().equals("招生部门")){
                            admissionsCount = PromptCountresultList.get(i).getCount();
                        }else if(PromptCountresultList.get(i).getEvalBaseName().equals("教务档案")){
                            deptCount = PromptCountresultList.get(i).getCount();
                        }else if(PromptCountresultList.get(i).getEvalBaseName().equals("客户服务中心")){
                            client_service_count = PromptCountresultList.get(i).getCount();
                        }else if(PromptCountresultList.get(i).getEvalBaseName().equals("训练教学")){
                            training_place_count = PromptCountresultList.get(i).getCount();
                        }else if(PromptCountresultList.get(i).getEvalBaseName().equals("法规教学")){
                            law_office_count = PromptCountresultList.get(i).getCount();
                        }else if(PromptCountresultList.get(i).getEvalBaseName().equals("考试管理")){
                            manager_office_count = PromptCountresultList.get(i).getCount();
                        }else if(PromptCountresultList.get(i).getEvalBaseName().equals("模拟训练")){
                            simulation_training_count = PromptCountresultList.get(i).getCount();
                        }else if(PromptCountresultList.get(i).getEvalBaseName().equals("班车")){
                            shuttle_bus_count = PromptCountresultList.get(i).getCount();
                        }else if(PromptCountresultList.get(i).getEvalBaseName().equals("餐厅")){
                            restaurant_count = PromptCountresultList.get(i).getCount();
                        }else if(PromptCountresultList.get(i).getEvalBaseName().equals("其他设施及配套服务")){
                            other_service_count = PromptCountresultList.get(i).getCount();
                        }else if(PromptCountresultList.get(i).getEvalBaseName().equals("总体评价")){
                            overall_evaluation_count = PromptCountresultList.get(i).getCount();
                        }

                    }

                    tvAdmissionsCount.setText(admissionsCount+"个未评");
                    tvDeptCount.setText(deptCount+"个未评");
                    tvClientServiceCount.setText(client_service_count+"个未评");
                    tvTrainingPlaceCount.setText(training_place_count+"个未评");
                    tvLawOfficeCount.setText(law_office_count+"个未评");
                    tvManagerOfficeCount.setText(manager_office_count+"个未评");
                    tvSimulationTrainingCount.setText(simulation_training_count+"个未评");
                    tvShuttleBusCount.setText(shuttle_bus_count+"个未评");
                    tvRestaurantCount.setText(restaurant_count+"个未评");
                    tvOtherServiceCount.setText(other_service_count+"个未评");
                    tvOverallEvaluationCount.setText(overall_evaluation_count+"个未评");

                    tvAdmissionsCount.setVisibility(admissionsCount > 0 ? View.VISIBLE : View.GONE);
                    tvDeptCount.setVisibility(deptCount > 0 ? View.VISIBLE : View.GONE);
                    tvClientServiceCount.setVisibility(client_service_count > 0 ? View.VISIBLE : View.GONE);
                    tvTrainingPlaceCount.setVisibility(training_place_count > 0 ? View.VISIBLE : View.GONE);
                    tvLawOfficeCount.setVisibility(law_office_count > 0 ? View.VISIBLE : View.GONE);
                    tvManagerOfficeCount.setVisibility(manager_office_count > 0 ? View.VISIBLE : View.GONE);
                    tvSimulationTrainingCount.setVisibility(simulation_training_count > 0 ? View.VISIBLE : View.GONE);
                    tvShuttleBusCount.setVisibility(shuttle_bus_count > 0 ? View.VISIBLE : View.GONE);
                    tvRestaurantCount.setVisibility(restaurant_count > 0 ? View.VISIBLE : View.GONE);
                    tvOtherServiceCount.setVisibility(other_service_count > 0 ? View.VISIBLE : View.GONE);
                    tvOverallEvaluationCount.setVisibility(overall_evaluation_count > 0 ? View.VISIBLE : View.GONE);

                return;
        }

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    public void onEventMainThread(SettleEvent event) {
        switch (event.getSettleRole()) {
            case STUDENT:
                switchContent(studentPlanFragment);
                break;
            case COACH:
                switchContent(coachPlanFragment);
                break;
            default:
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
