/*
 * Shows one bus or subway line's times and stop list by chaining two asynchronous searches. init
 * reads the city and line name from the intent extras, and getBusLine runs a city POI search by
 * that name. onGetPoiResult keeps the uid of the first result typed as a bus or subway line and
 * hands it to searchNextBusline, whose result, delivered to onGetBusLineResult, fills in the start
 * and end times and the station list. Tapping a station opens BusLineStationActivity with that
 * stop's name and coordinates plus the line's ends and times, and the metro button forwards the
 * times and busLineId to MetroFourActivity.
 */
package com.zenvinia.ttxc.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mapapi.search.busline.BusLineResult;
import com.baidu.mapapi.search.busline.BusLineSearch;
import com.baidu.mapapi.search.busline.BusLineSearchOption;
import com.baidu.mapapi.search.busline.OnGetBusLineSearchResultListener;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiDetailSearchResult;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.zenvinia.ttxc.R;
import com.zenvinia.ttxc.adapter.BusLineResultAdapter;
import com.zenvinia.ttxc.adapter.BusStationAdapter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 公交系统详情
 *
 */
public class BusLineDetailActivity extends DataLoadActivity implements View.OnClickListener,
        OnGetPoiSearchResultListener, OnGetBusLineSearchResultListener {
    /**
     * Copied from the intent extras in initView; ferryStation is only handed to the adapter, and
     * showFerryDetail only controls the metro button's visibility.
     */
    private String city, startStation, endStation, busLineName, ferryStation;
    private boolean showFerryDetail;
    private LinearLayout st_time;
    private ListView listview_busline_chlid;
    private PoiSearch mSearch = null;    // search module
    /**
     * Only ever set to 0 in this class, so searchNextBusline always queries the first uid in
     * busLineIDList.
     */
    private int busLineIndex = 0;
    /**
     * Holds at most one uid, because onGetPoiResult stops its loop at the first line-typed result.
     */
    private List<String> busLineIDList = null;
    private BusLineSearch mBusLineSearch = null;    //  公交路线详情搜索模块
    private TextView text_bus_name, mStartStation, mEndStation,
            text_time_start, text_time_end;
    private BusLineResultAdapter busLineResultAdapter;
   private BusStationAdapter busStationAdapter;
    private List<BusLineResult> busLineList;
    private List<BusLineResult.BusStation> mStations;
    private Button btn_metro;
    /**
     * Both are null until onGetBusLineResult succeeds, so a station tap or metro click before then
     * passes null times on.
     */
    private String startTimer, endTimer;
    /**
     * Bundle.getInt yields 0 when the caller supplied no "busLineId" extra.
     */
    private int busLineId;

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_bus_line;
    }

    @Override
    protected void init() {
        // Views, the adapter and the search listeners must exist before getBusLine starts a search
        // whose callbacks write into them.
        initView();
        setListener();
        getBusLine();
    }

    private void initView() {
        st_time = (LinearLayout) findViewById(R.id.show_start_time);
        listview_busline_chlid = (ListView) findViewById(R.id.listview_busline_chlid);
        text_bus_name = (TextView) findViewById(R.id.text_bus_name);
        mStartStation = (TextView) findViewById(R.id.text_goto);
        mEndStation = (TextView) findViewById(R.id.text_back);
        text_time_start = (TextView) findViewById(R.id.text_time_start);
        text_time_end = (TextView) findViewById(R.id.text_time_end);
        btn_metro = (Button) findViewById(R.id.btn_metro);

        busLineIDList = new ArrayList<String>();
        busLineList = new ArrayList<BusLineResult>();
        mStations = new ArrayList<>();

        mSearch = PoiSearch.newInstance();
        mSearch.setOnGetPoiSearchResultListener(this);

        mBusLineSearch = BusLineSearch.newInstance();
        mBusLineSearch.setOnGetBusLineSearchResultListener(this);
        // The keys read here must match the ones the launching screen puts into the extras.
        Bundle bundle = getIntent().getExtras();
        city = bundle.getString("city");
        startStation = bundle.getString("startStation");
        endStation = bundle.getString("endStation");
        busLineName = bundle.getString("busLineName");
        ferryStation = bundle.getString("ferryStation");
        showFerryDetail = bundle.getBoolean("showFerryDetail");
        busLineId = bundle.getInt("busLineId");
        btn_metro.setVisibility(showFerryDetail ? View.VISIBLE : View.GONE);
        text_bus_name.setText(busLineName);
        mStartStation.setText(startStation);
        mEndStation.setText(endStation);
    
        // The adapter starts on the empty mStations list and is handed the searched stations
        // later, in onGetBusLineResult.
        busLineResultAdapter = new BusLineResultAdapter(this, mStations,ferryStation);
        listview_busline_chlid.setAdapter(busLineResultAdapter);

        listview_busline_chlid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                Bundle bundle = new Bundle();
                bundle.putString("city", city);
                bundle.putString("busline_start", startStation);
                bundle.putString("busline_end", endStation);
                bundle.putString("busline_starttime", startTimer);
                bundle.putString("busline_endtime", endTimer);
                // position indexes mStations directly, so the list must match what the adapter
                // shows, which holds while setStations is fed the same list.
                bundle.putString("station_name", mStations.get(position).getTitle());
                // Coordinates travel as strings built by concatenation; BusLineStationActivity
                // turns them back into numbers with Double.valueOf.
                bundle.putString("longitude", mStations.get(position).getLocation().longitude + "");
                bundle.putString("latitude", mStations.get(position).getLocation().latitude + "");
                switchActivity(BusLineStationActivity.class,bundle);
            }
        });

    }
    private void setListener() {
        int[] idArray = {R.id.company_profile_back, R.id.btn_metro};
        for (int id : idArray) {
            findViewById(id).setOnClickListener(this);
        }
    }
    private void getBusLine() {
        // The search is asynchronous and its answer arrives in onGetPoiResult. On the first call
        // busLineIDList is still empty, so the check below leaves busLineIndex at 0.
        mSearch.searchInCity((new PoiCitySearchOption()).city(city).keyword(busLineName));
        if (busLineIndex >= busLineIDList.size()) {
            busLineIndex = 0;
        }
    }

    /*
     * 显示区间内公交线路数据
     */
    public void searchNextBusline(View v) {
        // The View argument is not read, which lets onGetPoiResult call this with null. The answer
        // arrives in onGetBusLineResult.
        mBusLineSearch.searchBusLine((new BusLineSearchOption()).city(city).uid(busLineIDList.get(busLineIndex)));
    }
    @Override
    public void onGetPoiResult(PoiResult poiResult) {
        if (poiResult == null || poiResult.error != SearchResult.ERRORNO.NO_ERROR) {
            Toast.makeText(BusLineDetailActivity.this, "抱歉，未找到结果", Toast.LENGTH_LONG).show();
            return;
        }

        // Cleared so that uids from an earlier POI result cannot be searched again.
        busLineIDList.clear();
        for (PoiInfo info : poiResult.getAllPoi()) {
            if ((info.type == PoiInfo.POITYPE.BUS_LINE)
                    || (info.type == PoiInfo.POITYPE.SUBWAY_LINE)) {
                busLineIDList.add(info.uid);
                // Only the first match is kept: for results ordered [stop, line A, line B], only
                // A's uid is stored and searched.
                break;
            }
        }
        // 结果中没有公交或地铁线路时无法继续查询
        if (busLineIDList.isEmpty()) {
            Toast.makeText(BusLineDetailActivity.this, "抱歉，未找到结果", Toast.LENGTH_LONG).show();
            return;
        }
        searchNextBusline(null);
    }

    @Override
    public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {

    }

    @Override
    public void onGetPoiDetailResult(PoiDetailSearchResult poiDetailSearchResult) {

    }

    @Override
    public void onGetPoiIndoorResult(PoiIndoorResult poiIndoorResult) {

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id){
            case R.id.company_profile_back:
                onBackPressed();
                break;
            case R.id.btn_metro:
                Bundle bundle = new Bundle();
                bundle.putString("start",startTimer);
                bundle.putString("end",endTimer);
                bundle.putInt("busLineId", busLineId);
                switchActivity(MetroFourActivity.class, bundle);
                break;
        }
    }

    @Override
    public void onGetBusLineResult(BusLineResult busLineResult) {
        if (busLineResult == null || busLineResult.error != SearchResult.ERRORNO.NO_ERROR) {
            Toast.makeText(BusLineDetailActivity.this, "抱歉，未找到结果", Toast.LENGTH_LONG).show();
            return;
        }
        // Uses a 24-hour pattern, so a first departure at 5:30 PM is shown as "17:30".
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
        startTimer = sdf.format(busLineResult.getStartTime());
        endTimer = sdf.format(busLineResult.getEndTime());
        text_time_start.setText(startTimer);
        text_time_end.setText(endTimer);
        // Reassigning the field keeps the item-click handler reading the same list the adapter now
        // displays.
        mStations = busLineResult.getStations();
        busLineResultAdapter.setStations(mStations);
        busLineResultAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        // Both search instances are released before the activity's own teardown, so that no result
        // arrives afterwards.
        if (mSearch != null) {
            mSearch.destroy();
        }
        if (mBusLineSearch != null) {
            mBusLineSearch.destroy();
        }
        super.onDestroy();
    }
}
