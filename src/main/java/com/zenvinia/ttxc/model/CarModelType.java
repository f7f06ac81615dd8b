package com.zenvinia.ttxc.model;

/**
 * 车型年款（如 "2017款"）。
 */
public class CarModelType {

    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
