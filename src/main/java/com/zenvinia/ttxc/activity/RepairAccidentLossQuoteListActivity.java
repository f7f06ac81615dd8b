/*
 * Lists accidents from the repair-department list API in pages of 40 with a takenId cursor, opens
 * a detail screen based on each accident's process status, and re-fetches a tapped accident in
 * place when the activity resumes. The adapter's assign callback stores the accident, requests the
 * employee list and opens a quotation detail screen; the employee reply fills and shows an
 * EmployeesNamePickerView. Picking a name stores userId and posts the assignment with accidentId
 * and userId, and a successful reply reloads the list from the first page. accidentId,
 * clickPosition and userId are fields shared between these asynchronous steps.
 */
package com.zenvinia.ttxc.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.neusmart.common.view.materialloadingprogressbar.CircleProgressBar;
import com.neusmart.common.view.waterdroplistview.WaterDropListView;
import com.zenvinia.ttxc.F;
import com.zenvinia.ttxc.R;
import com.zenvinia.ttxc.adapter.RepairAccidentLossQuoteAdapter;
import com.zenvinia.ttxc.constants.API;
import com.zenvinia.ttxc.model.MParam;
import com.zenvinia.ttxc.result.Result;
import com.zenvinia.ttxc.result.ResultGetAccidentListForRepairDept;
import com.zenvinia.ttxc.result.ResultRepairEmployeeList;
import com.zenvinia.ttxc.view.EmployeesNamePickerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 维修单位损失报价列表
 */
public class RepairAccidentLossQuoteListActivity extends DataLoadActivity implements View.OnClickListener, WaterDropListView.IWaterDropListViewListener, EmployeesNamePickerView.OnVideoTypePickListener {

    private WaterDropListView video_list;
    private List<ResultGetAccidentListForRepairDept.Data.Items> videoList;
    /**
     * Paging cursor: empty means the first page, and each list reply replaces it with the server's
     * takenId.
     */
    private String takenId = "";
    private CircleProgressBar mCircleProgressBar;
    /**
     * Set by a row tap so onResume re-fetches that accident; a successful single-row reply clears
     * it.
     */
    private boolean reFresh = false;
    private RepairAccidentLossQuoteAdapter newsListAdapter;
    /**
     * Picker choices, rebuilt on each successful employee-list reply.
     */
    private ArrayList<ResultRepairEmployeeList.Data.Items> list;  //修理工列表
    private int accidentId;//事故id
    private int clickPosition;
    /**
     * Set by onEmployeesNamePick just before the assign request reads it in initParams.
     */
    private int userId;//被分配人员id
    private EmployeesNamePickerView pickerView;

    @Override
    protected void init() {
        initView();
        setListener();
        // initView must run before setListener, which uses the adapter built there; onRefresh then
        // loads the first page.
        onRefresh();
    }

    private void setListener() {
        int[] ids = {R.id.accident_btn_back};
        for (int id : ids)
            findViewById(id).setOnClickListener(this);
        video_list.setWaterDropListViewListener(this);

        newsListAdapter.setAssignListener(new RepairAccidentLossQuoteAdapter.assignListener() {
            @Override
            public void onAssignSelected(int position) {
                // accidentId is stored before any request because the later assign request sends
                // this field.
                accidentId = videoList.get(position).getAccidentId();
                loadData(API.GET_ACCIDENT_LIST_FOR_EMPLOYEES, false); // the repairers to assign it to
                Bundle bundle = new Bundle();
                bundle.putInt("accidentId", accidentId);
                // The detail screen opens in the same callback as the employee request, without
                // waiting for its reply.
                switchActivity(RepairAccidentDetailForDeptPendingSuperQuotationActivity.class, bundle);
            }
        });

    }

    private void initView() {
        videoList = new ArrayList<>();
        newsListAdapter = new RepairAccidentLossQuoteAdapter(this, videoList);
        video_list = (WaterDropListView) findViewById(R.id.video_list);
        // The picker reports the chosen employee back through this activity's onEmployeesNamePick.
        pickerView = new EmployeesNamePickerView(this, this);
        video_list.setPullLoadEnable(false);
        video_list.setPullRefreshEnable(false);
        video_list.setAdapter(newsListAdapter);
        mCircleProgressBar = (CircleProgressBar) findViewById(R.id.news_progressbar);
        video_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // List view positions are one past videoList indices, so tapped position 1 reads
                // element 0.
                int processStatus = videoList.get(position - 1).getProcessStatus();
                Bundle bundle = new Bundle();
                bundle.putInt("accidentId", videoList.get(position - 1).getAccidentId());
                // Status 5 opens the finished screen, 3 the pending quotation screen and 4 the
                // pending fault screen; any other status opens nothing but still marks the row for
                // refresh.
                if (processStatus == 5) {
                    //已解决
                    switchActivity(RepairAccidentDetailFinishActivity.class, bundle);
                } else if (processStatus == 3) {
                    //待报价
                    switchActivity(RepairAccidentDetailForDeptPendingQuotationActivity.class, bundle);
                } else if (processStatus == 4) {
                    //待定责
                    switchActivity(RepairAccidentDetailForCoachPendingFaultActivity.class, bundle);
                } else if (processStatus == 5) {
                    switchActivity(RepairAccidentDetailFinishActivity.class, bundle);
                }
                clickPosition = position - 1;
                accidentId = videoList.get(position - 1).getAccidentId();
                // Makes onResume re-fetch this accident so edits on the detail screen show in the
                // row.
                reFresh = true;
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // reFresh starts false, so only resumes after a row tap send this request.
        if (reFresh) //如果true就进行刷新操作
            loadData(API.GET_ACCIDENT_LIST_FOR_REPAIRDEPT_FOR_ONE, false);
    }

