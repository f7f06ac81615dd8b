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

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期（可带时分）选择弹框：可选范围为构造时给出的起止时间（yyyy-MM-dd HH:mm），
 * 确定时以 yyyy-MM-dd HH:mm 格式回调所选时间。
 */
public class CustomDatePicker implements NumberPicker.OnValueChangeListener {

    private static final String FORMAT_FULL = "yyyy-MM-dd HH:mm";
    private static final String FORMAT_DATE = "yyyy-MM-dd";

    private final Dialog dialog;
    private final ResultHandler handler;
    private final Calendar start = Calendar.getInstance();
    private final Calendar end = Calendar.getInstance();
    private final NumberPicker npYear, npMonth, npDay, npHour, npMinute;

    public CustomDatePicker(Context context, ResultHandler resultHandler, String startDate, String endDate) {
        this.handler = resultHandler;
        start.setTime(parse(startDate));
        end.setTime(parse(endDate));

        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        LinearLayout bar = new LinearLayout(context);
        TextView btnCancel = button(context, "取消");
        TextView btnOk = button(context, "确定");
        bar.addView(btnCancel);
        bar.addView(new View(context), new LinearLayout.LayoutParams(0, 1, 1));
        bar.addView(btnOk);
        root.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        LinearLayout wheels = new LinearLayout(context);
        wheels.setGravity(Gravity.CENTER);
        npYear = picker(context, wheels);
        npMonth = picker(context, wheels);
        npDay = picker(context, wheels);
        npHour = picker(context, wheels);
        npMinute = picker(context, wheels);
        root.addView(wheels, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        dialog.setContentView(root);

        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        npYear.setMinValue(start.get(Calendar.YEAR));
        npYear.setMaxValue(end.get(Calendar.YEAR));

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar c = Calendar.getInstance();
                c.clear();
                c.set(npYear.getValue(), npMonth.getValue() - 1, npDay.getValue(),
                        npHour.getValue(), npMinute.getValue());
                handler.handle(new SimpleDateFormat(FORMAT_FULL, Locale.CHINA).format(c.getTime()));
                dialog.dismiss();
            }
        });
    }

    private static Date parse(String time) {
        if (time != null) {
            String pattern = time.trim().length() > FORMAT_DATE.length() ? FORMAT_FULL : FORMAT_DATE;
            try {
                return new SimpleDateFormat(pattern, Locale.CHINA).parse(time.trim());
            } catch (ParseException ignored) {
            }
        }
        return new Date();
    }

    private static TextView button(Context context, String text) {
        TextView tv = new TextView(context);
        int p = (int) (12 * context.getResources().getDisplayMetrics().density);
        tv.setPadding(p, p, p, p);
        tv.setText(text);
        tv.setTextSize(16);
        return tv;
    }

    private NumberPicker picker(Context context, LinearLayout parent) {
        NumberPicker np = new NumberPicker(context);
        np.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        np.setOnValueChangedListener(this);
        parent.addView(np, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return np;
    }

    /**
     * 是否显示时和分
     */
    public void showSpecificTime(boolean show) {
        npHour.setVisibility(show ? View.VISIBLE : View.GONE);
        npMinute.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * 所有滚轮是否循环滚动
     */
    public void setIsLoop(boolean loop) {
        npYear.setWrapSelectorWheel(loop);
        npMonth.setWrapSelectorWheel(loop);
        npDay.setWrapSelectorWheel(loop);
        npHour.setWrapSelectorWheel(loop);
        npMinute.setWrapSelectorWheel(loop);
    }

    public void setDayIsLoop(boolean loop) {
        npDay.setWrapSelectorWheel(loop);
    }

    public void setMonIsLoop(boolean loop) {
        npMonth.setWrapSelectorWheel(loop);
    }

    /**
     * 点击外部/返回键能否关闭
     */
    public void setCancel(boolean cancelable) {
        dialog.setCancelable(cancelable);
    }

    /**
     * 显示弹框，time 为初始选中的时间（yyyy-MM-dd 或 yyyy-MM-dd HH:mm），超出范围时取最近的边界
     */
    public void show(String time) {
        Calendar c = Calendar.getInstance();
        c.setTime(parse(time));
        if (c.before(start)) c.setTime(start.getTime());
        if (c.after(end)) c.setTime(end.getTime());
        npYear.setValue(c.get(Calendar.YEAR));
        updateRanges();
        npMonth.setValue(c.get(Calendar.MONTH) + 1);
        updateRanges();
        npDay.setValue(c.get(Calendar.DAY_OF_MONTH));
        updateRanges();
        npHour.setValue(c.get(Calendar.HOUR_OF_DAY));
        updateRanges();
        npMinute.setValue(c.get(Calendar.MINUTE));
        dialog.show();
    }

    /**
     * Narrows each wheel to what the start and end times allow for the wheels above it.
     */
    private void updateRanges() {
        int year = npYear.getValue();
        boolean atStart = year == start.get(Calendar.YEAR);
        boolean atEnd = year == end.get(Calendar.YEAR);
        setRange(npMonth, atStart ? start.get(Calendar.MONTH) + 1 : 1, atEnd ? end.get(Calendar.MONTH) + 1 : 12);

        atStart &= npMonth.getValue() == start.get(Calendar.MONTH) + 1;
        atEnd &= npMonth.getValue() == end.get(Calendar.MONTH) + 1;
        Calendar m = Calendar.getInstance();
        m.clear();
        m.set(year, npMonth.getValue() - 1, 1);
        setRange(npDay, atStart ? start.get(Calendar.DAY_OF_MONTH) : 1,
                atEnd ? end.get(Calendar.DAY_OF_MONTH) : m.getActualMaximum(Calendar.DAY_OF_MONTH));

        atStart &= npDay.getValue() == start.get(Calendar.DAY_OF_MONTH);
        atEnd &= npDay.getValue() == end.get(Calendar.DAY_OF_MONTH);
        setRange(npHour, atStart ? start.get(Calendar.HOUR_OF_DAY) : 0, atEnd ? end.get(Calendar.HOUR_OF_DAY) : 23);

        atStart &= npHour.getValue() == start.get(Calendar.HOUR_OF_DAY);
        atEnd &= npHour.getValue() == end.get(Calendar.HOUR_OF_DAY);
        setRange(npMinute, atStart ? start.get(Calendar.MINUTE) : 0, atEnd ? end.get(Calendar.MINUTE) : 59);
    }

    private static void setRange(NumberPicker np, int min, int max) {
        int value = np.getValue();
        boolean wrap = np.getWrapSelectorWheel();
        np.setMinValue(min);
        np.setMaxValue(max);
        np.setValue(Math.max(min, Math.min(max, value)));
        np.setWrapSelectorWheel(wrap);
    }

    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        updateRanges();
    }

    /**
     * 选择结果回调，time 格式为 yyyy-MM-dd HH:mm
     */
    public interface ResultHandler {
        void handle(String time);
    }
}
