package com.zenvinia.ttxc.result;

import java.io.Serializable;
import java.util.List;

/**
 * 营销活动列表；ItemsBean 通过 Bundle 传给活动详情页。
 */
public class ResultFetchSetting extends Result {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<ItemsBean> items;

        public List<ItemsBean> getItems() {
            return items;
        }

        public static class ItemsBean implements Serializable {
            private int preSettingId;
            private String title;
            private String img;
            private String info;
            private int getWay;
            private double price;
            private double originalPrice;
            private List<ImgListBean> imgList;
            private List<LicListBean> licList;

            public int getPreSettingId() {
                return preSettingId;
            }

            public String getTitle() {
                return title;
            }

            public String getImg() {
                return img;
            }

            public String getInfo() {
                return info;
            }

            public int getGetWay() {
                return getWay;
            }

            public double getPrice() {
                return price;
            }

            public double getOriginalPrice() {
                return originalPrice;
            }

            public List<ImgListBean> getImgList() {
                return imgList;
            }

            public List<LicListBean> getLicList() {
                return licList;
            }

            public static class ImgListBean implements Serializable {
                private String url;

                public String getUrl() {
                    return url;
                }
            }

            public static class LicListBean implements Serializable {
                private String licName;

                public String getLicName() {
                    return licName;
                }
            }
        }
    }
}
