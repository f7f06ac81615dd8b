/*
 * Shows interaction messages, which are votes and replies on topics and on replies, as rows, and
 * turns taps on a row into navigation. getView reuses rows through a ViewHolder whose setContent
 * fills the topic preview, the acting user, the praise icon, the reply text and the time according
 * to the message's interaction type. Every tappable child gets the row position as its tag and
 * this adapter as its listener. onClick reads the position back, fetches the message from
 * ArrayAdapter's list, and starts either TopicDetailActivity with the topic id or a profile screen
 * with the acting user's id and gender.
 */
package com.zenvinia.ttxc.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.meg7.widget.CustomShapeImageView;
import com.neusmart.common.util.ImageLoaderUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.zenvinia.ttxc.F;
import com.zenvinia.ttxc.R;
import com.zenvinia.ttxc.activity.MyProfileActivity;
import com.zenvinia.ttxc.activity.TopicDetailActivity;
import com.zenvinia.ttxc.activity.ZoneActivity;
import com.zenvinia.ttxc.constants.SNSInteractionType;
import com.zenvinia.ttxc.model.InteractionMsg;
import com.zenvinia.ttxc.model.Reply;
import com.zenvinia.ttxc.model.User;
import com.zenvinia.ttxc.util.EmojiUtil;
import com.zenvinia.ttxc.view.IconFontTextView;

import java.util.List;

public class InteractionMsgAdapter extends ArrayAdapter<InteractionMsg> implements View.OnClickListener {
    private Context context;
    private DisplayImageOptions options;

    public InteractionMsgAdapter(Context context, List<InteractionMsg> objects) {
        // Resource id 0 goes to ArrayAdapter because getView is overridden and inflates its own
        // layout, so the default view creation is never used.
        super(context, 0, objects);
        this.context = context;
        // The community_default placeholder serves both the topic image and the user avatar while
        // they load, when the URL is empty or when loading fails.
        this.options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.mipmap.community_default)
                .showImageForEmptyUri(R.mipmap.community_default)
                .showImageOnFail(R.mipmap.community_default)
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_interaction_msg, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // setContent runs on a row that may still show an earlier message, so every view it leaves
        // untouched keeps that message's state.
        holder.setContent(getItem(position));

        // The container is looked up on every bind instead of being cached in the holder; it gets
        // the same position tag and listener as the other children.
        View container = convertView.findViewById(R.id.item_interaction_msg_container);
        container.setTag(position);
        container.setOnClickListener(this);
        holder.oneOfImgs.setTag(position);
        holder.oneOfImgs.setOnClickListener(this);
        holder.tvTopicContent.setTag(position);
        holder.tvTopicContent.setOnClickListener(this);
        holder.imgInvokeUserAvatar.setTag(position);
        holder.imgInvokeUserAvatar.setOnClickListener(this);
        holder.tvInvokeUserName.setTag(position);
        holder.tvInvokeUserName.setOnClickListener(this);
        holder.iftPraise.setTag(position);
        holder.iftPraise.setOnClickListener(this);
        holder.tvReplyContent.setTag(position);
        holder.tvReplyContent.setOnClickListener(this);

