/*
 * Shows a grid of items that can be redeemed with points, loaded page by page with a server cursor
 * (takenId) of 30 items per request; a pull down resets the cursor and reloads, and a pull up
 * continues unless the end was reached. Each request goes through loadData(API, ...), gets its
 * parameters in initParams, which hands them back to loadData(param), and its response arrives in
 * disposeResult, keyed by API. The remaining point balance is fetched on every onResume and stored
 * in point, which item clicks compare against an item's cost. The rule and sign-up buttons fetch
 * banners or enrollment orders and pick the next screen from the response.
 */
package com.zenvinia.ttxc.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.handmark.pulltorefresh.library.GridViewWithHeaderAndFooter;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView2;
import com.zenvinia.ttxc.F;
import com.zenvinia.ttxc.R;
import com.zenvinia.ttxc.adapter.IntegralMallShoppingAdapter;
import com.zenvinia.ttxc.constants.API;
import com.zenvinia.ttxc.dialog.ConfirmAlertDialog;
import com.zenvinia.ttxc.model.EnrollmentOrders;
import com.zenvinia.ttxc.model.MParam;
import com.zenvinia.ttxc.result.ResultBannerList;
import com.zenvinia.ttxc.result.ResultGetPointShopPoint;
import com.zenvinia.ttxc.result.ResultGetPointShopSkuList;

import java.util.ArrayList;
import java.util.List;

public class MyIntegralMallActivity extends DataLoadActivity implements View.OnClickListener, AdapterView.OnItemClickListener{
    private PullToRefreshGridView2 my_gridview;
    private GridViewWithHeaderAndFooter gridView;
    // 无数据界面
    private LinearLayout layout_no_data;
    private IntegralMallShoppingAdapter adapter;
    /**
     * Paging cursor sent with each list request; the empty string asks for the first page, and
     * disposeResult replaces it with the cursor from each successful response.
     */
    private String takenId="";
    /**
     * Remaining points from GET_POINTSHOP_POINT; it stays 0.0 until that response arrives, so
     * until then any item costing more than zero opens the insufficient-points dialog.
     */
    private double point;
    /**
     * Sign-up button, hidden at start and shown only when a list response reports the point shop
     * as enabled.
     */
    private ImageView btn_point_to_sign_up;
    // 本地保存的数据源
    private List<ResultGetPointShopSkuList.Data.Items> itemsList = new ArrayList<ResultGetPointShopSkuList.Data.Items>();
    // 是否已加载完全部数据
    private boolean mIsLoadEnd = false;
    @Override
    protected void init() {
        initView();
        setListener();
        // The first list request runs with takenId still empty, so it fetches the first page.
        loadData(API.GET_POINTSHOP_REDEEMSKU_LIST,true);
    }

