package com.zenvinia.ttxc.model;

/**
 *   刷新社区
 */
public class ClubRefreshEvent {
}
