package com.zenvinia.ttxc.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenvinia.ttxc.R;
import com.zenvinia.ttxc.model.ChatMessageBean;

import java.util.List;

/**
 * 直播聊天区：发送人、时间和内容
 */
public class LiveChatAdapter extends RecyclerView.Adapter<LiveChatAdapter.ChatHolder> {

    private final List<ChatMessageBean> list;
    private final Context context;

    public LiveChatAdapter(List<ChatMessageBean> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public ChatHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_live_chat, parent, false);
        return new ChatHolder(v);
    }

    @Override
    public void onBindViewHolder(ChatHolder holder, int position) {
        ChatMessageBean bean = list.get(position);
        holder.tvName.setText(bean.getmCustomName());
        holder.tvTime.setText(bean.getmMsgCreateTime());
        holder.tvContent.setText(bean.getmMsgContent());
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    public static class ChatHolder extends RecyclerView.ViewHolder {
        TextView tvName;
        TextView tvTime;
        TextView tvContent;

        public ChatHolder(View itemView) {
            super(itemView);
            tvName = (TextView) itemView.findViewById(R.id.item_live_chat_tv_name);
            tvTime = (TextView) itemView.findViewById(R.id.item_live_chat_tv_time);
            tvContent = (TextView) itemView.findViewById(R.id.item_live_chat_tv_content);
        }
    }
}
