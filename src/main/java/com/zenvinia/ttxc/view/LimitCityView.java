package com.zenvinia.ttxc.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.neusmart.common.view.pickerview.adapter.ArrayWheelAdapter;
import com.neusmart.common.view.pickerview.lib.WheelView;
import com.neusmart.common.view.pickerview.view.BasePickerView;
import com.zenvinia.ttxc.R;
import com.zenvinia.ttxc.model.LimitCityItem;

import java.util.List;

/**
 * 外地限定城市滚轮选择器；确定时把选中的城市回调给监听者，任一按钮都会关闭
 */
public class LimitCityView extends BasePickerView implements View.OnClickListener {

    private OnPickListener listener;
    private List<LimitCityItem> list;
    private WheelView cityWheelView;

    public LimitCityView(Context context, OnPickListener listener) {
        super(context);
        this.listener = listener;
        LayoutInflater.from(context).inflate(R.layout.limit_city_picker_view, contentContainer);

        cityWheelView = (WheelView) findViewById(R.id.limit_city_picker);
        cityWheelView.setCyclic(false);
        setCancelable(true);
        cityWheelView.setTextSize(25);
        cityWheelView.setCurrentItem(0);

        int[] ids = {R.id.picker_btn_cancel, R.id.picker_btn_ok};
        for (int id : ids)
            findViewById(id).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.picker_btn_ok && listener != null && list != null && !list.isEmpty()) {
            listener.onSelectCity(list.get(cityWheelView.getCurrentItem()));
        }
        dismiss();
    }

    public void setPickerAdapter(List<LimitCityItem> list) {
        this.list = list;
        cityWheelView.setAdapter(new ArrayWheelAdapter(list));
    }

    public interface OnPickListener {
        void onSelectCity(LimitCityItem item);
    }
}
