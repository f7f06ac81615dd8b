package com.zenvinia.ttxc.model;

/**
 * class describe：跳转到分享发现
 */

public class GoToCommunityEvent {
}
