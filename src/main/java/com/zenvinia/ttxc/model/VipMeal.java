package com.zenvinia.ttxc.model;

/**
 * 约车时可选的订餐类型。
 */
public class VipMeal {

    private String mealTypeId;
    private String mealTypeName;

    public String getMealTypeId() {
        return mealTypeId;
    }

    public String getMealTypeName() {
        return mealTypeName;
    }
}
