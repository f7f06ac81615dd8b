/*
 * Event that carries one boolean saying whether there is new treasure box income to mark; the
 * constructor sets it and the setter can change it later.
 */
package com.zenvinia.ttxc.model;

/**
 * 宝箱收入小红点event
 */
public class TreasureNewMsgEvent {
    private boolean hasNewMsg;

    public TreasureNewMsgEvent(boolean hasNewMsg) {
        this.hasNewMsg = hasNewMsg;
    }

    public boolean isHasNewMsg() {
        return hasNewMsg;
    }

    public void setHasNewMsg(boolean hasNewMsg) {
        this.hasNewMsg = hasNewMsg;
    }
}
