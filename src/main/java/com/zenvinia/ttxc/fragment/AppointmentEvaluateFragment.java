/*
 * Shows reviews for one lesson of one product, page by page. setAppointmentEvaluateFragment must
 * run before init, because initParams reads handledPlan. takenId is the paging cursor: it is empty
 * for the first page, and after each successful reply it holds the value the server returned, so
 * onLoadMore continues from there and onRefresh starts over. Pull-to-refresh and load-more stay
 * off until the first successful reply turns them on.
 */
package com.zenvinia.ttxc.fragment;

import android.view.View;

import com.neusmart.common.view.materialloadingprogressbar.CircleProgressBar;
import com.neusmart.common.view.waterdroplistview.WaterDropListView;
import com.zenvinia.ttxc.R;
import com.zenvinia.ttxc.adapter.LadderEvaluateAdapter;
import com.zenvinia.ttxc.constants.API;
import com.zenvinia.ttxc.model.AppointmentEvaluateModel;
import com.zenvinia.ttxc.model.LadderLesson;
import com.zenvinia.ttxc.model.MParam;
import com.zenvinia.ttxc.result.ResultAppointment;

import java.util.ArrayList;
import java.util.List;

/**
 * 预约详情评价
 */
public class AppointmentEvaluateFragment extends DataLoadFragment
        implements View.OnClickListener, WaterDropListView.IWaterDropListViewListener {
    private int merchantOrderSkuId;//产品Id
    private LadderLesson handledPlan;
    private WaterDropListView mEvaluatrListView;
    private CircleProgressBar mCircleProgressBar;
    /**
     * An empty value marks a first-page request; disposeResult relies on this to choose between
     * stopRefresh and stopLoadMore and to decide whether to clear the list.
     */
    private String takenId = "";// 用于上拉加载更多
    private List<AppointmentEvaluateModel> commentList;
    private LadderEvaluateAdapter commonEvaluateAdapter;
    /**
     * Page size sent as takeCount.
     */
    private int DATASIZE = 10;

    public void setAppointmentEvaluateFragment(LadderLesson handledPlan, int merchantOrderSkuId) {
        this.handledPlan = handledPlan;
        this.merchantOrderSkuId = merchantOrderSkuId;
    }

    public LadderLesson getAppointmentEvaluateFragment() {
        return handledPlan;
    }

    @Override
    protected void init() {
        initView();
        setListener();
        loadData(API.GET_LADDER_EVALUATE, false);
    }


    private void initView() {
        commentList = new ArrayList<>();
        mEvaluatrListView = (WaterDropListView) findViewById(R.id.topic_listview);
        mCircleProgressBar = (CircleProgressBar) findViewById(R.id.topic_progressbar);
        commonEvaluateAdapter = new LadderEvaluateAdapter(mContext, commentList);
        mEvaluatrListView.setAdapter(commonEvaluateAdapter);
        // Both gestures stay disabled until disposeResult gets a successful reply and enables
        // them.
        mEvaluatrListView.setPullRefreshEnable(false);
        mEvaluatrListView.setPullLoadEnable(false);

        mCircleProgressBar = (CircleProgressBar) findViewById(R.id.topic_progressbar);

    }

    private void setListener() {
        mEvaluatrListView.setWaterDropListViewListener(this);
        mEvaluatrListView.setPullLoadEnable(false);
        mEvaluatrListView.setPullRefreshEnable(false);

    }

    @Override
    protected int getLayoutResID() {
        return R.layout.fragment_common_evaluatr;
    }

    @Override
    protected void initParams(MParam param) {
        switch (param.getApi()) {
            case GET_LADDER_EVALUATE:
                param.addParam("merchantOrderSkuId", merchantOrderSkuId);
                param.addParam("lessonId", handledPlan.getLessonId());
                param.addParam("takenId", takenId);
                param.addParam("takeCount", DATASIZE);
                break;
        }
        loadData(param);
    }

    @Override
    protected void disposeResult(API api, String json) {
        //恢复最初状态
        if (takenId.equals("")) {
            // The stopped indicator is chosen by the cursor value at reply time: onRefresh empties
            // it first, while onLoadMore leaves the previous page's cursor in place.
            mEvaluatrListView.stopRefresh();
        } else {
            mEvaluatrListView.stopLoadMore();
        }
        // A null body means the request failed or the device is offline; the list stays as it is.
        if (json == null) {
            return;
        }
        switch (api) {
            case GET_LADDER_EVALUATE:
                ResultAppointment resultAppointment = fromJson(json, ResultAppointment.class);
                if (!resultAppointment.isSuccess()) {
                    showToast(resultAppointment.getFriendlyMessage());
                    return;
                }
                // On a first page the new items replace the old ones; otherwise they are appended
                // after the items already shown.
                if (takenId.equals("")) {
                    commentList.clear();
                }
                List<AppointmentEvaluateModel> evaluateItem = resultAppointment.getData().getItems();
                if (evaluateItem.size() > 0) {
                    commentList.addAll(evaluateItem);
                } else {
                    // An empty page shows "no more data" only while paging; an empty first page
                    // just leaves the list empty.
                    if (!takenId.equals("")) {
                        showToast(R.string.no_more_data);
                    }
                }
                mEvaluatrListView.setPullRefreshEnable(true);
                // Load-more is turned on only when a full page came back (10 equals DATASIZE): for
                // example, 10 items enable it and 7 items disable it, so a short page marks the
                // end.
                mEvaluatrListView.setPullLoadEnable(
                        (evaluateItem.size() == 10) ? true : false);
                commonEvaluateAdapter.notifyDataSetChanged();
                // The cursor is only advanced after a successful reply, so a failed request can be
                // retried from the same point.
                takenId = resultAppointment.getData().getTakenId();
                break;
        }
    }

    @Override
    public void onRefresh() {
        // Clearing the cursor makes the next reply replace the list and stop the refresh
        // indicator.
        takenId = "";
        loadData(API.GET_LADDER_EVALUATE, false);
    }

    @Override
    public void onLoadMore() {
        loadData(API.GET_LADDER_EVALUATE, true);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }
    }

}
