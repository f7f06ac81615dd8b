package com.zenvinia.ttxc.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 随堂练习的一道题：题干、图片、选项和正确答案（选项下标，多个即多选题）。
 * isAnswered 只在本地记录是否已答。
 */
public class Question implements Parcelable {

    private String question;
    private String image;
    private String[] options;
    private int[] answer;
    private boolean isAnswered;

    protected Question(Parcel in) {
        question = in.readString();
        image = in.readString();
        options = in.createStringArray();
        answer = in.createIntArray();
        isAnswered = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(question);
        dest.writeString(image);
        dest.writeStringArray(options);
        dest.writeIntArray(answer);
        dest.writeByte((byte) (isAnswered ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Question> CREATOR = new Creator<Question>() {
        @Override
        public Question createFromParcel(Parcel in) {
            return new Question(in);
        }

        @Override
        public Question[] newArray(int size) {
            return new Question[size];
        }
    };

    public String getQuestion() {
        return question;
    }

    public String getImage() {
        return image;
    }

    public String[] getOptions() {
        return options;
    }

    public int[] getAnswer() {
        return answer;
    }

    public boolean isAnswered() {
        return isAnswered;
    }

    public void setIsAnswered(boolean isAnswered) {
        this.isAnswered = isAnswered;
    }
}
