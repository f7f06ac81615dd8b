package com.zenvinia.ttxc.model;

import java.io.Serializable;
import java.util.List;

/**
 * 驾校校园导航地图的返回内容（data）：各个地点（名称、距离、封面、坐标、实景图片）。
 */
public class NavMap {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private List<Item> items;

        public List<Item> getItems() {
            return items;
        }

        /**
         * 一个地点。Serializable：地点列表放进 Bundle 传给地点详情页。
         */
        public static class Item implements Serializable {
            private String name;
            private String distance;
            private String coverImgUrl;
            private double longitude;
            private double latitude;
            private List<img> imgs;

            public String getName() {
                return name;
            }

            public String getDistance() {
                return distance;
            }

            public String getCoverImgUrl() {
                return coverImgUrl;
            }

            public double getLongitude() {
                return longitude;
            }

            public double getLatitude() {
                return latitude;
            }

            public List<img> getImgs() {
                return imgs;
            }

            /**
             * 实景图片。
             */
            public static class img implements Serializable {
                private String imgUrl;

                public String getImgUrl() {
                    return imgUrl;
                }
            }
        }
    }
}
