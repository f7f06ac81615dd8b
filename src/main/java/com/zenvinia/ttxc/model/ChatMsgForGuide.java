/*
 * One guide-chat message holding FAQ items, a learning status, text, a service phone and a flag
 * for whether the user sent it. sendTime is taken at construction and has only a getter, so it
 * cannot be changed afterwards.
 */
package com.zenvinia.ttxc.model;

import java.util.List;

public class ChatMsgForGuide {
    private List<Faq> items;
    private String learningStatus;
    private String msg;
    private String servicePhone;
    /**
     * Defaults to false until setFromUser(true) is called.
     */
    private boolean isFromUser;
    /**
     * When the message was made, just before it is added to the chat, in milliseconds.
     */
    private long sendTime = System.currentTimeMillis();

    /**
     * Returns the stored list itself, so changes the caller makes to it show up in this message.
     */
    public List<Faq> getItems() {
        return items;
    }

    public void setItems(List<Faq> items) {
        this.items = items;
    }

    public String getLearningStatus() {
        return learningStatus;
    }

    public void setLearningStatus(String learningStatus) {
        this.learningStatus = learningStatus;
    }

    public String getServicePhone() {
        return servicePhone;
    }

    public void setServicePhone(String servicePhone) {
        this.servicePhone = servicePhone;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public long getSendTime() {
        return sendTime;
    }

    public boolean isFromUser() {
        return isFromUser;
    }

    public void setFromUser(boolean fromUser) {
        isFromUser = fromUser;
    }
}
