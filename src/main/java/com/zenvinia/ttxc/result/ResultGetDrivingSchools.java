package com.zenvinia.ttxc.result;

import com.zenvinia.ttxc.model.DrivingSchool;

import java.util.ArrayList;

/**
 * 驾校列表。
 */
public class ResultGetDrivingSchools extends Result {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private ArrayList<DrivingSchool> drivingSchools;

        public ArrayList<DrivingSchool> getDrivingSchools() {
            return drivingSchools;
        }
    }
}
