package com.zenvinia.ttxc.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The video screens' name for FlowRadioGroup (a RadioGroup that wraps its buttons onto new lines).
 */
public class FlowRadioGroup2 extends FlowRadioGroup {

    public FlowRadioGroup2(Context context) {
        super(context);
    }

    public FlowRadioGroup2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
