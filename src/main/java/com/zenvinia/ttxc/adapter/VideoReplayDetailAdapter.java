/*
 * Backs a list of replies under a video comment, binding each Replies item to a recycled row
 * through a ViewHolder that shows avatar, time, author name, a delete button and a text line with
 * clickable user names. The adapter itself handles taps on the delete button and the reply area,
 * reading the row position back from each view's tag and passing the reply's id to an
 * OnTopicDetailReplyActionListener set by the host. Taps on names go to
 * MyMultiActionClickListener, which sends a guest to LoginActivity and otherwise opens the tapped
 * user's zone unless it is the current user. topicUserId must be set before rows bind so the topic
 * owner is marked.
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
import com.zenvinia.ttxc.model.Replies;
import com.zenvinia.ttxc.util.EmojiUtil;
import com.zenvinia.ttxc.view.IconFontTextView;

import java.util.List;

public class VideoReplayDetailAdapter extends ArrayAdapter<Replies> implements
        View.OnClickListener {

    /**
     * Used to inflate rows, load avatars, read colours and start activities.
     */
    private Context context;
    private OnTopicDetailReplyActionListener listener;
    /**
     * Id of the topic owner; a reply addressed to this user gets the "[楼主]" mark after the target
     * name.
     */
    private long topicUserId;
    /**
     * Shows the default head image while loading, for an empty URL and on failure, caches in
     * memory and on disk, and decodes as RGB_565, which takes 2 bytes per pixel instead of the 4
     * of ARGB_8888.
     */
    private DisplayImageOptions options;
    /**
     * Operation type stored in each name span's InputObject and matched again in
     * MyMultiActionClickListener.onTextClick.
     */
    private final int NAME_CLICKED = 1;

    public VideoReplayDetailAdapter(Context context, List<Replies> objects) {
        super(context, 0, objects);
        this.context = context;
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.mipmap.bg_default_head)
                .showImageForEmptyUri(R.mipmap.bg_default_head)
                .showImageOnFail(R.mipmap.bg_default_head)
                .cacheInMemory(true).cacheOnDisc(true)
                .bitmapConfig(Bitmap.Config.RGB_565).build();
    }

    /**
     * @param topicUserId the topicUserId to set
     */
    public void setTopicUserId(long topicUserId) {
        // Only rows bound after this call see the new owner id; rows already on screen keep their
        // old mark until they are bound again, for example after notifyDataSetChanged.
        this.topicUserId = topicUserId;
    }

    public void setOnTopicDetailReplyActionListener(
            OnTopicDetailReplyActionListener listener) {
        // May stay null; onClick then ignores taps on the reply area and the delete button.
        this.listener = listener;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means no row is available for reuse, so a new one is inflated and its
        // ViewHolder stored in the tag; otherwise the holder found there is reused.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_video_replay_detail, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.setContent(getItem(position));

        // The position is written again on every bind because a recycled row may now show a
        // different item; onClick reads this tag to find the reply.
        holder.replay_detail_btn_delete.setTag(position);
        holder.replay_detail_btn_delete.setOnClickListener(this);
        holder.llReply.setTag(position);
        holder.llReply.setOnClickListener(this);
        return convertView;
    }

    @Override
    public void onClick(View v) {
        // The tag was set in getView, so it holds the position of the reply the row showed when
        // tapped.
        int pos = (Integer) v.getTag();
        Replies reply = getItem(pos);
        switch (v.getId()) {
            // Tapping the reply area passes the reply's id together with its author's name.
            case R.id.item_topic_detail_reply_ll_reply:
                if (listener != null) {
                    listener.onReplyReply(reply.getVodVideoCommentReplyId(), reply
                            .getUser().getName());
                }
                break;
            // Passes the row position along with the reply id.
            case R.id.replay_detail_btn_delete:
                if (listener != null) {
                    listener.onRemoveReply(pos, reply.getVodVideoCommentReplyId());
                }
                break;
        }
    }

    /**
     * Caches the row's child views found once at inflation, so binding a recycled row needs no
     * further findViewById calls.
     */
    private final class ViewHolder {
        CustomShapeImageView imgAvatar;
        TextView tvReplyContent;
        TextView tvReplyTime;
        IconFontTextView iftSupportFlag;
        View llSupport;
        TextView tvSupportCount;
        TextView video_detail_reply_tv_content;
        TextView replay_detail_btn_delete;
        View llReply;

        public ViewHolder(View v) {
            imgAvatar = (CustomShapeImageView) v
                    .findViewById(R.id.item_topic_detail_reply_img_avatar);
            tvReplyContent = (TextView) v
                    .findViewById(R.id.item_topic_detail_reply_tv_content);
            tvReplyTime = (TextView) v
                    .findViewById(R.id.item_topic_detail_reply_tv_time);
            iftSupportFlag = (IconFontTextView) v
                    .findViewById(R.id.item_topic_detail_support_flag);
            llSupport = v
                    .findViewById(R.id.item_topic_detail_reply_ll_support);
            tvSupportCount = (TextView) v
                    .findViewById(R.id.item_topic_detail_reply_tv_support_count);
            video_detail_reply_tv_content = (TextView)v
                    .findViewById(R.id.video_detail_reply_tv_content);
            replay_detail_btn_delete = (TextView)v
                    .findViewById(R.id.replay_detail_btn_delete);
            llReply = v.findViewById(R.id.item_topic_detail_reply_ll_reply);
        }

        /**
         * Set on every setContent call and read again later in the same call to compute where the
         * target name's span starts.
         */
        private String action;

        public void setContent(Replies item) {
            ImageLoaderUtil.display(context, item.getUser().getAvatar(),
            imgAvatar,options);

            tvReplyTime.setText(item.getCreatedDescription());
            video_detail_reply_tv_content.setText(item.getUser().getName());
            // The delete button appears only on replies whose author id equals the signed-in
            // user's id in F.mUser.
            replay_detail_btn_delete.setVisibility(item.getUser().getUserId() == F.mUser.getUserId()?View.VISIBLE:View.GONE);
            item.getUser().getName();
            String content = item.getContent();
            StringBuilder builder = new StringBuilder();
            builder.append("");
            // The target user may be null here, so it is checked before its id is read.
            if (item.getToUser() != null && item.getToUser().getUserId() != 0) {
                action = "回复";
            } else {
                action = "";
            }
            String  toUserName = "";
            // When the reply is not aimed at the comment itself, the text is prefixed with the
            // action word, the target user's name and a full-width colon; e.g. action "回复", target
            // "Amy" and content "hi" give "回复Amy：hi".
            if(!item.isReplyToComment()) {
                builder.append(action);
                toUserName = item.getToUser().getName();
                if(item.getToUser().getUserId() == topicUserId) {
                    toUserName += "[楼主]";

                }
                builder.append(toUserName)
                        .append("：");
            }

            builder.append(content);
            // EmojiUtil turns the plain text into a SpannableString, which is then copied into a
            // SpannableStringBuilder so the name actions below can add spans to it.
            SpannableString ss = EmojiUtil.getExpressionString(
                    context, builder.toString());
            SpannableStringBuilder spanBuilder = new SpannableStringBuilder(ss);
            InputObject obj0 = new InputObject();
            obj0.setStartSpan(0);
            obj0.setEndSpan(0);
            obj0.setStringBuilder(spanBuilder);
            obj0.setMultiActionTextviewClickListener(new MyMultiActionClickListener());
            obj0.setOperationType(NAME_CLICKED);
            obj0.setInputObject(item.getUser().getUserId());
            MultiActionTextView.addActionOnTextViewWithoutLink(
                    obj0);
            if(item.getToUser() != null){

                // The builder started empty, so the target name begins right after the action
                // word; in the "回复Amy：hi" example start is 2 and end is 2 + 3 = 5, covering "Amy".
                int start = 0 + action.length();
                int end = start+toUserName.length();
                InputObject obj2 = new InputObject();
                obj2.setStartSpan(start);
                obj2.setEndSpan(end);
                obj2.setStringBuilder(spanBuilder);
                obj2.setMultiActionTextviewClickListener(new MyMultiActionClickListener());
                obj2.setOperationType(NAME_CLICKED);
                obj2.setInputObject(item.getToUser().getUserId());
                MultiActionTextView.addActionOnTextViewWithoutLink(
                        obj2);
            }

            // Applies the collected spans to the text view, with tufts_blue as the colour for the
            // action ranges.
            MultiActionTextView.setSpannableText(
                    tvReplyContent, spanBuilder, context.getResources()
                            .getColor(R.color.tufts_blue));
        }
    }

    /**
     * Receives taps on the name spans built in setContent; each InputObject carries the tapped
     * user's id.
     */
    class MyMultiActionClickListener implements
            MultiActionTextviewClickListener {
        @Override
        public void onTextClick(InputObject obj) {
            int operationType = obj.getOperationType();
            // The stored id is read back as an Integer and turned into a long through its decimal
            // string.
            String inputObject = String.valueOf((Integer) obj.getInputObject());
            long userId = Long.parseLong(inputObject);
            switch (operationType) {
                case NAME_CLICKED:
                    // A user who is not signed in is sent to LoginActivity and no profile is
                    // opened.
                    if (!F.isLogin()) {
                        Intent intent = new Intent(context, LoginActivity.class);
                        context.startActivity(intent);
                        return;
                    }
                    // Tapping one's own name does nothing; any other id opens OthersZoneActivity
                    // with the id in the "user_id" extra.
                    if (userId != F.mUser.getUserId()) {
                        Intent intent = new Intent(context, OthersZoneActivity.class);
                        intent.putExtra("user_id", userId);
                        context.startActivity(intent);
                    }

                    break;
            }

        }
    }

    /**
     * Implemented by the host screen to act on the two row buttons; the adapter only reports which
     * reply was tapped.
     */
    public interface OnTopicDetailReplyActionListener {

        void onReplyReply(long replyId, String name);

        void onRemoveReply(int pos, long replyId);

    }

    public void succeed2Reply() {

    }

    /**
     * Calls notifyDataSetChanged, which rebinds the visible rows from the current list.
     */
    public void succeed2Support(int handledPos, boolean support) {
        Replies reply = getItem(handledPos);
        notifyDataSetChanged();

    }


}
