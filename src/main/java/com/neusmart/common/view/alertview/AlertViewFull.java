package com.neusmart.common.view.alertview;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

/**
 * Stand-in for the maker's library com.neusmart.common: the same action sheet as AlertView, laid
 * over the whole window (the decor view) instead of the content area, so it also covers screens
 * that draw full screen, such as the video screens.
 */
public class AlertViewFull extends AlertView {

    public AlertViewFull(String title, String msg, String cancel, String[] destructive, String[] others,
                         Context context, Style style, OnItemClickListener onItemClickListener) {
        super(title, msg, cancel, destructive, others, context, style, onItemClickListener);
    }

    @Override
    protected ViewGroup getParentView(Activity activity) {
        return (ViewGroup) activity.getWindow().getDecorView();
    }
}
