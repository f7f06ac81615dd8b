package com.zenvinia.ttxc.model;

/**
 * class describe：刷新我的好友列表
 */

public class FriendsRefreshEvent {
}
