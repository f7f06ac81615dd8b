package com.zenvinia.ttxc.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 一节课的随堂练习。Parcelable：随课程传给练习页。
 */
public class Practice implements Parcelable {

    private List<Question> questions;

    protected Practice(Parcel in) {
        questions = in.createTypedArrayList(Question.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(questions);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Practice> CREATOR = new Creator<Practice>() {
        @Override
        public Practice createFromParcel(Parcel in) {
            return new Practice(in);
        }

        @Override
        public Practice[] newArray(int size) {
            return new Practice[size];
        }
    };

    public List<Question> getQuestions() {
        return questions;
    }
}
