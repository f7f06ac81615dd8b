package com.zenvinia.ttxc.result;

import java.util.List;

/**
 * 学员证书/表彰图片（data 为数组）。
 */
public class ResultStudentCerpraise extends Result {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String img;

        public String getImg() {
            return img;
        }
    }
}
