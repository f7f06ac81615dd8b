package com.zenvinia.ttxc.result;

/**
 * 积分余额。
 */
public class ResultGetPointShopPoint extends Result {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private double leftPoint;
        private double expiringPoint;

        public double getLeftPoint() {
            return leftPoint;
        }

        public double getExpiringPoint() {
            return expiringPoint;
        }
    }
}
