package com.zenvinia.ttxc.result;

/**
 * 上传签名后生成的合同。
 */
public class ResultUploadSignature extends Result {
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
