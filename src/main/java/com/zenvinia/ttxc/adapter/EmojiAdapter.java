package com.zenvinia.ttxc.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.zenvinia.ttxc.R;
import com.zenvinia.ttxc.model.Emoji;
import com.zenvinia.ttxc.util.EmojiUtil;

import java.util.List;

/**
 * One page of the emoji panel: each cell draws its emoji code (e.g. "[微笑]") through EmojiUtil,
 * so known codes show their image; any other code (the delete key) shows as text.
 */
public class EmojiAdapter extends ArrayAdapter<Emoji> {

    private final Context context;

    public EmojiAdapter(Context context, List<Emoji> objects) {
        super(context, 0, objects);
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView tvEmoji;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_emoji, parent, false);
            tvEmoji = (TextView) convertView.findViewById(R.id.item_emoji_tv);
            convertView.setTag(tvEmoji);
        } else {
            tvEmoji = (TextView) convertView.getTag();
        }
        String code = getItem(position).getCode();
        CharSequence expression = code == null ? null : EmojiUtil.getExpressionString(context, code);
        tvEmoji.setText(expression != null ? expression : code);
        return convertView;
    }
}
