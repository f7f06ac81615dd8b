/*
 * Wraps a single StreamId payload in a Result; data remains null until setData assigns it.
 */
package com.zenvinia.ttxc.result;

import com.zenvinia.ttxc.model.StreamId;

public class ResultGetStreamId extends Result {

    private StreamId data;
    public StreamId getData() {
        return data;
    }
    public void setData(StreamId data) {
        this.data = data;
    }
}
