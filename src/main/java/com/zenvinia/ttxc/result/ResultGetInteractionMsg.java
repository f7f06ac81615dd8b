/*
 * Holds a list of InteractionMsg entries together with a takenId and an unread count, kept in both
 * numeric and text form, all inside one non-static inner Data object.
 */
package com.zenvinia.ttxc.result;

import com.zenvinia.ttxc.model.InteractionMsg;

import java.util.List;

public class ResultGetInteractionMsg extends Result {

    private Data data;
    public Data getData() {
        return data;
    }
    public void setData(Data data) {
        this.data = data;
    }
    public class Data{

        private String takenId;
        public String getTakenId() {
            return takenId;
        }
        public void setTakenId(String takenId) {
            this.takenId = takenId;
        }

        /**
         * Null until set. The list is never consulted to compute the unread count.
         */
        private List<InteractionMsg> msgs;
        public List<InteractionMsg> getMsgs() {
            return msgs;
        }
        public void setMsgs(List<InteractionMsg> msgs) {
            this.msgs = msgs;
        }

        /**
         * Set independently of msgs and of its text form, so it need not match the list size or
         * the text. It defaults to 0 when never set.
         */
        private int unreadInteractionMsgCnt;
        public int getUnreadInteractionMsgCnt() {
            return unreadInteractionMsgCnt;
        }
        public void setUnreadInteractionMsgCnt(int unreadInteractionMsgCnt) {
            this.unreadInteractionMsgCnt = unreadInteractionMsgCnt;
        }

        private String unreadInteractionMsgCntTxt;
        public String getUnreadInteractionMsgCntTxt() {
            return unreadInteractionMsgCntTxt;
        }
        public void setUnreadInteractionMsgCntTxt(String unreadInteractionMsgCntTxt) {
            this.unreadInteractionMsgCntTxt = unreadInteractionMsgCntTxt;
        }
    }
}
