package com.zenvinia.ttxc.model;

/**
 * EventBus 事件：首页底部按钮被点击，btnIndex 是按钮序号（1 为视频）。
 */
public class HomeBtnEvent {

    private int btnIndex;

    public HomeBtnEvent(int btnIndex) {
        this.btnIndex = btnIndex;
    }
}
