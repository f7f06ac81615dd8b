package com.zenvinia.ttxc.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import android.widget.PopupWindow;

import com.zenvinia.ttxc.model.MenuPopwindowBean;

import java.util.List;

/**
 * 右上角弹出菜单：每项一个图标和一行文字
 */
public class MenuPopwindow extends PopupWindow {

    private ListView mListView;

    public MenuPopwindow(final Context context, final List<MenuPopwindowBean> list) {
        super(context);
        mListView = new ListView(context);
        mListView.setBackgroundColor(Color.WHITE);
        mListView.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return list.size();
            }

            @Override
            public Object getItem(int position) {
                return list.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView tv = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
                MenuPopwindowBean bean = list.get(position);
                int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
                tv.setPadding(padding, padding, padding, padding);
                tv.setGravity(Gravity.CENTER_VERTICAL);
                tv.setCompoundDrawablePadding(padding / 2);
                tv.setCompoundDrawablesWithIntrinsicBounds(bean.getIcon(), 0, 0, 0);
                tv.setText(bean.getText());
                return tv;
            }
        });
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
