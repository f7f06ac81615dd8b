package com.zenvinia.ttxc.result;

/**
 * 上传签名后生成的合同。
 */
public class ResultMayaUploadSignature extends Result {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private String contractUrl;

        public String getContractUrl() {
            return contractUrl;
        }
    }
}
