/*
 * Carries one flag saying whether new messages exist, set at construction and changeable later.
 */
package com.zenvinia.ttxc.model;

public class ShowPostMsgEvent {
    private boolean hasNewMsg;

    public ShowPostMsgEvent(boolean hasNewMsg) {
        this.hasNewMsg = hasNewMsg;
    }

    public boolean isHasNewMsg() {
        return hasNewMsg;
    }

    public void setHasNewMsg(boolean hasNewMsg) {
        this.hasNewMsg = hasNewMsg;
    }
}
