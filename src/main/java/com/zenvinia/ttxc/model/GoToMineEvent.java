package com.zenvinia.ttxc.model;

/**
 * class describe：跳转到我的
 */

public class GoToMineEvent {
}
