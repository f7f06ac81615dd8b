package com.zenvinia.ttxc.model;

/**
 * 某一年款下的一个车型配置：名称、变速箱、指导价、售价。
 */
public class Motorcycle {

    private String name;
    private String gear;
    private String guidePrice;
    private String price;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getGear() {
        return gear;
    }

    public void setGear(String gear) {
        this.gear = gear;
    }

    public String getGuidePrice() {
        return guidePrice;
    }

    public void setGuidePrice(String guidePrice) {
        this.guidePrice = guidePrice;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }
}
