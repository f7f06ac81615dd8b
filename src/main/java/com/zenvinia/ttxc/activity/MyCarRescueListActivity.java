/*
 * Lists the car rescue requests of the driving school in F.drivingSchoolId and starts the review
 * of one of them. The list is requested again in every onResume, so it refreshes when the user
 * returns from the detail or review screens. A row's detail button opens
 * MyCarRescueDetailActivity. Its evaluate button stores triggerType and triggerBy in this activity
 * and posts message 0 to handler, which requests the evaluation objects. Depending on how many
 * objects come back, the response then opens a single review page or a reviewer list.
 */
package com.zenvinia.ttxc.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.zenvinia.ttxc.F;
import com.zenvinia.ttxc.R;
import com.zenvinia.ttxc.constants.API;
import com.zenvinia.ttxc.model.MParam;
import com.zenvinia.ttxc.result.ResultEvaluationObjectList;
import com.zenvinia.ttxc.result.ResultRescueList;

import java.util.ArrayList;
import java.util.List;

public class MyCarRescueListActivity extends DataLoadActivity implements View.OnClickListener{

    private MyRescueListAdapter adapter;
    private ListView my_car_rescue_listview;
    private List<ResultRescueList.Data.Items> mlist;
    private TextView tv_no_detail;

    // 评测
    private String triggerBy;
    /**
     * Written by the row listener before the evaluation request, and read both by initParams and
     * by the response handling that opens the next screen.
     */
    private int triggerType;



    /**
     * Message 0 is the only one handled: it sends the evaluation-object request. The handler is
     * bound to the looper of the thread that creates the activity, so the request goes out after
     * the click handler has returned.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    loadData(API.GET_EVALUATION_OBJECT_LIST, false);
                    break;
            }
        }
    };

    @Override
    protected void init() {
        initView();
        setListener();
    }

    private void initView() {
        my_car_rescue_listview = (ListView) findViewById(R.id.my_car_rescue_listview);
        mlist = new ArrayList<>();
        adapter = new MyRescueListAdapter(this, mlist);
        my_car_rescue_listview.setAdapter(adapter);
        tv_no_detail = (TextView) findViewById(R.id.tv_no_detail);
        // The empty-state text stays hidden until a list response decides whether to show it.
        tv_no_detail.setVisibility(View.GONE);
    }

    private void setListener() {
        int[] ids = {R.id.practice_btn_back, R.id.btn_right};
        for (int id : ids) {
            findViewById(id).setOnClickListener(this);
        }
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_my_car_rescue_list;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.practice_btn_back:
                onBackPressed();
                break;

        }
    }

    @Override
    protected void initParams(MParam param) {
        switch (param.getApi()) {
            case CAR_RESCUE_LIST:
                param.addParam("drivingSchoolId", F.drivingSchoolId);
                break;
            case GET_EVALUATION_OBJECT_LIST: // 评测
                // Both values come from the row last tapped for evaluation.
                param.addParam("triggerType", triggerType);
                param.addParam("triggerBy", triggerBy);
                break;
        }
        loadData(param);
    }

    @Override
    protected void disposeResult(API api, String result) {
        if (result == null) {
            return;
        }
        switch (api) {
            case CAR_RESCUE_LIST:
                ResultRescueList resultRescueList = fromJson(result, ResultRescueList.class);
                if (!resultRescueList.isSuccess()) {
                    showToast(resultRescueList.getFriendlyMessage());
                    return;
                }
                mlist.clear();
                List<ResultRescueList.Data.Items> list  = resultRescueList.getData().getItems();
                // The empty-state text is shown exactly when the server returns zero items; the
                // old rows are cleared either way.
                if(list.size() == 0){
                    tv_no_detail.setVisibility(View.VISIBLE);
                }else{
                    tv_no_detail.setVisibility(View.GONE);
                }
                if (list.size() > 0) {
                    mlist.addAll(list);
                }
                adapter.notifyDataSetChanged();
                break;

            case GET_EVALUATION_OBJECT_LIST: // 评测
                ResultEvaluationObjectList resultEvaluationObjectList = fromJson(result, ResultEvaluationObjectList.class);
                if (!resultEvaluationObjectList.isSuccess()) {
                    showToast(resultEvaluationObjectList.getFriendlyMessage());
                    return;
                }

                List<ResultEvaluationObjectList.Items> items = resultEvaluationObjectList.getData().getItems();
                // Zero objects only show a toast. One object goes straight to
                // OrderReviewDetailActivity with that item and the trigger fields. Two or more
                // open OrderReviewerListActicity with only the trigger fields.
                if (items.size() == 0) {
                    showToast("暂无可评测项");
                    return;
                } else if (items.size() == 1) {
                    ResultEvaluationObjectList.Items evaItem = items.get(0);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("evaItem", evaItem);
                    bundle.putInt("triggerType", triggerType);
                    bundle.putString("triggerBy", triggerBy);
                    Intent intent = new Intent(this, OrderReviewDetailActivity.class);
                    intent.putExtras(bundle);
                    startActivity(intent);
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("triggerBy", triggerBy);
                    bundle.putInt("triggerType", triggerType);
                    Intent intent = new Intent(this, OrderReviewerListActicity.class);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading here rather than in init also covers the first display, since onResume runs when
        // the activity first appears as well as on every return.
        loadData(API.CAR_RESCUE_LIST, true);
    }

    /**
     * Row adapter. As an inner class, its listener can write the activity's trigger fields and
     * post to its handler. Its list is the activity's mlist passed in by initView, so clearing and
     * refilling mlist is what changes the rows.
     */
    public class  MyRescueListAdapter extends ArrayAdapter<ResultRescueList.Data.Items>{

