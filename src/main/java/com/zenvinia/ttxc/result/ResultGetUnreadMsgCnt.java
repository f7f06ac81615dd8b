package com.zenvinia.ttxc.result;

/**
 * Response wrapper holding unread message counts.
 */
public class ResultGetUnreadMsgCnt extends Result {
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * Each count comes with a text form, so display can use the supplied text instead of
     * formatting the number; the numeric and text fields are set independently and nothing here
     * keeps them in step.
     */
    public class Data {
        private int unreadInteractionMsgCnt;
        private String unreadInteractionMsgCntTxt;
        private int unreadFriendMsgCnt;
        private String unreadFriendMsgCntTxt;
        /**
         * Stored as its own field, not computed from the interaction and friend counts, so it need
         * not equal their sum.
         */
        private int unreadTotalMsgCnt;
        private String unreadTotalMsgCntTxt;

        public int getUnreadInteractionMsgCnt() {
            return unreadInteractionMsgCnt;
        }

        public void setUnreadInteractionMsgCnt(int unreadInteractionMsgCnt) {
            this.unreadInteractionMsgCnt = unreadInteractionMsgCnt;
        }

        public String getUnreadInteractionMsgCntTxt() {
            return unreadInteractionMsgCntTxt;
        }

        public void setUnreadInteractionMsgCntTxt(String unreadInteractionMsgCntTxt) {
            this.unreadInteractionMsgCntTxt = unreadInteractionMsgCntTxt;
        }

        public int getUnreadFriendMsgCnt() {
            return unreadFriendMsgCnt;
        }

        public void setUnreadFriendMsgCnt(int unreadFriendMsgCnt) {
            this.unreadFriendMsgCnt = unreadFriendMsgCnt;
        }

        public String getUnreadFriendMsgCntTxt() {
            return unreadFriendMsgCntTxt;
        }

        public void setUnreadFriendMsgCntTxt(String unreadFriendMsgCntTxt) {
            this.unreadFriendMsgCntTxt = unreadFriendMsgCntTxt;
        }

        public int getUnreadTotalMsgCnt() {
            return unreadTotalMsgCnt;
        }

        public void setUnreadTotalMsgCnt(int unreadTotalMsgCnt) {
            this.unreadTotalMsgCnt = unreadTotalMsgCnt;
        }

        public String getUnreadTotalMsgCntTxt() {
            return unreadTotalMsgCntTxt;
        }

        public void setUnreadTotalMsgCntTxt(String unreadTotalMsgCntTxt) {
            this.unreadTotalMsgCntTxt = unreadTotalMsgCntTxt;
        }
    }
}
