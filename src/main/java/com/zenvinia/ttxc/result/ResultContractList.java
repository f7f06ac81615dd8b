package com.zenvinia.ttxc.result;

import java.util.List;

/**
 * 合同列表。
 */
public class ResultContractList extends Result {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private List<Items> items;

        public List<Items> getItems() {
            return items;
        }

        public static class Items {
            private String trainPriceName;
            private boolean isPdfContract;
            private List<String> contractUrl;

            public String getTrainPriceName() {
                return trainPriceName;
            }

            public boolean isIsPdfContract() {
                return isPdfContract;
            }

            public List<String> getContractUrl() {
                return contractUrl;
            }
        }
    }
}