        private List<ResultRescueList.Data.Items> list;
        private ResultRescueList.Data.Items rescue;
        private Context context;

        public MyRescueListAdapter(Context context, List<ResultRescueList.Data.Items> objects) {
            super(context, 0, objects);
            this.context = context;
            list = objects;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Rows are recycled: a new view stores a ViewHolder in its tag, and a reused view
            // takes it back.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_my_rescue_list, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.tvPhone.setText(list.get(position).getContactPhone());
            holder.tvAddress.setText(list.get(position).getLocation());
            holder.tvDate.setText(list.get(position).getCreated());
            // The divider is hidden under the last row only.
            if (position == list.size() - 1) {
                holder.cuttingLine.setVisibility(View.GONE);
            } else {
                holder.cuttingLine.setVisibility(View.VISIBLE);
            }

            holder.btnState.setOnClickListener(listener);
            // The row position goes into the button's tag so the shared listener can find the
            // item.
            holder.btnState.setTag(position);

            // Evaluation status 1 shows the evaluate button, 2 shows the evaluated label, and any
            // other value shows neither.
            if (list.get(position).getEvaluationStatus() == 1) {    //显示去评测
                holder.item_btn_eve.setVisibility(View.VISIBLE);
                holder.item_btn_finish_eve.setVisibility(View.GONE);
                holder.item_btn_eve.setOnClickListener(listener);
                holder.item_btn_eve.setTag(position);
            } else if (list.get(position).getEvaluationStatus() == 2) { //显示已评测
                holder.item_btn_eve.setVisibility(View.GONE);
                holder.item_btn_finish_eve.setVisibility(View.VISIBLE);
            } else {
                holder.item_btn_eve.setVisibility(View.GONE);
                holder.item_btn_finish_eve.setVisibility(View.GONE);
            }


            return convertView;
        }

        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The tag set in getView gives the position, and getItem reads the same list the
                // row was bound from.
                int position = (int) v.getTag();
                ResultRescueList.Data.Items items = getItem(position);

                switch (v.getId()) {
                    case R.id.item_btn_state:
                        Bundle bundle = new Bundle();
                        bundle.putInt("carRescueInfoId", items.getCarRescueInfoId());
                        Intent intent = new Intent(context, MyCarRescueDetailActivity.class);
                        intent.putExtras(bundle);
                        context.startActivity(intent);
                        break;
                    case R.id.item_btn_eve:
                        // The trigger becomes type 3 with the rescue id as text. The request is
                        // then posted through handler rather than sent from here.
                        triggerType = 3;
                        triggerBy = items.getCarRescueInfoId() + "";
                        handler.sendEmptyMessage(0);
                        break;
                }

            }
        };


        /**
         * Caches a row's views so getView does not look them up again when a view is reused.
         */
        private class ViewHolder {
            private TextView tvPhone, tvAddress, tvDate, btnState,item_btn_eve,item_btn_finish_eve;
            private View cuttingLine;
            public ViewHolder(View v) {
                tvPhone = (TextView) v.findViewById(R.id.tv_phone_num);
                tvAddress = (TextView) v.findViewById(R.id.tv_address);
                tvDate = (TextView) v.findViewById(R.id.tv_date);
                cuttingLine = v.findViewById(R.id.item_cutting_line);
                btnState = (TextView) v.findViewById(R.id.item_btn_state);
                item_btn_eve = (TextView) v.findViewById(R.id.item_btn_eve);
                item_btn_finish_eve = (TextView) v.findViewById(R.id.item_btn_finish_eve);
            }
        }
    }
}
