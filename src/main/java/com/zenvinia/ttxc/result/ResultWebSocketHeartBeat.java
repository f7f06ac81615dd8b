/*
 * Models a WebSocket heartbeat reply. The command and reqTag strings sit beside a Data payload
 * whose only value is connectionCount. Every member is a plain getter or setter.
 */
package com.zenvinia.ttxc.result;

public class ResultWebSocketHeartBeat extends Result {
    private Data data;
    private String command;
    private String reqTag;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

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

    public class Data{
        /**
         * A primitive int, so it reads as 0 when never set. getData returns null until a Data is
         * set, so check it before calling getConnectionCount.
         */
        private int connectionCount;

        public int getConnectionCount() {
            return connectionCount;
        }

        public void setConnectionCount(int connectionCount) {
            this.connectionCount = connectionCount;
        }
    }
}
