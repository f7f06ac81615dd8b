/*
 * Lists zone items for the driving school in F.drivingSchoolId, and each tapped row opens
 * CampusNavigationActivity with that row's areaType and name. The adapter starts on an empty list.
 * A successful GET_ZONE_LIST reply replaces both the items field and the adapter's list, so the
 * click handler indexes the same list the adapter shows.
 */
package com.zenvinia.ttxc.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.zenvinia.ttxc.F;
import com.zenvinia.ttxc.R;
import com.zenvinia.ttxc.adapter.ZoneAdapter;
import com.zenvinia.ttxc.constants.API;
import com.zenvinia.ttxc.model.MParam;
import com.zenvinia.ttxc.model.ZoneItem;
import com.zenvinia.ttxc.result.ResultZone;

import java.util.ArrayList;
import java.util.List;

public class ZoneCmActivity extends DataLoadActivity implements View.OnClickListener {
    private ListView zone_list;
    private List<ZoneItem> items;
    private ZoneAdapter zoneAdapter;

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_zone_cm;
    }

    @Override
    protected void init() {

        initView();

        setListener();

        loadData(API.GET_ZONE_LIST, true);


    }

    private void initView() {
        // Starts empty so the list view can be bound before any reply arrives.
        items = new ArrayList<ZoneItem>();
        zoneAdapter = new ZoneAdapter(this, items);
        zone_list = (ListView) findViewById(R.id.zone_list);
        zone_list.setAdapter(zoneAdapter);
        zone_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The anonymous listener reads the items field each time, so after a reload it
                // indexes the new list; a position equal to items.size() opens nothing.
                if(position!=items.size()){
                    Intent intent = new Intent();
                    intent.setClass(ZoneCmActivity.this, CampusNavigationActivity.class);

                    Bundle bundle = new Bundle();
                    bundle.putInt("areaType", items.get(position).getAreaType());
                    bundle.putString("name",items.get(position).getAreaTypeName());
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }
        });
    }

    private void setListener() {
        int[] ids = new int[]{R.id.setting_btn_back};
        for (int id : ids) {
            findViewById(id).setOnClickListener(this);
        }
    }

    @Override
    protected void initParams(MParam mParam) {
        switch (mParam.getApi()) {
            case GET_ZONE_LIST:
                // The school id comes from the shared F state, so it must be set before this
                // screen starts.
                mParam.addParam("drivingSchoolId", F.drivingSchoolId);

                break;
        }
        loadData(mParam);
    }

    @Override
    protected void disposeResult(API api, String result) {
        // A null reply is ignored, so the list keeps whatever it showed before.
        if (result == null) return;
        switch (api) {
            case GET_ZONE_LIST:
                ResultZone resultZone = fromJson(result, ResultZone.class);
                // After a failure toast the data is not read.
                if (!resultZone.isSuccess()) {
                    showToast(resultZone.getFriendlyMessage());
                    return;
                }
                // Reassigning the field matters as much as setZone, because the click handler
                // reads the field, not the adapter.
                items = resultZone.getData().getItems();
                zoneAdapter.setZone(items);
                zoneAdapter.notifyDataSetChanged();
                break;
            default:
                break;

        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.setting_btn_back:
                onBackPressed();
                break;

        }
    }
}
