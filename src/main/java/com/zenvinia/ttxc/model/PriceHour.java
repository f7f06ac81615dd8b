package com.zenvinia.ttxc.model;

/**
 * 购买学时：一种车型的单价（每学时），priceToken 下单时回传。
 */
public class PriceHour {

    private String carTypeName;
    private float realPrice;
    private String priceToken;

    public String getCarTypeName() {
        return carTypeName;
    }

    public float getRealPrice() {
        return realPrice;
    }

    public String getPriceToken() {
        return priceToken;
    }
}