    @Override
    public void onRefresh() {
        // An empty cursor makes the reply replace the list rather than append.
        takenId = "";
        loadData(API.GET_ACCIDENT_LIST_FOR_REPAIRDEPT, false);
    }

    @Override
    public void onLoadMore() {
        loadData(API.GET_ACCIDENT_LIST_FOR_REPAIRDEPT, false);
        // Pull-to-load is hidden while the page loads; the reply turns it back on or reports
        // whether more data exists.
        video_list.setPullLoadEnable(false);
    }

    @Override
    protected void initParams(MParam param) {
        switch (param.getApi()) {
            case GET_ACCIDENT_LIST_FOR_REPAIRDEPT:
                param.addParam("drivingSchoolId", F.drivingSchoolId);
                param.addParam("takenId", takenId);
                // A full reply of 40 is read as a sign of another page, e.g. 40 rows keeps
                // pull-to-load while 15 rows ends it.
                param.addParam("takeCount", 40);
                break;
            case GET_ACCIDENT_LIST_FOR_REPAIRDEPT_FOR_ONE:
                param.addParam("drivingSchoolId", F.drivingSchoolId);
                param.addParam("takenId", null);
                param.addParam("takeCount", 1);
                // One record, the accident tapped last, is requested with no cursor.
                param.addParam("accidentId", accidentId);
                break;
            case POST_ACCIDENT_QUOTATION_ASSIGN:
                param.addParam("accidentId", accidentId);
                // Sends the accident stored by onAssignSelected and the user chosen in the picker.
                param.addParam("userId", userId);
                break;
        }
        loadData(param);
    }

    @Override
    protected void disposeResult(API api, String response) {
        // Which indicator stops depends on whether the cursor is empty; the progress bar is hidden
        // even when a null response ends processing.
        if (takenId.equals(""))
            video_list.stopRefresh();
        else
            video_list.stopLoadMore();
        mCircleProgressBar.setVisibility(View.INVISIBLE);
        if (response == null)
            return;

        switch (api) {
            case GET_ACCIDENT_LIST_FOR_REPAIRDEPT:
                ResultGetAccidentListForRepairDept accidentListForSecurityDept = fromJson(response, ResultGetAccidentListForRepairDept.class);
                if (!accidentListForSecurityDept.isSuccess())
                    return;
                List<ResultGetAccidentListForRepairDept.Data.Items> items = accidentListForSecurityDept.getData().getItems();
                // An empty page leaves current rows untouched; a non-empty page replaces them when
                // the cursor is empty and appends otherwise.
                if (items.size() > 0) {
                    if (takenId.equals(""))
                        videoList.clear();
                    videoList.addAll(items);
                }
                /**
                 * 第一次刷新视频以及数据小余40个上拉控件不加载
                 */
                if (videoList.size() == 0 || takenId == "")
                    video_list.setPullLoadEnable(items.size() == 40);//上拉控件显示否(第一次以及第一次拉取的视频不满40个)
                else
                    video_list.setpullHaveMoreData(items.size() == 40);
                // Pull-to-refresh becomes available only after the first successful list reply.
                video_list.setPullRefreshEnable(true);//下拉控件显示

                newsListAdapter.notifyDataSetChanged();
                // Saved so the next page request continues after the rows just shown.
                takenId = accidentListForSecurityDept.getData().getTakenId();
                break;
            case GET_ACCIDENT_LIST_FOR_REPAIRDEPT_FOR_ONE:
                ResultGetAccidentListForRepairDept accidentListForOne = fromJson(response, ResultGetAccidentListForRepairDept.class);
                if (!accidentListForOne.isSuccess())
                    return;
                // Cleared only on success, so a failed reply leaves the flag set and the next
                // resume retries.
                reFresh = false;
                List<ResultGetAccidentListForRepairDept.Data.Items> items1 = accidentListForOne.getData().getItems();
                if (items1.size() > 0) {
                    // The fresh record is put back at the tapped index, e.g. the second row gives
                    // index 1; an empty reply keeps the old row.
                    videoList.remove(clickPosition);
                    videoList.add(clickPosition, items1.get(0));
                }
                newsListAdapter.notifyDataSetChanged();
                break;
            case GET_ACCIDENT_LIST_FOR_EMPLOYEES:
                ResultRepairEmployeeList repairEmployeeList = fromJson(response, ResultRepairEmployeeList.class);
                if (!repairEmployeeList.isSuccess())
                    return;
                list = new ArrayList<>();
                // If the reply has no employees the picker is not shown and nothing is reported to
                // the user.
                if (repairEmployeeList.getData().getItems() != null && repairEmployeeList.getData().getItems().size() > 0) {
                    list.addAll(repairEmployeeList.getData().getItems());
                    pickerView.setEmployeesName(list);
                    pickerView.show();
                }
                break;
            case POST_ACCIDENT_QUOTATION_ASSIGN: //分配成功之后刷新列表
                Result assignSuccess = fromJson(response, Result.class);
                // Both outcomes show the server's friendly message; only success calls onRefresh,
                // which clears the cursor and reloads from the first page.
                if (!assignSuccess.isSuccess()) {
                    showToast(assignSuccess.getFriendlyMessage());
                    return;
                }
                showToast(assignSuccess.getFriendlyMessage());
                onRefresh();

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

    /**
     * 分配维修工(分配修理工)
     */
    @Override
    public void onEmployeesNamePick(ResultRepairEmployeeList.Data.Items model) {
        // userId must be set before the request because initParams reads it together with the
        // accidentId saved by onAssignSelected.
        userId = model.getUserId();
        loadData(API.POST_ACCIDENT_QUOTATION_ASSIGN, true);
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_repair_accident_loss_quote_list;
    }
}
