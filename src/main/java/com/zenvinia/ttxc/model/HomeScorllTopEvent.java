package com.zenvinia.ttxc.model;

/**
 * class describe：主页置顶
 */

public class HomeScorllTopEvent {
}
