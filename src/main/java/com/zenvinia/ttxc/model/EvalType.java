/*
 * Holds one rating item: its target and type IDs and names, a standard kept as a String, the star
 * count already given, and a list of Options that each pair a display name with a star value. The
 * accessors only store and return values. options stays null until set, and evaluatedStar defaults
 * to 0, so an unset rating looks the same as a rating of zero.
 */
package com.zenvinia.ttxc.model;

import java.util.List;

/**
 * 评价列表
 */

public class EvalType {


    /**
     * fchrEvalTargetID : string
     * fchrEvalTargetName : string
     * fchrEvalTypeID : string
     * fchrEvalTypeName : string
     * fintEvalStandard : string
     */

    private int evaluatedStar;

    public int getEvaluatedStar() {
        return evaluatedStar;
    }

    public void setEvaluatedStar(int evaluatedStar) {
        this.evaluatedStar = evaluatedStar;
    }

    public List<Options> getOptions() {
        return options;
    }

    public void setOptions(List<Options> options) {
        this.options = options;
    }

    /**
     * getOptions returns this list itself, so callers edit the stored list directly.
     */
    private List<Options> options;
    private String fchrEvalTargetID;
    private String fchrEvalTargetName;
    private String fchrEvalTypeID;

    private String fchrEvalTypeName;
    /**
     * Stored as a String, not an int, so any numeric use must parse it first.
     */
    private String fintEvalStandard;



    public String getFchrEvalTypeID() {
        return fchrEvalTypeID;
    }

    public void setFchrEvalTypeID(String fchrEvalTypeID) {
        this.fchrEvalTypeID = fchrEvalTypeID;
    }

    public String getFchrEvalTargetID() {
        return fchrEvalTargetID;
    }

    public void setFchrEvalTargetID(String fchrEvalTargetID) {
        this.fchrEvalTargetID = fchrEvalTargetID;
    }

    public String getFchrEvalTargetName() {
        return fchrEvalTargetName;
    }

    public void setFchrEvalTargetName(String fchrEvalTargetName) {
        this.fchrEvalTargetName = fchrEvalTargetName;
    }

    public String getFchrEvalTypeName() {
        return fchrEvalTypeName;
    }

    public void setFchrEvalTypeName(String fchrEvalTypeName) {
        this.fchrEvalTypeName = fchrEvalTypeName;
    }

    public String getFintEvalStandard() {
        return fintEvalStandard;
    }

    public void setFintEvalStandard(String fintEvalStandard) {
        this.fintEvalStandard = fintEvalStandard;
    }
    /**
     * Non-static inner class: each Options must be created through an existing EvalType and keeps
     * a hidden reference to it.
     */
    public class Options{
        private String fchrShowName;
        private int fintStar;
        public String getFchrShowName() {
            return fchrShowName;
        }

        public void setFchrShowName(String fchrShowName) {
            this.fchrShowName = fchrShowName;
        }

        public int getFintStar() {
            return fintStar;
        }

        public void setFintStar(int fintStar) {
            this.fintStar = fintStar;
        }
    }
}
