/*
 * Lists school-bus stations near a location for the current driving school, plus a notice text and
 * buttons that open service pages. init copies the coordinates from F and requests the nearest
 * line and the notice article. initParams adds the parameters each API needs, and disposeResult
 * fills the station list or the no-data view, sets the notice, or opens a dial dialog for the
 * contact-office article. Tapping a station opens BusGuideActivity with that station's details and
 * the whole nearestLine result. A result with request code 24 replaces the coordinates and address
 * and reloads the stations. The station and nearestLine fields are shared between disposeResult
 * and the item click handler.
 */
package com.zenvinia.ttxc.fragment;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.neusmart.common.dialog.OnNewClickListener;
import com.zenvinia.ttxc.F;
import com.zenvinia.ttxc.R;
import com.zenvinia.ttxc.activity.BusGuideActivity;
import com.zenvinia.ttxc.activity.NewsWebViewActivity;
import com.zenvinia.ttxc.activity.TrafficTransferActivity;
import com.zenvinia.ttxc.adapter.NearbyBusLineAdapter;
import com.zenvinia.ttxc.constants.API;
import com.zenvinia.ttxc.dialog.CustomAlertDialog;
import com.zenvinia.ttxc.model.MParam;
import com.zenvinia.ttxc.model.ResultGetSchoolBusNearestLine;
import com.zenvinia.ttxc.result.ResultArticle;
import com.zenvinia.ttxc.result.ResultArticleDetail;
import com.zenvinia.ttxc.util.Utils;

import java.util.ArrayList;
import java.util.List;

public class NearByStationFragment extends DataLoadFragment implements View.OnClickListener {

    private TextView tvAddress;

    private TextView tv_no_detail;
    /**
     * Boxed coordinates: copied from F in init, replaced in onActivityResult, and sent as
     * lbsLatitude and lbsLongitude.
     */
    private Double mLatitude;
    private Double mLongitude;
    private LinearLayout layout_no_data;
    /**
     * Last parsed nearest-line reply, kept so a station click can pass the whole result on as a
     * Serializable.
     */
    private ResultGetSchoolBusNearestLine nearestLine;
private NearbyBusLineAdapter nearbyBusLineAdapter;
    /**
     * Starts as an empty list handed to the adapter. disposeResult replaces it with the reply's
     * list and hands that list to the adapter too, so click positions index the rows being shown.
     */
    private List<ResultGetSchoolBusNearestLine.Data.Station> station;
    private TextView noteInfo;
    private String content;
    private ListView listView;
    private TextView allBus;
    private View layout_traffic_transfer;


    @Override
    protected int getLayoutResID() {
        return R.layout.fragment_nearby_station;
    }

    @Override
    protected void init() {
        initView();
        setListener();
        // The coordinates are set before the requests below, so initParams reads these values
        // rather than null.
        mLongitude = F.longitude;
        mLatitude = F.latitude;
        loadData(API.GET_SCHOOLBUS_NEARESTLINE, false);
        loadData(API.GET_ARTICLE, false);
        // Logs a statistics event with a count of 1 each time init runs.
        StatService.onEvent(getActivity(), "click_schoolbus_near", "班车附近站点", 1);
    }

