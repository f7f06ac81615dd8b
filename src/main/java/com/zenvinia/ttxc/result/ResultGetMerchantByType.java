package com.zenvinia.ttxc.result;

import java.util.List;

/**
 * 某类型的商户列表（data 为数组）。
 */
public class ResultGetMerchantByType extends Result {
    private List<Data> data;

    public List<Data> getData() {
        return data;
    }

    public static class Data {
        private int merchantId;
        private String merchantName;

        public int getMerchantId() {
            return merchantId;
        }

        public String getMerchantName() {
            return merchantName;
        }
    }
}
