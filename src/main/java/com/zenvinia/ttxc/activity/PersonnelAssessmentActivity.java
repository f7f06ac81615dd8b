/*
 * Shows a paged list of articles of one type, taken from the intent's articleType, for the driving
 * school in F.drivingSchoolId. Each page comes from GET_NEWS_LIST with takenId as the cursor: an
 * empty cursor asks for the first page, and each response returns the cursor for the next one.
 * Pull to refresh resets the cursor, while load more reuses it. disposeResult replaces or appends
 * rows in the list it shares with PersonnelAdapter, and enables load more only after a full page
 * of 10.
 */
package com.zenvinia.ttxc.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.neusmart.common.view.materialloadingprogressbar.CircleProgressBar;
import com.neusmart.common.view.waterdroplistview.WaterDropListView;
import com.zenvinia.ttxc.F;
import com.zenvinia.ttxc.R;
import com.zenvinia.ttxc.adapter.PersonnelAdapter;
import com.zenvinia.ttxc.constants.API;
import com.zenvinia.ttxc.model.MParam;
import com.zenvinia.ttxc.model.PersonAss;
import com.zenvinia.ttxc.result.ResultGetPersonAss;

import java.util.ArrayList;
import java.util.List;

public class PersonnelAssessmentActivity extends DataLoadActivity
        implements View.OnClickListener, WaterDropListView.IWaterDropListViewListener {

    private WaterDropListView personListView;
    private PersonnelAdapter personAssAdapter;
    /**
     * The empty string means the next request is for the first page; disposeResult also reads it
     * to tell a refresh from a load more.
     */
    private String takenId = "";
    private List<PersonAss> personAssList;
    private CircleProgressBar mCircleProgressBar;
    private int articleType;

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_personnel_assessment;
    }

    @Override
    protected void init() {
        initView();
        setListener();
        loadData(API.GET_NEWS_LIST, false);
    }

    /**
     * 界面监听
     */
    private void setListener() {
        int[] clickIds = new int[]{
                R.id.person_back,
        };
        for (int id : clickIds) {
            findViewById(id).setOnClickListener(this);
        }
        personListView.setWaterDropListViewListener(this);
    }

    /**
     * 全局变量初始化
     */
    private void initView() {
        // 实例化全局变量
        Bundle extras = getIntent().getExtras();
        // Extras are read without a null check, so this activity must be started with an intent
        // that carries articleType.
        articleType=extras.getInt("articleType");
        personAssList = new ArrayList<>();
        // The adapter holds this same list object, so disposeResult changes the list in place and
        // then notifies the adapter.
        personAssAdapter = new PersonnelAdapter(this, personAssList);
        personListView = (WaterDropListView) findViewById(R.id.person_list);
        // Load more stays off until a first full page arrives.
        personListView.setPullLoadEnable(false);
        personListView.setAdapter(personAssAdapter);
        mCircleProgressBar = (CircleProgressBar) findViewById(R.id.person_progressbar);
        personListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
        });
    }

    @Override
    public void onRefresh() {
        // The cursor is reset, so a pull to refresh reloads page one.
        takenId = "";
        loadData(API.GET_NEWS_LIST, false);
    }

    @Override
    public void onLoadMore() {
        loadData(API.GET_NEWS_LIST, false);
    }

    @Override
    protected void initParams(MParam params) {
        switch (params.getApi()) {
            case GET_NEWS_LIST:
                params.addParam("takenId", takenId);
                // Page size of 10; disposeResult compares the returned row count with it to decide
                // whether more pages exist.
                params.addParam("takeCount", 10);
                params.addParam("drivingSchoolId", F.drivingSchoolId);
                params.addParam("articleType", articleType);
                break;
        }
        loadData(params);
    }


    @Override
    protected void disposeResult(API api, String result) {
        // takenId still holds the cursor used for this request, so an empty value means the
        // response answers a refresh or the first load.
        if (takenId.equals("")) {
            personListView.stopRefresh();
        } else {
            personListView.stopLoadMore();
        }
        mCircleProgressBar.setVisibility(View.INVISIBLE);
        if (result == null) return;
        switch (api) {
            case GET_NEWS_LIST:
                ResultGetPersonAss res = fromJson(result, ResultGetPersonAss.class);
                // The friendly message is toasted for every parsed response, whether or not it
                // succeeded.
                showToast(res.getFriendlyMessage());
                if (!res.isSuccess()) {
                    return;
                }
                personAssAdapter.notifyDataSetChanged();
                // A first-page response replaces the existing rows instead of adding to them.
                if (takenId.equals(""))
                    personAssList.clear();
                List<PersonAss> currentPersonAssList = res.getData().getPersonAss();
                if (currentPersonAssList.size() > 0) {
                    personAssList.addAll(currentPersonAssList);
                } else if (!takenId.equals("")){
                    showToast(R.string.no_more_data);
                }
                // Example: 10 rows back turns load more on; 7 rows means this is the last page, so
                // it is turned off.
                personListView.setPullLoadEnable(currentPersonAssList.size() == 10 ? true : false);

                personAssAdapter.notifyDataSetChanged();
                // The new cursor is stored only after the list update, so the checks above still
                // see the cursor of the request.
                takenId = res.getData().getTakenId();
                break;
        }
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.person_back:
                onBackPressed();
                break;

        }
    }
}
