/*
 * Screen that lists the coach duty confirmations of an accident detail that were not approved,
 * taking the detail from the launching intent. init runs loadExtraData, then initView, then
 * setListener. The order matters because initView filters data, so data must be read first.
 */
package com.zenvinia.ttxc.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.zenvinia.ttxc.R;
import com.zenvinia.ttxc.adapter.RepairReasonReconsiderationAdapter;
import com.zenvinia.ttxc.model.CoachConfirmDuty;
import com.zenvinia.ttxc.result.ResultGetAccidentDetail;

import java.util.ArrayList;
import java.util.List;

public class RepairReasonForReconsiderationListActivity extends DataLoadActivity implements View.OnClickListener{

    private TextView tv_title;
    private ListView video_list;
    /**
     * The same list instance is handed to the adapter, so adding to it and then notifying the
     * adapter is how rows appear.
     */
    private List<CoachConfirmDuty> list = new ArrayList<>();
    private RepairReasonReconsiderationAdapter newsListAdapter;
    private ResultGetAccidentDetail.Data data;
    private String title = "复议原因";

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_repair_reason_reconsideration_list;
    }

    @Override
    protected void init() {
        loadExtraData();
        initView();
        setListener();
    }

    private void loadExtraData(){
        Bundle bundle = getIntent().getExtras();
        // Without extras, data stays null and the list shown is empty.
        if(bundle == null){
            return;
        }
        // A missing "Data" key leaves data null. A value of another type makes the cast throw.
        data = (ResultGetAccidentDetail.Data) bundle.getSerializable("Data");

    }

    private void setListener() {
        // Only the back button is registered. An id added to this array routes its clicks to
        // onClick, which then needs a matching case.
        int resIds[] = {R.id.accident_btn_back};
        for (int i = 0, len = resIds.length; i < len; i++) {
            findViewById(resIds[i]).setOnClickListener(this);
        }
    }

    private void initView() {
        tv_title = (TextView)findViewById(R.id.tv_title);
        tv_title.setText(title + "");
        video_list = (ListView)findViewById(R.id.video_list);
        newsListAdapter = new RepairReasonReconsiderationAdapter(RepairReasonForReconsiderationListActivity.this,list);
        video_list.setAdapter(newsListAdapter);

        // only duties that were not approved are listed
        if(data != null && data.getCoachConfirmDuties() != null){
            for(int i=0;data.getCoachConfirmDuties().size()>i;i++){
                if(!data.getCoachConfirmDuties().get(i).isApproved()){
                    list.add(data.getCoachConfirmDuties().get(i));
                }
            }
        }

        // Needed because the adapter was attached while the list was still empty. Without this
        // call the filtered rows may not show.
        newsListAdapter.notifyDataSetChanged();
    }



    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The back icon behaves like the system back key.
            case R.id.accident_btn_back:
                onBackPressed();
                break;
        }
    }
}
