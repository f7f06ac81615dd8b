package com.zenvinia.ttxc.result;

import java.util.List;

/**
 * 积分商品可配送的省市。
 */
public class ResultPointShopDeliveryCityList extends Result {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private List<Provinces> provinces;

        public List<Provinces> getProvinces() {
            return provinces;
        }

        public static class Provinces {
            private String name;
            private List<Cities> cities;

            public String getName() {
                return name;
            }

            public List<Cities> getCities() {
                return cities;
            }

            public static class Cities {
                private String name;

                public String getName() {
                    return name;
                }
            }
        }
    }
}
