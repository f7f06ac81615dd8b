/*
 * Shows one bus line passed in the intent: its terminal stations, first and last departure times,
 * line name and a tappable list of stations. init runs initView before loadExtraData so the views
 * exist when the extras are written into them, and setListener then wires the back and metro
 * buttons. Tapping a station forwards the line's endpoints and times plus that station's name and
 * coordinates to BusLineStationActivity. The metro button forwards only the two times to
 * MetroFourActivity.
 */
package com.zenvinia.ttxc.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.zenvinia.ttxc.R;
import com.zenvinia.ttxc.adapter.BusStationAdapter;

public class BusLineActivity extends DataLoadActivity implements View.OnClickListener {
    private TextView text_goto;
    private TextView text_back;
    private TextView text_time_start;
    private TextView text_time_end;
    private TextView text_bus_name;
    private ListView listview_busline_chlid;
    private String[] list_station;
    private String busline_start;//始发站
    private String busline_end;//终点站
    private String busline_starttime;//发车时间
    private String busline_endtime;//收车时间
    private String bus_name;//公交名
    /**
     * Coordinates kept as strings, read at the same index as list_station, so all three arrays
     * must have equal length and the same order.
     */
    private String[] list_pointsLatitude;
    private String[] list_pointsLongitude;
    /**
     * A caller value of 0 makes the metro button visible; any other value leaves the layout's
     * visibility unchanged.
     */
    private int key;
    private int which;
    private Button btn_metro;


    @Override
    protected void init() {
        initView();
        loadExtraData();
        setListener();
    }

    private void loadExtraData() {
        Bundle bundle = getIntent().getExtras();
        // Without extras every label keeps its layout text and the list gets no adapter.
        if (bundle == null) return;
        key = bundle.getInt("key");
        if (key == 0) {
            btn_metro.setVisibility(View.VISIBLE);
        }
        list_pointsLatitude = bundle.getStringArray("list_pointsLatitude");
        list_pointsLongitude = bundle.getStringArray("list_pointsLongitude");
        list_station = bundle.getStringArray("list_station");
        busline_start = bundle.getString("busline_start");
        busline_end = bundle.getString("busline_end");
        busline_starttime = bundle.getString("busline_starttime");
        busline_endtime = bundle.getString("busline_endtime");
        bus_name = bundle.getString("bus_name");
        text_goto.setText(busline_start);
        text_back.setText(busline_end);
        text_time_start.setText(busline_starttime);
        text_time_end.setText(busline_endtime);
        text_bus_name.setText(bus_name);
        BusStationAdapter adapter = new BusStationAdapter(this, list_station);
        listview_busline_chlid.setAdapter(adapter);
        // Tapping row 2, for example, sends list_station[2] with list_pointsLongitude[2] and
        // list_pointsLatitude[2], plus the line's endpoints and times.
        listview_busline_chlid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle bundle1 = new Bundle();
                bundle1.putString("busline_start", busline_start);
                bundle1.putString("busline_end", busline_end);
                bundle1.putString("busline_starttime", busline_starttime);
                bundle1.putString("busline_endtime", busline_endtime);
                bundle1.putString("station_name", list_station[position]);
                bundle1.putString("longitude", list_pointsLongitude[position]);
                bundle1.putString("latitude", list_pointsLatitude[position]);
                switchActivity(BusLineStationActivity.class, bundle1);
            }
        });

    }

    /**
     * The ids must exist in the inflated layout, since the listener is set on each one without
     * checking.
     */
    private void setListener() {
        for (int id : new int[]{
                R.id.company_profile_back,
                R.id.btn_metro,

        }) findViewById(id).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.company_profile_back:
                onBackPressed();
                break;

            case R.id.btn_metro:
                // 地铁跳转
                Bundle bundle = new Bundle();
                bundle.putString("start",busline_starttime);
                bundle.putString("end",busline_endtime);
                switchActivity(MetroFourActivity.class,bundle);
                break;
        }

    }

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_bus_line;
    }

    private void initView() {
        text_goto = (TextView) findViewById(R.id.text_goto);
        text_back = (TextView) findViewById(R.id.text_back);
        text_time_start = (TextView) findViewById(R.id.text_time_start);
        text_time_end = (TextView) findViewById(R.id.text_time_end);
        text_bus_name = (TextView) findViewById(R.id.text_bus_name);
        listview_busline_chlid = (ListView) findViewById(R.id.listview_busline_chlid);
        btn_metro = (Button) findViewById(R.id.btn_metro);
    }

}
