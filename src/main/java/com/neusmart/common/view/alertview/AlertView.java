package com.neusmart.common.view.alertview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Stand-in for the maker's library com.neusmart.common: an iOS-style action sheet laid over the
 * activity's content. The buttons are the destructive ones (red) then the others, each reported to
 * the listener by its index, and a separate cancel button reported as -1. Any button closes the
 * sheet; a tap on the dimmed area outside closes it without a callback.
 */
public class AlertView {

    public enum Style {
        ActionSheet
    }

    private static final int CANCEL_POSITION = -1;

    private final Context context;
    private final OnItemClickListener onItemClickListener;
    private final FrameLayout rootView;
    private Object tag;

    public AlertView(String title, String msg, String cancel, String[] destructive, String[] others,
                     Context context, Style style, OnItemClickListener onItemClickListener) {
        this.context = context;
        this.onItemClickListener = onItemClickListener;

        rootView = new FrameLayout(context);
        rootView.setBackgroundColor(0x60000000);
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss(); // 点外部关闭
            }
        });

        LinearLayout sheet = new LinearLayout(context);
        sheet.setOrientation(LinearLayout.VERTICAL);
        sheet.setClickable(true); // 点面板本身不关闭
        int margin = dp(10);
        FrameLayout.LayoutParams sheetParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
        sheetParams.setMargins(margin, margin, margin, margin);
        rootView.addView(sheet, sheetParams);

        LinearLayout box = newBox();
        if (title != null) {
            TextView tvTitle = newText(title, Color.DKGRAY, 16);
            tvTitle.setTypeface(Typeface.DEFAULT_BOLD);
            box.addView(tvTitle, rowParams());
        }
        if (msg != null) {
            box.addView(newText(msg, Color.GRAY, 14), rowParams());
        }
        int position = 0;
        if (destructive != null) {
            for (String text : destructive) {
                addButton(box, text, Color.rgb(0xFF, 0x3B, 0x30), position++);
            }
        }
        if (others != null) {
            for (String text : others) {
                addButton(box, text, Color.rgb(0x00, 0x7A, 0xFF), position++);
            }
        }
        if (box.getChildCount() > 0) {
            sheet.addView(box);
        }

        if (cancel != null) {
            LinearLayout cancelBox = newBox();
            TextView tvCancel = newText(cancel, Color.rgb(0x00, 0x7A, 0xFF), 17);
            tvCancel.setTypeface(Typeface.DEFAULT_BOLD);
            tvCancel.setOnClickListener(new ItemClick(CANCEL_POSITION));
            cancelBox.addView(tvCancel, rowParams());
            LinearLayout.LayoutParams cancelParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            cancelParams.topMargin = margin;
            sheet.addView(cancelBox, cancelParams);
        }
    }

    /** 显示在 Activity 上 */
    public void show() {
        if (isShowing()) {
            return;
        }
        getParentView((Activity) context).addView(rootView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void dismiss() {
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
    }

    public boolean isShowing() {
        return rootView.getParent() != null;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public Object getTag() {
        return tag;
    }

    /** 面板所在的父布局: Activity 的内容区 */
    protected ViewGroup getParentView(Activity activity) {
        return (ViewGroup) activity.findViewById(android.R.id.content);
    }

    private void addButton(LinearLayout box, String text, int color, int position) {
        if (box.getChildCount() > 0) {
            View divider = new View(context);
            divider.setBackgroundColor(Color.rgb(0xDD, 0xDD, 0xDD));
            box.addView(divider, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
        }
        TextView tv = newText(text, color, 17);
        tv.setOnClickListener(new ItemClick(position));
        box.addView(tv, rowParams());
    }

    private LinearLayout newBox() {
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(dp(8));
        box.setBackground(bg);
        return box;
    }

    private TextView newText(String text, int color, int sp) {
        TextView tv = new TextView(context);
        tv.setText(text);
        tv.setTextColor(color);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        tv.setGravity(Gravity.CENTER);
        tv.setMinHeight(dp(48));
        return tv;
    }

    private LinearLayout.LayoutParams rowParams() {
        return new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    private int dp(int value) {
        return (int) (value * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    private class ItemClick implements View.OnClickListener {
        private final int position;

        ItemClick(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(AlertView.this, position);
            }
            dismiss();
        }
    }
}
