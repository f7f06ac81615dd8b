/*
 * Shows a car decoration and beauty screen: an optional article note above a paged list of one
 * merchant's goods. On start it requests the article and the merchant list for the
 * CarBeautyAndDecoration category. The merchant response stores the first merchant's id and then
 * requests that merchant's goods. Goods requests share takenId as a paging cursor: an empty value
 * asks for the first page, which replaces the list, and any other value asks for up to DATASIZE
 * more items. Tapping a goods row opens its detail screen and closes this one.
 */
package com.zenvinia.ttxc.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.neusmart.common.view.materialloadingprogressbar.CircleProgressBar;
import com.neusmart.common.view.waterdroplistview.WaterDropListView;
import com.zenvinia.ttxc.F;
import com.zenvinia.ttxc.R;
import com.zenvinia.ttxc.adapter.MaintainRecyclerAdapter;
import com.zenvinia.ttxc.constants.API;
import com.zenvinia.ttxc.model.CommodityItem;
import com.zenvinia.ttxc.model.MParam;
import com.zenvinia.ttxc.model.MerchantCategoryType;
import com.zenvinia.ttxc.result.ResultArticle;
import com.zenvinia.ttxc.result.ResultGetMerchantByType;
import com.zenvinia.ttxc.result.ResultMaintainGoods;

import java.util.ArrayList;
import java.util.List;

public class CarDecoratBeautifulActivity extends DataLoadActivity implements View.OnClickListener, WaterDropListView.IWaterDropListViewListener, AdapterView.OnItemClickListener {

    private CircleProgressBar mCircleProgressBar;
    private TextView noteInfo;
    private LinearLayout linear_show;
    private WaterDropListView mPurchaseListview;
    private MaintainRecyclerAdapter mAdapter;
    private List<CommodityItem> items;
    /**
     * Paging cursor sent with each goods request. The empty string marks a first-page load, and
     * after each successful goods response it takes the takenId the server returned.
     */
    private String takenId = "";
    /**
     * Page size sent as takeCount; a page holding exactly this many items is taken to mean more
     * may follow.
     */
    private int DATASIZE = 10;
    private String content;
    private int merchantCategoryType=MerchantCategoryType.CarBeautyAndDecoration;
    /**
     * Set from the first merchant in the category response and stays 0 until then; the first goods
     * request is only made after it is set.
     */
    private int merchantId;


    @Override
    protected void init() {
        initView();
        setListener();
        // Both requests go out together; the goods list waits for the merchant response, which
        // supplies merchantId.
        loadData(API.GET_ARTICLE,false);
        loadData(API.GET_ECOMMERCE_MERCHANT_LISTBYCATEGORYTYPE,false);
    }

    private void initView() {
        noteInfo = findViewById(R.id.note_info);
        linear_show = findViewById(R.id.linear_show);
        mPurchaseListview = (WaterDropListView) findViewById(R.id.listview_purchase);
        items = new ArrayList<>();
        mAdapter = new MaintainRecyclerAdapter(this, items);
        mPurchaseListview.setAdapter(mAdapter);
        mCircleProgressBar = (CircleProgressBar) findViewById(R.id.progressbar_purchase);
    }

    private void setListener() {
        int[] ids = {
                R.id.setting_btn_back,
        };
        for (int id : ids) {
            findViewById(id).setOnClickListener(this);
        }
        mPurchaseListview.setWaterDropListViewListener(this);
        mPurchaseListview.setOnItemClickListener(this);
        // Pull gestures stay off until the first goods page arrives, so no refresh or load-more
        // can run before merchantId is known.
        mPurchaseListview.setPullLoadEnable(false);
        mPurchaseListview.setPullRefreshEnable(false);
    }

    @Override
    protected void initParams(MParam param) {
        switch (param.getApi()) {
            case POST_GOODS_LIST:
                param.addParam("merchantId", merchantId);
                param.addParam("merchantGoodsCategoryId", "");
                param.addParam("takenId", takenId);
                param.addParam("takeCount", DATASIZE);
                break;
            case GET_ARTICLE:
                param.addParam("drivingSchoolId", F.drivingSchoolId);
                param.addParam("articleType", 43);
                break;
            case GET_ECOMMERCE_MERCHANT_LISTBYCATEGORYTYPE:
                param.addParam("drivingSchoolId", F.drivingSchoolId);
                param.addParam("merchantCategoryType", merchantCategoryType);
                break;
        }

        // Every API, including any not matched above, is sent with whatever parameters were added.
        loadData(param);
    }

