package com.zenvinia.ttxc.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 时间选择器：按 Type 显示年、月、日、时、分滚轮，底部弹出；确定时回调所选时间。
 * 年份范围由 setRange 决定，日的上限随年月变化。
 */
public class MyTimePickerView extends Dialog implements NumberPicker.OnValueChangeListener {

    public enum Type {
        ALL, YEAR_MONTH_DAY, YEAR_MONTH_DAY_HOUR, MONTH_DAY, MONTH_DAY_HOUR
    }

    private final NumberPicker npYear, npMonth, npDay, npHour, npMinute;
    private final List<NumberPicker> shown = new ArrayList<>();
    private OnTimeSelectListener listener;
    private int startYear = 1900, endYear = 2100;

    public MyTimePickerView(Context context, Type type) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        LinearLayout bar = new LinearLayout(context);
        bar.setOrientation(LinearLayout.HORIZONTAL);
        TextView btnCancel = button(context, "取消");
        TextView btnOk = button(context, "确定");
        View space = new View(context);
        bar.addView(btnCancel);
        bar.addView(space, new LinearLayout.LayoutParams(0, 1, 1));
        bar.addView(btnOk);
        root.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        LinearLayout wheels = new LinearLayout(context);
        wheels.setOrientation(LinearLayout.HORIZONTAL);
        wheels.setGravity(Gravity.CENTER);
        npYear = picker(context);
        npMonth = picker(context);
        npDay = picker(context);
        npHour = picker(context);
        npMinute = picker(context);
        npMonth.setMinValue(1);
        npMonth.setMaxValue(12);
        npDay.setMinValue(1);
        npHour.setMinValue(0);
        npHour.setMaxValue(23);
        npMinute.setMinValue(0);
        npMinute.setMaxValue(59);
        if (type == Type.ALL || type == Type.YEAR_MONTH_DAY || type == Type.YEAR_MONTH_DAY_HOUR) {
            shown.add(npYear);
        }
        shown.add(npMonth);
        shown.add(npDay);
        if (type == Type.ALL || type == Type.YEAR_MONTH_DAY_HOUR || type == Type.MONTH_DAY_HOUR) {
            shown.add(npHour);
        }
        if (type == Type.ALL) {
            shown.add(npMinute);
        }
        for (NumberPicker np : shown) {
            wheels.addView(np, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        root.addView(wheels, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(root);

        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onTimeSelect(getSelectedDate());
                }
                dismiss();
            }
        });

        setRange(startYear, endYear);
        setTime(new Date());
    }

    private static TextView button(Context context, String text) {
        TextView tv = new TextView(context);
        int p = (int) (12 * context.getResources().getDisplayMetrics().density);
        tv.setPadding(p, p, p, p);
        tv.setText(text);
        tv.setTextSize(16);
        return tv;
    }

    private NumberPicker picker(Context context) {
        NumberPicker np = new NumberPicker(context);
        np.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        np.setOnValueChangedListener(this);
        return np;
    }

    /**
     * 设置可选年份范围
     */
    public void setRange(int startYear, int endYear) {
        this.startYear = startYear;
        this.endYear = endYear;
        npYear.setMinValue(startYear);
        npYear.setMaxValue(endYear);
    }

    /**
     * 设置当前显示的时间，为 null 时显示当前时间
     */
    public void setTime(Date date) {
        Calendar c = Calendar.getInstance();
        if (date != null) {
            c.setTime(date);
        }
        int year = Math.max(startYear, Math.min(endYear, c.get(Calendar.YEAR)));
        npYear.setValue(year);
        npMonth.setValue(c.get(Calendar.MONTH) + 1);
        updateDayRange();
        npDay.setValue(c.get(Calendar.DAY_OF_MONTH));
        npHour.setValue(c.get(Calendar.HOUR_OF_DAY));
        npMinute.setValue(c.get(Calendar.MINUTE));
    }

    /**
     * 设置滚轮是否循环滚动
     */
    public void setCyclic(boolean cyclic) {
        for (NumberPicker np : shown) {
            np.setWrapSelectorWheel(cyclic);
        }
    }

    public void setOnTimeSelectListener(OnTimeSelectListener listener) {
        this.listener = listener;
    }

    private void updateDayRange() {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(npYear.getValue(), npMonth.getValue() - 1, 1);
        int max = c.getActualMaximum(Calendar.DAY_OF_MONTH);
        int day = Math.min(npDay.getValue(), max);
        npDay.setMaxValue(max);
        npDay.setValue(Math.max(day, 1));
    }

    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        if (picker == npYear || picker == npMonth) {
            updateDayRange();
        }
    }

    private Date getSelectedDate() {
        Calendar c = Calendar.getInstance();
        c.clear();
        int hour = shown.contains(npHour) ? npHour.getValue() : 0;
        int minute = shown.contains(npMinute) ? npMinute.getValue() : 0;
        c.set(npYear.getValue(), npMonth.getValue() - 1, npDay.getValue(), hour, minute, 0);
        return c.getTime();
    }

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date);
    }
}
