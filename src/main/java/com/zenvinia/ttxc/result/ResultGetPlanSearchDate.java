/*
 * Wraps a single PlanSearchDate payload in a Result, reached only through getData and setData.
 */
package com.zenvinia.ttxc.result;

import com.zenvinia.ttxc.model.PlanSearchDate;

public class ResultGetPlanSearchDate extends Result {

    private PlanSearchDate data;
    public PlanSearchDate getData() {
        return data;
    }
    public void setData(PlanSearchDate data) {
        this.data = data;
    }
}
