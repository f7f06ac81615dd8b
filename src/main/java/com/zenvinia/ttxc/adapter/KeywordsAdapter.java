package com.zenvinia.ttxc.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenvinia.ttxc.R;

import java.util.List;

/**
 * 搜索关键词标签，每个关键词一个标签
 */
public class KeywordsAdapter extends BaseAdapter {

    private final Context context;
    private final List<String> keywords;

    public KeywordsAdapter(Context context, List<String> keywords) {
        this.context = context;
        this.keywords = keywords;
    }

    @Override
    public int getCount() {
        return keywords.size();
    }

    @Override
    public String getItem(int position) {
        return keywords.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView tvKeyword;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_keyword, parent, false);
            tvKeyword = (TextView) convertView.findViewById(R.id.item_keyword_tv);
            convertView.setTag(tvKeyword);
        } else {
            tvKeyword = (TextView) convertView.getTag();
        }
        tvKeyword.setText(getItem(position));
        return convertView;
    }
}
