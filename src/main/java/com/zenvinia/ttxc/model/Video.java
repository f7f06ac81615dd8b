/*
 * Carries one video's data and makes it Parcelable, so Android can pass it between components.
 * writeToParcel flattens the ten fields in a fixed order. CREATOR rebuilds an instance by calling
 * the protected Parcel constructor, which reads the fields back in that same order. No other
 * constructor is declared, so instances come from that constructor or from subclasses.
 */
package com.zenvinia.ttxc.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 视频
 * - entity
 */
public class Video implements Parcelable {

    private boolean isWatched;
    private String videoSecondsTxt;
    private long videoId;
    private long lessonId;
    private String videoName;
    private int playOrder;
    private String videoThumbnail;
    private long videoSeconds;
    private String playUrl;
    private String extension;

    /**
     * extension is the last field both written and read, so a new field appended in both parcel
     * methods should follow it.
     */
    public String getExtension() {
        return extension;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    /**
     * Parcel data carries no field names. Reading in a different order from writeToParcel, or
     * adding or removing a field in only one of the two methods, shifts every later read onto the
     * wrong value.
     */
    protected Video(Parcel in) {
        // Any nonzero byte reads back as true, which matches the 1 or 0 that writeToParcel writes.
        isWatched = in.readByte() != 0;
        videoSecondsTxt = in.readString();
        videoId = in.readLong();
        lessonId = in.readLong();
        videoName = in.readString();
        playOrder = in.readInt();
        videoThumbnail = in.readString();
        videoSeconds = in.readLong();
        playUrl = in.readString();
        extension = in.readString();
    }

    public boolean isWatched() {
        return isWatched;
    }

    public void setIsWatched(boolean isWatched) {
        this.isWatched = isWatched;
    }

    public String getVideoSecondsTxt() {
        return videoSecondsTxt;
    }

    public void setVideoSecondsTxt(String videoSecondsTxt) {
        this.videoSecondsTxt = videoSecondsTxt;
    }

    public long getVideoId() {
        return videoId;
    }

    public void setVideoId(long videoId) {
        this.videoId = videoId;
    }

    public long getLessonId() {
        return lessonId;
    }

    public void setLessonId(long lessonId) {
        this.lessonId = lessonId;
    }

    public String getVideoName() {
        return videoName;
    }

    public void setVideoName(String videoName) {
        this.videoName = videoName;
    }

    public int getPlayOrder() {
        return playOrder;
    }

    public void setPlayOrder(int playOrder) {
        this.playOrder = playOrder;
    }

    public String getVideoThumbnail() {
        return videoThumbnail;
    }

    public void setVideoThumbnail(String videoThumbnail) {
        this.videoThumbnail = videoThumbnail;
    }

    public long getVideoSeconds() {
        return videoSeconds;
    }

    public void setVideoSeconds(long videoSeconds) {
        this.videoSeconds = videoSeconds;
    }

    public String getPlayUrl() {
        return playUrl;
    }

    public void setPlayUrl(String playUrl) {
        this.playUrl = playUrl;
    }

    /**
     * Android calls createFromParcel to rebuild a Video and newArray to allocate typed arrays of
     * the given size. The arrays hold null entries until filled.
     */
    public static final Creator<Video> CREATOR = new Creator<Video>() {
        @Override
        public Video createFromParcel(Parcel in) {
            return new Video(in);
        }

        @Override
        public Video[] newArray(int size) {
            return new Video[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 means the parcel holds no special objects such as file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The boolean is stored as one byte: true becomes 1 and false becomes 0.
        dest.writeByte((byte) (isWatched ? 1 : 0));
        dest.writeString(videoSecondsTxt);
        dest.writeLong(videoId);
        dest.writeLong(lessonId);
        dest.writeString(videoName);
        dest.writeInt(playOrder);
        dest.writeString(videoThumbnail);
        dest.writeLong(videoSeconds);
        dest.writeString(playUrl);
        dest.writeString(extension);
    }
}
