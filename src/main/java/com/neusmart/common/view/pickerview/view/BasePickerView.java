package com.neusmart.common.view.pickerview.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Stand-in for the maker's library com.neusmart.common: base of the bottom pickers. A dimmed
 * layer is laid over the activity's content with a white panel at its bottom; subclasses inflate
 * their views into contentContainer and look them up with findViewById.
 */
public class BasePickerView {

    protected ViewGroup contentContainer;

    private final Context context;
    private final FrameLayout rootView;

    public BasePickerView(Context context) {
        this.context = context;
        rootView = new FrameLayout(context);
        rootView.setBackgroundColor(0x60000000);
        rootView.setClickable(true); // 挡住下面的页面
        FrameLayout container = new FrameLayout(context);
        container.setBackgroundColor(Color.WHITE);
        container.setClickable(true); // 点面板不关闭
        rootView.addView(container, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        contentContainer = container;
    }

    public void show() {
        if (isShowing()) {
            return;
        }
        ViewGroup decorView = (ViewGroup) ((Activity) context).findViewById(android.R.id.content);
        decorView.addView(rootView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public boolean isShowing() {
        return rootView.getParent() != null;
    }

    public void dismiss() {
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
    }

    /** 点面板外的暗色区域是否关闭 */
    public BasePickerView setCancelable(boolean isCancelable) {
        if (isCancelable) {
            rootView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        dismiss();
                    }
                    return true;
                }
            });
        } else {
            rootView.setOnTouchListener(null);
        }
        return this;
    }

    public View findViewById(int id) {
        return contentContainer.findViewById(id);
    }
}
