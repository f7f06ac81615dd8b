/*
 * Lists the user's points-shop redemption orders in a pull-to-refresh list, paging through the
 * server with a takenId cursor and 10 rows per request. Row buttons from the adapter either open
 * other screens or ask for confirmation and post a cancel or confirm-receipt request for one
 * merchantOrderId. Each of those row actions records the row index and order id and sets reFresh.
 * After that, onResume or a successful post fetches just that one order and swaps it into
 * recordList in place. initParams fills each request's parameters by API, and disposeResult parses
 * every response, updating recordList and the shared adapter.
 */
package com.zenvinia.ttxc.activity;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.neusmart.common.dialog.OnNewClickListener;
import com.neusmart.common.view.materialloadingprogressbar.CircleProgressBar;
import com.neusmart.common.view.waterdroplistview.WaterDropListView;
import com.neusmart.common.view.waterdroplistview.WaterDropListView.IWaterDropListViewListener;
import com.zenvinia.ttxc.R;
import com.zenvinia.ttxc.adapter.PointExchangeRecordAdapter;
import com.zenvinia.ttxc.adapter.PointExchangeRecordAdapter.delectListener;
import com.zenvinia.ttxc.constants.API;
import com.zenvinia.ttxc.dialog.CustomAlertDialog;
import com.zenvinia.ttxc.model.MParam;
import com.zenvinia.ttxc.result.Result;
import com.zenvinia.ttxc.result.ResultPointExchangeRecordList;
import com.zenvinia.ttxc.result.ResultPointExchangeRecordList.Data.Items;

import java.util.ArrayList;
import java.util.List;

