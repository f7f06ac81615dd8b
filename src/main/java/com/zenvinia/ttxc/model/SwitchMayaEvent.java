/*
 * Empty marker event with no fields; its type alone carries the signal to switch modes.
 */
package com.zenvinia.ttxc.model;

/**
 * 切换到玛雅模式
 */
public class SwitchMayaEvent {
    public SwitchMayaEvent() {

    }

}
