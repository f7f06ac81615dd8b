/*
 * Serializable data holder for one station: its name, introduction, two distances kept as text,
 * coordinates, an id, a list of image strings and a list of StationTimes. Every member is a plain
 * field behind a getter and setter with no checks, defaults or derived values, so any field may be
 * null until it is set.
 */
package com.zenvinia.ttxc.model;

import java.io.Serializable;
import java.util.List;

public class Stations implements Serializable {

    private String station;
    private String introduction;

    /**
     * Both distances are stored as strings, not numbers; nothing here parses or checks their
     * format.
     */
    private String travelDistance;
    private String distanceFromSchool;
    /**
     * Boxed Double rather than double, so an unset coordinate stays null instead of 0.0; unboxing
     * a null one into a double throws NullPointerException.
     */
    private Double longitude;
    private Double latitude;
    private String schoolBusStationId;
    private List<String> imgs;

    /**
     * The setter stores and the getter returns this same list object, so changes made through
     * either reference show up in the station.
     */
    private List<StationTimes> stationTimes;
    public String getStation() {
        return station;
    }

    public void setStation(String station) {
        this.station = station;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public String getTravelDistance() {
        return travelDistance;
    }

    public void setTravelDistance(String travelDistance) {
        this.travelDistance = travelDistance;
    }

    public String getDistanceFromSchool() {
        return distanceFromSchool;
    }

    public void setDistanceFromSchool(String distanceFromSchool) {
        this.distanceFromSchool = distanceFromSchool;
    }

    public Double getLongitude() {
        return longitude;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    public Double getLatitude() {
        return latitude;
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public List<StationTimes> getStationTimes() {
        return stationTimes;
    }

    public void setStationTimes(List<StationTimes> stationTimes) {
        this.stationTimes = stationTimes;
    }

    public List<String> getImgs() {
        return imgs;
    }

    public void setImgs(List<String> imgs) {
        this.imgs = imgs;
    }

    public String getSchoolBusStationId() {
        return schoolBusStationId;
    }

    public void setSchoolBusStationId(String schoolBusStationId) {
        this.schoolBusStationId = schoolBusStationId;
    }
}
