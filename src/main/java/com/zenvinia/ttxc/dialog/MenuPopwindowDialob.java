package com.zenvinia.ttxc.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.zenvinia.ttxc.model.SchoolBusLineChooose;

import java.util.ArrayList;
import java.util.List;

/**
 * 班车线路选择弹出菜单：列出线路名称，点击某一项回调给调用者
 */
public class MenuPopwindowDialob extends PopupWindow {

    private ListView mListView;

    public MenuPopwindowDialob(Context context, List<SchoolBusLineChooose> lines) {
        super(context);
        List<String> names = new ArrayList<>();
        if (lines != null) {
            for (SchoolBusLineChooose line : lines) {
                names.add(line.getLineName());
            }
        }
        mListView = new ListView(context);
        mListView.setBackgroundColor(Color.WHITE);
        mListView.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, names));
        setContentView(mListView);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public void setOnItemClick(AdapterView.OnItemClickListener listener) {
        mListView.setOnItemClickListener(listener);
    }

    /**
     * 在 parent 下方显示，已显示时关闭
     */
    public void showPopupWindow(View parent) {
        if (!isShowing()) {
            showAsDropDown(parent);
        } else {
            dismiss();
        }
    }
}
