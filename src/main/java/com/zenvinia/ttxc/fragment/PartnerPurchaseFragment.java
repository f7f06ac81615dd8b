/*
 * Shows a partner purchase page: an intro text fetched as an article and a paged list of goods.
 * init builds the views and sends both GET_ARTICLE and POST_GOODS_LIST. initParams adds each
 * request's parameters before loadData. disposeResult handles both replies in one switch. Paging
 * is driven by takenId: it is empty for the first page and is replaced by the server's token after
 * each successful list reply. Pull-to-refresh resets it and load-more reuses it. A row tap opens
 * one of two detail activities depending on the item's merchant order type.
 */
package com.zenvinia.ttxc.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.neusmart.common.view.materialloadingprogressbar.CircleProgressBar;
import com.neusmart.common.view.waterdroplistview.WaterDropListView;
import com.zenvinia.ttxc.F;
import com.zenvinia.ttxc.R;
import com.zenvinia.ttxc.activity.PurchaseDetailActivity;
import com.zenvinia.ttxc.activity.PurchasePriceMatchActivity;
import com.zenvinia.ttxc.adapter.CarTenancyAdapter;
import com.zenvinia.ttxc.constants.API;
import com.zenvinia.ttxc.model.MParam;
import com.zenvinia.ttxc.model.TenancyInfo;
import com.zenvinia.ttxc.result.ResultArticle;
import com.zenvinia.ttxc.result.ResultTenancyList;

import java.util.ArrayList;
import java.util.List;

/**
 * description：合伙人模块-代购模块
 */
