/*
 * Describes one school bus line: its name, bus id, driving school id and an ordered list of
 * Stations. Each station holds its id, name, introduction and two distance texts, all stored as
 * strings exactly as received. Nothing here parses the distances, sorts the stations or checks
 * that ids are present.
 */
package com.zenvinia.ttxc.model;

import java.util.List;

public class SchoolBusLine {

    private String lineName;
    private String schoolBusId;
    private String drivingSchoolId;
    /**
     * Public as well as having accessors, so callers can replace the list or read it directly. It
     * is null until set.
     */
    public List<Stations> stations;

    public List<Stations> getStations() {
        return stations;
    }

    public void setStations(List<Stations> stations) {
        this.stations = stations;
    }

    public String getLineName() {
        return lineName;
    }

    public void setLineName(String lineName) {
        this.lineName = lineName;
    }

    public String getSchoolBusId() {
        return schoolBusId;
    }

    public void setSchoolBusId(String schoolBusId) {
        this.schoolBusId = schoolBusId;
    }

    public String getDrivingSchoolId() {
        return drivingSchoolId;
    }

    public void setDrivingSchoolId(String drivingSchoolId) {
        this.drivingSchoolId = drivingSchoolId;
    }

    /**
     * A non-static inner class, so creating one in code needs an enclosing SchoolBusLine instance,
     * as in line.new Stations().
     */
    public class Stations {

        private String introduction;
        private String schoolBusStationId;
        private String station;
        /**
         * The distances are text with no unit parsing, so comparing them numerically needs a
         * conversion done by the caller.
         */
        private String distanceFromSchool;
        private String travelDistance;

        public String getTravelDistance() {
            return travelDistance;
        }

        public void setTravelDistance(String travelDistance) {
            this.travelDistance = travelDistance;
        }

        public String getSchoolBusStationId() {
            return schoolBusStationId;
        }

        public void setSchoolBusStationId(String schoolBusStationId) {
            this.schoolBusStationId = schoolBusStationId;
        }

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

        public String getDistanceFromSchool() {
            return distanceFromSchool;
        }

        public void setDistanceFromSchool(String distanceFromSchool) {
            this.distanceFromSchool = distanceFromSchool;
        }
    }
}
