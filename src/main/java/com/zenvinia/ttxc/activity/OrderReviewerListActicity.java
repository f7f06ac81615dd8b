/*
 * Lists the objects that can be evaluated for one trigger. triggerBy and triggerType come from the
 * intent extras and are sent with GET_EVALUATION_OBJECT_LIST, and the returned items fill
 * OrderReviewAdapter, with text_content shown instead when the list is empty. Tapping a row opens
 * OrderReviewDetailActivity with that item and the same two trigger values, which that screen uses
 * when it requests its questions and when it submits.
 */
package com.zenvinia.ttxc.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.zenvinia.ttxc.R;
import com.zenvinia.ttxc.adapter.OrderReviewAdapter;
import com.zenvinia.ttxc.constants.API;
import com.zenvinia.ttxc.model.MParam;
import com.zenvinia.ttxc.result.ResultEvaluationObjectList;

import java.util.ArrayList;
import java.util.List;

/**
 * 评价列表页面
 *
 */
public class OrderReviewerListActicity extends DataLoadActivity implements
        View.OnClickListener, AdapterView.OnItemClickListener {
    private ListView listView;
    private TextView text_content;
    private OrderReviewAdapter orderReviewAdapter;
    /**
     * Replaced by each non-empty reply's list and also handed to the adapter, so a row position
     * indexes it directly in onItemClick.
     */
    private List<ResultEvaluationObjectList.Items> items;
    private ResultEvaluationObjectList.Items item;
    private String triggerBy;
    private int triggerType;

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_order_review;
    }

    @Override
    protected void init() {
        initView();
        setListener();
        loadData(API.GET_EVALUATION_OBJECT_LIST, true);
    }

    private void initView() {
        items = new ArrayList<ResultEvaluationObjectList.Items>();
        text_content = (TextView) findViewById(R.id.text_content);
        listView = (ListView) findViewById(R.id.reviewers_list);
        orderReviewAdapter = new OrderReviewAdapter(this, items);
        listView.setAdapter(orderReviewAdapter);
        Bundle bundle = getIntent().getExtras();
        // Read in initView, which init runs before the request, so initParams finds both values
        // set; the intent must carry extras.
        triggerBy = bundle.getString("triggerBy");
        triggerType = bundle.getInt("triggerType");
    }

    private void setListener() {
        int[] ids = {R.id.review_back};
        for (int id : ids) {
            findViewById(id).setOnClickListener(this);
        }
        listView.setOnItemClickListener(this);
    }

    @Override
    protected void initParams(MParam par) {
        switch (par.getApi()) {
            case GET_EVALUATION_OBJECT_LIST:
                // Both trigger values go with the request unchanged, and other APIs pass through
                // with no parameters added.
                par.addParam("triggerBy", triggerBy);
                par.addParam("triggerType", triggerType);
                break;
            default:
                break;
        }
        loadData(par);

    }

    @Override
    protected void disposeResult(API api, String json) {
        if(json == null) {
            return;
        }
        switch (api) {
            case GET_EVALUATION_OBJECT_LIST:
                ResultEvaluationObjectList rObjectList = fromJson(json,
                        ResultEvaluationObjectList.class);

                if(!rObjectList.isSuccess()) {
                    showToast(rObjectList.getFriendlyMessage());
                    return;
                }
                // A successful reply without data leaves the list and the empty text as they were.
                if(rObjectList.getData()==null){
                    return;
                }
                items = rObjectList.getData().getItems();
                // An empty list shows the placeholder text and returns, so the adapter keeps its
                // earlier rows.
                if (items.size() == 0) {
                    text_content.setVisibility(View.VISIBLE);
                    return;
                } else {
                    text_content.setVisibility(View.GONE);
                    orderReviewAdapter.setOrderReviewAdapter(items);
                    orderReviewAdapter.notifyDataSetChanged();
                }
                break;

        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.review_back:
                onBackPressed();
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // The item is remembered in a field as well as passed on to the next screen.
        item = items.get(position);
        Intent intent = new Intent();
        intent.setClass(this, OrderReviewDetailActivity.class);
        Bundle bundle = new Bundle();
        // The item travels as a Serializable under the key evaItem, which the detail screen reads
        // back together with triggerBy and triggerType.
        bundle.putSerializable("evaItem", item);
        bundle.putString("triggerBy", triggerBy);
        bundle.putInt("triggerType", triggerType);
        intent.putExtras(bundle);
        startActivity(intent);


    }

}
