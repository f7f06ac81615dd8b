package com.zenvinia.ttxc.model;

/**
 * 班车校内上车点：地址、服务时间和实景图片。
 */
public class InsideSchool {

    private String address;
    private String serviceTime;
    private String[] imgs;

    public String getAddress() {
        return address;
    }

    public String getServiceTime() {
        return serviceTime;
    }

    public String[] getImgs() {
        return imgs;
    }
}
