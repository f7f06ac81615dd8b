/*
 * Holds a chat message's custom title, text content and creation time as strings, set together by
 * the constructor and changeable through setters.
 */
package com.zenvinia.ttxc.model;

public class ChatMessageBean {
    private String mCustomName;//自定义消息的标题
    private String mMsgContent;//消息体里的Text的类型
    /**
     * Kept as a String; no date format is checked here.
     */
    private String mMsgCreateTime;

    public String getmMsgCreateTime() {
        return mMsgCreateTime;
    }

    public void setmMsgCreateTime(String mMsgCreateTime) {
        this.mMsgCreateTime = mMsgCreateTime;
    }

    /**
     * Argument order is title, content, time; all three are Strings, so a swapped pair still
     * compiles.
     */
    public ChatMessageBean(String mCustomName, String mMsgContent,String mMsgCreateTime) {
        this.mCustomName = mCustomName;
        this.mMsgContent = mMsgContent;
        this.mMsgCreateTime=mMsgCreateTime;
    }

    public String getmCustomName() {
        return mCustomName;
    }

    public void setmCustomName(String mCustomName) {
        this.mCustomName = mCustomName;
    }

    public String getmMsgContent() {
        return mMsgContent;
    }

    public void setmMsgContent(String mMsgContent) {
        this.mMsgContent = mMsgContent;
    }
}
