// Stand-in for Baidu Map SDK: one place in a POI search answer.
package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;

public class PoiInfo {
    public enum POITYPE {
        BUS_LINE, SUBWAY_LINE
    }

    public String name;
    public String uid;
    public String address;
    public String phoneNum;
    public LatLng location;
    public POITYPE type;
}
