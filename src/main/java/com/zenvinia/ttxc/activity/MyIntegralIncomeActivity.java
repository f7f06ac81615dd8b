/*
 * Shows the user's remaining and expiring point totals above a paged, pull-to-refresh list of
 * point log entries. init requests both the totals and the first log page, initParams adds paging
 * parameters to the log request, and disposeResult parses each response by its API. The cursor
 * takenId is shared state: when it is empty the next log page replaces the list, otherwise the
 * page is appended. Pages hold 10 entries, and any other page size turns off loading more.
 */
package com.zenvinia.ttxc.activity;

import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.neusmart.common.dialog.OnNewClickListener;
import com.neusmart.common.view.materialloadingprogressbar.CircleProgressBar;
import com.neusmart.common.view.waterdroplistview.WaterDropListView;
import com.zenvinia.ttxc.R;
import com.zenvinia.ttxc.adapter.PointLogListAdapter;
import com.zenvinia.ttxc.constants.API;
import com.zenvinia.ttxc.dialog.CustomAlertDialog;
import com.zenvinia.ttxc.model.MParam;
import com.zenvinia.ttxc.result.ResultGetPointShopPoint;
import com.zenvinia.ttxc.result.ResultGetPointShopPointLogList;
import com.zenvinia.ttxc.result.ResultGetPointShopPointLogList.Data.Items;
import com.zenvinia.ttxc.util.PriceUtils;

import java.util.ArrayList;
import java.util.List;

/***
 *  我的积分流水  MyIntegralIncomeActivity
 */
public class MyIntegralIncomeActivity extends DataLoadActivity implements View.OnClickListener, WaterDropListView.IWaterDropListViewListener, AdapterView.OnItemClickListener {

    /**
     * The adapter in initView is given this same instance, and disposeResult edits it in place
     * before calling notifyDataSetChanged, so assigning a new list would leave the adapter showing
     * the old one.
     */
    private List<Items> mPointLogList;
    private WaterDropListView mPointLogListView;
    private CircleProgressBar mCircleProgressBar;

    /**
     * Paging cursor: an empty value asks for the first page. disposeResult sets it from each
     * successful log response, and onRefresh resets it to empty.
     */
    private String takenId = "";
    private PointLogListAdapter adapter;
    private LinearLayout point_log_no_detail;

