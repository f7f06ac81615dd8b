// Stand-in for Baidu Map SDK: something drawn on the map (BaiduMap.addOverlay returns it).
package com.baidu.mapapi.map;

public abstract class Overlay {
    BaiduMap map;

    /** 从地图上移除 */
    public void remove() {
        if (map != null) {
            map.removeOverlay(this);
            map = null;
        }
    }
}
