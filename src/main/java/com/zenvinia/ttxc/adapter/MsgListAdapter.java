/*
 * Renders a ListView of message items, reusing row views through a ViewHolder kept in each row's
 * tag. getView inflates a row only when no recycled view is supplied, then setContent fills in the
 * type text, title, formatted creation time, importance icon and unread marker.
 */
package com.zenvinia.ttxc.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.neusmart.common.util.TimeUtil;
import com.zenvinia.ttxc.R;
import com.zenvinia.ttxc.result.ResultGetMsgList.Data.Items;

import java.util.List;

public class MsgListAdapter extends ArrayAdapter<Items> {
    private Context context;

    public MsgListAdapter(Context context, List<Items> objects) {
        // Resource id 0 is passed because the overridden getView inflates its own layout instead
        // of using ArrayAdapter's default view.
        super(context, 0, objects);
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        // The first use of a row view builds its holder and stores it in the tag, and later reuse
        // reads it back, so findViewById runs once per row view.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_msg_list, null);

            holder = new ViewHolder(convertView);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        Items msgType = getItem(position);

        holder.setContent(msgType);
        return convertView;
    }

    private final class ViewHolder {
        TextView item_msg_title;
        TextView item_msg_type_txt;
        ImageView item_imv_important;
        ImageView item_imv_no_important;
        TextView item_time;
        TextView tv_my_msg;
        public ViewHolder(View v) {
            item_msg_title = (TextView) v.findViewById(R.id.item_msg_title);
            item_msg_type_txt = (TextView) v.findViewById(R.id.item_msg_type_txt);
            item_imv_important = (ImageView) v.findViewById(R.id.item_imv_important);
            item_imv_no_important = (ImageView) v.findViewById(R.id.item_imv_no_important);
            item_time = (TextView) v.findViewById(R.id.item_time);
            tv_my_msg = (TextView) v.findViewById(R.id.tv_my_msg);
        }

        public void setContent(Items msgType) {
            item_msg_type_txt.setText(msgType.getMsgTypeTxt());
            item_msg_title.setText(msgType.getMsgTitle());
            item_time.setText(TimeUtil.getTimeByFormat(msgType.getCreateAt(), TimeUtil.DATE_FORMAT_YMD_));
            // Message type 1 shows the important icon and type 0 shows the other icon. Any other
            // value hides both, because each line sets its icon to GONE unless its exact type
            // matches.
            item_imv_important.setVisibility(msgType.getMsgType() == 1 ? View.VISIBLE : View.GONE);
            item_imv_no_important.setVisibility(msgType.getMsgType() == 0 ? View.VISIBLE : View.GONE);
            // The unread marker is shown only while isIsRead() is false.
            tv_my_msg.setVisibility(msgType.isIsRead()? View.GONE : View.VISIBLE);
        }
    }
}
