package com.zenvinia.ttxc.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.neusmart.common.view.pickerview.adapter.ArrayWheelAdapter;
import com.neusmart.common.view.pickerview.lib.WheelView;
import com.neusmart.common.view.pickerview.view.BasePickerView;
import com.zenvinia.ttxc.R;

import java.util.List;

/**
 * 维修项目滚轮选择器；确定时回调选中的文字，任一按钮都会关闭
 */
public class RepairPickerView extends BasePickerView implements View.OnClickListener {

    private OnRepairPickListener listener;
    private List<String> list;
    private WheelView wheelView;
    private TextView tvTitle;

    public RepairPickerView(Context context, OnRepairPickListener listener) {
        super(context);
        this.listener = listener;
        LayoutInflater.from(context).inflate(R.layout.repair_picker_view, contentContainer);

        wheelView = (WheelView) findViewById(R.id.repair_picker);
        tvTitle = (TextView) findViewById(R.id.text_title);
        wheelView.setCyclic(false);
        setCancelable(true);
        wheelView.setTextSize(25);
        wheelView.setCurrentItem(0);

        int[] ids = {R.id.picker_btn_cancel, R.id.picker_btn_ok};
        for (int id : ids)
            findViewById(id).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.picker_btn_ok && listener != null && list != null && !list.isEmpty()) {
            listener.onRepairPick(list.get(wheelView.getCurrentItem()));
        }
        dismiss();
    }

    public void setDrivingSchools(List<String> list) {
        this.list = list;
        wheelView.setAdapter(new ArrayWheelAdapter<>(list));
    }

    public void setTitle(String title) {
        tvTitle.setText(title);
    }

    public interface OnRepairPickListener {
        void onRepairPick(String repairText);
    }
}
