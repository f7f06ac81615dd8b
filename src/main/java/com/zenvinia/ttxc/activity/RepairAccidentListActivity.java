/*
 * Shows accidents from the security-department list API in pages of 40, opens a detail screen
 * chosen by each accident's process status, and deletes an accident once a dialog is confirmed.
 * The takenId cursor is empty for the first page and takes the server's value after each page.
 * Tapping a row records its index and accidentId and sets reFresh, so on the next resume only that
 * accident is re-fetched and swapped in place. The tap, delete and single-row refresh paths share
 * accidentId and clickPosition, so each request uses whichever row was chosen last.
 */
package com.zenvinia.ttxc.activity;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.neusmart.common.dialog.OnNewClickListener;
import com.neusmart.common.view.materialloadingprogressbar.CircleProgressBar;
import com.neusmart.common.view.waterdroplistview.WaterDropListView;
import com.zenvinia.ttxc.F;
import com.zenvinia.ttxc.R;
import com.zenvinia.ttxc.adapter.RepairAccidentAdapter;
import com.zenvinia.ttxc.constants.API;
import com.zenvinia.ttxc.dialog.CustomAlertDialog;
import com.zenvinia.ttxc.model.MParam;
import com.zenvinia.ttxc.result.Result;
import com.zenvinia.ttxc.result.ResultGetAccidentListForSecurityDept;

import java.util.ArrayList;
import java.util.List;

/**
 * 维修单位的车辆事故
 */
public class RepairAccidentListActivity extends DataLoadActivity implements View.OnClickListener, WaterDropListView.IWaterDropListViewListener {

    private WaterDropListView video_list;
    private List<ResultGetAccidentListForSecurityDept.Data.Items> videoList;
    /**
     * Paging cursor: empty means the next list request starts at the first page, and disposeResult
     * replaces it with the server's takenId after each page.
     */
    private String takenId = "";
    private CircleProgressBar mCircleProgressBar;
    /**
     * Set when a row opens a detail screen; onResume then re-fetches that one accident, and a
     * successful single-row reply clears it.
     */
    private boolean reFresh = false;
    private RepairAccidentAdapter newsListAdapter;
    private int accidentId;//事故id
    /**
     * Index into videoList of the row last tapped or chosen for deletion; the single-row and
     * delete replies both act at this index, so it must still match the list when the reply
     * arrives.
     */
    private int clickPosition;

    @Override
    protected void init() {
        // initView must run first because setListener uses the adapter and list view created
        // there; onRefresh then requests the first page.
        initView();
        setListener();
        onRefresh();
    }

    private void setListener() {
        int[] ids = {R.id.accident_btn_back, R.id.accident_add};
        for (int id : ids)
            findViewById(id).setOnClickListener(this);
        video_list.setWaterDropListViewListener(this);

        newsListAdapter.setOnChangeListener(new RepairAccidentAdapter.onChangeListener() {
            @Override
            public void changePosition(ResultGetAccidentListForSecurityDept.Data.Items model, int position) {
                Bundle bundle = new Bundle();
                bundle.putInt("accidentId", videoList.get(position).getAccidentId());
                // Unlike a row tap, this path does not set reFresh, so the row is not re-fetched
                // on return.
                switchActivity(RepairAccidentDetailSuperActivity.class, bundle);
            }

            @Override
            public void delPosition(ResultGetAccidentListForSecurityDept.Data.Items model, int position) {
                // Stored before the dialog so the remove request sends this accidentId and its
                // reply removes the row at clickPosition.
                accidentId = model.getAccidentId();
                clickPosition = position;
                showDelDialog();
            }
        });
    }

    private void initView() {
        videoList = new ArrayList<>();
        newsListAdapter = new RepairAccidentAdapter(this, videoList);
        video_list = (WaterDropListView) findViewById(R.id.video_list);
        // Both pull gestures stay off until the first page arrives; disposeResult then turns on
        // pull-to-refresh and decides whether pull-to-load is offered.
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

                // Statuses 1 to 5 each open a different detail screen; any other status opens
                // nothing but still marks the row for refresh below.
                if (processStatus == 1) {
                    switchActivity(RepairAccidentDetailForDeptActivity.class, bundle);
                } else if (processStatus == 2) {
                    switchActivity(RepairAccidentDetailForDeptPendingReconsiderationActivity.class, bundle);
                } else if (processStatus == 3) {
                    switchActivity(RepairAccidentDetailForSecurityDeptPendingQuotationActivity.class, bundle);
                } else if (processStatus == 4) {
                    switchActivity(RepairAccidentDetailForSecurityDeptPendingFaultActivity.class, bundle);//去定责
                } else if (processStatus == 5) {
                    switchActivity(RepairAccidentDetailFinishActivity.class, bundle);
                }
                clickPosition = position - 1;
                accidentId = videoList.get(position - 1).getAccidentId();
                reFresh = true;
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // reFresh starts false, so the first resume after init does not fire this; only resumes
        // after a row tap do.
        if (reFresh) //如果true就进行刷新操作
            loadData(API.GET_ACCIDENT_LIST_FOR_SECURITYDEPT_FOR_ONE, false);
    }

