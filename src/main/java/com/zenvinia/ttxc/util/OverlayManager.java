package com.zenvinia.ttxc.util;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLngBounds;

import java.util.ArrayList;
import java.util.List;

/**
 * 百度地图上一组覆盖物（标注 + 折线）的添加、移除和缩放到可见，
 * 子类给出覆盖物并处理标注点击（把自己设为 BaiduMap 的 OnMarkerClickListener）。
 */
public abstract class OverlayManager implements BaiduMap.OnMarkerClickListener {

    protected final BaiduMap mBaiduMap;
    private final List<Overlay> mOverlayList = new ArrayList<>();

    public OverlayManager(BaiduMap baiduMap) {
        this.mBaiduMap = baiduMap;
    }

    /** 要画的覆盖物；没有数据时返回空列表 */
    public abstract List<OverlayOptions> getOverlayOptions();

    /**
     * Replaces what this manager drew before with the current overlays.
     */
    public final void addToMap() {
        if (mBaiduMap == null) {
            return;
        }
        removeFromMap();
        for (OverlayOptions option : getOverlayOptions()) {
            Overlay overlay = mBaiduMap.addOverlay(option);
            if (overlay != null) {
                mOverlayList.add(overlay);
            }
        }
    }

    public final void removeFromMap() {
        for (Overlay overlay : mOverlayList) {
            overlay.remove();
        }
        mOverlayList.clear();
    }

    /**
     * Moves and zooms the map so every marker drawn is visible.
     */
    public void zoomToSpan() {
        if (mBaiduMap == null) {
            return;
        }
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        boolean any = false;
        for (Overlay overlay : mOverlayList) {
            if (overlay instanceof Marker) {
                builder.include(((Marker) overlay).getPosition());
                any = true;
            }
        }
        if (any) {
            mBaiduMap.setMapStatus(MapStatusUpdateFactory.newLatLngBounds(builder.build()));
        }
    }

    /** 这组覆盖物里的标注在列表中的序号，不是本组的返回 -1 */
    protected int indexOfMarker(Marker marker) {
        int index = 0;
        for (Overlay overlay : mOverlayList) {
            if (overlay instanceof Marker) {
                if (overlay == marker) {
                    return index;
                }
                index++;
            }
        }
        return -1;
    }
}
