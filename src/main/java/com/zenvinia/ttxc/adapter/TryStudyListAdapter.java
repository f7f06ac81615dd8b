/*
 * Shows a list of trial lesson requests, one ResultTryStudyList.DataBean per row. ArrayAdapter
 * holds the list, and getItem supplies the bean for each position. getView inflates or recycles a
 * row and hands the bean to a ViewHolder, which copies the text fields and turns the numeric
 * status into a label.
 */
package com.zenvinia.ttxc.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.zenvinia.ttxc.R;
import com.zenvinia.ttxc.result.ResultTryStudyList;

import java.util.List;

public class TryStudyListAdapter extends ArrayAdapter<ResultTryStudyList.DataBean> {


    private Context context;


    public TryStudyListAdapter(Context context, List<ResultTryStudyList.DataBean> dataList) {
    
        // Resource id 0 is never used by ArrayAdapter, because getView is overridden and inflates
        // item_try_study itself.
        super(context, 0, dataList);
        this.context = context;

    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
     
        ViewHolder vh = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_try_study, null);
            vh = new ViewHolder(convertView);
            // The holder is stored on the row, so a recycled view reuses its looked-up children
            // instead of searching again.
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        vh.setContent(getItem(position));
        return convertView;
    }

    private final class ViewHolder {
        TextView tryType;
        TextView doorShopName;
        TextView tryDuration;
        TextView tryTimeEnd;
        TextView userAddress;
        TextView createTime;
        TextView text_statustxt;


        public ViewHolder(View view) {
            text_statustxt = (TextView) view.findViewById(R.id.text_statustxt);
            tryType = (TextView) view.findViewById(R.id.text_tryType);
            doorShopName = (TextView) view.findViewById(R.id.text_doorShopName);
            tryDuration = (TextView) view.findViewById(R.id.text_tryDuration);
            tryTimeEnd = (TextView) view.findViewById(R.id.text_tryTimeEnd);
            userAddress = (TextView) view.findViewById(R.id.text_userAddress);
            createTime = (TextView) view.findViewById(R.id.text_createTime);
        }

        public void setContent(ResultTryStudyList.DataBean item) {
            tryType.setText(item.getTryType());
            doorShopName.setText(item.getDoorShopName());
            tryDuration.setText(item.getTryDuration());
            // The tryTimeEnd view is filled from getTryTime.
            tryTimeEnd.setText(item.getTryTime());
            userAddress.setText(item.getUserAddress());
            createTime.setText(item.getCreateTime());

            // Statuses 1, 0 and 2 each get their own label. Any other value, such as 3 or -1,
            // falls through to the fourth label.
            if (item.getStatus() == 1) {
                text_statustxt.setText("待学");
            } else if (item.getStatus() == 0) {
                text_statustxt.setText("待审核");
            } else if (item.getStatus() == 2) {
                text_statustxt.setText("已学");
            } else {
                text_statustxt.setText("过期");
            }
        }
    }

}