    /**
     * Last point totals from the server, kept as doubles and shown through PriceUtils.formatTwoDecimals.
     */
    private double leftPoint, expiringPoint;
    @BindView(R.id.tv_my_point)
    TextView tvMyPoint;
    @BindView(R.id.tv_expire_point)
    TextView tvExpirePoint;

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_integral_income;
    }

    @Override
    protected void init() {
        ButterKnife.bind(this);
        initView();
        setListener();
        loadData(API.GET_POINTSHOP_POINT, false);
        loadData(API.GET_POINTSHOP_POINT_LOG_LIST, true);
    }


    private void initView() {
        mPointLogListView = (WaterDropListView) findViewById(R.id.my_point_log_list);
        mPointLogList = new ArrayList<ResultGetPointShopPointLogList.Data.Items>();
        mCircleProgressBar = (CircleProgressBar) findViewById(R.id.point_log_progressbar);
        point_log_no_detail = (LinearLayout)findViewById(R.id.point_log_no_detail);
        point_log_no_detail.setVisibility(View.GONE);
        adapter = new PointLogListAdapter(this, mPointLogList);
        mPointLogListView.setAdapter(adapter);
        // Both gestures stay off until the first successful log response turns them on in
        // disposeResult.
        mPointLogListView.setPullLoadEnable(false);
        mPointLogListView.setPullRefreshEnable(false);
    }


    /**
     * Builds a two-button dialog around a centered 16sp message. The right button issues the
     * GET_BEFOREHAND_ECO_ORDER request, and the left callback does nothing itself.
     */
    private void showReLoginDialog() {
        CustomAlertDialog dialog = new CustomAlertDialog(this);
        dialog.setLeftButton("返回修改");
        dialog.setRightButton("确定提交");

        TextView message = new TextView(this);
        message.setGravity(Gravity.CENTER);
        message.setTextSize(16);
        message.setText("是否确定提交信息并立即去支付");
        message.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        dialog.addContentView(message);

        dialog.setOnNewClickListener(new OnNewClickListener() {
            @Override
            public void onLeftClick() {

            }

            @Override
            public void onRightClick() {
                loadData(API.GET_BEFOREHAND_ECO_ORDER, false);

            }
        });
        dialog.show();
    }
    private void setListener() {
        for (int id : new int[]{R.id.integral_mall_btn_back}) {
            findViewById(id).setOnClickListener(this);
        }
        mPointLogListView.setWaterDropListViewListener(this);
        mPointLogListView.setOnItemClickListener(this);
    }


    @Override
    protected void initParams(MParam param) {
        // Only the log list request gets extra parameters: the current cursor and a page size of
        // 10. Every request, whatever its API, is then passed on to loadData.
        switch (param.getApi()) {
            case GET_POINTSHOP_POINT_LOG_LIST:
                param.addParam("takenId", takenId);
                param.addParam("takeCount", 10);
                break;
        }
        loadData(param);
    }


    @Override
    protected void disposeResult(API api, String result) {
        super.disposeResult(api, result);

        // Runs for every response, including the point totals and null results. An empty cursor
        // stops the refresh indicator; otherwise the load-more indicator is stopped.
        if (takenId.equals("")) {
            mPointLogListView.stopRefresh();            //停止下拉刷新数据
        } else {
            mPointLogListView.stopLoadMore();
        }
        mCircleProgressBar.setVisibility(View.INVISIBLE);

        if (result == null) {
            return;
        }

        switch (api) {
            case GET_POINTSHOP_POINT:
                ResultGetPointShopPoint pointResult = fromJson(result, ResultGetPointShopPoint.class);
                if (!pointResult.isSuccess()) {
                    return;
                }
                // Failures while reading the data or setting the text are printed and swallowed,
                // so the totals on screen may stay unchanged.
                try {
                    leftPoint = pointResult.getData().getLeftPoint();
                    expiringPoint = pointResult.getData().getExpiringPoint();
                    tvMyPoint.setText(PriceUtils.formatTwoDecimals(leftPoint)+"");
                    tvExpirePoint.setText(PriceUtils.formatTwoDecimals(expiringPoint)+"");
                }catch (Exception e){
                    e.printStackTrace();
                }

                break;
            case GET_POINTSHOP_POINT_LOG_LIST:
                ResultGetPointShopPointLogList logResult = fromJson(result, ResultGetPointShopPointLogList.class);
                if (!logResult.isSuccess()) {
                    return;
                }

                // The cursor still holds the value sent with this request, so an empty cursor
                // means a first page that replaces the list.
                if(takenId.equals("")) {
                    mPointLogList.clear();
                }

                List<Items> logList = logResult.getData().getItems();
                if(logList.size()>0) {
                    mPointLogList.addAll(logList);
                }

                // The empty-state layout shows only when the combined list is empty, so an empty
                // later page keeps earlier entries visible.
                if(mPointLogList.size()==0){
                    point_log_no_detail.setVisibility(View.VISIBLE);
                    mPointLogListView.setVisibility(View.GONE);
                }else {
                    point_log_no_detail.setVisibility(View.GONE);
                    mPointLogListView.setVisibility(View.VISIBLE);
                }

                // On a later page, any count other than 10 means the end was reached; for example,
                // a second page of 4 entries shows this toast.
                if(!takenId.equals("")) {
                    if (logList.size() != 10) {
                        showToast(R.string.no_more_data);
                    }
                }

                mPointLogListView.setPullRefreshEnable(true);
                // A full page of 10 keeps load-more on, while a first page of 7 turns it off, so
                // no further page is requested.
                mPointLogListView.setPullLoadEnable(logList.size()==10);
                adapter.notifyDataSetChanged();
                // The cursor is updated only after the checks above, which rely on the value used
                // for this request. The next onLoadMore sends this new value through initParams.
                takenId = logResult.getData().getTakenId();
                mPointLogListView.stopRefresh();

                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.integral_mall_btn_back:
                onBackPressed();
                break;
            case R.id.layout_my_score:
                switchActivity(MyIntegralIncomeActivity.class, null);
                break;

        }
    }


    /**
     * Clearing the cursor makes the next log response replace the list instead of appending to it.
     */
    @Override
    public void onRefresh() {
        //顶部刷新
        takenId = "";
        loadData(API.GET_POINTSHOP_POINT_LOG_LIST, false);
    }

    /**
     * Uses the cursor stored by the last log response, so the request continues after the entries
     * already shown.
     */
    @Override
    public void onLoadMore() {
        //底部加载
        loadData(API.GET_POINTSHOP_POINT_LOG_LIST, false);
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

}