    @Override
    protected void disposeResult(API api, String json) {
        // The refresh or load-more indicator is stopped before the null check, so a request with
        // no response still ends it; the empty cursor marks the call as a refresh.
        if (takenId.equals("")) {
            mPurchaseListview.stopRefresh();
        } else {
            mPurchaseListview.stopLoadMore();
        }

        if (json == null) {
            return;
        }

        switch (api) {
            case POST_GOODS_LIST:
                ResultMaintainGoods resultMaintainGoods = fromJson(json, ResultMaintainGoods.class);
                if (!(resultMaintainGoods.getStatus() == 0)) {
                    showToast(resultMaintainGoods.getFriendlyMessage());
                    return;
                }
                // A first page replaces the old rows, and later pages append to them.
                if (takenId.equals("")) {
                    this.items.clear();
                }

                List<CommodityItem> List = resultMaintainGoods.getData().getItems();
                if (List.size() > 0) {
                    this.items.addAll(List);
                } else {
                    // An empty first page shows no message; only an empty later page reports that
                    // there is no more data.
                    if (!takenId.equals("")) {
                        showToast(R.string.no_more_data);
                    }
                }
                mPurchaseListview.setPullRefreshEnable(true);
                // Load-more is offered only when the page was full: with DATASIZE 10, a 10-item
                // page turns it on and a 7-item page turns it off.
                mPurchaseListview.setPullLoadEnable(List.size() == DATASIZE);
                mAdapter.notifyDataSetChanged();
                // The cursor is replaced after the rows are shown, so the next onLoadMore
                // continues from the end of this page.
                takenId = resultMaintainGoods.getData().getTakenId();

                break;
            case GET_ARTICLE:
                ResultArticle results = fromJson(json, ResultArticle.class);
                if (!results.isSuccess()) {
                    showToast(results.getFriendlyMessage());
                }
                if (results.getData()!=null&&!results.getData().equals("")){
                     content = results.getData().getContent();
                }

                // The note strip is shown only when content holds text; otherwise it is hidden.
                if (content!=null&&!content.equals("")){
                    noteInfo.setText(content);
                    linear_show.setVisibility(View.VISIBLE);
                }else {
                    linear_show.setVisibility(View.GONE);
                }

                break;
            case GET_ECOMMERCE_MERCHANT_LISTBYCATEGORYTYPE:
                ResultGetMerchantByType getMerchantByTypeResult=fromJson(json,ResultGetMerchantByType.class);
                if(!getMerchantByTypeResult.isSuccess()){
                    showToast(getMerchantByTypeResult.getFriendlyMessage());
                    return;
                }
                if (getMerchantByTypeResult.getData() == null || getMerchantByTypeResult.getData().isEmpty()) {
                    break;
                }
                // Only the first merchant in the category is used; an empty or missing list leaves
                // merchantId unchanged and makes no goods request.
                merchantId=getMerchantByTypeResult.getData().get(0).getMerchantId();
                loadData(API.POST_GOODS_LIST,false);
                break;
        }
        // The early returns on failed results above skip this step and leave the progress bar as
        // it was.
        mCircleProgressBar.setVisibility(View.INVISIBLE);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.setting_btn_back:
                onBackPressed();
                break;

        }
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_car_decorat_beautiful;
    }


    @Override
    public void onRefresh() {
        // Clearing the cursor makes the next goods response replace the whole list.
        takenId = "";
        loadData(API.POST_GOODS_LIST, false);
    }

    @Override
    public void onLoadMore() {
        loadData(API.POST_GOODS_LIST, false);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Bundle bundle=new Bundle();
        // The goods index is position minus one, so tapping position 1 opens items.get(0).
        bundle.putInt("goods_id",items.get(position-1).getGoodsId());
        switchActivity(CarBeautifulDetailActivity.class,bundle);
        // This screen is finished after the detail screen starts, so it is no longer in the back
        // stack.
        finish();
    }

}
