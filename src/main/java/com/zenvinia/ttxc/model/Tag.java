/*
 * Serializable, mutable tag with an int id, a title, three int resource ids for its drawables and
 * background, and a checked flag. The two-argument constructor sets only id and title; the
 * resource ids stay 0 and the flag false until their setters run.
 */
package com.zenvinia.ttxc.model;

import java.io.Serializable;

public class Tag implements Serializable {

    /**
     * A fixed serialVersionUID lets serialized tags load again after class changes that keep the
     * serialized form compatible; changing it makes older serialized tags fail to load.
     */
    private static final long serialVersionUID = 2684657309332033242L;
    private int id;
    private String title;

    private int leftDrawableResId;
    private int rightDrawableResId;
    private int backgroundResId;

    private boolean isChecked;


    /**
     * No-argument constructor leaves id and every resource id at 0, title null and the flag false.
     */
    public Tag() {
    }

    public Tag(int id, String title) {
        this.id = id;
        this.title = title;
    }


    public int getBackgroundResId() {
        return backgroundResId;
    }


    public int getId() {
        return id;
    }

    public int getLeftDrawableResId() {
        return leftDrawableResId;
    }

    public int getRightDrawableResId() {
        return rightDrawableResId;
    }

    public String getTitle() {
        return title;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setBackgroundResId(int backgroundResId) {
        this.backgroundResId = backgroundResId;
    }

    /**
     * The parameter shares the field's name, so this. is needed to store into the field rather
     * than back into the parameter.
     */
    public void setChecked(boolean isChecked) {
        this.isChecked = isChecked;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setLeftDrawableResId(int leftDrawableResId) {
        this.leftDrawableResId = leftDrawableResId;
    }

    public void setRightDrawableResId(int rightDrawableResId) {
        this.rightDrawableResId = rightDrawableResId;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
