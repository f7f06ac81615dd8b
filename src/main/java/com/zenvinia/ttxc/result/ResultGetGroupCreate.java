package com.zenvinia.ttxc.result;

/**
 * 拼团报名生成的合同。
 */
public class ResultGetGroupCreate extends Result {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private String contractUrl;
        private int contractId;

        public String getContractUrl() {
            return contractUrl;
        }

        public int getContractId() {
            return contractId;
        }
    }
}
