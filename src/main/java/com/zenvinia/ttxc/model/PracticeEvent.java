/*
 * Carries one int lesson position, set in the constructor and changeable later.
 */
package com.zenvinia.ttxc.model;

public class PracticeEvent {

    private int lessonPos;

    public PracticeEvent(int lessonPos){
        this.lessonPos = lessonPos;
    }
    public int getLessonPos() {
        return lessonPos;
    }

    public void setLessonPos(int lessonPos) {
        this.lessonPos = lessonPos;
    }
}
