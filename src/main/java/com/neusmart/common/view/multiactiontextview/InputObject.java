package com.neusmart.common.view.multiactiontextview;

import android.text.SpannableStringBuilder;

/**
 * Stand-in for the maker's library com.neusmart.common: one clickable part of a text - its range
 * [startSpan, endSpan) in the builder, the listener, and what the caller wants back on a tap (an
 * operation type and any object, e.g. a user id).
 */
public class InputObject {

    private int startSpan;
    private int endSpan;
    private SpannableStringBuilder stringBuilder;
    private MultiActionTextviewClickListener multiActionTextviewClickListener;
    private int operationType;
    private Object inputObject;

    public int getStartSpan() {
        return startSpan;
    }

    public void setStartSpan(int startSpan) {
        this.startSpan = startSpan;
    }

    public int getEndSpan() {
        return endSpan;
    }

    public void setEndSpan(int endSpan) {
        this.endSpan = endSpan;
    }

    public SpannableStringBuilder getStringBuilder() {
        return stringBuilder;
    }

    public void setStringBuilder(SpannableStringBuilder stringBuilder) {
        this.stringBuilder = stringBuilder;
    }

    public MultiActionTextviewClickListener getMultiActionTextviewClickListener() {
        return multiActionTextviewClickListener;
    }

    public void setMultiActionTextviewClickListener(MultiActionTextviewClickListener multiActionTextviewClickListener) {
        this.multiActionTextviewClickListener = multiActionTextviewClickListener;
    }

    public int getOperationType() {
        return operationType;
    }

    public void setOperationType(int operationType) {
        this.operationType = operationType;
    }

    public Object getInputObject() {
        return inputObject;
    }

    public void setInputObject(Object inputObject) {
        this.inputObject = inputObject;
    }
}
