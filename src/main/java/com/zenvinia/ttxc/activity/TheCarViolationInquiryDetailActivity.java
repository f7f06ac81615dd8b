/*
 * Shows the traffic violation details passed in by the previous screen: total count, total fine
 * and total points in three labels, and the individual violations in a list. The data arrives as a
 * serializable extra, so this screen makes no network request of its own.
 */
package com.zenvinia.ttxc.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.zenvinia.ttxc.R;
import com.zenvinia.ttxc.adapter.ViolationDetailAdapter;
import com.zenvinia.ttxc.result.ResultAutoViolationQuery;

import java.util.ArrayList;
import java.util.List;

/**
 * 车辆违章查询-违章详情
 */
public class TheCarViolationInquiryDetailActivity extends DataLoadActivity implements View.OnClickListener{

    private TextView tv_violation_count;

    private TextView tv_fine;

    private TextView tv_points;

    private ListView myList;

    private ViolationDetailAdapter myAdapter;

    private List<ResultAutoViolationQuery.Data.Items> violationInfos;

    private ResultAutoViolationQuery.Data data;

    @Override
    protected void init() {
        // The extras must be read first, because initView returns early when data is still null.
        loadExtraData();
        initView();
        setListener();
    }

    private void loadExtraData() {
        Bundle bundle = this.getIntent().getExtras();
        if(bundle == null) {
            return;
        }
        // Stays null when the "VIOLATION" extra is missing; the screen then keeps the layout's
        // default texts and the list gets no adapter.
        data = (ResultAutoViolationQuery.Data) bundle.getSerializable("VIOLATION");
    }

    private void setListener() {
        int[] ids = new int[]{R.id.btn_back};
        for(int id: ids) {
            findViewById(id).setOnClickListener(this);
        }
    }

    private void initView() {
        tv_violation_count = (TextView) findViewById(R.id.tv_violation_count);
        tv_fine = (TextView) findViewById(R.id.tv_fine);
        tv_points = (TextView) findViewById(R.id.tv_points);
        // Without data there is nothing to show, so the summary labels and the list are left
        // unset.
        if(data == null) {
            return;
        }
        tv_violation_count.setText("您共有" + data.getTotalCount() + "次违章");
        tv_fine.setText("罚款" + data.getTotalViolationFine() + "元");
        tv_points.setText("扣" + data.getTotalViolationScore() + "分");

        // The adapter is built over an empty list, and the items are added to that same list
        // afterwards.
        violationInfos = new ArrayList<ResultAutoViolationQuery.Data.Items>();
        myAdapter = new ViolationDetailAdapter(this, violationInfos);
        myList = (ListView) findViewById(R.id.news_list);
        myList.setAdapter(myAdapter);

        violationInfos.addAll(data.getItems());
        // Tells the list view that the adapter's list now holds the items, so it redraws.
        myAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.btn_back) {
            onBackPressed();
        }
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_violation_inquiry_detail;
    }

}
