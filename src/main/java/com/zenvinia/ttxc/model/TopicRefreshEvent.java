/*
 * Empty marker event with no fields; its type alone carries the signal to refresh the topic list.
 */
package com.zenvinia.ttxc.model;

/**
 * 刷新话题列表
 */

public class TopicRefreshEvent {

    public TopicRefreshEvent() {

    }
}
