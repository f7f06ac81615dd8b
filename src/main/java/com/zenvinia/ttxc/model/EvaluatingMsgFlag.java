/*
 * Carries one int count, conut, which defaults to 0 when never set.
 */
package com.zenvinia.ttxc.model;

public class EvaluatingMsgFlag {

    private int conut;

    public int getConut() {
        return conut;
    }

    public void setConut(int conut) {
        this.conut = conut;
    }
}
