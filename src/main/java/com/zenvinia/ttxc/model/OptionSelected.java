package com.zenvinia.ttxc.model;

/**
 * 约车评价中一道题选中的选项，随评价提交（options）。
 */
public class OptionSelected {

    private long evaluationQuestionOptionId;
    private String optionName;
    private int score;
    private long evaluationQuestionId;
    private String questionName;
    private String comment;

    public OptionSelected(long evaluationQuestionOptionId, String optionName, int score,
                          long evaluationQuestionId, String questionName, String comment) {
        this.evaluationQuestionOptionId = evaluationQuestionOptionId;
        this.optionName = optionName;
        this.score = score;
        this.evaluationQuestionId = evaluationQuestionId;
        this.questionName = questionName;
        this.comment = comment;
    }

    public long getEvaluationQuestionOptionId() {
        return evaluationQuestionOptionId;
    }

    public void setEvaluationQuestionOptionId(long evaluationQuestionOptionId) {
        this.evaluationQuestionOptionId = evaluationQuestionOptionId;
    }

    public String getOptionName() {
        return optionName;
    }

    public void setOptionName(String optionName) {
        this.optionName = optionName;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public long getEvaluationQuestionId() {
        return evaluationQuestionId;
    }

    public void setEvaluationQuestionId(long evaluationQuestionId) {
        this.evaluationQuestionId = evaluationQuestionId;
    }

    public String getQuestionName() {
        return questionName;
    }

    public void setQuestionName(String questionName) {
        this.questionName = questionName;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }
}
