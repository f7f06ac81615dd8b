/*
 * Binds a topic's replies to item_topic_detail_reply rows, each with avatar, time, support count,
 * a delete button and one text line "name回复name：content" with emoji and tappable names. The
 * delete, support and reply buttons carry the row position as a tag, and onClick passes them to
 * OnTopicDetailReplyActionListener; succeed2Support then applies a confirmed vote locally. Name
 * taps go through MyMultiActionClickListener, which opens login, switches to the user's own zone
 * by EventBus, or opens OthersZoneActivity. setTopicUserId should be called before rows bind,
 * because the [楼主] mark compares against it.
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
import com.zenvinia.ttxc.model.FinishCurrentInfo;
import com.zenvinia.ttxc.model.Reply;
import com.zenvinia.ttxc.model.SwitchToMyZoneFragmentEvent;
import com.zenvinia.ttxc.util.EmojiUtil;
import com.zenvinia.ttxc.view.IconFontTextView;

import de.greenrobot.event.EventBus;

import java.util.List;

public class TopicDetailReplyAdapter extends ArrayAdapter<Reply> implements View.OnClickListener {
    /**
     * Operation type stored on each name span and checked in onTextClick, which ignores any other
     * type.
     */
    private final int NAME_CLICKED = 1;
    private Context context;
    /**
     * Stays 0 until setTopicUserId is called. Reply and target users with the same id get [楼主]
     * added after their names.
     */
    private long topicUserId;

    private OnTopicDetailReplyActionListener listener;

    private DisplayImageOptions options;

    public TopicDetailReplyAdapter(Context context, List<Reply> objects) {
        super(context, 0, objects);
        this.context = context;
        // Avatar options: the default head image is shown while loading, for an empty URI and on
        // failure, cached in memory and on disc, decoded as RGB_565.
        options = new DisplayImageOptions.Builder().showImageOnLoading(R.mipmap.bg_default_head)
                .showImageForEmptyUri(R.mipmap.bg_default_head).showImageOnFail(R.mipmap.bg_default_head).cacheInMemory(true)
                .cacheOnDisc(true).bitmapConfig(Bitmap.Config.RGB_565).build();

    }

    public void setTopicUserId(long topicUserId) {
        this.topicUserId = topicUserId;
    }

    public void setOnTopicDetailReplyActionListener(OnTopicDetailReplyActionListener listener) {
        this.listener = listener;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates and creates the holder only for a new row, and reuses the tagged holder for a
        // recycled one.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.item_topic_detail_reply, null);
            ViewHolder holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }
        ViewHolder holder = (ViewHolder) convertView.getTag();
        holder.setContent(getItem(position));

        // Tags are reset on each bind because a recycled row can move to another position, and
        // onClick reads them back as Integer.
        holder.replay_detail_btn_delete.setTag(position);
        holder.replay_detail_btn_delete.setOnClickListener(this);

        holder.llSupport.setTag(position);
        holder.llSupport.setOnClickListener(this);

        holder.llReply.setTag(position);
        holder.llReply.setOnClickListener(this);

        return convertView;
    }

    @Override
    public void onClick(View view) {
        // Unlike name taps, there is no login check here; every button tap goes to the listener
        // when one is set.
        int position = (Integer) view.getTag();
        Reply reply = getItem(position);

        switch (view.getId()) {
        //回复
        case R.id.item_topic_detail_reply_ll_reply:
            if (null != listener) {
                // Passes the reply id and the replier's name, but no position.
                listener.onReplyReply(reply.getSnsReplyId(), reply.getUser().getName());
            }
            break;

        //点赞
        case R.id.item_topic_detail_reply_ll_support:
            if (null != listener) {
                // Sends the opposite of the current vote state, so a tap toggles it.
                listener.onVoteReply(position, reply.getSnsReplyId(), !reply.isVotedByLoginUser());
            }
            break;
        //删除回复
        case R.id.replay_detail_btn_delete:
            if (listener != null) {
                // The button can only be tapped on replies where isCanRemove made it visible.
                listener.onDeleteReply(position, reply.getSnsReplyId());
            }
            break;
        }
    }

    /**
     * Applies a confirmed vote: count 3 with isSupport false becomes 2, and its text is rebuilt as
     * "2".
     */
    public void succeed2Support(int handledPos, boolean isSupport) {
        Reply reply = getItem(handledPos);
        reply.setIsVotedByLoginUser(isSupport);
        reply.setSupportCount(reply.getSupportCount() + (isSupport ? 1 : -1));
        reply.setSupportCountTxt("" + reply.getSupportCount());
        notifyDataSetChanged();
    }

    public void succeed2Reply() {

    }

    private final class ViewHolder {
        CustomShapeImageView imgAvatar;
        TextView tvReplyContent;
        TextView tvReplyTime;
        IconFontTextView iftSupportFlag;
        TextView tvSupportCount;
        View llSupport;
        View llReply;
        TextView replay_detail_btn_delete;

        public ViewHolder(View view) {
            imgAvatar = (CustomShapeImageView) view.findViewById(R.id.item_topic_detail_reply_img_avatar);
            tvReplyContent = (TextView) view.findViewById(R.id.item_topic_detail_reply_tv_content);
            tvReplyTime = (TextView) view.findViewById(R.id.item_topic_detail_reply_tv_time);
            iftSupportFlag = (IconFontTextView) view.findViewById(R.id.item_topic_detail_support_flag);
            llSupport = view.findViewById(R.id.item_topic_detail_reply_ll_support);
            tvSupportCount = (TextView) view.findViewById(R.id.item_topic_detail_reply_tv_support_count);
            llReply = view.findViewById(R.id.item_topic_detail_reply_ll_reply);
            replay_detail_btn_delete = (TextView) view.findViewById(R.id.replay_detail_btn_delete);
        }


        public void setContent(Reply reply) {
            // The delete button shows only for replies marked removable.
            replay_detail_btn_delete.setVisibility(reply.isCanRemove() ? View.VISIBLE : View.GONE);
            ImageLoaderUtil.display(context, reply.getUser().getAvatar(), imgAvatar, options);
            tvReplyTime.setText(reply.getCreatedDescription());

            tvSupportCount.setText(reply.getSupportCountTxt());
            iftSupportFlag.setText(reply.isVotedByLoginUser() ? R.string.solid_support : R.string.hollow_support);

            // 设置评论子View
            String fromName = "\u3000\u3000\u2000" + reply.getUser().getName();
            String toName = "";
            String replayStr = "";
            String content = reply.getContent();
            StringBuilder builder = new StringBuilder();
            if (reply.getUser().getUserId() == topicUserId) {
                fromName += "[楼主]";
            }
            builder.append(fromName);
            // The word 回复 is added only for a target user with a non-zero id. A target with id 0
            // still has its name appended, just without 回复.
            if (reply.getToUser()!=null && reply.getToUser().getUserId()!=0) {
                replayStr= "回复";
            }
            if (reply.getToUser() != null) {
                builder.append(replayStr);
                toName = reply.getToUser().getName();
                if (reply.getToUser().getUserId() == topicUserId) {
                    toName += "[楼主]";
                }
                builder.append(toName);
            }
            // A full-width colon separates the names from the content.
            StringBuilder replaycontent = builder.append("：").append(content);
            SpannableString spannableString = EmojiUtil.getExpressionString(context, replaycontent.toString());

            SpannableStringBuilder stringBuilder = new SpannableStringBuilder(spannableString);
            // The end index covers any [楼主] suffix, so the mark is part of the tappable name.
            int fromNameEnd = fromName.length();

            // 评论人名字设置点击
            InputObject inputObj = new InputObject();
            inputObj.setStartSpan(0);
            inputObj.setEndSpan(fromNameEnd);
            inputObj.setStringBuilder(stringBuilder);
            MyMultiActionClickListener clickableSpan = new MyMultiActionClickListener();
            //点击监听
            inputObj.setMultiActionTextviewClickListener(clickableSpan);
            inputObj.setOperationType(NAME_CLICKED);
            // The long id is boxed to Long here, which is why onTextClick can cast it back.
            inputObj.setInputObject(reply.getUser().getUserId());
            MultiActionTextView.addActionOnTextViewWithoutLink(inputObj);

            // 回复子评论人名字设置点击
            if (reply.getToUser() != null) {
                // The offsets are counted on the plain string: a fromName of length 5 and 回复 (2)
                // give start 7, and a toName of 4 characters gives end 11.
                int replayNameStart = fromNameEnd + replayStr.length();
                int replayNameEnd = replayNameStart + toName.length();
                InputObject replyNameObj = new InputObject();

                replyNameObj.setStartSpan(replayNameStart);
                replyNameObj.setEndSpan(replayNameEnd);
                replyNameObj.setStringBuilder(stringBuilder);
                MyMultiActionClickListener Replyclickable = new MyMultiActionClickListener();
                replyNameObj.setMultiActionTextviewClickListener(Replyclickable);
                replyNameObj.setOperationType(NAME_CLICKED);
                replyNameObj.setInputObject(reply.getToUser().getUserId());

                MultiActionTextView.addActionOnTextViewWithoutLink(replyNameObj);
            }
            // Sets the span-built text on the content view and hands MultiActionTextView the
            // tufts_blue colour.
            MultiActionTextView.setSpannableText(tvReplyContent, stringBuilder, context.getResources().getColor(R.color.tufts_blue));
        }
    }

    //处理名字的点击事件
    class MyMultiActionClickListener implements MultiActionTextviewClickListener {
        @Override
        public void onTextClick(InputObject inputObject) {
            int operationType = inputObject.getOperationType();
            if (operationType == NAME_CLICKED) {
                // Taps on a name when F.isLogin() is false open LoginActivity instead.
                if (!F.isLogin()) {
                    Intent intent = new Intent(context, LoginActivity.class);
                    context.startActivity(intent);
                    return;
                }
                long userId = (Long) inputObject.getInputObject();
                boolean isMe = userId == F.mUser.getUserId();
                if (isMe) {
                    // For one's own name it posts FinishCurrentInfo as well as
                    // SwitchToMyZoneFragmentEvent; TopicAdapter's avatar tap posts only the first.
                    EventBus.getDefault().post(new SwitchToMyZoneFragmentEvent());
                    EventBus.getDefault().post(new FinishCurrentInfo());
                } else {
                    Intent intent = new Intent(context, OthersZoneActivity.class);
                    intent.putExtra("user_id", userId);
                    context.startActivity(intent);
                }
            }
        }
    }

    /**
     * Callbacks for the three row buttons. The positions match the adapter, so onVoteReply's
     * position can be passed back to succeed2Support.
     */
    public interface OnTopicDetailReplyActionListener {
        /**
         * 点赞
         * @param position
         * @param replyId
         * @param isVote true: 赞： false： 取消点赞
         */
        void onVoteReply(int position, long replyId, boolean isVote);

        /**
         * 回复评论
         * @param replyId
         * @param name
         */
        void onReplyReply(long replyId, String name);

        /**
         * 删除评论
         * @param position
         * @param replyId
         */
        void onDeleteReply(int position, long replyId);
    }
}
