/*
 * Holds the two values of one submitted rating, an int star count and a String type ID, with plain
 * accessors and no checks.
 */
package com.zenvinia.ttxc.model;

/**
 * 提交评论参数
 */

public class EvalJson {
    private int fintStar;
    private String fchrEvalTypeID;

    public int getFintStar() {
        return fintStar;
    }

    public void setFintStar(int fintStar) {
        this.fintStar = fintStar;
    }

    public String getFchrEvalTypeID() {
        return fchrEvalTypeID;
    }

    public void setFchrEvalTypeID(String fchrEvalTypeID) {
        this.fchrEvalTypeID = fchrEvalTypeID;
    }
}
