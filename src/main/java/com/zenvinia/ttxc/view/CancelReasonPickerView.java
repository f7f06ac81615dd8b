package com.zenvinia.ttxc.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;

import com.zenvinia.ttxc.model.Option;

import java.util.ArrayList;
import java.util.List;

/**
 * 取消原因滚轮：显示各选项的文字，滚动停下时把当前选项回调出去
 */
public class CancelReasonPickerView extends NumberPicker implements NumberPicker.OnValueChangeListener {

    private List<Option> mData = new ArrayList<>();
    private OnSelectListener mListener;

    public CancelReasonPickerView(Context context) {
        super(context);
        init();
    }

    public CancelReasonPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setWrapSelectorWheel(false);
        setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        setOnValueChangedListener(this);
    }

    public void setData(ArrayList<Option> data) {
        mData = data;
        String[] texts = new String[data.size()];
        for (int i = 0; i < data.size(); i++) {
            texts[i] = data.get(i).getOptionText();
        }
        // displayed values must be cleared before the range shrinks below their length
        setDisplayedValues(null);
        setMinValue(0);
        setMaxValue(Math.max(texts.length - 1, 0));
        if (texts.length > 0) {
            setDisplayedValues(texts);
        }
        setValue(0);
    }

    public void setOnSelectListener(OnSelectListener listener) {
        mListener = listener;
    }

    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        if (mListener != null && newVal < mData.size()) {
            mListener.onSelect(mData.get(newVal));
        }
    }

    public interface OnSelectListener {
        void onSelect(Option option);
    }
}
