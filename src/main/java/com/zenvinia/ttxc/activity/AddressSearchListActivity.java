/*
 * Lets the user type a place name and pick a matching point of interest, then returns that point's
 * coordinates and name to the screen that started it. Each edit with text sends a suggestion
 * request and a POI search limited to one city. The POI listener answers asynchronously, rebuilds
 * the shared list and binds it to the list view through the adapter. Tapping a row puts that row's
 * values into the result intent and finishes. init runs initView before setListener, because the
 * listeners are attached to views and objects that initView sets up.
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

public class AddressSearchListActivity extends DataLoadActivity implements View.OnClickListener, TextWatcher, AdapterView.OnItemClickListener {
    private String searchKey = "";
    private PoiSearch mPoiSearch = null;
    private SuggestionSearch mSuggestionSearch = null;
    private CircleProgressBar mCircleProgressBar;
    private PoiCitySearchOption poiCitySearchOption = null;
    /**
     * Backing list shared by the adapter, the POI listener and onItemClick, so list view positions
     * are indices into this list.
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
     * Receives answers for mPoiSearch once initView registers it. poiname and poiadd hold the
     * current POI's values while the loop builds each row.
     */
    OnGetPoiSearchResultListener poiListener = new OnGetPoiSearchResultListener() {

        private String poiadd;
        private String poiname;


        // A null result or RESULT_NOT_FOUND empties the list. Otherwise each POI that has a
        // location becomes one row, in the order the search returned them. For example, three POIs
        // where the second has no location give two rows.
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
                    // Hides the no-data layout whenever a POI list arrives, even if no POI in it
                    // has a location.
                    layout_no_data.setVisibility(View.GONE);
                    list.clear();
                    for (int i = 0; i < result.getAllPoi().size(); i++) {

                        poiname = result.getAllPoi().get(i).name;
                        poiadd = result.getAllPoi().get(i).address;

                        LatLng geoPoint = result.getAllPoi().get(i).location;

                        if (geoPoint != null) {
                            Double lat = geoPoint.latitude;
                            Double longi = geoPoint.longitude;
                            // A new geocoder is made for each POI. Its listener destroys it when
                            // the reverse answer arrives and writes that address into poiadd.
                            final GeoCoder mSearch = GeoCoder.newInstance();
                            ReverseGeoCodeOption rgo = new ReverseGeoCodeOption().location(geoPoint);
                            mSearch.reverseGeoCode(rgo);
                            mSearch.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {
                                @Override
                                public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {

                                }

                                @Override
                                public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {
                                    mSearch.destroy();
                                    poiadd = reverseGeoCodeResult.getAddress();

                                }
                            });
                            // The row takes poiname and poiadd as they are at this moment, with
                            // the latitude and longitude read above.
                            PoiSearchResults poiSearchResults = new PoiSearchResults(poiname, poiadd,lat,longi);
                            list.add(poiSearchResults);
                            System.out.println(list.toString());
                        } else {
                            // A POI without a location is skipped. Rows gathered so far in this
                            // batch are kept, and later POIs with a location are still added.
                            adapter.notifyDataSetChanged();
                        }

                    }
                    adapter.notifyDataSetChanged();

                    // initView creates the adapter but does not bind it, so rows first appear once
                    // an answer with a POI list reaches this line.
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
     * Reads the field rather than arg0. Empty text clears the rows here, because onTextChanged
     * returns before sending any search when the text is empty.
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
        // Deleting all text ends here, so the last POI answer may still arrive and refill the list
        // afterwards.
        if (s.length() <= 0) {
            return;
        }
        // Uses the city from F.drivingSchoolCityName, or a fixed default city when that is null or
        // empty.
        String cityName = F.drivingSchoolCityName;
        if (cityName == null || cityName.isEmpty()) {
            cityName = "北京";
        }
        mSuggestionSearch.requestSuggestion((new SuggestionSearchOption())
                .keyword(s.toString()).city(cityName));
        // The keyword is read again from the field rather than from s.
        poiCitySearchOption = new PoiCitySearchOption()
                .city(cityName)
                .keyword(
                        start_adress.getText()
                                .toString());
        mPoiSearch.searchInCity(poiCitySearchOption);
        // Clears the rows and notifies the adapter. The next POI answer refills the list and
        // notifies the adapter.
        list.clear();
        adapter.notifyDataSetChanged();
    }




    /**
     * Releases the POI search before the superclass tears down the activity.
     */
    @Override
    public void onDestroy() {
        mPoiSearch.destroy();
        super.onDestroy();
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_address_search_list;
    }

    @Override
    protected void init() {
        initView();
        setListener();
    }

    /**
     * Only the cancel button gets this click listener. The activity itself also serves as the text
     * watcher and the item click listener.
     */
    private void setListener() {
        for (int id : new int[]{R.id.club_search_btn_cancel}) {
            findViewById(id).setOnClickListener(this);
        }
        start_adress
                .addTextChangedListener(AddressSearchListActivity.this);
        poi_lv.setOnItemClickListener(this);
    }

    /**
     * Position i indexes list directly. The extra "long" carries longitude, "wei" carries
     * latitude, and "address" carries the POI name, not its address field.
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
     * Creates the adapter over the shared list, and registers poiListener on mPoiSearch so
     * searches sent from onTextChanged report back to it.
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
     * Returns false and changes no state.
     */
    public boolean onMapPoiClick(MapPoi mapPoi) {
        return false;
    }


    @Override
    public void onClick(View v) {
        // Cancel hides the keyboard first, then goes back without calling setResult.
        int vId = v.getId();
        if (vId == R.id.club_search_btn_cancel) {
            hideSoftInput();
            onBackPressed();
        }
    }
}
