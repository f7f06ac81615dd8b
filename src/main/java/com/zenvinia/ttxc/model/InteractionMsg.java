/*
 * Holds one interaction message: the User who triggered it, a Reply, a MsgTopic, an int type code,
 * a read flag and three creation-time strings. MsgTopic is a non-static inner class, so each
 * instance must be created through an InteractionMsg and keeps a reference to it. Every member is
 * a plain stored value, with no checks and no values derived from others.
 */
package com.zenvinia.ttxc.model;

public class InteractionMsg {
    private User invokeUser;
    private Reply reply;
    private MsgTopic topic;
    /**
     * Int code stored without a range check; it is 0 when never set.
     */
    private int interactionType;
    /**
     * Defaults to false, so a message whose flag was never set reads as unread.
     */
    private boolean isRead;
    /**
     * created, createdDecimal and createdDescription are three independent Strings; none of them
     * is parsed from or derived from another here.
     */
    private String created;
    private String createdDecimal;
    private String createdDescription;

    public User getInvokeUser() {
        return invokeUser;
    }

    public void setInvokeUser(User invokeUser) {
        this.invokeUser = invokeUser;
    }

    public Reply getReply() {
        return reply;
    }

    public void setReply(Reply reply) {
        this.reply = reply;
    }

    public MsgTopic getTopic() {
        return topic;
    }

    public void setTopic(MsgTopic topic) {
        this.topic = topic;
    }

    public int getInteractionType() {
        return interactionType;
    }

    public void setInteractionType(int interactionType) {
        this.interactionType = interactionType;
    }

    public boolean isRead() {
        return isRead;
    }

    public void setIsRead(boolean isRead) {
        this.isRead = isRead;
    }

    public String getCreated() {
        return created;
    }

    public void setCreated(String created) {
        this.created = created;
    }

    public String getCreatedDecimal() {
        return createdDecimal;
    }

    public void setCreatedDecimal(String createdDecimal) {
        this.createdDecimal = createdDecimal;
    }

    public String getCreatedDescription() {
        return createdDescription;
    }

    public void setCreatedDescription(String createdDescription) {
        this.createdDescription = createdDescription;
    }

    /**
     * Non-static inner class: create it as msg.new MsgTopic(); it holds a hidden reference to that
     * message.
     */
    public   class MsgTopic {
        /**
         * Both IDs are longs that default to 0 when never set.
         */
        private long snsTopicId;
        private long snsClubId;
        private String content;
        /**
         * A single Photo that stays null until set, so callers must check it before use.
         */
        private Photo oneOfImgs;

        public long getSnsTopicId() {
            return snsTopicId;
        }

        public void setSnsTopicId(long snsTopicId) {
            this.snsTopicId = snsTopicId;
        }

        public long getSnsClubId() {
            return snsClubId;
        }

        public void setSnsClubId(long snsClubId) {
            this.snsClubId = snsClubId;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public Photo getOneOfImgs() {
            return oneOfImgs;
        }

        public void setOneOfImgs(Photo oneOfImgs) {
            this.oneOfImgs = oneOfImgs;
        }
    }
}
