/*
 * Renders a topic's reply preview as rows, each with an avatar and a text made of the replier's
 * name, an optional action and target name, a separator and the content. Both names become
 * clickable spans through MultiActionTextView, each carrying that user's id.
 * MyMultiActionClickListener then sends a logged-out user to login, posts an own-zone event for
 * the current user and opens OthersZoneActivity for anyone else. topicUserId identifies the
 * topic's author, whose names get a marker suffix.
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
import com.zenvinia.ttxc.activity.OthersZoneActivity;
import com.zenvinia.ttxc.model.Reply;
import com.zenvinia.ttxc.model.SwitchToMyZoneFragmentEvent;
import com.zenvinia.ttxc.util.EmojiUtil;

import de.greenrobot.event.EventBus;

import java.util.List;

public class TopicReplyAdapter extends ArrayAdapter<Reply> {

    /**
     * The operation type set on every name span; the click listener acts only on this value.
     */
    private final int NAME_CLICKED = 1;
    private Context context;
    private DisplayImageOptions options;
    /**
     * Compared with the replier's and the target user's ids to decide which names get the author
     * marker.
     */
    private long topicUserId;

    public TopicReplyAdapter(Context context, List<Reply> objects, long topicUserId) {
        super(context, 0, objects);
        this.context = context;
        this.topicUserId = topicUserId;
        options = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.mipmap.bg_default_head)
            .showImageForEmptyUri(R.mipmap.bg_default_head)
            .showImageOnFail(R.mipmap.bg_default_head)
            .cacheInMemory(true)
            .cacheOnDisc(true)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .build();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_topic_reply, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.setContent(getItem(position));
        return convertView;
    }

    class MyMultiActionClickListener implements MultiActionTextviewClickListener {

        @Override
        public void onTextClick(InputObject inputObject) {
            int operationType = inputObject.getOperationType();
            // The span's input object is the tapped user's id, set in setContent and boxed as a
            // Long.
            long userId = (Long) inputObject.getInputObject();
            switch (operationType) {
                case NAME_CLICKED:
                    // A logged-out user is sent to login and nothing else happens; a logged-in
                    // user's own id posts the own-zone event instead of opening a new screen.
                    if (!F.isLogin()) {
                        Intent loginIntent = new Intent(context, LoginActivity.class);
                        context.startActivity(loginIntent);
                        return;
                    }
                    boolean isSelf = (userId == F.mUser.getUserId());
                    if (isSelf) {
                        EventBus.getDefault().post(new SwitchToMyZoneFragmentEvent());
                    } else {
                        Intent intent = new Intent(context, OthersZoneActivity.class);
                        intent.putExtra("user_id", userId);
                        context.startActivity(intent);
                    }
                    break;
            }
        }
    }

    private final class ViewHolder {

        /**
         * Kept as a field so that the span offsets below use the same action text that was
         * appended.
         */
        private String action;

        CustomShapeImageView imgAvatar;
        TextView tvReplyContent;

        public ViewHolder(View view) {
            imgAvatar = (CustomShapeImageView) view.findViewById(R.id.item_topic_reply_img_avatar);
            tvReplyContent = (TextView) view.findViewById(R.id.item_topic_reply_tv_content);
        }

        public void setContent(Reply reply) {
            ImageLoaderUtil.display(context, reply.getUser().getAvatar(), imgAvatar, options);

            // The leading prefix counts toward name's length, so the first clickable span covers
            // it together with the name and any author marker.
            String name = "\u3000\u3000\u2000" + reply.getUser().getName();
            String strContent = reply.getContent();
            StringBuilder stringBuilder = new StringBuilder();
            if (reply.getUser().getUserId() == topicUserId) {
                name += "[楼主]";
            }
            stringBuilder.append(name);
            // A reply without a target user gets no action text.
            action = reply.getToUser() != null && reply.getToUser().getUserId() != 0 ? "回复" : "";
            String toUserName = "";
            // A target user with id 0 still has its name appended and made clickable, only without
            // the action text before it.
            if (reply.getToUser() != null) {
                stringBuilder.append(action);
                toUserName = reply.getToUser().getName();
                if (reply.getToUser().getUserId() == topicUserId) {
                    toUserName += "[楼主]";
                }
                stringBuilder.append(toUserName);
            }
            // The built text runs: name, action, target name, separator, content.
            stringBuilder.append("：").append(strContent);
            SpannableString spannableString = EmojiUtil.getExpressionString(context, stringBuilder.toString());
            SpannableStringBuilder spanBuilder = new SpannableStringBuilder(spannableString);

            // Spans are offsets into the built string; for example, a name length of 8, an action
            // length of 2 and a target name length of 5 give spans 0 to 8 and 10 to 15.
            int startSpan = 0;
            int endSpan = startSpan + name.length();
            InputObject inputObject0 = new InputObject();
            inputObject0.setStartSpan(startSpan);
            inputObject0.setEndSpan(endSpan);
            inputObject0.setStringBuilder(spanBuilder);
            inputObject0.setMultiActionTextviewClickListener(new MyMultiActionClickListener());
            inputObject0.setOperationType(NAME_CLICKED);
            inputObject0.setInputObject(reply.getUser().getUserId());
            MultiActionTextView.addActionOnTextViewWithoutLink(inputObject0);

            if(reply.getToUser()!= null){
                startSpan += name.length() + action.length();
                endSpan = startSpan + toUserName.length();
                InputObject inputObject1 = new InputObject();
                inputObject1.setStartSpan(startSpan);
                inputObject1.setEndSpan(endSpan);
                inputObject1.setStringBuilder(spanBuilder);
                inputObject1.setMultiActionTextviewClickListener(new MyMultiActionClickListener());
                inputObject1.setOperationType(NAME_CLICKED);
                inputObject1.setInputObject(reply.getToUser().getUserId());
                MultiActionTextView.addActionOnTextViewWithoutLink(inputObject1);
            }

            // Applies the collected spans to the reply TextView, with the name color taken from
            // resources.
            MultiActionTextView.setSpannableText(tvReplyContent, spanBuilder,
                context.getResources().getColor(R.color.tufts_blue));
        }
    }
}
