package com.zenvinia.ttxc.result;

import java.util.List;

/**
 * 我的消息列表。
 */
public class ResultGetMsgList extends Result {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private List<Items> items;

        public List<Items> getItems() {
            return items;
        }

        public static class Items {
            private int msgId;
            private int msgType;
            private String msgTypeTxt;
            private String msgTitle;
            private String url;
            private long createAt;
            private boolean isRead;

            public int getMsgId() {
                return msgId;
            }

            public int getMsgType() {
                return msgType;
            }

            public String getMsgTypeTxt() {
                return msgTypeTxt;
            }

            public String getMsgTitle() {
                return msgTitle;
            }

            public String getUrl() {
                return url;
            }

            public long getCreateAt() {
                return createAt;
            }

            public boolean isIsRead() {
                return isRead;
            }

            public void setIsRead(boolean isRead) {
                this.isRead = isRead;
            }
        }
    }
}
