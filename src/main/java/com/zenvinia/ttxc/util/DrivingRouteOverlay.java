package com.zenvinia.ttxc.util;

import android.graphics.Color;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.route.DrivingRouteLine;
import com.zenvinia.ttxc.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 在百度地图上画一条驾车路线：起点、终点标注和沿途折线。起终点图标可由子类覆盖。
 */
public class DrivingRouteOverlay extends OverlayManager {

    private DrivingRouteLine mRouteLine;

    public DrivingRouteOverlay(BaiduMap baiduMap) {
        super(baiduMap);
    }

    public void setData(DrivingRouteLine line) {
        this.mRouteLine = line;
    }

    public BitmapDescriptor getStartMarker() {
        return null;
    }

    public BitmapDescriptor getTerminalMarker() {
        return null;
    }

    @Override
    public List<OverlayOptions> getOverlayOptions() {
        List<OverlayOptions> options = new ArrayList<>();
        if (mRouteLine == null) {
            return options;
        }
        if (mRouteLine.getStarting() != null) {
            BitmapDescriptor start = getStartMarker();
            options.add(new MarkerOptions().position(mRouteLine.getStarting().getLocation())
                    .icon(start != null ? start : BitmapDescriptorFactory.fromResource(R.drawable.icon_start)));
        }
        if (mRouteLine.getTerminal() != null) {
            BitmapDescriptor end = getTerminalMarker();
            options.add(new MarkerOptions().position(mRouteLine.getTerminal().getLocation())
                    .icon(end != null ? end : BitmapDescriptorFactory.fromResource(R.drawable.icon_end)));
        }
        List<LatLng> points = new ArrayList<>();
        if (mRouteLine.getAllStep() != null) {
            for (DrivingRouteLine.DrivingStep step : mRouteLine.getAllStep()) {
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

    /** 起终点标注不需要额外处理，交给地图默认行为 */
    @Override
    public boolean onMarkerClick(Marker marker) {
        return false;
    }
}
