// Stand-in for Baidu Map SDK: a named point of a route or line (a station, a start or an end).
package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;

public class RouteNode {
    protected String title;
    protected LatLng location;

    public String getTitle() {
        return title;
    }

    public LatLng getLocation() {
        return location;
    }
}