public class PointExchangeRecordListActivity extends DataLoadActivity implements OnClickListener,
        IWaterDropListViewListener {

    /**
     * Empty-state view, hidden until a successful list response leaves recordList empty.
     */
    private LinearLayout point_log_no_detail;

    private WaterDropListView video_list;
    private PointExchangeRecordAdapter recordAdapter;

    /**
     * Backing list handed to recordAdapter; it is changed in place and followed by
     * notifyDataSetChanged, so it must not be reassigned after initView.
     */
    private List<Items> recordList;
    private CircleProgressBar mCircleProgressBar;
    /**
     * Paging cursor sent with each list request. An empty value means the next response is a first
     * page that replaces the list, and disposeResult stores the server's next cursor here.
     */
    private String takenId = "";
    /**
     * Order id used by the single-row fetch and the two post requests; it holds the last row acted
     * on.
     */
    private String merchantOrderId;
    /**
     * Set by row actions that may change an order's state. While true, onResume and successful
     * posts fetch that one order again, and only a successful single-row result clears it.
     */
    private boolean reFresh = false;
    /**
     * Index into recordList of the row to replace; it must still be valid when the single-row
     * result arrives, since remove/add use it directly.
     */
    private int clickPosition;

    @Override
    protected void init() {
        // Views and the adapter must exist before setListener attaches to them; onRefresh then
        // loads the first page with an empty cursor.
        initView();
        setListener();
        this.onRefresh();
    }

    private void setListener() {
        for (int i : new int[]{R.id.accident_btn_back}) {
            findViewById(i).setOnClickListener(this);
        }

        video_list.setWaterDropListViewListener(this);
        video_list.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            }

        });

        recordAdapter.setDelectListener(new delectListener() {

            @Override
            public void LookLogisticsPosition(Items item) {
                // Viewing logistics does not set reFresh, so returning from that screen does not
                // reload the row.
                merchantOrderId = item.getMerchantOrderId();
                Bundle bundle = new Bundle();
                bundle.putString("merchantOrderId", item.getMerchantOrderId());
                switchActivity(PointLookLogisticsActivity.class, bundle);

            }

            @Override
            public void ExchangePosition(Items item, int position) {
                // On return from the code screen, onResume sees reFresh and reloads just this
                // order at position.
                reFresh = true;
                clickPosition = position;
                merchantOrderId = item.getMerchantOrderId();
                Bundle bundle = new Bundle();
                bundle.putString("merchantOrderId", item.getMerchantOrderId());
                switchActivity(OrderTwoCodeActivity2.class, bundle);
            }

            @Override
            public void ExchangeOffPosition(Items item, int position) {
                // The dialog's right button posts the cancel. Its left button does nothing,
                // leaving reFresh set, so the next onResume still reloads this row.
                reFresh = true;
                clickPosition = position;
                merchantOrderId = item.getMerchantOrderId();
                showExchangeDialog();
            }

            @Override
            public void ConfirmReceiptPosition(Items item, int position) {
                // Same bookkeeping as a cancel; the confirm-receipt post is sent only from the
                // dialog's right button.
                reFresh = true;
                clickPosition = position;
                merchantOrderId = item.getMerchantOrderId();
                showCofirmReceiptDialog();
            }
        });

    }

    private void showExchangeDialog() {
        final CustomAlertDialog dialog = new CustomAlertDialog(this);
        dialog.setLeftButton("返回修改");
        dialog.setRightButton("确定");
        TextView tv = new TextView(this);
        tv.setGravity(Gravity.CENTER);
        tv.setTextSize(16f);
        tv.setText("是否确认取消兑换该商品？");
        tv.setLayoutParams(new LinearLayout.LayoutParams(
                android.widget.LinearLayout.LayoutParams.MATCH_PARENT, android.widget.LinearLayout.LayoutParams.WRAP_CONTENT));
        dialog.addContentView(tv);
        dialog.setOnNewClickListener(new OnNewClickListener() {

            @Override
            public void onRightClick() {
                // Success of this post, handled in disposeResult, triggers the single-row reload.
                loadData(API.POST_POINTSHOP_CANCELREDEEM, true);
            }

            @Override
            public void onLeftClick() {
            }
        });
        dialog.show();
    }

    private void showCofirmReceiptDialog() {
        final CustomAlertDialog dialog = new CustomAlertDialog(
                this);
        dialog.setLeftButton("返回修改");
        dialog.setRightButton("确定");
        TextView tv = new TextView(this);
        tv.setGravity(Gravity.CENTER);
        tv.setTextSize(16f);
        tv.setText("您确认收货了吗？");
        tv.setLayoutParams(new LinearLayout.LayoutParams(
                android.widget.LinearLayout.LayoutParams.MATCH_PARENT, android.widget.LinearLayout.LayoutParams.WRAP_CONTENT));
        dialog.addContentView(tv);
        dialog.setOnNewClickListener(new OnNewClickListener() {

            @Override
            public void onRightClick() {
                loadData(API.POST_POINTSHOP_CONFIRMRECUIPT, true);
            }

            @Override
            public void onLeftClick() {
            }
        });
        dialog.show();
    }

    private void initView() {

        point_log_no_detail = (LinearLayout) findViewById(R.id.point_log_no_detail);
        point_log_no_detail.setVisibility(View.GONE);
        recordList = new ArrayList<Items>();
        recordAdapter = new PointExchangeRecordAdapter(this, recordList);
        video_list = (WaterDropListView) findViewById(R.id.video_list);
        // Both pull gestures start off; disposeResult turns refresh on after a successful list
        // response and sets load-more from the page size.
        video_list.setPullLoadEnable(false);
        video_list.setPullRefreshEnable(false);
        video_list.setAdapter(recordAdapter);
        mCircleProgressBar = (CircleProgressBar) findViewById(R.id.news_progressbar);
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (reFresh) {
            // Covers returning from OrderTwoCodeActivity2 after an exchange action: only the
            // touched order is fetched, not the whole list.
            loadData(API.GET_POINTSHOP_REDEEM_MERCHANT_ORDERLIST_FOR_ONE, false);
        }
    }

    @Override
    public void onRefresh() {
        // Clearing the cursor makes the request start from the beginning and tells disposeResult
        // to replace the list rather than append.
        takenId = "";
        loadData(API.GET_POINTSHOP_REDEEM_MERCHANT_ORDERLIST, false);
    }

    @Override
    public void onLoadMore() {
        loadData(API.GET_POINTSHOP_REDEEM_MERCHANT_ORDERLIST, false);
        // Load-more stays off while the page is in flight; disposeResult turns it back on only if
        // the page comes back full.
        video_list.setPullLoadEnable(false);
    }

    @Override
    protected void initParams(MParam mparam) {
        switch (mparam.getApi()) {
            case GET_POINTSHOP_REDEEM_MERCHANT_ORDERLIST:
                // First-page and later-page requests differ only by takenId; merchantOrderId is
                // null here, unlike the single-row request below.
                mparam.addParam("merchantOrderId", null);
                mparam.addParam("takenId", takenId);
                mparam.addParam("takeCount", 10);
                break;
            // Asks for one row for merchantOrderId, with count 1 and no cursor; disposeResult uses
            // its first item to replace the row at clickPosition.
            case GET_POINTSHOP_REDEEM_MERCHANT_ORDERLIST_FOR_ONE:
                mparam.addParam("merchantOrderId", merchantOrderId);
                mparam.addParam("takenId", null);
                mparam.addParam("takeCount", 1);
                break;
            case POST_POINTSHOP_CONFIRMRECUIPT:
                mparam.addParam("merchantOrderId", merchantOrderId);
                break;
            case POST_POINTSHOP_CANCELREDEEM:
                mparam.addParam("merchantOrderId", merchantOrderId);
                break;
        }
        // Once the API-specific parameters are added, the filled MParam is handed on to loadData
        // to send.
        loadData(mparam);
    }

    @Override
    protected void disposeResult(API api, String json) {
        // The indicator to stop is chosen from takenId before the response changes it: empty means
        // a refresh is ending, anything else a load-more. This runs for every API, and before the
        // null-json return, so a failed request still ends the spinner.
        if (takenId.equals("")) {
            video_list.stopRefresh();

        } else {
            video_list.stopLoadMore();
        }
        mCircleProgressBar.setVisibility(View.INVISIBLE);
        if (json == null)
            return;
        switch (api) {
            case GET_POINTSHOP_REDEEM_MERCHANT_ORDERLIST:
                ResultPointExchangeRecordList result = fromJson(json,
                        ResultPointExchangeRecordList.class);
                if (!result.isSuccess()) {
                    return;
                }
                // With an empty cursor this page replaces the list, otherwise it is appended; an
                // empty page changes nothing.
                List<Items> pageItems = result.getData().getItems();
                int addCount = 0;
                if (pageItems.size() > 0) {
                    if (takenId.equals("")) {
                        recordList.clear();
                    }
                    recordList.addAll(pageItems);
                    addCount = pageItems.size();
                }

                // A page of exactly 10 rows, the takeCount sent in initParams, means more may
                // follow: 10 rows keeps load-more available, while 7 rows turns it off.
                if (recordList.size() != 0 && takenId != "") {
                    video_list.setpullHaveMoreData(addCount == 10);
                } else {
                    video_list.setPullLoadEnable(addCount == 10);
                }

                if (recordList.size() == 0) {
                    point_log_no_detail.setVisibility(View.VISIBLE);
                } else {
                    point_log_no_detail.setVisibility(View.GONE);
                }
                // Pull-to-refresh is enabled only once a list response has succeeded.
                video_list.setPullRefreshEnable(true);
                recordAdapter.notifyDataSetChanged();
                // The next cursor is stored last because the checks above must still see the
                // cursor of the request just answered.
                takenId = result.getData().getTakenId();
                break;
            case POST_POINTSHOP_CONFIRMRECUIPT:// 确定收货
                Result confirmResult = fromJson(json, Result.class);
                // The server's message is shown whether or not the post succeeded; only success
                // goes on to reload the row.
                showToast(confirmResult.getFriendlyMessage());
                if (!confirmResult.isSuccess()) {
                    return;
                }
                // reFresh was set by the row action, so this fetches the changed order right away
                // instead of waiting for onResume.
                if (reFresh) {
                    loadData(API.GET_POINTSHOP_REDEEM_MERCHANT_ORDERLIST_FOR_ONE, false);
                }
                break;
            case POST_POINTSHOP_CANCELREDEEM:// 取消兑换
                Result cancelResult = fromJson(json, Result.class);
                showToast(cancelResult.getFriendlyMessage());
                if (!cancelResult.isSuccess()) {
                    return;
                }

                if (reFresh) {
                    loadData(API.GET_POINTSHOP_REDEEM_MERCHANT_ORDERLIST_FOR_ONE, false);
                }
                break;
            case GET_POINTSHOP_REDEEM_MERCHANT_ORDERLIST_FOR_ONE:
                ResultPointExchangeRecordList result_One = fromJson(json,
                        ResultPointExchangeRecordList.class);
                if (!result_One.isSuccess()) {
                    return;
                }
                // Cleared only after a successful fetch, so a failed one is tried again on the
                // next onResume.
                reFresh = false;
                List<Items> rowItems = result_One.getData().getItems();
                if (rowItems.size() > 0) {
                    // Removing and then inserting at the same index keeps row order: acting on row
                    // 3 replaces element 3 and leaves rows 0 to 2 and 4 onward in place. An empty
                    // result leaves the list unchanged but still notifies the adapter.
                    recordList.remove(clickPosition);
                    recordList.add(clickPosition, rowItems.get(0));
                }
                recordAdapter.notifyDataSetChanged();
                break;
        }
    }

    @Override
    protected int getLayoutResID() {

        return R.layout.activity_point_exchange_record_list;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.accident_btn_back:
                this.onBackPressed();
                break;
        }
    }
}
