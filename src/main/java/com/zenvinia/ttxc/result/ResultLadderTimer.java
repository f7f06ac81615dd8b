package com.zenvinia.ttxc.result;

import com.zenvinia.ttxc.model.LadderTimer;

/**
 * Response wrapper whose payload is a LadderTimer.
 */
public class ResultLadderTimer extends Result {
    /**
     * This field is public, unlike the data fields of the other result classes, so it can be
     * changed directly without going through setData.
     */
    public LadderTimer data;

    public LadderTimer getData() {
        return data;
    }

    public void setData(LadderTimer data) {
        this.data = data;
    }
}