    private void initView() {
        my_gridview= (PullToRefreshGridView2) findViewById(R.id.my_shopping_gridview);
        adapter = new IntegralMallShoppingAdapter(this, itemsList);
        my_gridview.setAdapter(adapter);
        layout_no_data= (LinearLayout) findViewById(R.id.layout_no_detail);
        layout_no_data.setVisibility(View.GONE);
        btn_point_to_sign_up= (ImageView) findViewById(R.id.btn_point_to_sign_up);
        btn_point_to_sign_up.setVisibility(View.GONE);
    }
    /**
     * 积分不足时弹出提示对话框
     */
    private void showReLoginDialog() {
        ConfirmAlertDialog dialog = new ConfirmAlertDialog(MyIntegralMallActivity.this);
        TextView mTextView = new TextView(MyIntegralMallActivity.this);
        mTextView.setGravity(Gravity.CENTER);
        mTextView.setTextSize(16);
        mTextView.setText("您的积分不足，不可以兑换该商品，请选择其他商品兑换");
        mTextView.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        dialog.addContentView(mTextView);
        dialog.setTitle("提示");
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface arg0) {

            }
        });
        dialog.show();
    }
    private void setListener() {
        // One click handler serves all five views, and onClick tells them apart by view id.
        int[] ids    ={R.id.integral_mall_btn_back,R.id.layout_my_score,R.id.layout_my_exchange_record,R.id.btn_point_to_sign_up,R.id.layout_integral_rule};
        for (int id    : ids){
            findViewById(id).setOnClickListener(this);
        }
        my_gridview.setOnItemClickListener(this);
        // 设置可上下拉
        my_gridview.setMode(PullToRefreshBase.Mode.BOTH);

        // Header labels (pull down) and footer labels (pull up) are set through separate proxies;
        // disposeResult swaps the footer labels when no more data is left.
        my_gridview.getLoadingLayoutProxy(true, false).setPullLabel("下拉可以刷新");
        my_gridview.getLoadingLayoutProxy(true, false).setReleaseLabel("释放后刷新");
        my_gridview.getLoadingLayoutProxy(false, true).setPullLabel("上拉加载更多");
        my_gridview.getLoadingLayoutProxy(false, true).setRefreshingLabel("刷新中…");
        my_gridview.getLoadingLayoutProxy(false, true).setReleaseLabel("松开立即加载");

        // 增加刷新监听
        my_gridview
                .setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<GridViewWithHeaderAndFooter>() {

                    @Override
                    public void onPullDownToRefresh(
                            PullToRefreshBase<GridViewWithHeaderAndFooter> refreshView) {
                        // Mode is set back to BOTH and the cursor is cleared, so the reload starts
                        // from the first page and pull-up is available again.
                        my_gridview.setMode(PullToRefreshBase.Mode.BOTH);
                        takenId = "";
                        loadData(API.GET_POINTSHOP_REDEEMSKU_LIST, false);
                    }

                    @Override
                    public void onPullUpToRefresh(
                            PullToRefreshBase<GridViewWithHeaderAndFooter> refreshView) {
                        // When the last page has already arrived, no request is sent; the pull-up
                        // indicator is closed 300 ms later so it does not stay spinning.
                        if (!mIsLoadEnd) {
                            loadData(API.GET_POINTSHOP_REDEEMSKU_LIST,false);
                        } else {
                            my_gridview.postDelayed(new Runnable() {

                                @Override
                                public void run() {
                                    my_gridview.onRefreshComplete();
                                }
                            }, 300);
                        }

                    }
                });
    }

    @Override
    protected void initParams(MParam param) {
        switch (param.getApi()){
            case GET_POINTSHOP_REDEEMSKU_LIST:
                // List requests are scoped to the current driving school and ask for up to 30
                // items after the cursor.
                param.addParam("drivingSchoolId", F.drivingSchoolId);
                param.addParam("takenId",takenId);
                param.addParam("takeCount", 30);
                break;
            case BANNER_LIST:
                // The banner request asks for the fixed display position whose first banner backs
                // the points-rule screen.
                param.addParam("drivingSchoolId", F.drivingSchoolId);
                param.addParam("displayPosition", 16);
                break;
        }
        loadData(param);
    }

    @Override
    protected void disposeResult(API api, String result) {
        // The base class handles the response first; this method then returns early on a null
        // body.
        super.disposeResult(api, result);
        if (result==null)return;
        switch (api){
            case GET_POINTSHOP_REDEEMSKU_LIST:
                ResultGetPointShopSkuList resultGetPointShopSkuList = fromJson(result,ResultGetPointShopSkuList.class);
                // On failure the list, labels and cursor are left as they were, and only the refresh
                // indicator is completed.
                if (!resultGetPointShopSkuList.isSuccess()) {
                    btn_point_to_sign_up.setVisibility(View.GONE);
                    my_gridview.onRefreshComplete();
                    return;
                }else {
                    // Visibility of the sign-up button follows the point-shop flag in each
                    // successful list response.
                    if (resultGetPointShopSkuList.getData().isPointShopIsEnabled()){
                        btn_point_to_sign_up.setVisibility(View.VISIBLE);
                    }else {
                        btn_point_to_sign_up.setVisibility(View.GONE);
                    }
                }
                // The refresh indicator is closed before the list is updated, for both pull
                // directions.
                my_gridview.onRefreshComplete();
                if (takenId == "") {
                    itemsList.clear();
                }
                List<ResultGetPointShopSkuList.Data.Items> items=resultGetPointShopSkuList.getData().getItems();
                if (items.size() > 0) {
                    itemsList.addAll(items);
                }
                if (takenId != "") {
                    if (items.size() >= 10) {
                        mIsLoadEnd = false;
                    } else {
                        mIsLoadEnd = true;
                    }
                }else {
                    mIsLoadEnd=false;
                }
                // The footer labels tell the user whether another pull-up will load anything.
                if (mIsLoadEnd) {
                    my_gridview.getLoadingLayoutProxy(false, true).setPullLabel("没有更多了");
                    my_gridview.getLoadingLayoutProxy(false, true).setRefreshingLabel("没有更多了");
                    my_gridview.getLoadingLayoutProxy(false, true).setReleaseLabel("没有更多了");
                } else {
                    my_gridview.getLoadingLayoutProxy(false, true).setPullLabel("上拉加载更多");
                    my_gridview.getLoadingLayoutProxy(false, true).setRefreshingLabel("刷新中…");
                    my_gridview.getLoadingLayoutProxy(false, true).setReleaseLabel("松开立即加载");
                }
                // The empty-state layout is shown only when the merged list has no items, not
                // merely when this page was empty.
                if (itemsList.size()== 0) {
                    layout_no_data.setVisibility(View.VISIBLE);
                } else {
                    layout_no_data.setVisibility(View.GONE);
                }
                adapter.notifyDataSetChanged();
                // The cursor is saved only after the list has been updated, so the next pull-up
                // continues after the items just shown.
                takenId = resultGetPointShopSkuList.getData().getTakenId();
                break;
            case GET_POINTSHOP_POINT:
                ResultGetPointShopPoint resultGetPointShopPoint=fromJson(result,ResultGetPointShopPoint.class);
                // On a failed response point keeps its previous value.
                if (!resultGetPointShopPoint.isSuccess()) return ;
                // If the response has no data, the exception is caught and point keeps its
                // previous value.
                try {
                    point = resultGetPointShopPoint.getData().getLeftPoint();
                }catch (Exception e){
                    e.printStackTrace();
                }
                break;
            case BANNER_LIST:
                ResultBannerList resultBannerList = fromJson(result,ResultBannerList.class);
                if (!resultBannerList.isSuccess())return;
                // With no banners the app falls back to the built-in PointRuleActivity.
                if (resultBannerList.getData().getBanners() == null || resultBannerList.getData().getBanners().size() == 0){
                    switchActivity(PointRuleActivity.class,null);
                    return;
                }
                // Only the first banner is used; its title and detail link open in WebActivity.
                Intent i=new Intent(MyIntegralMallActivity.this, WebActivity.class);
                i.putExtra("link_title", resultBannerList.getData().getBanners().get(0).getTitle());
                i.putExtra("link_url", resultBannerList.getData().getBanners().get(0).getDetailLink());
                // Share extras, and Can_Share, are added only when the banner carries shared data,
                // so a banner without it opens without sharing.
                if (resultBannerList.getData().getBanners().get(0).getSharedData() != null){
                    i.putExtra("Share_TITLE", resultBannerList.getData().getBanners().get(0).getSharedData().getTitle());
                    i.putExtra("Share_CONTEN", resultBannerList.getData().getBanners().get(0).getSharedData().getContent());
                    i.putExtra("Share_COVERIMG", resultBannerList.getData().getBanners().get(0).getSharedData().getCoverImg());
                    i.putExtra("Share_LINK", resultBannerList.getData().getBanners().get(0).getSharedData().getLink());
                    i.putExtra("Can_Share", true);
                }
                startActivity(i);
                break;
            case GET_ENROLLMENTORDERS:
                EnrollmentOrders enrollmentOrders=fromJson(result,EnrollmentOrders.class);
                // A response without data or history list does nothing.
                if (enrollmentOrders.getData()==null||enrollmentOrders.getData().getEnrollmentHistorys()==null) return;
                // An empty history sends the user to choose a car; otherwise the whole response is
                // passed serialized to EnrollmentOrdersActivity.
                if (enrollmentOrders.getData().getEnrollmentHistorys().size()==0){
                    switchActivity(CarChooseActivity.class,null);
                    return;
                }else {
                    Bundle b=new Bundle();
                    b.putSerializable("enrollmentOrders",enrollmentOrders);
                    switchActivity(EnrollmentOrdersActivity.class, b);
                }
                break;
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        // The balance is fetched again each time the screen comes back to the foreground, so item
        // clicks compare against a fresh value.
        loadData(API.GET_POINTSHOP_POINT,false);
    }
    @Override
    protected int getLayoutResID() {
        return R.layout.activity_integral_mall;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.integral_mall_btn_back:
                onBackPressed();
                break;
            case R.id.layout_my_score:
                // Viewing the score requires login; the exchange record below opens without a
                // login check.
                if (!F.isLogin()) {
                    switchActivity(LoginActivity.class, null);
                    return;
                }
                switchActivity(MyIntegralIncomeActivity.class,null);
                break;
            case R.id.layout_my_exchange_record:
                switchActivity(PointExchangeRecordListActivity.class,null);
                break;
            case R.id.btn_point_to_sign_up:
                // The click is recorded as a statistics event before any navigation.
                StatService.onEvent(this, "click_enrollment", "在线报名", 1);
                // Users who are not logged in go straight to car choice; logged-in users first
                // have their enrollment orders checked.
                if(!F.isLogin()) {
                    switchActivity(CarChooseActivity.class,null);
                    return;
                }else {
                    loadData(API.GET_ENROLLMENTORDERS,true);
                }
                break;
            case R.id.layout_integral_rule:
                // The rule screen is chosen only once the banner response arrives in
                // disposeResult.
                loadData(API.BANNER_LIST,true);
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // An item is redeemable when its cost is at most the balance; for example, cost 500 with
        // point 320 shows the dialog, while cost 300 opens the exchange screen with that item.
        if (itemsList.get(position).getRedeemPoint() > point){
            showReLoginDialog();
        }else {
            Bundle b=new Bundle();
            b.putSerializable("items",itemsList.get(position));
            switchActivity(MyIntegralCommodityExchangeActivity.class,b);
        }
    }
}
