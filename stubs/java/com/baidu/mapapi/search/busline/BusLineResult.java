// Stand-in for Baidu Map SDK: a bus/subway line with its stations, its path and service times.
package com.baidu.mapapi.search.busline;

import com.baidu.mapapi.search.core.RouteNode;
import com.baidu.mapapi.search.core.RouteStep;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.Date;
import java.util.List;

public class BusLineResult extends SearchResult {
    String busLineName;
    Date startTime;
    Date endTime;
    List<BusStation> stations;
    List<BusStep> steps;

    public String getBusLineName() {
        return busLineName;
    }

    public Date getStartTime() {
        return startTime;
    }

    public Date getEndTime() {
        return endTime;
    }

    public List<BusStation> getStations() {
        return stations;
    }

    public List<BusStep> getSteps() {
        return steps;
    }

    public static class BusStation extends RouteNode {
    }

    public static class BusStep extends RouteStep {
    }
}
