/*
 * Stand-in for the TRS aim_tip library (com.trs.app.aim_tip): shows the purpose text of the
 * requested permissions in a bar at the top of the activity's content, and removes it again.
 */
package com.trs.app.aim_tip.impl;

import android.app.Activity;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.trs.app.aim_tip.impl.adatper.RawAimTipAdapter;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class TRSTipShowController {
    private static final String TIP_TAG = "trs_aim_tip";
    private final RawAimTipAdapter mAdapter;

    public TRSTipShowController(RawAimTipAdapter adapter) {
        mAdapter = adapter;
    }

    public void show(Activity activity, List<String> permissions) {
        // 同一说明（如读写存储）只显示一次
        Set<String> tips = new LinkedHashSet<>();
        for (String p : permissions) {
            String tip = mAdapter.getTip(p);
            if (tip != null && !tip.isEmpty()) {
                tips.add(tip);
            }
        }
        ViewGroup content = activity.findViewById(android.R.id.content);
        if (tips.isEmpty() || content == null) {
            return;
        }
        hide(activity);
        TextView tv = new TextView(activity);
        tv.setTag(TIP_TAG);
        tv.setText(String.join("\n", tips));
        tv.setTextColor(Color.WHITE);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tv.setBackgroundColor(0xCC333333);
        int pad = (int) (12 * activity.getResources().getDisplayMetrics().density);
        tv.setPadding(pad, pad, pad, pad);
        content.addView(tv, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP));
    }

    public void hide(Activity activity) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        if (content == null) {
            return;
        }
        View tip = content.findViewWithTag(TIP_TAG);
        if (tip != null) {
            content.removeView(tip);
        }
    }
}