    @Override
    public void onRefresh() {
        // Clearing the cursor makes the reply replace the list instead of appending to it.
        takenId = "";
        loadData(API.GET_ACCIDENT_LIST_FOR_SECURITYDEPT, false);
    }

    @Override
    public void onLoadMore() {
        loadData(API.GET_ACCIDENT_LIST_FOR_SECURITYDEPT, false);
        // Pull-to-load is hidden while the page is in flight; the reply shows it again or reports
        // whether more data exists.
        video_list.setPullLoadEnable(false);
    }

    @Override
    protected void initParams(MParam param) {
        switch (param.getApi()) {
            case GET_ACCIDENT_LIST_FOR_SECURITYDEPT:
                param.addParam("drivingSchoolId", F.drivingSchoolId);
                param.addParam("takenId", takenId);
                // A reply with exactly 40 items is taken to mean another page may exist, e.g. 40
                // rows keeps pull-to-load available while 12 rows ends it.
                param.addParam("takeCount", 40);
                break;
            case GET_ACCIDENT_LIST_FOR_SECURITYDEPT_FOR_ONE:
                param.addParam("drivingSchoolId", F.drivingSchoolId);
                // Requests one record, the accident stored when a row was tapped, with no cursor.
                param.addParam("takenId", null);
                param.addParam("takeCount", 1);
                param.addParam("accidentId", accidentId);
                break;
            case POST_ACCIDENT_REMOVE:  //删除判断
                param.addParam("accidentId", accidentId);
                break;
        }
        // Each case must add its parameters before this call hands the request on.
        loadData(param);
    }

    @Override
    protected void disposeResult(API api, String response) {
        // The indicator to stop is picked by whether the cursor is still empty; the progress bar
        // is hidden even when a null response ends processing.
        if (takenId.equals(""))
            video_list.stopRefresh();
        else
            video_list.stopLoadMore();
        mCircleProgressBar.setVisibility(View.INVISIBLE);
        if (response == null)
            return;

        switch (api) {
            case GET_ACCIDENT_LIST_FOR_SECURITYDEPT:
                ResultGetAccidentListForSecurityDept accidentListForSecurityDept = fromJson(response, ResultGetAccidentListForSecurityDept.class);
                if (!accidentListForSecurityDept.isSuccess())
                    return;
                List<ResultGetAccidentListForSecurityDept.Data.Items> items = accidentListForSecurityDept.getData().getItems();
                // An empty page leaves existing rows untouched; a non-empty page replaces them
                // when the cursor is empty and appends otherwise.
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
                // The next page request sends this cursor to continue after the rows just added.
                takenId = accidentListForSecurityDept.getData().getTakenId();
                break;
            case GET_ACCIDENT_LIST_FOR_SECURITYDEPT_FOR_ONE:
                ResultGetAccidentListForSecurityDept accidentListForOne = fromJson(response, ResultGetAccidentListForSecurityDept.class);
                if (!accidentListForOne.isSuccess())
                    return;
                // Cleared only on success, so a failed reply leaves the flag set and the next
                // resume asks again.
                reFresh = false;
                List<ResultGetAccidentListForSecurityDept.Data.Items> items1 = accidentListForOne.getData().getItems();
                if (items1.size() > 0) {
                    // The fresh record goes back at the same index, e.g. tapping the third row
                    // gives index 2 and the update lands at index 2; an empty reply keeps the old
                    // row.
                    videoList.remove(clickPosition);
                    videoList.add(clickPosition, items1.get(0));
                }
                newsListAdapter.notifyDataSetChanged();
                break;
            case POST_ACCIDENT_REMOVE: //删除返回来看是否成功
                Result accidentRemove = fromJson(response, Result.class);
                if (!accidentRemove.isSuccess())
                    return;
                // The row is removed locally instead of reloading the list, using the
                // clickPosition set by delPosition.
                videoList.remove(clickPosition);// 发送成功。移出当前位置数据 更新adapter
                newsListAdapter.notifyDataSetChanged();
                break;
        }
    }

    /**
     * Confirmation dialog with a centred text body: the left button only hides it, the right
     * button hides it and sends the remove request for the stored accidentId.
     */
    private void showDelDialog() {
        final CustomAlertDialog dialog = new CustomAlertDialog(this);
        dialog.setTitle("提示");
        dialog.setLeftButton("取消");
        dialog.setRightButton("确认");
        TextView text = new TextView(this);
        text.setGravity(Gravity.CENTER);
        text.setTextSize(16);
        text.setText("是否确定删除该事故？");
        text.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        dialog.addContentView(text);
        dialog.setOnNewClickListener(new OnNewClickListener() {
            @Override
            public void onLeftClick() {
                dialog.hide();
            }

            @Override
            public void onRightClick() {
                //删除接口
                dialog.hide();
                loadData(API.POST_ACCIDENT_REMOVE, true);
            }
        });
        dialog.show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.accident_btn_back:
                onBackPressed();
                break;
            case R.id.accident_add:
                // The add screen opens with no extras.
                switchActivity(RepairAccidentAddActivity.class, null);
                break;
        }
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_repair_accident_list;
    }

}
