package com.zenvinia.ttxc.model;

/**
 * 车型列表中的一款车：名称和价格区间（万元）。
 */
public class CarProductModel {

    private String name;
    private String footerPrice;
    private String heightPrice;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getFooterPrice() {
        return footerPrice;
    }

    public void setFooterPrice(String footerPrice) {
        this.footerPrice = footerPrice;
    }

    public String getHeightPrice() {
        return heightPrice;
    }

    public void setHeightPrice(String heightPrice) {
        this.heightPrice = heightPrice;
    }
}
