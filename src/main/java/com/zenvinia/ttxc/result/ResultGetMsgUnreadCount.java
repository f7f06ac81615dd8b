package com.zenvinia.ttxc.result;

/**
 * 未读消息数。
 */
public class ResultGetMsgUnreadCount extends Result {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private int unreadCount;

        public int getUnreadCount() {
            return unreadCount;
        }
    }
}
