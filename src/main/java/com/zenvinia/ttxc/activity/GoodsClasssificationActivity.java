/*
 * Lists a merchant's goods, optionally limited to one goods category; the merchant id, category id
 * and category name come from the launching extras. The list loads in onResume, so it restarts
 * from the first page each time the screen comes to the front. It loads again whenever a
 * GoodsRefreshEvent is posted on the EventBus, which this screen joins in onCreate. disposeResult
 * decides what to show: no goods shows the empty view, more than one shows the list, and exactly
 * one triggers a detail request whose SKU list decides between the list and the empty view.
 * Tapping a row opens the goods detail screen.
 */
package com.zenvinia.ttxc.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.neusmart.common.view.materialloadingprogressbar.CircleProgressBar;
import com.neusmart.common.view.waterdroplistview.WaterDropListView;
import com.zenvinia.ttxc.R;
import com.zenvinia.ttxc.adapter.ConsumptionAdapter;
import com.zenvinia.ttxc.constants.API;
import com.zenvinia.ttxc.model.GoodsRefreshEvent;
import com.zenvinia.ttxc.model.Items;
import com.zenvinia.ttxc.model.MParam;
import com.zenvinia.ttxc.model.Skus;
import com.zenvinia.ttxc.result.ResultGetGoodsDetail;
import com.zenvinia.ttxc.result.ResultGoodsList;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 商户商品分类下的商品列表
 */

public class GoodsClasssificationActivity extends DataLoadActivity implements View.OnClickListener, WaterDropListView.IWaterDropListViewListener, AdapterView.OnItemClickListener {

