package com.zenvinia.ttxc.result;

import com.zenvinia.ttxc.model.CarInfo;

import java.util.List;

/**
 * 我的车辆列表。
 */
public class ResultCarInfo extends Result {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private List<CarInfo> carInfos;

        public List<CarInfo> getCarInfos() {
            return carInfos;
        }
    }
}
