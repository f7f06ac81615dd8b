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
 * 陪练预约列表
 */
public class LadderEngFragment extends DataLoadFragment implements View.OnClickListener {

    private TextView showText;
    private ListView listView;
    private List<OrderFetchSku> mEngagementList;
    private OrderFetchSkuAdapter orderFetchSkuAdapter;

    @Override
    protected int getLayoutResID() {
        return R.layout.fragment_engagement_sku;
    }

    @Override
    protected void init() {
        initView();
        setListener();
    }

    private void initView() {
        // This list is replaced by the response in disposeResult. The click handler reads the
        // field at click time, so it sees the latest list.
        mEngagementList = new ArrayList<>();
        listView = (ListView) findViewById(R.id.list_view);
        showText = (TextView) findViewById(R.id.text_show);
        orderFetchSkuAdapter = new OrderFetchSkuAdapter(mContext, mEngagementList);
        listView.setAdapter(orderFetchSkuAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes the list most recently handed to the adapter.
                OrderFetchSku item = mEngagementList.get(position);
                Bundle data = new Bundle();
                // The next screen reads this key back with getInt, so the key name must match on
                // both sides.
                data.putInt("merchantOrderSkuId", item.getMerchantOrderSkuId());
                switchActivity(SubscribeLadderActivity.class, data);
            }
        });
    }

    private void setListener() {
    }

    @Override
    protected void initParams(MParam mParam) {
        switch (mParam.getApi()) {
            case GET_FETCHSKU:
                mParam.addParam("drivingSchoolId", F.drivingSchoolId);
                break;
            default:
                break;
        }
        loadData(mParam);
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume keeps the list current after returning from the booking
        // screen.
        loadData(API.GET_FETCHSKU, true);
    }

    @Override
    protected void disposeResult(API api, String error) {
        if (error == null) {
            return;
        }
        switch (api) {
            case GET_FETCHSKU:
                ResultOrderSku result = fromJson(error, ResultOrderSku.class);
                if (!result.isSuccess()) {
                    showToast(result.getFriendlyMessage());
                    return;
                }
                mEngagementList = result.getData().getOrderSkus();
                // An empty result swaps the list for the placeholder text. A later non-empty
                // result makes the list visible again.
                if (mEngagementList.size() == 0) {
                    showText.setVisibility(View.VISIBLE);
                    listView.setVisibility(View.GONE);
                    return;
                }
                showText.setVisibility(View.GONE);
                listView.setVisibility(View.VISIBLE);
                orderFetchSkuAdapter.setOrderFetchSkuAdapter(mEngagementList);
                orderFetchSkuAdapter.notifyDataSetChanged();
            default:
                break;
        }
    }
}
