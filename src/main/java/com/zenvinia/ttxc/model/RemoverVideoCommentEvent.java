/*
 * Carries one long video comment id with a getter and setter and no constructor arguments.
 */
package com.zenvinia.ttxc.model;

public class RemoverVideoCommentEvent {

    /**
     * Package-private with no modifier, so code in the same package can read or write it without
     * the accessors.
     */
    long VodVideoCommentId;

    public long getVodVideoCommentId() {
        return VodVideoCommentId;
    }

    public void setVodVideoCommentId(long vodVideoCommentId) {
        VodVideoCommentId = vodVideoCommentId;
    }
}
