/*
 * Shows a list of evaluation targets handed over by the launching screen, and opens a detail
 * screen for the row the user taps. initView reads the intent extras and fills ReviewListAdapter
 * with the list it was given. For the titles 班车 and 餐厅 it also requests GET_EVALUATION_COACHBYSTU:
 * initParams fills that request, and disposeResult replaces the list with the response and
 * refreshes the adapter. The adapter setup, the click handler and disposeResult all share the
 * coachByStu field, so a tap after a successful reload reads the reloaded list.
 */
package com.zenvinia.ttxc.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.zenvinia.ttxc.F;
import com.zenvinia.ttxc.R;
import com.zenvinia.ttxc.adapter.ReviewListAdapter;
import com.zenvinia.ttxc.constants.API;
import com.zenvinia.ttxc.model.CoachByStu;
import com.zenvinia.ttxc.model.MParam;
import com.zenvinia.ttxc.result.ResultCoachByStu;

import java.util.List;

public class ReviewListActivity extends  DataLoadActivity implements View.OnClickListener {
    private ListView listView;
    /**
     * Starts as the serialized "coachByStu" extra and is replaced only by a non-empty server
     * result; the click handler indexes into it by position.
     */
    private List<CoachByStu> coachByStu;
    private ReviewListAdapter reviewListAdapter;
    private TextView text_content;
    /**
     * Comes from the "title" extra. It decides whether a server reload happens and is sent back as
     * the fchrEvalBaseName request parameter.
     */
    private String fchrEvalBaseName;
    /**
     * Read from the extras only when the title is 餐厅. Otherwise it stays null and initParams sends
     * an empty string in its place.
     */
    private String fchrEmployeeDutyName;
    private String fchrBusLineID;
    /**
     * These fields, through fchrDatingCarID, are overwritten from the tapped row just before the
     * detail intent is built, so they hold only the last tapped row's values.
     */
    private String fchrEvalTargetID;
    private String fchrLessonName;
    private String fdtmTraining;
    private String fchrPhoto;
    private String fchrDepartmentName;
    private String fchrCoachName;
    private String fchrEvalClass;
    private String fchrDatingCarID;

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_reviewers_list;
    }


    @Override
    protected void init() {
        initView();
        setListener();
    }

    private void setListener() {
        int[] viewID = {R.id.review_back};
        for (int i = 0; i < viewID.length; i++) {
            findViewById(viewID[i]).setOnClickListener(this);
        }
    }

    private void initView() {
        TextView webView_title = findViewById(R.id.webView_title);
        text_content = findViewById(R.id.text_content);
        Bundle extras = getIntent().getExtras();
        // Unchecked cast: the extra must have been stored as a serializable List of CoachByStu. If
        // the key is absent, getSerializableExtra returns null.
        coachByStu = (List<CoachByStu>) getIntent().getSerializableExtra("coachByStu");
        fchrEvalBaseName = extras.getString("title");
        // getInt returns 0 for a missing key, so a missing count also shows the empty-state text.
        int countStu = extras.getInt("countStu");
        if(countStu == 0){
            text_content.setVisibility(View.VISIBLE);
        }else {
            text_content.setVisibility(View.GONE);
        }
        if (fchrEvalBaseName != null && fchrEvalBaseName.equals("餐厅")) {
            fchrEmployeeDutyName = extras.getString("fchrEmployeeDutyName");
        }
        fchrBusLineID = extras.getString("fchrBusLineID");
        webView_title.setText(fchrEvalBaseName);
        // Only these two titles trigger a server reload; for any other title the list from the
        // intent is the only data shown.
        if (fchrEvalBaseName.equals("班车") || fchrEvalBaseName.equals("餐厅")) {
            loadData(API.GET_EVALUATION_COACHBYSTU, false);
        }
        listView = findViewById(R.id.reviewers_list);
        reviewListAdapter = new ReviewListAdapter(this, coachByStu, fchrEvalBaseName);
        listView.setAdapter(reviewListAdapter);
        reviewListAdapter.setReviewListAdapter(coachByStu);
        reviewListAdapter.notifyDataSetChanged();
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A position equal to the list size has no backing element, so it is ignored.
                if (position != coachByStu.size()) {
                    fchrEvalTargetID = coachByStu.get(position).getFchrEvalTargetID();
                    fchrLessonName = coachByStu.get(position).getFchrLessonName();
                    fdtmTraining = coachByStu.get(position).getFdtmTraining();
                    fchrPhoto = coachByStu.get(position).getFchrPhoto();
                    fchrDepartmentName = coachByStu.get(position).getFchrDepartmentName();
                    fchrCoachName = coachByStu.get(position).getFchrCoachName();
                    fchrEvalClass = coachByStu.get(position).getFchrEvalClass();
                    fchrDatingCarID = coachByStu.get(position).getFchrDatingCarID();
                    // The detail screen gets the base name plus the tapped row's fields under keys
                    // matching the field names, and fchrCoachID is read straight from the row.
                    Intent intent = new Intent();
                    intent.setClass(ReviewListActivity.this, ReviewDetailActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("fchrEvalBaseName", fchrEvalBaseName);
                    bundle.putString("fchrDatingCarID", fchrDatingCarID);
                    bundle.putString("fchrEvalClass", fchrEvalClass);
                    bundle.putString("fchrCoachName", fchrCoachName);
                    bundle.putString("fchrEvalTargetID", fchrEvalTargetID);
                    bundle.putString("fchrLessonName", fchrLessonName);
                    bundle.putString("fdtmTraining", fdtmTraining);
                    bundle.putString("fchrPhoto", fchrPhoto);
                    bundle.putString("fchrDepartmentName", fchrDepartmentName);
                    bundle.putString("fchrEvalTargetID", coachByStu.get(position).getFchrEvalTargetID());
                    bundle.putString("fchrCoachID", coachByStu.get(position).getFchrCoachID());
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    protected void initParams(MParam mParam) {
        switch (mParam.getApi()) {
            case GET_EVALUATION_COACHBYSTU:
                // Example: title 班車 with no duty name sends fchrEvalBaseName=班车, the school id
                // from F, the bus line id from the extras, an empty fchrDepartment and an empty
                // fchrEmployeeDutyName.
                mParam.addParam("fchrEvalBaseName", fchrEvalBaseName);
                mParam.addParam("drivingSchoolId", F.drivingSchoolId);
                mParam.addParam("fchrBusLineID", fchrBusLineID);
                mParam.addParam("fchrDepartment", "");
                if (fchrEmployeeDutyName != null) {

                    mParam.addParam("fchrEmployeeDutyName", fchrEmployeeDutyName);
                } else {
                    mParam.addParam("fchrEmployeeDutyName","");
                }
                break;
        }
        // Any other API reaches this call without added parameters.
        loadData(mParam);
    }

    @Override
    protected void disposeResult(API api, String result) {
        // A null response is dropped without any message to the user.
        if (result == null) {
            return;
        }
        switch (api) {
            case GET_EVALUATION_COACHBYSTU:
                ResultCoachByStu courseInfoResult = fromJson(result, ResultCoachByStu.class);
                if (!courseInfoResult.isSuccess()) {
                    showToast(courseInfoResult.getFriendlyMessage());
                } else {
                    int size = courseInfoResult.getData().getCoachByStus().size();
                    // An empty result keeps the current list on screen and only shows the
                    // empty-state text; a non-empty result replaces the list and refreshes the
                    // adapter.
                    if (size == 0) {
                        text_content.setVisibility(View.VISIBLE);
                    } else {
                        text_content.setVisibility(View.GONE);
                        coachByStu = courseInfoResult.getData().getCoachByStus();
                        reviewListAdapter.setReviewListAdapter(this.coachByStu);
                        reviewListAdapter.notifyDataSetChanged();
                    }
                }
                break;

       }

    }

    @Override
    public void onClick(View v) {
        int viewID = v.getId();
        switch (viewID){
            case R.id.review_back:
                onBackPressed();
                break;
        }
    }

}
