package com.zenvinia.ttxc.model;

/**
 * 人员考核公示的一条：标题和发布时间。
 */
public class PersonAss {

    private String title;
    private String created;

    public String getTitle() {
        return title;
    }

    public String getCreated() {
        return created;
    }
}