    private void initView() {
        layout_no_data = (LinearLayout) findViewById(R.id.layout_no_data);
        // The no-data view starts hidden and is shown only when a reply has no stations.
        Utils.hideViewIfNeed(layout_no_data);
        tvAddress = (TextView)findViewById(R.id.tv_address);
        // The address is hidden here and shown again with F.location at the end of initView.
        tvAddress.setVisibility(View.GONE);
        tv_no_detail = (TextView) findViewById(R.id.tv_no_detail);
        layout_traffic_transfer = findViewById(R.id.nearby_station_btn_traffic_transfer);
        layout_traffic_transfer.setVisibility(View.GONE);
        // Only a drivingSchoolId of 2 (after the int cast truncates it) shows tv_no_detail and the
        // traffic-transfer button; every other value hides both.
        if((int) F.drivingSchoolId == 2){
            tv_no_detail.setVisibility(View.VISIBLE);
            layout_traffic_transfer.setVisibility(View.VISIBLE);
        }else{
            tv_no_detail.setVisibility(View.GONE);
            layout_traffic_transfer.setVisibility(View.GONE);
        }
        station = new ArrayList<>();
        allBus = (TextView) findViewById(R.id.all_bus);
        listView = (ListView) findViewById(R.id.bus_line_list);
        noteInfo = (TextView) findViewById(R.id.note_info);
        nearbyBusLineAdapter = new NearbyBusLineAdapter(getActivity(), station);
        listView.setAdapter(nearbyBusLineAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // The position indexes the station field, the same list last given to the adapter.
                Intent intent = new Intent(getActivity(), BusGuideActivity.class);
                Bundle b = new Bundle();
                                b.putString("title",station.get(position).getStation());
                b.putDouble("mLatitude",station.get(position).getLatitude());
                b.putDouble("mLongitude",station.get(position).getLongitude());
                b.putString("mStationnName",station.get(position).getStation());
                b.putString("mIntroduction",station.get(position).getIntroduction());
                // Reads indexes 0 through 3 of the station times. Missing entries are passed as
                // empty strings.
                int n = station.get(position).getStationTimes().size();
                b.putString("mStart1",n > 0 ? station.get(position).getStationTimes().get(0).getSchooltime() : "");
                b.putString("mStart2",n > 1 ? station.get(position).getStationTimes().get(1).getSchooltime() : "");
                b.putString("mStart3",n > 2 ? station.get(position).getStationTimes().get(2).getSchooltime() : "");
                b.putString("mStart4",n > 3 ? station.get(position).getStationTimes().get(3).getSchooltime() : "");
                b.putString("mEnd1",n > 0 ? station.get(position).getStationTimes().get(0).getArrivalTime() : "");
                b.putString("mEnd2",n > 1 ? station.get(position).getStationTimes().get(1).getArrivalTime() : "");
                b.putString("mEnd3",n > 2 ? station.get(position).getStationTimes().get(2).getArrivalTime() : "");
                b.putString("mEnd4",n > 3 ? station.get(position).getStationTimes().get(3).getArrivalTime() : "");
                // The whole reply and the clicked position travel along, so the guide screen can
                // look at the other stations.
                b.putSerializable("nearestLine", nearestLine);
                b.putInt("checkposition",position);
                intent.putExtras(b);
                startActivity(intent);
            }
        });
        tvAddress.setVisibility(View.VISIBLE);
        tvAddress.setText(F.location);
    }

    private void setListener() {
        int[] ids = new int[]{
                R.id.layout_contact_bus_operation_office,
                R.id.tv_selected_address,
                R.id.nearby_station_btn_reminder,
                R.id.nearby_station_btn_passenger_notice,
                R.id.nearby_station_btn_bus_late,
                R.id.nearby_station_btn_traffic_transfer,
        };

        for (int id : ids) {
            findViewById(id).setOnClickListener(this);
        }
    }

    @Override
    protected void initParams(MParam param) {
        switch (param.getApi()) {
            case GET_SCHOOLBUS_NEARESTLINE:
                // The request sends apiVersion 2 and the current coordinates, including those set
                // by onActivityResult.
                param.addParam("apiVersion", 2);
                param.addParam("drivingSchoolId", F.drivingSchoolId);
                param.addParam("lbsLongitude", mLongitude);
                param.addParam("lbsLatitude", mLatitude);
                break;
            case GET_ARTICLE:
                param.addParam("drivingSchoolId", F.drivingSchoolId);
                // GET_ARTICLE and ARTICLE_DETAIL differ only in articleType. Their replies are
                // handled separately in disposeResult.
                param.addParam("articleType", 37);
                break;
            case ARTICLE_DETAIL:
                param.addParam("drivingSchoolId", F.drivingSchoolId);
                param.addParam("articleType", 74);
                break;
        }
        loadData(param);
    }

    @Override
    protected void disposeResult(API api, String json) {
        if (json == null) {
            return;
        }

        switch (api) {
            case GET_SCHOOLBUS_NEARESTLINE:
                nearestLine = fromJson(json, ResultGetSchoolBusNearestLine.class);
                // On failure, a toast shows the friendly message and the list and no-data views
                // stay as they were.
                if (!nearestLine.isSuccess()) {
                    showToast(nearestLine.getFriendlyMessage());
                    return;
                }
                // A null data object, a null station list and an empty list all show the no-data
                // view and hide the list.
                if(nearestLine.getData() == null){
                    Utils.showViewIfNeed(layout_no_data);
                    Utils.hideViewIfNeed(listView);
                    return;
                }
                if(nearestLine.getData().getStations() == null){
                    Utils.showViewIfNeed(layout_no_data);
                    Utils.hideViewIfNeed(listView);
                    return;
                }
                if(nearestLine.getData().getStations().size() == 0){
                    Utils.showViewIfNeed(layout_no_data);
                    Utils.hideViewIfNeed(listView);
                }else{
                    Utils.showViewIfNeed(listView);
                    Utils.hideViewIfNeed(layout_no_data);
                    // The field is replaced, so the item click handler reads the same list the
                    // adapter was just given.
                    station = nearestLine.getData().getStations();
                    nearbyBusLineAdapter.setNearbyBusLineAdapter(station);
                    nearbyBusLineAdapter.notifyDataSetChanged();
                }
                break;
            case GET_ARTICLE:
                ResultArticle articleDetail = fromJson(json, ResultArticle.class);
                // A failed result shows a toast but does not return. Its data, if present, is
                // still used below.
                if(!articleDetail.isSuccess()){
                    showToast(articleDetail.getFriendlyMessage());
                }
                if(articleDetail.getData() == null){
                    return;
                }
                content = articleDetail.getData().getContent();
                // The notice is shown only for non-null, non-empty content; otherwise it is
                // hidden.
                if(content!= null && !content.isEmpty()){
                    noteInfo.setText(content);
                    noteInfo.setVisibility(View.VISIBLE);
                }
                else{
                    noteInfo.setVisibility(View.GONE);
                }
                break;
            case ARTICLE_DETAIL:
                ResultArticleDetail articleDetail1 = fromJson(json, ResultArticleDetail.class);
                // Failure here is silent. A null data object and empty content both show the same
                // toast.
                if(!articleDetail1.isSuccess()){
                    return;
                }
                if(articleDetail1.getData() == null){
                    showToast("您所处的校区暂未开通该服务或功能!");
                    return;
                }
                // The article content is used as the phone number shown in the dialog.
                String phoneNumber = articleDetail1.getData().getContent();
                if(!TextUtils.isEmpty(phoneNumber)){
                    showPhoneDialog(phoneNumber);
                }else{
                    showToast("您所处的校区暂未开通该服务或功能!");
                }
                break;
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // Only request code 24 is handled. Bundle.getDouble returns 0.0 for a missing
                // "long" or "wei". The stations reload only when both coordinates are non-zero,
                // but the zero is still stored. For example, long 116.4 with wei 0 keeps the new
                // address text without reloading.
                case 24:
                    mLongitude = data.getExtras().getDouble("long");
                    mLatitude = data.getExtras().getDouble("wei");
                    String address = data.getExtras().getString("address");
                    tvAddress.setText(address == null ? "" : address);
                    if(!(mLatitude == 0) && !(mLongitude ==0)){
                        loadData(API.GET_SCHOOLBUS_NEARESTLINE, true);
                    }
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        // The three article buttons fill this bundle with the driving school id cast to int, a
        // title, an articleType and the local asset page route #/newsDetail.
        Bundle bundle = new Bundle();
        switch (v.getId()) {
            case R.id.layout_contact_bus_operation_office:
                // The contact button does not dial straight away. It requests ARTICLE_DETAIL, and
                // disposeResult opens the dialog once a number arrives.
                loadData(API.ARTICLE_DETAIL, false);
                break;
            case R.id.tv_selected_address:
                break;
            case R.id.nearby_station_btn_reminder:
                bundle.putInt("drivingSchoolId", (int) F.drivingSchoolId);
                bundle.putString("title", "温馨提示");
                bundle.putInt("articleType", 71);
                bundle.putString("stepUrl", "file:///android_asset/webApp/index.html#/newsDetail");
                switchActivity(NewsWebViewActivity.class,bundle);
                break;
            case R.id.nearby_station_btn_passenger_notice:
                bundle.putInt("drivingSchoolId", (int) F.drivingSchoolId);
                bundle.putString("title", "乘车须知");
                bundle.putInt("articleType", 72);
                bundle.putString("stepUrl", "file:///android_asset/webApp/index.html#/newsDetail");
                switchActivity(NewsWebViewActivity.class,bundle);
                break;
            case R.id.nearby_station_btn_bus_late:
                bundle.putInt("drivingSchoolId", (int) F.drivingSchoolId);
                bundle.putString("title", "班车晚点？");
                bundle.putInt("articleType", 73);
                bundle.putString("stepUrl", "file:///android_asset/webApp/index.html#/newsDetail");
                switchActivity(NewsWebViewActivity.class, bundle);
                break;
            case R.id.nearby_station_btn_traffic_transfer:
                // The transfer screen starts with no extras.
                switchActivity(TrafficTransferActivity.class, null);
                break;
        }
    }
    private void showPhoneDialog(final String phone) {
        // The dialog body is a centred TextView at text size 16 that matches the parent's width,
        // asking the user to confirm the number.
        final CustomAlertDialog dialog=new CustomAlertDialog(mContext);
        dialog.setLeftButton(R.string.cancel);
        dialog.setRightButton(R.string.ok);
        TextView textView=new TextView(mContext);
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(16);
        textView.setText("确认拨打"+phone+"？");
        LinearLayout.LayoutParams layoutParams=new LinearLayout.LayoutParams(ViewGroup
                .LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        textView.setLayoutParams(layoutParams);
        dialog.addContentView(textView);
        
        // The right button starts ACTION_DIAL, which opens the dialer with the number filled in
        // but does not place the call. The left button adds no action of its own.
        dialog.setOnNewClickListener(new OnNewClickListener() {
            @Override
            public void onRightClick() {
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
                startActivity(intent);
            }

            @Override
            public void onLeftClick() {

            }
        });

        dialog.show();
    }
}
