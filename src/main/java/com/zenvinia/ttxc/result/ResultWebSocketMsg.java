package com.zenvinia.ttxc.result;

/**
 * 直播聊天室收到的一条消息。
 */
public class ResultWebSocketMsg extends Result {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private String sender;
        private String content;
        private String created;

        public String getSender() {
            return sender;
        }

        public String getContent() {
            return content;
        }

        public String getCreated() {
            return created;
        }
    }
}
