/*
 * Empty marker event with no fields; its type alone carries the signal to switch to the zone view.
 */
package com.zenvinia.ttxc.model;

/**
 * 切换到我的圈
 */
public class SwitchToMyZoneFragmentEvent {
    public SwitchToMyZoneFragmentEvent() {

    }
}
