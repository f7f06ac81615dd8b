package com.zenvinia.ttxc.result;

import com.zenvinia.ttxc.model.ChatMsg;

import java.util.List;

/**
 * 聊天消息，min/maxChatMsgId 用于前后翻页。
 */
public class ResultGetChatMsg extends Result {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private long maxChatMsgId;
        private long minChatMsgId;
        private List<ChatMsg> msgs;

        public long getMaxChatMsgId() {
            return maxChatMsgId;
        }

        public long getMinChatMsgId() {
            return minChatMsgId;
        }

        public List<ChatMsg> getMsgs() {
            return msgs;
        }
    }
}
