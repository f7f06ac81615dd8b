/*
 * Mutable holder for a single long stream id, which is 0 until set.
 */
package com.zenvinia.ttxc.model;

public class StreamId {
  private long streamId;

  public long getStreamId() {
    return streamId;
  }

  public void setStreamId(long streamId) {
    this.streamId = streamId;
  }
}
