package com.zenvinia.ttxc.result;

import com.zenvinia.ttxc.model.ScoreCity;

import java.util.ArrayList;

/**
 * 记分查询可选城市。
 */
public class ResultScoreCity extends Result {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private ArrayList<ScoreCity> items;

        public ArrayList<ScoreCity> getItems() {
            return items;
        }
    }
}
