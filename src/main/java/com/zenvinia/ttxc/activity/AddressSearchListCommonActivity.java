/*
 * Offers the same pick-a-place flow, built on its own layout, and logs geocoder answers to
 * standard output. Typing sends a suggestion request and a POI search limited to one city. The POI
 * listener rebuilds a list that the adapter, the listener and the item click handler all share. A
 * tapped row's longitude, latitude and name go back to the caller in the result intent. initView
 * must run before setListener, because the listeners are attached to the views and search objects
 * that initView prepares.
 */
package com.zenvinia.ttxc.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiDetailSearchResult;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.baidu.mapapi.search.sug.SuggestionSearch;
import com.baidu.mapapi.search.sug.SuggestionSearchOption;
import com.neusmart.common.view.materialloadingprogressbar.CircleProgressBar;
import com.neusmart.common.view.waterdroplistview.WaterDropListView;
import com.zenvinia.ttxc.F;
import com.zenvinia.ttxc.R;
import com.zenvinia.ttxc.adapter.MyAdapter_StartAddr;
import com.zenvinia.ttxc.result.PoiSearchResults;

import java.util.ArrayList;
import java.util.List;

public class AddressSearchListCommonActivity extends DataLoadActivity implements View.OnClickListener, TextWatcher, AdapterView.OnItemClickListener {
    private String searchKey = "";
    private PoiSearch mPoiSearch = null;
    private SuggestionSearch mSuggestionSearch = null;
    private CircleProgressBar mCircleProgressBar;
    private PoiCitySearchOption poiCitySearchOption = null;
    /**
     * The single source of rows. The adapter reads it, the POI listener refills it, and
     * onItemClick indexes it by list view position.
     */
    private List<PoiSearchResults> list = new ArrayList<PoiSearchResults>();
    private MyAdapter_StartAddr adapter = null;
    private WaterDropListView video_list;
    private LinearLayout layout_no_data;
    private RelativeLayout searchBtn;
    private LinearLayout layout_show;
    private EditText etInput;
    private View view;
    private RelativeLayout searchEdit;
    private EditText start_adress;
    private ListView poi_lv;
    /**
     * Handles answers for mPoiSearch after initView registers it. poiname and poiadd keep the
     * values of the POI currently being turned into a row.
     */
    OnGetPoiSearchResultListener poiListener = new OnGetPoiSearchResultListener() {

        private String poiadd;
        private String poiname;


        // A null result or one marked RESULT_NOT_FOUND clears the list. Otherwise each POI with a
        // location adds one row of name, address, latitude and longitude, in search order. For
        // example, four POIs where only the first lacks a location yield three rows.
        @Override
        public void onGetPoiResult(PoiResult result) {
            //获取POI检索结果
            if (result == null
                    || result.error == SearchResult.ERRORNO.RESULT_NOT_FOUND) {
                list.clear();
                adapter.notifyDataSetChanged();

            } else if (result != null) {
                if (result.getAllPoi() == null) {
                    list.clear();
                    adapter.notifyDataSetChanged();

                } else {
                    // The no-data layout is hidden for any answer carrying a POI list, including
                    // one where no POI has a location.
                    layout_no_data.setVisibility(View.GONE);
                    list.clear();
                    for (int i = 0; i < result.getAllPoi().size(); i++) {

                        poiname = result.getAllPoi().get(i).name;
                        poiadd = result.getAllPoi().get(i).address;

                        LatLng geoPoint = result.getAllPoi().get(i).location;

                        if (geoPoint != null) {
                            Double lat = geoPoint.latitude;
                            Double longi = geoPoint.longitude;
                            // Each located POI gets its own geocoder. Its listener destroys it on
                            // the reverse answer, stores that address in poiadd and prints the
                            // answer.
                            final GeoCoder mSearch = GeoCoder.newInstance();
                            ReverseGeoCodeOption rgo = new ReverseGeoCodeOption().location(geoPoint);
                            mSearch.reverseGeoCode(rgo);
                            mSearch.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {
                                @Override
                                public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {

                                    // Prints a forward geocode answer. This coder only issues a
                                    // reverse request.
                                    System.out.println(geoCodeResult.toString());

                                }

                                @Override
                                public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {
                                    mSearch.destroy();
                                    poiadd = reverseGeoCodeResult.getAddress();
                                    System.out.println(reverseGeoCodeResult.toString());
                                }
                            });
                            // The row is built from poiname and poiadd as they stand now, plus the
                            // coordinates read above.
                            PoiSearchResults poiSearchResults = new PoiSearchResults(poiname, poiadd,lat,longi);
                            list.add(poiSearchResults);
                        } else {
                            // A POI without a location is skipped. Rows collected so far in this
                            // batch are kept, and following POIs with a location are still appended.
                        }

                    }
                    adapter.notifyDataSetChanged();

                    // The adapter is bound here rather than in initView, so nothing shows until an
                    // answer with a POI list arrives.
                    poi_lv.setAdapter(adapter);
                }

            }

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
    };

