package com.zenvinia.ttxc.model;

/**
 * 社区板块设置的一个选项。
 */
public class ConfigOption {

    private String name;
    private int value;

    public String getName() {
        return name;
    }

    public int getValue() {
        return value;
    }
}
