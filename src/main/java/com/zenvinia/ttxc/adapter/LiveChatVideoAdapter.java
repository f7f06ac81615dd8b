package com.zenvinia.ttxc.adapter;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenvinia.ttxc.R;
import com.zenvinia.ttxc.model.ChatMessageBean;

import java.util.List;

/**
 * 全屏视频上叠加的聊天弹幕：一行 "发送人：内容"，发送人用黄色
 */
public class LiveChatVideoAdapter extends RecyclerView.Adapter<LiveChatVideoAdapter.ChatHolder> {

    private static final int NAME_COLOR = 0xFFFDB609;

    private final List<ChatMessageBean> list;
    private final Context context;

    public LiveChatVideoAdapter(List<ChatMessageBean> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public ChatHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_live_chat_video, parent, false);
        return new ChatHolder(v);
    }

    @Override
    public void onBindViewHolder(ChatHolder holder, int position) {
        ChatMessageBean bean = list.get(position);
        String name = bean.getmCustomName() == null ? "" : bean.getmCustomName() + "：";
        SpannableStringBuilder text = new SpannableStringBuilder(name);
        text.setSpan(new ForegroundColorSpan(NAME_COLOR), 0, name.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        if (bean.getmMsgContent() != null) {
            text.append(bean.getmMsgContent());
        }
        holder.tvMessage.setText(text);
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    public static class ChatHolder extends RecyclerView.ViewHolder {
        TextView tvMessage;

        public ChatHolder(View itemView) {
            super(itemView);
            tvMessage = (TextView) itemView.findViewById(R.id.item_live_chat_video_tv_message);
        }
    }
}