        return convertView;
    }

    @Override
    public void onClick(View view) {
        // Each view routed here was tagged with its row position in getView, so this is the tapped
        // row's message.
        InteractionMsg interactionMsg = getItem((int) view.getTag());
        switch (view.getId()) {
            // These cases have no break, so all five topic-related ids fall through to the
            // TopicDetailActivity launch, which receives the topic's id as topic_id.
            case R.id.item_interaction_msg_container:
                // 进入Topic详情
            case R.id.item_interaction_msg_img_topic_one_of_imgs:
                // 进入Topic详情
            case R.id.item_interaction_msg_tv_topic_content:
                // 进入Topic详情
            case R.id.item_interaction_msg_ift_praise:
                // 进入Topic详情
            case R.id.item_interaction_msg_tv_reply_content:
                Intent intent = new Intent(context, TopicDetailActivity.class);
                intent.putExtra("topic_id", interactionMsg.getTopic().getSnsTopicId());
                context.startActivity(intent);
                break;
            case R.id.item_interaction_msg_img_invoke_user_avatar:
                // 进入该用户所在的Zone
            case R.id.item_interaction_msg_tv_invoke_user_name:
                // 进入该用户所在的Zone
                User u = interactionMsg.getInvokeUser();
                // The acting user's id is compared with F.mUser's id: a match opens
                // MyProfileActivity and any other id opens ZoneActivity, and both receive user_id
                // and gender.
                Intent i = new Intent(context, u.getUserId() == F.mUser.getUserId() ? MyProfileActivity.class : ZoneActivity.class);
                i.putExtra("user_id", u.getUserId());
                i.putExtra("gender", u.getGender());
                context.startActivity(i);
                break;
        }
    }

    private final class ViewHolder {
        ImageView oneOfImgs;
        TextView tvTopicContent;
        CustomShapeImageView imgInvokeUserAvatar;
        TextView tvInvokeUserName;
        IconFontTextView iftPraise;
        TextView tvReplyContent;
        TextView tvTime;

        /**
         * All seven lookups run once, when the row is first inflated.
         */
        public ViewHolder(View v) {
            oneOfImgs = (ImageView) v.findViewById(R.id.item_interaction_msg_img_topic_one_of_imgs);
            tvTopicContent = (TextView) v.findViewById(R.id.item_interaction_msg_tv_topic_content);
            imgInvokeUserAvatar = (CustomShapeImageView) v.findViewById(R.id.item_interaction_msg_img_invoke_user_avatar);
            tvInvokeUserName = (TextView) v.findViewById(R.id.item_interaction_msg_tv_invoke_user_name);
            iftPraise = (IconFontTextView) v.findViewById(R.id.item_interaction_msg_ift_praise);
            tvReplyContent = (TextView) v.findViewById(R.id.item_interaction_msg_tv_reply_content);
            tvTime = (TextView) v.findViewById(R.id.item_interaction_msg_tv_time);
        }

        public void setContent(InteractionMsg im) {
            // The topic slot shows either its first image or its text. INVISIBLE rather than GONE
            // keeps the hidden view's space, so the row layout does not shift between the two
            // cases.
            InteractionMsg.MsgTopic topic = im.getTopic();
            if (topic.getOneOfImgs() != null) {
                oneOfImgs.setVisibility(View.VISIBLE);
                tvTopicContent.setVisibility(View.INVISIBLE);
                ImageLoaderUtil.display(InteractionMsgAdapter.this.context, topic.getOneOfImgs().getUrl(), oneOfImgs, options);
            } else {
                oneOfImgs.setVisibility(View.INVISIBLE);
                tvTopicContent.setVisibility(View.VISIBLE);
                // EmojiUtil converts the raw topic text into a SpannableString before display.
                SpannableString content = EmojiUtil.getExpressionString(InteractionMsgAdapter.this.context, topic.getContent());
                tvTopicContent.setText(content);
            }


            // The avatar uses the same community_default placeholder as the topic image.
            User u = im.getInvokeUser();
            ImageLoaderUtil.display(InteractionMsgAdapter.this.context, u.getAvatar(), imgInvokeUserAvatar, options);
            tvInvokeUserName.setText(u.getName());

            // With no reply, only a vote on the topic shows the praise icon, the reply view is
            // hidden and the time is set before the method returns.
            Reply reply = im.getReply();
            if (reply == null) {
                iftPraise.setVisibility(im.getInteractionType() == SNSInteractionType.VOTE_TOPIC.getValue() ? View.VISIBLE : View.INVISIBLE);
                tvReplyContent.setVisibility(View.INVISIBLE);
                tvTime.setText(im.getCreatedDescription());
                return;
            }

            // With a reply present, the type picks what shows: VOTE_TOPIC and VOTE_REPLY show the
            // praise icon, and REPLY_TOPIC and REPLY_REPLY show the reply text. A type matching
            // none of the four leaves both views as the recycled row had them.
            if (im.getInteractionType() == SNSInteractionType.VOTE_TOPIC.getValue()) {
                iftPraise.setVisibility(View.VISIBLE);
                tvReplyContent.setVisibility(View.INVISIBLE);
            } else if (im.getInteractionType() == SNSInteractionType.REPLY_TOPIC.getValue()) {
                iftPraise.setVisibility(View.INVISIBLE);
                tvReplyContent.setVisibility(View.VISIBLE);
                // Text is set only for non-empty reply content, so an empty reply keeps whatever
                // reply text the recycled row held.
                if (reply != null && !reply.getContent().isEmpty()) {
                    SpannableString content = EmojiUtil.getExpressionString(InteractionMsgAdapter.this.context, reply.getContent());
                    tvReplyContent.setText(content);
                }
            } else if (im.getInteractionType() == SNSInteractionType.VOTE_REPLY.getValue()) {
                iftPraise.setVisibility(View.VISIBLE);
                tvReplyContent.setVisibility(View.INVISIBLE);
                SpannableString content = EmojiUtil.getExpressionString(InteractionMsgAdapter.this.context, reply.getContent());
                tvTopicContent.setText(content);
            } else if (im.getInteractionType() == SNSInteractionType.REPLY_REPLY.getValue()) {
                iftPraise.setVisibility(View.INVISIBLE);
                tvReplyContent.setVisibility(View.VISIBLE);
                SpannableString content = EmojiUtil.getExpressionString(InteractionMsgAdapter.this.context, reply.getContent());
                tvReplyContent.setText(content);
            }
            // The time is set here when a reply exists.
            tvTime.setText(im.getCreatedDescription());
        }
    }
}
