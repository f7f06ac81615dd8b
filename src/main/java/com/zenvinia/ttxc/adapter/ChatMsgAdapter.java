/*
 * Shows chat messages as bubbles and picks a send or receive layout by comparing the sender's user
 * id with the signed-in user in F.mUser. getView binds the time, the message text and the avatar
 * through ViewHolder.setContent. It then tags the avatar with the row position and makes the
 * adapter itself the avatar's click listener. onClick reads that tag back to find the message,
 * then either posts an event to switch to the user's own zone or opens the sender's zone screen.
 */
package com.zenvinia.ttxc.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.meg7.widget.CustomShapeImageView;
import com.neusmart.common.util.ImageLoaderUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.zenvinia.ttxc.F;
import com.zenvinia.ttxc.R;
import com.zenvinia.ttxc.activity.OthersZoneActivity;
import com.zenvinia.ttxc.model.ChatMsg;
import com.zenvinia.ttxc.model.SwitchToMyZoneFragmentEvent;
import com.zenvinia.ttxc.util.EmojiUtil;

import de.greenrobot.event.EventBus;

import java.util.List;

public class ChatMsgAdapter extends ArrayAdapter<ChatMsg> implements View.OnClickListener {

    private Context context;
    private DisplayImageOptions options; // 加载图片

    public ChatMsgAdapter(Context context, List<ChatMsg> objects) {
        super(context, 0, objects);
        this.context = context;
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.mipmap.bg_default_head)
                .showImageForEmptyUri(R.mipmap.bg_default_head)
                .showImageOnFail(R.mipmap.bg_default_head)
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .bitmapConfig(Bitmap.Config.RGB_565).build();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ChatMsg chatMsg = getItem(position);
        boolean isFromUser = chatMsg.getFromUser().getUserId() == (F.mUser.getUserId());

        int layoutId = isFromUser ? R.layout.item_chat_msg_send : R.layout.item_chat_msg_receive;
        // A new row is inflated on every call instead of reusing convertView, since a recycled row
        // could come from the other of the two layouts.
        convertView = LayoutInflater.from(context).inflate(layoutId, null);
        ViewHolder holder = new ViewHolder(convertView);

        holder.setContent(chatMsg);
        // onClick casts this position tag back to Integer to find the message, so it must be set
        // before any click can arrive.
        holder.imgAvatar.setTag(position);
        holder.imgAvatar.setOnClickListener(this);
        return convertView;
    }

    @Override
    public void onClick(View v) {
        int position = (Integer) v.getTag();
        ChatMsg chatMsg = getItem(position);

        switch (v.getId()) {
            case R.id.avatar_iv:
                // The same sender test as getView decides the action: own messages post
                // SwitchToMyZoneFragmentEvent on the default EventBus, and anyone else's open
                // OthersZoneActivity with the sender's id under the user_id extra.
                boolean isSend = chatMsg.getFromUser().getUserId() == (F.mUser.getUserId());
                if (isSend) {
                    EventBus.getDefault().post(new SwitchToMyZoneFragmentEvent());
                } else {
                    Intent intent = new Intent(context, OthersZoneActivity.class);
                    intent.putExtra("user_id", chatMsg.getFromUser().getUserId());
                    context.startActivity(intent);
                }
                break;
        }
    }

    final private class ViewHolder {

        TextView tvSendTime;
        CustomShapeImageView imgAvatar;
        TextView tvMsgContent;

        public ViewHolder(View v) {
            tvSendTime = (TextView) v.findViewById(R.id.send_time_txt);
            imgAvatar = (CustomShapeImageView) v.findViewById(R.id.avatar_iv);
            tvMsgContent = (TextView) v.findViewById(R.id.msg_content);
        }

        public void setContent(ChatMsg item) {
            tvSendTime.setText(item.getCreated());
            tvMsgContent.setText(EmojiUtil.getExpressionString(context, item.getMsg()));
            // The avatar falls back to the default head image while loading, for an empty URL and
            // on failure, as set by the options built in the constructor.
            ImageLoaderUtil.display(context, item.getFromUser().getAvatar(), imgAvatar, options);
        }

    }
}
