package com.zenvinia.ttxc.result;

/**
 * 未读好友请求数。
 */
public class ResultUnreadReqCnt extends Result {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private int unreadReqCnt;
        private String unreadReqCntTxt;

        public int getUnreadReqCnt() {
            return unreadReqCnt;
        }

        public String getUnreadReqCntTxt() {
            return unreadReqCntTxt;
        }
    }
}
