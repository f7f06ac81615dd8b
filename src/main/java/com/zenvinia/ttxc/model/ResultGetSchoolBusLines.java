package com.zenvinia.ttxc.model;

import com.zenvinia.ttxc.result.Result;

import java.util.ArrayList;

/**
 * 驾校的班车线路列表。
 */
public class ResultGetSchoolBusLines extends Result {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private ArrayList<Lines> lines;

        public ArrayList<Lines> getLines() {
            return lines;
        }
    }
}
