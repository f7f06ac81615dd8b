/*
 * Backs a list of replies under a video topic, binding each Replies item to a row that shows one
 * line of text and no avatar. setContent builds that line as author name, optional action word and
 * target name, a full-width colon and the content, then attaches spans: the names open a user's
 * zone, the content reports the row position to an OnReplyItemClickListener. Both span kinds are
 * handled by MyMultiActionClickListener, which sends a guest to LoginActivity first. The topic
 * owner's id is fixed in the constructor and marks that user's names with "[楼主]".
 */
package com.zenvinia.ttxc.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meg7.widget.CustomShapeImageView;
import com.neusmart.common.util.ImageLoaderUtil;
import com.neusmart.common.view.multiactiontextview.InputObject;
import com.neusmart.common.view.multiactiontextview.MultiActionTextView;
import com.neusmart.common.view.multiactiontextview.MultiActionTextviewClickListener;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.zenvinia.ttxc.F;
import com.zenvinia.ttxc.R;
import com.zenvinia.ttxc.activity.LoginActivity;
import com.zenvinia.ttxc.activity.ZoneActivity;
import com.zenvinia.ttxc.model.Replies;
import com.zenvinia.ttxc.util.EmojiUtil;

import java.util.List;

public class VideoTopicReplyAdapter extends ArrayAdapter<Replies> {

    /**
     * Receives the row position when a signed-in user taps the content part of a reply; may stay
     * null.
     */
    private OnReplyItemClickListener listener;

    public void setOnReplyItemClickListener(OnReplyItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnReplyItemClickListener {
         public void onItemClick(int position);
    }
    private Context context;
    private long topicUserId;
    private DisplayImageOptions options;

    /**
     * Tags name spans, whose input object is a user id.
     */
    private final int NAME_CLICKED = 1;
    /**
     * Tags the content span, so onTextClick reports the row position instead of opening a zone.
     */
    private final int CONTENT_CLICKED = 2;

    public VideoTopicReplyAdapter(Context context, List<Replies> objects,
                                  long topicUserId) {
        super(context, 0, objects);
        this.context = context;
        this.topicUserId = topicUserId;
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.mipmap.bg_default_head)
                .showImageForEmptyUri(R.mipmap.bg_default_head)
                .showImageOnFail(R.mipmap.bg_default_head)
                .cacheInMemory(true).cacheOnDisc(true)
                .bitmapConfig(Bitmap.Config.RGB_565).build();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.item_video_topic_reply, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The position is passed in because the content span stores it as its input object.
        holder.setContent(getItem(position),position);
        return convertView;
    }

    private final class ViewHolder {
        CustomShapeImageView imgAvatar;
        TextView tvReplyContent;
        RelativeLayout layout_item;

        public ViewHolder(View v) {
            imgAvatar = (CustomShapeImageView) v
                    .findViewById(R.id.item_topic_reply_img_avatar);
            tvReplyContent = (TextView) v
                    .findViewById(R.id.item_topic_reply_tv_content);
           layout_item =  (RelativeLayout) v.findViewById(R.id.layout_item);
        }

        private String action;

