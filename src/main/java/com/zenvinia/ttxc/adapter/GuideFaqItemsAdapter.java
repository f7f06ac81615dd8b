package com.zenvinia.ttxc.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.zenvinia.ttxc.R;
import com.zenvinia.ttxc.model.Faq;

import java.util.List;

/**
 * 智能导学聊天里推荐的常见问题，每行一个问题（点击由所在列表交给 ChatMsgForGuideAdapter 处理）
 */
public class GuideFaqItemsAdapter extends ArrayAdapter<Faq> {

    private final Context context;

    public GuideFaqItemsAdapter(Context context, List<Faq> items) {
        super(context, 0, items);
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView tvQuestion;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_guide_faq, null);
            tvQuestion = (TextView) convertView.findViewById(R.id.item_guide_faq_tv_question);
            convertView.setTag(tvQuestion);
        } else {
            tvQuestion = (TextView) convertView.getTag();
        }
        tvQuestion.setText((position + 1) + ". " + getItem(position).getQuestion());
        return convertView;
    }
}
