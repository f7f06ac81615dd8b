package com.neusmart.common.view.pickerview;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.neusmart.common.view.pickerview.adapter.ArrayWheelAdapter;
import com.neusmart.common.view.pickerview.lib.WheelView;
import com.neusmart.common.view.pickerview.view.BasePickerView;

import java.util.ArrayList;

/**
 * Stand-in for the maker's library com.neusmart.common: a bottom picker with two linked wheels
 * (e.g. province, then the cities of the chosen province), a cancel button and a submit button.
 * Submit reports the wheel positions to the listener and closes the picker.
 */
public class OptionsPickerView<T> extends BasePickerView implements View.OnClickListener {

    /** 确定时回调各级选中位置 (没有第三级时 options3 为 0) */
    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int option2, int options3);
    }

    private final WheelView wvOption1;
    private final WheelView wvOption2;
    private final TextView btnCancel;
    private final TextView btnSubmit;
    private ArrayList<ArrayList<T>> mOptions2Items;
    private boolean mLinkage;
    private int mShownOptions1;
    private OnOptionsSelectListener optionsSelectListener;

    public OptionsPickerView(Context context) {
        super(context);
        LinearLayout panel = new LinearLayout(context);
        panel.setOrientation(LinearLayout.VERTICAL);

        LinearLayout topBar = new LinearLayout(context);
        topBar.setBackgroundColor(0xfff5f5f5);
        btnCancel = newButton(context, "取消");
        btnSubmit = newButton(context, "确定");
        topBar.addView(btnCancel);
        topBar.addView(new View(context), new LinearLayout.LayoutParams(0, 1, 1f));
        topBar.addView(btnSubmit);
        panel.addView(topBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        LinearLayout wheels = new LinearLayout(context);
        wvOption1 = new WheelView(context);
        wvOption2 = new WheelView(context);
        wheels.addView(wvOption1, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        wheels.addView(wvOption2, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        panel.addView(wheels, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        contentContainer.addView(panel);
        btnCancel.setOnClickListener(this);
        btnSubmit.setOnClickListener(this);
    }

    private static TextView newButton(Context context, String text) {
        TextView tv = new TextView(context);
        tv.setText(text);
        tv.setTextColor(Color.rgb(0x05, 0x7D, 0xFF));
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        tv.setGravity(Gravity.CENTER);
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        tv.setPadding(pad * 2, pad, pad * 2, pad);
        return tv;
    }

    /**
     * 两级选项. linkage 为 true 时第二级随第一级选中项切换为 options2Items.get(第一级位置),
     * 否则第二级固定为 options2Items.get(0).
     */
    public void setPicker(ArrayList<T> options1Items, ArrayList<ArrayList<T>> options2Items, boolean linkage) {
        mOptions2Items = options2Items;
        mLinkage = linkage && options2Items != null;
        wvOption1.setAdapter(new ArrayWheelAdapter<T>(options1Items));
        wvOption1.setCurrentItem(0);
        if (options2Items == null) {
            wvOption2.setVisibility(View.GONE);
            wvOption1.setOnItemSelectedListener(null);
            return;
        }
        wvOption2.setVisibility(View.VISIBLE);
        showOptions2(0);
        if (linkage) {
            wvOption1.setOnItemSelectedListener(new WheelView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(int index) {
                    showOptions2(index);
                }
            });
        } else {
            wvOption1.setOnItemSelectedListener(null);
        }
    }

    private void showOptions2(int options1) {
        mShownOptions1 = options1;
        ArrayList<T> items = options1 < mOptions2Items.size() ? mOptions2Items.get(options1) : null;
        wvOption2.setAdapter(new ArrayWheelAdapter<T>(items));
        wvOption2.setCurrentItem(0);
    }

    /** 是否循环滚动 */
    public void setCyclic(boolean cyclic) {
        wvOption1.setCyclic(cyclic);
        wvOption2.setCyclic(cyclic);
    }

    /** 确定按钮文字 */
    public void setBtnSubmit(String text) {
        btnSubmit.setText(text);
    }

    public void setOnoptionsSelectListener(OnOptionsSelectListener optionsSelectListener) {
        this.optionsSelectListener = optionsSelectListener;
    }

    @Override
    public void onClick(View v) {
        if (v == btnSubmit && optionsSelectListener != null) {
            int options1 = wvOption1.getCurrentItem();
            if (mLinkage && options1 != mShownOptions1) {
                showOptions2(options1);
            }
            optionsSelectListener.onOptionsSelect(options1, wvOption2.getCurrentItem(), 0);
        }
        dismiss();
    }
}
