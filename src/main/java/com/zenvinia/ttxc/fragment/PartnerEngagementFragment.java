/*
 * Fetches the partner pre-registration SKU list once and shows it, or a notice text when the list
 * is empty. init builds the views and requests GET_FETCHSKU. initParams adds the driving-school id
 * to that request before handing it to loadData. disposeResult parses the reply into the shared
 * list and the adapter. Tapping a row opens SubscribeLadderActivity with that row's
 * merchantOrderSkuId.
 */
package com.zenvinia.ttxc.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.zenvinia.ttxc.F;
import com.zenvinia.ttxc.R;
import com.zenvinia.ttxc.activity.SubscribeLadderActivity;
import com.zenvinia.ttxc.adapter.OrderFetchSkuAdapter;
import com.zenvinia.ttxc.constants.API;
import com.zenvinia.ttxc.model.MParam;
import com.zenvinia.ttxc.model.OrderFetchSku;
import com.zenvinia.ttxc.result.ResultOrderSku;

import java.util.ArrayList;
import java.util.List;

/**
 * description：合伙模块-预报名模块
 */
public class PartnerEngagementFragment extends DataLoadFragment implements View.OnClickListener {

    /**
     * Read by the row click handler by position, so the list given to the adapter must be this
     * same list.
     */
    private List<OrderFetchSku> mEngagementList;
    private ListView listView;
    private TextView showText;
    private OrderFetchSkuAdapter orderFetchSkuAdapter;

    @Override
    protected int getLayoutResID() {
        return R.layout.fragment_engagement_sku;
    }

    @Override
    public void onClick(View view) {
    }

    @Override
    protected void init() {
        // Views and adapter must exist before the request, because disposeResult writes to
        // listView, showText and the adapter.
        initView();
        loadData(API.GET_FETCHSKU, false);

    }

    /**
     * description: 初始化控件
     */
    private void initView() {
        mEngagementList = new ArrayList<>();
        listView = (ListView) findViewById(R.id.list_view);
        showText = (TextView) findViewById(R.id.text_show);
        orderFetchSkuAdapter = new OrderFetchSkuAdapter(mContext, mEngagementList);
        listView.setAdapter(orderFetchSkuAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Bundle bundle =new Bundle();
                // The click index i is used directly on mEngagementList, which matches the adapter
                // only while both hold the same list.
                bundle.putInt("merchantOrderSkuId",mEngagementList.get(i).getMerchantOrderSkuId());
                switchActivity(SubscribeLadderActivity.class,bundle);
            }
        });

    }

    @Override
    protected void initParams(MParam mParam) {
        switch (mParam.getApi()) {
            case GET_FETCHSKU:
                // The school id comes from the static F.drivingSchoolId at request time.
                mParam.addParam("drivingSchoolId", F.drivingSchoolId);
                break;
            default:
                break;
        }
        // Requests for any other API are sent on with no extra parameters.
        loadData(mParam);
    }

    @Override
    protected void disposeResult(API api, String result) {
        // A null reply leaves the views exactly as they were.
        if (result == null) {
            return;
        }

        switch (api) {
            case GET_FETCHSKU:
                ResultOrderSku resultOrderSku = fromJson(result, ResultOrderSku.class);
                // On failure the server's friendly message is shown and the previous list stays on
                // screen.
                if (!resultOrderSku.isSuccess()){
                    showToast(resultOrderSku.getFriendlyMessage());
                    return;
                }
                // The field is replaced by the reply's list rather than filled in place, so the
                // adapter must be told about the new list below.
                mEngagementList = resultOrderSku.getData().getOrderSkus();
                // An empty list swaps in the notice text and hides the list view, without touching
                // the adapter.
                if (mEngagementList.size()==0){
                    showText.setVisibility(View.VISIBLE);
                    listView.setVisibility(View.GONE);
                    return;
                }
                showText.setVisibility(View.GONE);
                listView.setVisibility(View.VISIBLE);
                // Passing the new list to the adapter keeps the rows and the click handler
                // indexing the same data.
                orderFetchSkuAdapter.setOrderFetchSkuAdapter(mEngagementList);
                orderFetchSkuAdapter.notifyDataSetChanged();

                break;
        }
    }
}
