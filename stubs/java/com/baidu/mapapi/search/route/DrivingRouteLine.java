// Stand-in for Baidu Map SDK: one driving route (start, end, legs; duration in seconds, distance in metres,
// traffic lights).
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.RouteNode;
import com.baidu.mapapi.search.core.RouteStep;

import java.util.List;

public class DrivingRouteLine {
    RouteNode starting;
    RouteNode terminal;
    List<DrivingStep> allStep;
    int duration;
    int distance;
    int lightNum;

    public RouteNode getStarting() {
        return starting;
    }

    public RouteNode getTerminal() {
        return terminal;
    }

    public List<DrivingStep> getAllStep() {
        return allStep;
    }

    public int getDuration() {
        return duration;
    }

    public int getDistance() {
        return distance;
    }

    public int getLightNum() {
        return lightNum;
    }

    public static class DrivingStep extends RouteStep {
    }
}
