package com.zenvinia.ttxc.model;

/**
 * 一条聊天消息：发送人、内容和发送时间。
 */
public class ChatMsg {

    private long chatMsgId;
    private User fromUser;
    private String msg;
    private String created;

    public long getChatMsgId() {
        return chatMsgId;
    }

    public User getFromUser() {
        return fromUser;
    }

    public String getMsg() {
        return msg;
    }

    public String getCreated() {
        return created;
    }
}
