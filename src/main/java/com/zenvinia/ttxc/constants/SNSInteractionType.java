package com.zenvinia.ttxc.constants;

/**
 * 社区互动消息类型（服务器枚举 api/v1/Enum/SNSInteractionType）
 */
public enum SNSInteractionType {
    // 赞了帖子
    VOTE_TOPIC(1),
    // 回复了帖子
    REPLY_TOPIC(2),
    // 赞了回复
    VOTE_REPLY(3),
    // 回复了回复
    REPLY_REPLY(4);

    int value;

    SNSInteractionType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