    private int merchantId;
    private int merchantGoodsCategoryId;
    private String categoryName;
    private TextView tvTitle;
    private ConsumptionAdapter consumptionAdapter;
    private List<Items> mGoodsList;
    private List<Skus> skusList;
    private WaterDropListView mGoodsListView;
    /**
     * Paging cursor for POST_GOODS_LIST. Empty means the first page; it is reset by onResume and
     * onRefresh.
     */
    private String takenId = "";
    private CircleProgressBar mCircleProgressBar;
    /**
     * Id of the single goods found by the list request, sent with the detail request.
     */
    private String goodsId;
    /**
     * Empty-state view, shown when there are no goods or when the only goods has no SKUs.
     */
    private LinearLayout tenancy_no_detail;

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_goods_classsification;
    }

    @Override
    protected void init() {
        // Extras are read first because initView puts categoryName into the title.
        loadExtraData();
        initView();
        setListener();
    }

    private void loadExtraData() {
        Bundle bundle = getIntent().getExtras();
        // With no extras, both ids stay 0 and categoryName stays null. A category id of 0 is then
        // left out of the list request.
        if (bundle == null) {
            return;
        }
        merchantId = bundle.getInt("merchant_id");
        merchantGoodsCategoryId = bundle.getInt("merchant_goods_category_id");
        categoryName = bundle.getString("category_name");
    }

    private void initView() {
        tvTitle = (TextView) findViewById(R.id.goods_category_tv_title);
        tvTitle.setText(categoryName);

        mGoodsListView = (WaterDropListView) findViewById(R.id.shop_goods_classification_listview);
        // The list starts hidden and is shown only once disposeResult has decided there is
        // something to display.
        mGoodsListView.setVisibility(View.GONE);
        mGoodsList = new ArrayList<>();// 数据源
        mCircleProgressBar = (CircleProgressBar) findViewById(R.id.topic_progressbar);
        tenancy_no_detail = (LinearLayout) findViewById(R.id.tenancy_no_detail);

        consumptionAdapter = new ConsumptionAdapter(this, mGoodsList);
        mGoodsListView.setAdapter(consumptionAdapter);

        // Both pull gestures start off and are turned on by the first successful list answer.
        mGoodsListView.setPullLoadEnable(false);// 底部不显示
        mGoodsListView.setPullRefreshEnable(false);// 顶部不显示
    }

    private void setListener() {
        int[] ids = {R.id.setting_btn_back};
        for (int i = 0; i < ids.length; i++) {
            findViewById(ids[i]).setOnClickListener(this);
        }

        mGoodsListView.setWaterDropListViewListener(this);
        mGoodsListView.setOnItemClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.setting_btn_back:// 返回
                onBackPressed();
                break;

            default:
                break;
        }
    }

    @Override
    protected void initParams(MParam param) {
        switch (param.getApi()) {
            case GET_MERCHANT_GOODS_DETAIL:// 商品详情
                param.addParam("goodsId", goodsId);
                break;

            case POST_GOODS_LIST:// 商品列表
                param.addParam("takenId", takenId);
                param.addParam("takeCount", 10);
                param.addParam("merchantId", merchantId);
                // A category id of 0 means none was given, so no merchantGoodsCategoryId field is
                // sent.
                if (merchantGoodsCategoryId != 0) {
                    param.addParam("merchantGoodsCategoryId", merchantGoodsCategoryId);
                }
                break;

            default:
                break;
        }
        loadData(param);
    }

    @Override
    protected void disposeResult(API api, String result) {
        // takenId still holds the value sent with the request, so an empty one means this answer
        // ends a first-page load.
        if (takenId.equals("")) {
            mGoodsListView.stopRefresh();
        } else {
            mGoodsListView.stopLoadMore();
        }
        mCircleProgressBar.setVisibility(View.INVISIBLE);

        // A null result stops here, after the spinner and pull indicators are already stopped.
        if (result == null) {
            return;
        }

        boolean more = false;
        switch (api) {

            case GET_MERCHANT_GOODS_DETAIL://商品详情
                ResultGetGoodsDetail resultgetgoodsdetail = fromJson(result, ResultGetGoodsDetail.class);
                if (!resultgetgoodsdetail.isSuccess()) {
                    return;
                }
                skusList = resultgetgoodsdetail.getData().getSkus();
                // With one goods, its SKUs decide what is shown: none shows the empty view,
                // otherwise the one-row list is shown.
                if (skusList.size() == 0) {
                    tenancy_no_detail.setVisibility(View.VISIBLE);
                } else {
                    mGoodsListView.setVisibility(View.VISIBLE);
                }
                break;

            case POST_GOODS_LIST://商品列表
                ResultGoodsList resultGoodsList = fromJson(result, ResultGoodsList.class);
                if (!resultGoodsList.isSuccess()) {
                    return;
                }

                // On the first page, old rows are dropped before the new ones are added.
                if (takenId.equals("")) {
                    mGoodsList.clear();
                }

                List<Items> items = resultGoodsList.getData().getItems();
                if (items.size() > 0) {
                    mGoodsList.addAll(items);
                }

                // What shows depends on the total after merging. With 0 goods the empty view
                // shows, with 1 its details are fetched before anything is shown, and with 2 or
                // more the list shows.
                if (mGoodsList.size() == 0) {
                    tenancy_no_detail.setVisibility(View.VISIBLE);
                } else if (mGoodsList.size() == 1) {
                    goodsId = mGoodsList.get(0).getGoodsId();
                    // The answer comes back through disposeResult under GET_MERCHANT_GOODS_DETAIL.
                    loadData(API.GET_MERCHANT_GOODS_DETAIL, true);
                } else if (mGoodsList.size() > 1) {
                    mGoodsListView.setVisibility(View.VISIBLE);
                } else if (!takenId.equals("")) {
                    showToast(R.string.no_more_data);
                }
                mGoodsListView.setPullRefreshEnable(true);
                // Load-more stays on only when a full page of 10 came back. For example, 10 items
                // enable it and 4 disable it.
                more = items.size() == 10 ? true : false;
                mGoodsListView.setPullLoadEnable(more);
                consumptionAdapter.notifyDataSetChanged();

                // The cursor moves forward only after a successful list answer.
                takenId = resultGoodsList.getData().getTakenId();
                mGoodsListView.stopRefresh();
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions count one header row first, so position 1 is the first goods.
        Items items = mGoodsList.get(position -1);
        Bundle bundle = new Bundle();
        bundle.putInt("merchantId", items.getMerchantId());
        bundle.putString("goods_id", items.getGoodsId());
        bundle.putInt("merchant_order_type", items.getMerchantOrderType());
        switchActivity(MerchandiseDetailsActivity.class, bundle);
    }

    @Override
    public void onRefresh() {
        takenId = "";
        loadData(API.POST_GOODS_LIST, false);
    }

    @Override
    public void onLoadMore() {
        loadData(API.POST_GOODS_LIST, false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering here and unregistering in onDestroy keeps the subscription for the screen's
        // whole lifetime.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The cursor is reset on every resume so the answer replaces the list, which reloads the
        // data when the user returns from the detail screen.
        takenId = "";
        loadData(API.POST_GOODS_LIST, true);// 消费商城列表
    }

    //订阅方法，当接收到事件的时候，会调用该方法
    public void onEventMainThread(GoodsRefreshEvent event) {
        // EventBus calls this on the main thread for each GoodsRefreshEvent posted, so the list
        // views can be touched directly. It reloads from the first page.
        onRefresh();
    }
}