public class PartnerPurchaseFragment extends DataLoadFragment implements View.OnClickListener
        , WaterDropListView.IWaterDropListViewListener, AdapterView.OnItemClickListener {

    private WaterDropListView mPurchaseListview;
    private CarTenancyAdapter mPurchaseAdapter;
    private CircleProgressBar mCircleProgressBar;

    private List<TenancyInfo> mPurchaseList;
    /**
     * Paging token sent with each goods request. The empty string means the first page, and both
     * disposeResult and onRefresh rely on that value.
     */
    private String takenId = "";
    private TextView purchaseInfo;
    private String content;
    /**
     * Only the two-argument constructor sets this, so the no-argument one leaves it 0, and 0 is
     * sent in requests.
     */
    private int merchantId;
    private Context context;

    public PartnerPurchaseFragment(){}
    public PartnerPurchaseFragment(int merchantId,Context context) {
        this.merchantId = merchantId;
        this.context = context;
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.fragment_partner_purchase;
    }

    @Override
    protected void init() {

        initView();
        setListener();
        loadData(API.GET_ARTICLE, false);
        loadData(API.POST_GOODS_LIST, false);
    }

    private void initView() {
        purchaseInfo = (TextView) findViewById(R.id.tv_partner_purchase_info);
        mPurchaseListview = (WaterDropListView) findViewById(R.id.listview_purchase);
        // Both pull gestures start off. Refresh is turned on only after the first successful goods
        // reply.
        mPurchaseListview.setPullRefreshEnable(false);
        mPurchaseListview.setPullLoadEnable(false);

        mPurchaseList = new ArrayList<TenancyInfo>();
        mPurchaseAdapter = new CarTenancyAdapter(mContext, mPurchaseList);
        mPurchaseListview.setAdapter(mPurchaseAdapter);

        mCircleProgressBar = (CircleProgressBar) findViewById(R.id.progressbar_purchase);
    }

    private void setListener() {
        mPurchaseListview.setWaterDropListViewListener(this);
        mPurchaseListview.setOnItemClickListener(this);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

        }
    }

    @Override
    protected void initParams(MParam mParam) {
        switch (mParam.getApi()) {
            case POST_GOODS_LIST:
                mParam.addParam("takenId", takenId);
                // The page size of 10 is also the threshold used later to decide whether more data
                // exists.
                mParam.addParam("takeCount", 10);//默认10条
                mParam.addParam("merchantId", merchantId);
                mParam.addParam("drivingSchoolId", F.drivingSchoolId);
                break;
            case GET_ARTICLE:
                mParam.addParam("drivingSchoolId", F.drivingSchoolId);
                mParam.addParam("takeCount", 10);//默认10条
                mParam.addParam("articleType", 38);
                break;
        }
        loadData(mParam);
    }

    @Override
    protected void disposeResult(API api, String result) {
        // This runs before the null check and for both APIs. It stops the refresh indicator while
        // on the first page and the load-more indicator otherwise.
        if (takenId.equals("")) {
            mPurchaseListview.stopRefresh();
        } else {
            mPurchaseListview.stopLoadMore();
        }

        if (result == null)
            return;

        switch (api) {
            case POST_GOODS_LIST:
                ResultTenancyList resultPurchaseList = fromJson(result, ResultTenancyList.class);
                if (!resultPurchaseList.isSuccess()) {
                    showToast(resultPurchaseList.getFriendlyMessage());
                    return;
                }
                // The first page replaces the list. Later pages are appended to it.
                if (takenId.equals("")) {
                    mPurchaseList.clear();
                }
                List<TenancyInfo> infos = resultPurchaseList.getData().getItems();
                if (infos.size() > 0) {
                    mPurchaseList.addAll(infos);

                }
                mPurchaseAdapter.notifyDataSetChanged();

                mPurchaseListview.setPullRefreshEnable(true);
                // A full page suggests more data. For example, 10 items keep load-more available,
                // while 7 items mark the end.
                mPurchaseListview.setpullHaveMoreData(infos.size() == 10 ? true
                        : false);
                // The token is stored after the items are added, so the next onLoadMore continues
                // from this page.
                takenId = resultPurchaseList.getData().getTakenId();
                break;
            case GET_ARTICLE:
                ResultArticle resultArticle = fromJson(result, ResultArticle.class);
                // A failed article reply shows its message but does not return, so the content
                // check below still runs.
                if (!resultArticle.isSuccess()) {
                    showToast(resultArticle.getFriendlyMessage());

                }
                // When the reply has no data, content keeps any earlier value, and the text is
                // shown or hidden based on that.
                if (resultArticle.getData() != null && !resultArticle.getData().equals("")){
                    content = resultArticle.getData().getContent();
                }

                if (content !=null && !content.equals("")){
                    purchaseInfo.setText(content);
                    purchaseInfo.setVisibility(View.VISIBLE);
                }else{
                    purchaseInfo.setVisibility(View.GONE);
                }

                break;
        }
        // The spinner is hidden only when the reply is non-null and is not a failed goods reply,
        // since those cases return early.
        mCircleProgressBar.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onRefresh() {
        // Clearing the token makes the request fetch the first page and makes disposeResult
        // replace the list.
        takenId = "";
        loadData(API.POST_GOODS_LIST, false);
    }

    @Override
    public void onLoadMore() {
        loadData(API.POST_GOODS_LIST, false);
        // Load-more is switched off while this request is outstanding. The more-data state is next
        // set in disposeResult.
        mPurchaseListview.setPullLoadEnable(false);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Bundle bundle = new Bundle();
        bundle.putInt("to", 1);
        bundle.putInt("merchantId", merchantId);
        // The row position is shifted down by one before indexing mPurchaseList, so row 1 maps to
        // element 0.
        bundle.putInt("goods_id",mPurchaseList.get(position-1).getGoodsId());
        // Merchant order type 1 opens the price-match screen. Any other type opens the plain
        // purchase detail screen.
        if (mPurchaseList.get(position-1).getMerchantOrderType()==1){
            switchActivity(PurchasePriceMatchActivity.class,bundle);
        }else {
            switchActivity(PurchaseDetailActivity.class,bundle);
        }
    }
}
