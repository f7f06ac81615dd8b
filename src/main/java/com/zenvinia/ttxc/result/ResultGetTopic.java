package com.zenvinia.ttxc.result;

import com.zenvinia.ttxc.model.Topic;

/**
 * Response wrapper whose payload is a single Topic.
 */
public class ResultGetTopic extends Result {
    private Topic data;

    public Topic getData() {
        return data;
    }

    public void setData(Topic data) {
        this.data = data;
    }
}