        public void setContent(Replies item, final int position) {
            ImageLoaderUtil.display(context, item.getUser().getAvatar(),
            imgAvatar,options);
            // The avatar load is still requested, but the view is hidden so rows show text only.
            imgAvatar.setVisibility(View.GONE);
            String name = item.getUser().getName();
            String content = item.getContent();
            StringBuilder builder = new StringBuilder();
            // Names of the topic owner get the "[楼主]" mark appended, which also lengthens the
            // author span measured below.
            if(item.getUser().getUserId() == topicUserId){
                name += "[楼主]";
            }
            builder.append(name);
            String toUserName = "";
            // isReplyToComment selects the short form "name：content"; otherwise the action word
            // and the target's name come between author and colon.
            if(!item.isReplyToComment()) {
                action = "回复";
            }else{
                action = "";
            }
            if(!item.isReplyToComment()) {
                    builder.append(action);
                toUserName = item.getToUser().getName();
                if(item.getToUser().getUserId() == topicUserId){
                    toUserName += "[楼主]";
                }
                    builder.append(toUserName);
            }
            builder.append("：").append(content);
            SpannableString ss = EmojiUtil.getExpressionString(
                    context, builder.toString());
            SpannableStringBuilder spanBuilder = new SpannableStringBuilder(ss);
            // length tracks the end offset of the last name span; trace for author "Bob" (not
            // owner), target "Amy", content "hi": the text is "Bob回复Amy：hi" and the author span
            // runs from 0 to 3.
            int length = name.length();
                InputObject obj0 = new InputObject();
                obj0.setStartSpan(0);
                obj0.setEndSpan(length);
                obj0.setStringBuilder(spanBuilder);
                obj0.setMultiActionTextviewClickListener(new MyMultiActionClickListener());
                obj0.setOperationType(NAME_CLICKED);
                obj0.setInputObject(item.getUser().getUserId());
                MultiActionTextView.addActionOnTextViewWithoutLink(
                        obj0);
            if(!item.isReplyToComment()) {
                if(item.getToUser() != null){

                    int l = action.length();
                    // Continuing the trace, start is 3 + 2 = 5 and length becomes 5 + 3 = 8, so
                    // the target span covers "Amy".
                    int start = length + l;
                    length = start+toUserName.length();
                    InputObject obj2 = new InputObject();
                    obj2.setStartSpan(start);
                    obj2.setEndSpan(length);
                    obj2.setStringBuilder(spanBuilder);
                    obj2.setMultiActionTextviewClickListener(new MyMultiActionClickListener());
                    obj2.setOperationType(NAME_CLICKED);
                    obj2.setInputObject(item.getToUser().getUserId());
                    MultiActionTextView.addActionOnTextViewWithoutLink(
                            obj2);
            }
            }
            if (item.getContent() != null) {
                // In the trace start is 8 + 1 = 9, skipping the colon, and end is the text length
                // 11, so the span covers "hi".
                int start = item.isReplyToComment() ? length - 1 :length+1;
                int end = spanBuilder.length();
                InputObject obj1 = new InputObject();
                obj1.setStartSpan(start);
                obj1.setEndSpan(end);
                obj1.setStringBuilder(spanBuilder);
                obj1.setMultiActionTextviewClickListener(new MyMultiActionClickListener());
                obj1.setOperationType(CONTENT_CLICKED);
                obj1.setInputObject(position);
                // The NoColor variant keeps the content in the view's own colour, while the name
                // spans take tufts_blue from setSpannableText.
                MultiActionTextView.addActionOnTextViewWithoutLinkNoColor(
                        obj1);
            }

            MultiActionTextView.setSpannableText(
                    tvReplyContent, spanBuilder, context.getResources()
                            .getColor(R.color.tufts_blue));

        }
    }

    class MyMultiActionClickListener implements
            MultiActionTextviewClickListener {
        @Override
        public void onTextClick(InputObject obj) {
            int operationType = obj.getOperationType();
            Object objects = obj.getInputObject();
            // The input object is cast to Integer before the switch, for both the user id of a
            // name span and the position of a content span.
            Integer inputValue = (Integer) objects;
            switch (operationType) {
                case NAME_CLICKED:
                    String inputObject = String.valueOf(inputValue);
                    long userId = Long.parseLong(inputObject);
                    // Guests are sent to LoginActivity; signed-in users open ZoneActivity for any
                    // id other than their own.
                    if (!F.isLogin()) {
                        Intent intent = new Intent(context, LoginActivity.class);
                        context.startActivity(intent);
                        return;
                    }
                    if (userId != F.mUser.getUserId()) {
                        Intent intent = new Intent(context, ZoneActivity.class);
                        intent.putExtra("user_id", userId);
                        context.startActivity(intent);
                    }

                    break;
                case CONTENT_CLICKED:
                    // The same login check applies before the row position is passed to the
                    // listener.
                    if (!F.isLogin()) {
                        Intent intent = new Intent(context, LoginActivity.class);
                        context.startActivity(intent);
                        return;
                    }
                    if (listener != null) {
                        listener.onItemClick(inputValue);
                    }
                    break;
            }

        }
    }

}
