package com.zenvinia.ttxc.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.zenvinia.ttxc.R;
import com.zenvinia.ttxc.result.ResultGetRescueServices;

import java.util.List;

/**
 * 汽车救援服务：每个服务一组（名称、说明），组下每个服务时段一行（时段、救援电话、费用）。
 * datas.get(i) holds the time slots of items.get(i); both lists are the caller's and are read
 * live.
 */
public class CarRescueAdapter extends BaseExpandableListAdapter {

    private final Context context;
    private final List<List<ResultGetRescueServices.Data.Items.ServiceTimes>> datas;
    private final List<ResultGetRescueServices.Data.Items> items;

    public CarRescueAdapter(Context context,
                            List<List<ResultGetRescueServices.Data.Items.ServiceTimes>> datas,
                            List<ResultGetRescueServices.Data.Items> items) {
        this.context = context;
        this.datas = datas;
        this.items = items;
    }

    @Override
    public int getGroupCount() {
        return items.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return groupPosition < datas.size() ? datas.get(groupPosition).size() : 0;
    }

    @Override
    public ResultGetRescueServices.Data.Items getGroup(int groupPosition) {
        return items.get(groupPosition);
    }

    @Override
    public ResultGetRescueServices.Data.Items.ServiceTimes getChild(int groupPosition, int childPosition) {
        return datas.get(groupPosition).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    /** parent may be null (the screen measures rows itself) */
    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_car_rescue_group, parent, false);
        }
        TextView tvName = (TextView) convertView.findViewById(R.id.item_car_rescue_tv_service_name);
        TextView tvComments = (TextView) convertView.findViewById(R.id.item_car_rescue_tv_comments);
        ResultGetRescueServices.Data.Items item = getGroup(groupPosition);
        tvName.setText(item.getServiceName());
        tvComments.setText(item.getComments());
        tvComments.setVisibility(item.getComments() == null || item.getComments().isEmpty() ? View.GONE : View.VISIBLE);
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_car_rescue_child, parent, false);
        }
        TextView tvTime = (TextView) convertView.findViewById(R.id.item_car_rescue_tv_time);
        TextView tvPhone = (TextView) convertView.findViewById(R.id.item_car_rescue_tv_phone);
        TextView tvFee = (TextView) convertView.findViewById(R.id.item_car_rescue_tv_fee);
        ResultGetRescueServices.Data.Items.ServiceTimes time = getChild(groupPosition, childPosition);
        tvTime.setText(time.getServiceTime());
        tvPhone.setText(time.getRescuePhoneNum());
        tvFee.setText(time.getFee());
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }
}
