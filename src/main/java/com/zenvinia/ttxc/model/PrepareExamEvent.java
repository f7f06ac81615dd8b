package com.zenvinia.ttxc.model;

/**
 * EventBus 事件：请求首页切换到备考（首页）标签。
 */
public class PrepareExamEvent {
}