    /**
     * Checks the field's text instead of arg0. Emptying the field clears the rows here, since
     * onTextChanged sends nothing for empty text.
     */
    @Override
    public void afterTextChanged(Editable arg0) {
        String editable = start_adress.getText().toString();
        if (editable.equals("")) {
            list.clear();
            adapter.notifyDataSetChanged();
        }

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Empty text stops here, so a POI answer still pending may arrive afterwards and fill the
        // list again.
        if (s.length() <= 0) {
            return;
        }
        // The search city is F.drivingSchoolCityName, or a fixed default city if that is null or
        // empty.
        String cityName = F.drivingSchoolCityName;
        if (cityName == null || cityName.isEmpty()) {
            cityName = "北京";
        }
        mSuggestionSearch.requestSuggestion((new SuggestionSearchOption())
                .keyword(s.toString()).city(cityName));
        // The POI keyword is taken from the field again, not from s.
        poiCitySearchOption = new PoiCitySearchOption()
                .city(cityName)
                .keyword(
                        start_adress.getText()
                                .toString());
        mPoiSearch.searchInCity(poiCitySearchOption);
        // Cleared and notified. The next POI answer rebuilds the list and notifies the
        // adapter.
        list.clear();
        adapter.notifyDataSetChanged();
    }




    /**
     * The POI search is released before the superclass teardown runs.
     */
    @Override
    public void onDestroy() {
        mPoiSearch.destroy();
        super.onDestroy();
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_address_search_common_list;
    }

    @Override
    protected void init() {
        initView();
        setListener();
    }

    private void setListener() {
        // The cancel button is the only view given this click listener. The activity also acts as
        // the text watcher and the item click listener.
        for (int id : new int[]{R.id.club_search_btn_cancel}) {
            findViewById(id).setOnClickListener(this);
        }
        start_adress
                .addTextChangedListener(AddressSearchListCommonActivity.this);
        poi_lv.setOnItemClickListener(this);
    }

    /**
     * Uses position i straight as an index into list. The extra "long" is longitude, "wei" is
     * latitude, and "address" holds the POI name rather than its address.
     */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        Intent intent = new Intent();
        intent.putExtra("long", list.get(i).getMlongitude());
        intent.putExtra("wei", list.get(i).getMlatitude());
        intent.putExtra("address", list.get(i).getMname());
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Builds the adapter over the shared list and registers poiListener on mPoiSearch, so searches
     * from onTextChanged report to it.
     */
    private void initView() {
        adapter = new MyAdapter_StartAddr(this, list);
        layout_no_data = (LinearLayout) findViewById(R.id.layout_no_data);
        layout_no_data.setVisibility(View.GONE);
        searchEdit = (RelativeLayout) findViewById(R.id.layout_search_edit);
        mPoiSearch = PoiSearch.newInstance();
        mPoiSearch.setOnGetPoiSearchResultListener(poiListener);
        mSuggestionSearch = SuggestionSearch.newInstance();
        start_adress = (EditText)findViewById(R.id.start_et);
        poi_lv = (ListView)findViewById(R.id.addre_poi);
    }

    /**
     * Returns false without touching any state.
     */
    public boolean onMapPoiClick(MapPoi mapPoi) {
        return false;
    }


    @Override
    public void onClick(View v) {
        // Cancel hides the keyboard, then leaves through onBackPressed without calling setResult.
        int vId = v.getId();
        if (vId == R.id.club_search_btn_cancel) {
            hideSoftInput();
            onBackPressed();
        }
    }
}
