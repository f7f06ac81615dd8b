package com.zenvinia.ttxc.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 视频教学中的一节课：若干视频和一份随堂练习。Parcelable：传给视频教学页。
 */
public class Lesson implements Parcelable {

    private long lessonId;
    private String lessonName;
    private String lessonDesc;
    private String thumbnail;
    private boolean isLearned;
    private boolean hasPractice;
    private Practice practice;
    private List<Video> videos;

    protected Lesson(Parcel in) {
        lessonId = in.readLong();
        lessonName = in.readString();
        lessonDesc = in.readString();
        thumbnail = in.readString();
        isLearned = in.readByte() != 0;
        hasPractice = in.readByte() != 0;
        practice = in.readParcelable(Practice.class.getClassLoader());
        videos = in.createTypedArrayList(Video.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(lessonId);
        dest.writeString(lessonName);
        dest.writeString(lessonDesc);
        dest.writeString(thumbnail);
        dest.writeByte((byte) (isLearned ? 1 : 0));
        dest.writeByte((byte) (hasPractice ? 1 : 0));
        dest.writeParcelable(practice, flags);
        dest.writeTypedList(videos);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Lesson> CREATOR = new Creator<Lesson>() {
        @Override
        public Lesson createFromParcel(Parcel in) {
            return new Lesson(in);
        }

        @Override
        public Lesson[] newArray(int size) {
            return new Lesson[size];
        }
    };

    public long getLessonId() {
        return lessonId;
    }

    public String getLessonName() {
        return lessonName;
    }

    public String getLessonDesc() {
        return lessonDesc;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public boolean isLearned() {
        return isLearned;
    }

    public void setIsLearned(boolean isLearned) {
        this.isLearned = isLearned;
    }

    public boolean isHasPractice() {
        return hasPractice;
    }

    public Practice getPractice() {
        return practice;
    }

    public List<Video> getVideos() {
        return videos;
    }
}
