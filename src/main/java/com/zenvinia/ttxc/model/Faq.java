package com.zenvinia.ttxc.model;

/**
 * 班车导乘助手的常见问题及回答。
 */
public class Faq {

    private String question;
    private String questionAnswer;

    public String getQuestion() {
        return question;
    }

    public String getQuestionAnswer() {
        return questionAnswer;
    }
}
