/*
 * Shows the training lesson list and opens the screens around it. init builds the list and its
 * adapter, then requests GET_TRAINING_LESSON_LIST, and disposeResult appends the returned rows to
 * trainingList, the same list the adapter was built on, so they appear after notifyDataSetChanged.
 * The adapter's row callbacks either flip a row's show flag or open the detail and evaluation
 * screens for that row's lesson. The header entries fetch the teaching manual or, after a login
 * check, the user's learn status, whose status value picks between two screens.
 */
package com.zenvinia.ttxc.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.baidu.mobstat.StatService;
import com.zenvinia.ttxc.F;
import com.zenvinia.ttxc.R;
import com.zenvinia.ttxc.adapter.TrainingLessonAdapter;
import com.zenvinia.ttxc.constants.API;
import com.zenvinia.ttxc.mayactivity.CoachListActivity;
import com.zenvinia.ttxc.model.MParam;
import com.zenvinia.ttxc.model.UserLearnStatus;
import com.zenvinia.ttxc.result.ResultGetTrainingLessonList;
import com.zenvinia.ttxc.result.ResultTeachingManual;

import java.util.ArrayList;
import java.util.List;

public class TeachingLogActivity extends DataLoadActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    private ListView listview_training_list;
    /**
     * Same list instance the adapter holds; it is only assigned in initView and filled in place
     * afterwards, so the adapter keeps seeing every row added to it.
     */
    private List<ResultGetTrainingLessonList.Data.Items> trainingList;
    private TrainingLessonAdapter adapter;


    /**
     * 初始化
     */
    @Override
    protected void init() {
        loadExtraData();
        // initView has to run before setListener, because setListener registers the row callbacks
        // on adapter, which stays null until initView creates it.
        initView();
        setListener();
        //页面一加载就开始调用此方法
        loadData(API.GET_TRAINING_LESSON_LIST, true);

    }

    private void initView() {
        listview_training_list = (ListView) findViewById(R.id.listview_training_list);

        trainingList = new ArrayList<>();
        adapter = new TrainingLessonAdapter(this,trainingList);
        listview_training_list.setAdapter(adapter);
    }

    private void loadExtraData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle == null)
            return;
    }

    @Override
    protected void initParams(MParam param) {

        // Only GET_USER_LEARNSTATUS gets an extra parameter, the driving school id taken from F;
        // every other API is passed on to loadData(param) unchanged.
        switch (param.getApi()) {
            case GET_USER_LEARNSTATUS:
                param.addParam("drivingSchoolId", F.drivingSchoolId);
                break;
            default:
                break;
        }
        loadData(param);
    }

    private void setListener() {
        // The text and the icon of each header entry share one handler, so tapping either one does
        // the same thing.
        int btn[] = {
                R.id.tv_teaching_manual,
                R.id.iv_teaching_manual,
                R.id.tv_study_status,
                R.id.iv_study_status,
                R.id.btn_back
        };
        for (int anId : btn)
            findViewById(anId).setOnClickListener(this);

        adapter.setTrainingLessonListener(new TrainingLessonAdapter.OnTrainingLessonListener() {
            @Override
            public void onUpClick(int position) {
                // Up and down both toggle the row's show flag rather than setting it, so either
                // button closes an open row and opens a closed one.
                trainingList.get(position).setShow(!trainingList.get(position).isShow());
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onDownClick(int position) {
                trainingList.get(position).setShow(!trainingList.get(position).isShow());
                adapter.notifyDataSetChanged();
            }

            @Override
            public void ondetailClick(int position) {
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                intent.setClass(TeachingLogActivity.this, NewsWebViewActivity.class);
                // The row's introduction URL goes under MsgUrl, and the web view screen is titled
                // with a fixed label.
                bundle.putString("MsgUrl", trainingList.get(position).getIntroductionUrl());
                bundle.putString("title","详情");
                intent.putExtras(bundle);
                startActivity(intent);
            }

            @Override
            public void onTrainingEvaluateClick(int position) {
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                intent.setClass(TeachingLogActivity.this, CoachListActivity.class);
                bundle.putString("lessonId", trainingList.get(position).getLessonId());
                // Training evaluation and coach evaluation open the same coach list screen for
                // this lesson; only forEvaluateCoach (false here, true in onCoachEvaluateClick)
                // and the title differ.
                bundle.putBoolean("forEvaluateCoach",false);
                bundle.putString("title","训练评价");
                intent.putExtras(bundle);
                startActivity(intent);
            }

            @Override
            public void onCoachEvaluateClick(int position) {
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                intent.setClass(TeachingLogActivity.this, CoachListActivity.class);
                bundle.putString("lessonId", trainingList.get(position).getLessonId());
                bundle.putBoolean("forEvaluateCoach",true);
                bundle.putString("title","评价教练");
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.btn_back:
                onBackPressed();
                break;
            case R.id.iv_teaching_manual:
            case R.id.tv_teaching_manual:
                loadData(API.GET_TRAINING_MANUAL, true);
                break;

            case R.id.iv_study_status:
            case R.id.tv_study_status:
                StatService.onEvent(this, "click_train_status", "培训状态", 1);
                // Without a login, the login screen opens with request code 20, and
                // onActivityResult repeats the learn-status request once it comes back with
                // RESULT_OK.
                if (!F.isLogin()) {
                    switchActivityForResult(LoginActivity.class, 20, null);
                } else
                    loadData(API.GET_USER_LEARNSTATUS, true);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK, for example the user leaving the login screen, leaves
        // this screen as it is.
        if (resultCode != RESULT_OK)
            return;

        switch (requestCode) {
            case 20:
                loadData(API.GET_USER_LEARNSTATUS, true);
                break;
        }
    }

    protected void onRefreshList() {
        loadData(API.GET_ENROLLMENTORDERS, true);
    }

    @Override
    protected void disposeResult(API api, String json) {
        // A null body is ignored for every API handled below.
        if (json == null)
            return;
        switch (api) {
            case GET_USER_LEARNSTATUS:
                int status = fromJson(json, UserLearnStatus.class).getStatus();
                // Any nonzero status, such as 1 or -1, opens StudentSettleActivity with
                // bindScenario 4; only status 0 opens LearnStatusActivity.
                if (status != 0) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("bindScenario", 4);
                    switchActivity(StudentSettleActivity.class, bundle);
                } else
                    switchActivity(LearnStatusActivity.class, null);
                break;

            case GET_TRAINING_LESSON_LIST:

                ResultGetTrainingLessonList resultGetTrainingLessonList =fromJson(json,ResultGetTrainingLessonList.class);
                if (!resultGetTrainingLessonList.isSuccess()){
                    showToast(resultGetTrainingLessonList.getFriendlyMessage());
                    return;
                }
                // A missing data object, a null item list or a list of size 0 all hide the list
                // view instead of showing it empty.
                if (resultGetTrainingLessonList.getData() == null||resultGetTrainingLessonList.getData().getItems() == null ||
                        resultGetTrainingLessonList.getData().getItems().size() == 0){
                    listview_training_list.setVisibility(View.GONE);
                }else {
                    trainingList.addAll(resultGetTrainingLessonList.getData().getItems());
                    // After appending, every row, old and new, starts collapsed.
                    for (int i =0;i<trainingList.size();i++){
                        trainingList.get(i).setShow(false);
                    }
                    listview_training_list.setVisibility(View.VISIBLE);
                    adapter.notifyDataSetChanged();
                }
                break;

            case GET_TRAINING_MANUAL:
                ResultTeachingManual resultTeachingManual = fromJson(json,ResultTeachingManual.class);
                // Success here is read as status 0 rather than through isSuccess(); on success the
                // manual URL goes as stepUrl to the PDF web view screen.
                if (resultTeachingManual.getStatus() != 0){
                    showToast(resultTeachingManual.getFriendlyMessage());
                    return;
                }
                Intent intent = new Intent();
                intent.setClass(this, WebViewUploadPdfActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("title", "教学手册");
                bundle.putString("stepUrl", resultTeachingManual.getData().getManualUrl());
                intent.putExtras(bundle);
                startActivity(intent);
                break;
        }
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_teacher_log;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }
}
