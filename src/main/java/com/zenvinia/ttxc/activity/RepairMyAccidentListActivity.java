/*
 * Shows the accident list for the coach's driving school, loads it from the server in pages of 40,
 * and opens a detail screen for the tapped item based on its process status. A refresh clears the
 * paging cursor takenId, and each list result stores the next cursor from the response, which
 * onLoadMore then sends. After a tap, the tapped index and accident id are saved. The next
 * onResume fetches that single accident and replaces its row in place. initParams and
 * disposeResult are the hooks that DataLoadActivity uses to build requests and hand back their
 * responses.
 */
package com.zenvinia.ttxc.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.neusmart.common.view.materialloadingprogressbar.CircleProgressBar;
import com.neusmart.common.view.waterdroplistview.WaterDropListView;
import com.zenvinia.ttxc.F;
import com.zenvinia.ttxc.R;
import com.zenvinia.ttxc.adapter.RepairAccidentForCoachAdapter;
import com.zenvinia.ttxc.constants.API;
import com.zenvinia.ttxc.model.MParam;
import com.zenvinia.ttxc.result.ResultGetAccidentListForCoach;

import java.util.ArrayList;
import java.util.List;

/**
 * List screen that drives the WaterDropListView's pull-to-refresh and load-more callbacks and is
 * also the click listener for its back button.
 */
public class RepairMyAccidentListActivity extends DataLoadActivity implements View.OnClickListener, WaterDropListView.IWaterDropListViewListener {


    private WaterDropListView video_list;
    /**
     * Backing list shared with the adapter, so it must be changed in place and followed by
     * notifyDataSetChanged.
     */
    private List<ResultGetAccidentListForCoach.Data.Items> videoList;
    private RepairAccidentForCoachAdapter newsListAdapter;
    private CircleProgressBar mCircleProgressBar;
    /**
     * Id of the last tapped accident, sent by the single-item request made in onResume.
     */
    private int accidentId;
    /**
     * List index of the last tapped row; the single-item result is written back at this index.
     */
    private int clickPosition;
    /**
     * Paging cursor: empty means the next list response replaces the list, and any other value
     * means it is appended.
     */
    private String takenId = "";

    /**
     * Set by a row tap and cleared only by a successful single-item response, so a failed reload
     * is tried again on the next resume.
     */
    private boolean reFresh = false;

    @Override
    protected void init() {
        // The views and adapter must exist before onRefresh, because the response handler uses the
        // list view and the progress bar.
        initView();
        setListener();
        onRefresh();
    }

    private void setListener() {
        int[] btnIds = {R.id.accident_btn_back};
        for (int id : btnIds) {
            findViewById(id).setOnClickListener(this);
        }
        video_list.setWaterDropListViewListener(this);
    }

