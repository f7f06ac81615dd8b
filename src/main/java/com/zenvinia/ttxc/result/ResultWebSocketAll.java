/*
 * Models a WebSocket message that holds only the command and reqTag strings beyond what Result
 * carries. It has no data payload, and its accessors are plain.
 */
package com.zenvinia.ttxc.result;

public class ResultWebSocketAll extends Result {

    private String command;
    private String reqTag;

    public String getCommand() {
        return command;
    }

    public void setCommand(String command) {
        this.command = command;
    }

    public String getReqTag() {
        return reqTag;
    }

    public void setReqTag(String reqTag) {
        this.reqTag = reqTag;
    }
}
