package com.zenvinia.ttxc.util;

import android.graphics.Color;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.busline.BusLineResult;
import com.zenvinia.ttxc.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 在百度地图上画一条公交线路：每个站一个标注，沿途一条折线；点击站点标注回调 onBusStationClick
 */
public class BusLineOverlay extends OverlayManager {

    private BusLineResult mBusLineResult;

    public BusLineOverlay(BaiduMap baiduMap) {
        super(baiduMap);
    }

    public void setData(BusLineResult result) {
        this.mBusLineResult = result;
    }

    public BusLineResult getData() {
        return mBusLineResult;
    }

    @Override
    public List<OverlayOptions> getOverlayOptions() {
        List<OverlayOptions> options = new ArrayList<>();
        if (mBusLineResult == null || mBusLineResult.getStations() == null) {
            return options;
        }
        // 站点标注在前，序号与 getStations() 一致
        for (BusLineResult.BusStation station : mBusLineResult.getStations()) {
            options.add(new MarkerOptions().position(station.getLocation())
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_gcoding)));
        }
        List<LatLng> points = new ArrayList<>();
        if (mBusLineResult.getSteps() != null) {
            for (BusLineResult.BusStep step : mBusLineResult.getSteps()) {
                if (step.getWayPoints() != null) {
                    points.addAll(step.getWayPoints());
                }
            }
        }
        if (points.size() >= 2) {
            options.add(new PolylineOptions().width(10).color(Color.argb(178, 0, 78, 255)).points(points));
        }
        return options;
    }

    /**
     * Called with the station's index in getData().getStations(); return true when handled.
     */
    public boolean onBusStationClick(int index) {
        return false;
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        int index = indexOfMarker(marker);
        if (index < 0) {
            return false;
        }
        return onBusStationClick(index);
    }
}