    private void initView() {
        videoList = new ArrayList<>();
        newsListAdapter = new RepairAccidentForCoachAdapter(this, videoList);
        video_list = ((WaterDropListView) findViewById(R.id.video_list));
        // Both pull gestures start disabled, and the first successful list response turns them on.
        video_list.setPullLoadEnable(false);
        video_list.setPullRefreshEnable(false);
        video_list.setAdapter(newsListAdapter);
        mCircleProgressBar = (CircleProgressBar) findViewById(R.id.news_progressbar);

        video_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Tap positions are one more than the list index, so position 1 maps to
                // videoList.get(0).
                int processStatus = videoList.get(position - 1).getProcessStatus();
                Bundle bundle = new Bundle();
                bundle.putInt("accidentId", videoList.get(position - 1).getAccidentId());
                // Status 1 to 5 each pick a detail screen, and any other status opens nothing; the
                // tap is still recorded below, so a reload happens on resume.
                if (processStatus == 1) {
                    switchActivity(RepairAccidentDetailForCoachActivity.class, bundle);
                } else if (processStatus == 2) {
                    switchActivity(RepairAccidentDetailForCoachPendingReconsiderationActivity.class, bundle);
                } else if (processStatus == 3) {
                    switchActivity(RepairAccidentDetailForSecurityDeptPendingQuotationActivity.class, bundle);
                } else if (processStatus == 4) {
                    switchActivity(RepairAccidentDetailForCoachPendingFaultActivity.class, bundle);
                } else if (processStatus == 5) {
                    switchActivity(RepairAccidentDetailFinishActivity.class, bundle);
                }
                // Saved so that onResume can refresh just this row once the detail screen returns.
                clickPosition = position - 1;
                accidentId = videoList.get(position - 1).getAccidentId();
                reFresh = true;
            }
        });
    }

    @Override
    public void onRefresh() {
        // Clearing the cursor makes the next response replace the whole list instead of appending
        // to it.
        takenId = "";
        loadData(API.GET_ACCIDENT_LIST_FOR_COACH, false);
    }

    @Override
    public void onLoadMore() {
        // Keeps the cursor from the last response, so the server returns the following page.
        loadData(API.GET_ACCIDENT_LIST_FOR_COACH, false);
        // Load-more stays off until the response sets it again, which stops a second request for
        // the same page.
        video_list.setPullLoadEnable(false);
    }

    @Override
    protected void initParams(MParam param) {
        // Only the two accident-list APIs get parameters, and any other api is passed to loadData
        // with nothing added.
        switch (param.getApi()) {
            case GET_ACCIDENT_LIST_FOR_COACH:
                param.addParam("drivingSchoolId", F.drivingSchoolId);
                param.addParam("takenId", takenId);
                // Page size; disposeResult compares the item count with 40 to decide whether
                // another page may exist.
                param.addParam("takeCount", 40);
                break;
            case GET_ACCIDENT_LIST_FOR_COACH_FOR_ONE:
                param.addParam("drivingSchoolId", F.drivingSchoolId);
                // The single-item request sends no cursor and asks for one item, filtered by the
                // tapped accidentId.
                param.addParam("takenId", null);
                param.addParam("takeCount", 1);
                param.addParam("accidentId", accidentId);
                break;
        }
        loadData(param);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs only after a row tap, so returning from a detail screen reloads only that accident.
        if (reFresh) {
            loadData(API.GET_ACCIDENT_LIST_FOR_COACH_FOR_ONE, false);
        }

    }

    @Override
    protected void disposeResult(API api, String result) {
        // Stops the refresh spinner when the request was a first page (empty cursor), and the
        // load-more footer otherwise.
        if (takenId.equals("")) {
            video_list.stopRefresh();
        } else {
            video_list.stopLoadMore();
        }
        mCircleProgressBar.setVisibility(View.INVISIBLE);

        // A null result ends here, after the indicators are reset, and leaves the list and flags
        // unchanged.
        if (result == null) {
            return;
        }

        switch (api) {
            case GET_ACCIDENT_LIST_FOR_COACH:

                ResultGetAccidentListForCoach accidentListForCoach = fromJson(result, ResultGetAccidentListForCoach.class);
                if (!accidentListForCoach.isSuccess()) {
                    return;
                }

                List<ResultGetAccidentListForCoach.Data.Items> accidentList = accidentListForCoach.getData().getItems();
                // An empty page leaves the current rows in place, even on a refresh.
                if (accidentList.size() > 0) {
                    if (takenId.equals("")) {
                        videoList.clear();
                    }
                    videoList.addAll(accidentList);
                }


                // A full page of exactly 40 leaves load-more open; for example 40 items allow
                // another request, while 25 show that no more data exists.
                if (videoList.size() == 0 || takenId == "") {
                    video_list.setPullLoadEnable(accidentList.size() == 40);
                } else {
                    video_list.setpullHaveMoreData(accidentList.size() == 40);
                }

                video_list.setPullRefreshEnable(true);

                newsListAdapter.notifyDataSetChanged();
                // Stores the server's cursor for the next onLoadMore, after the check above has
                // used the old value.
                takenId = accidentListForCoach.getData().getTakenId();

                break;
            case GET_ACCIDENT_LIST_FOR_COACH_FOR_ONE:
                ResultGetAccidentListForCoach accidentListForCoachForOne = fromJson(result, ResultGetAccidentListForCoach.class);
                if (!accidentListForCoachForOne.isSuccess()) {
                    return;
                }
                reFresh = false;

                List<ResultGetAccidentListForCoach.Data.Items> accidentListForOne = accidentListForCoachForOne.getData().getItems();
                if (accidentListForOne.size() > 0) {
                    // Swaps the row at the saved index for the fresh copy; an empty result leaves
                    // the old row as it is.
                    videoList.remove(clickPosition);
                    videoList.add(clickPosition, accidentListForOne.get(0));
                }

                newsListAdapter.notifyDataSetChanged();
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.accident_btn_back:
                onBackPressed();
                break;
        }
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_repair_my_accident_list;
    }
}
