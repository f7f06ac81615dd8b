package com.zenvinia.ttxc.result;

import java.util.List;

/**
 * 电子期刊的年份。
 */
public class ResultGetYears extends Result {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private List<Integer> years;

        public List<Integer> getYears() {
            return years;
        }
    }
}
