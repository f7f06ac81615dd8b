package com.zenvinia.ttxc.result;

import com.zenvinia.ttxc.model.BusLine;

import java.util.List;

/**
 * 公交换乘线路。
 */
public class ResultTrafficBusLines extends Result {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private List<BusLine> mBusLise;

        public List<BusLine> getmBusLise() {
            return mBusLise;
        }
    }
}
