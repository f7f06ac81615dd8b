/*
 * Shows video comments as rows with avatar, name, time, emoji-rendered text, reply count, a short
 * preview of replies and a delete button. getView binds a row through ViewHolder.setContent, then
 * tags each clickable child with the row position. All of their clicks go to this adapter's
 * onClick, which opens login, a profile or the comment detail screen. Delete and reply requests
 * are passed to the OnTopicActionListener registered by the host. After the host completes a reply
 * it calls succeed2Reply, which edits the item in place and redraws the list.
 */
package com.zenvinia.ttxc.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.Layout;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.meg7.widget.CustomShapeImageView;
import com.neusmart.common.util.ImageLoaderUtil;
import com.neusmart.common.view.NoScrollListView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.zenvinia.ttxc.F;
import com.zenvinia.ttxc.R;
import com.zenvinia.ttxc.activity.LoginActivity;
import com.zenvinia.ttxc.activity.VideoReplayDetailActivity;
import com.zenvinia.ttxc.activity.ZoneActivity;
import com.zenvinia.ttxc.model.Replies;
import com.zenvinia.ttxc.model.SwitchToMyZoneFragmentEvent;
import com.zenvinia.ttxc.result.ResultGetVideoComments;
import com.zenvinia.ttxc.util.EmojiUtil;
import com.zenvinia.ttxc.util.IBrowsePhotos;
import com.zenvinia.ttxc.view.IconFontTextView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class VideoDetailTopicIncludeAdapter extends ArrayAdapter<ResultGetVideoComments.Data.Items>
        implements View.OnClickListener {

    private Context context;
    private IBrowsePhotos iBrowsePhotos;

    private OnTopicActionListener listener;
    //头像显示
    private DisplayImageOptions options;


    public VideoDetailTopicIncludeAdapter(Context context, List<ResultGetVideoComments.Data.Items> list) {
        super(context, 0, list);
        this.context = context;

        // iBrowsePhotos is set only when the hosting context implements IBrowsePhotos; otherwise
        // the field stays null.
        if (context instanceof IBrowsePhotos) {
            iBrowsePhotos = (IBrowsePhotos) context;
        }

        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.mipmap.bg_default_head) // 设置图片在下载期间显示的图片
                .showImageForEmptyUri(R.mipmap.bg_default_head)// 设置图片Uri为空或是错误的时候显示的图片
                .showImageOnFail(R.mipmap.bg_default_head) // 设置图片加载或解码过程中发生错误显示的图片
                .cacheInMemory(true) // 设置下载的图片是否缓存在内存中
                .cacheOnDisc(true) // 设置下载的图片是否缓存在SD卡中
                .bitmapConfig(Bitmap.Config.RGB_565)          //设置图片的解码类
                .build();

    }

    /**
     * Without a listener, delete and reply clicks do nothing, although a reply click still records
     * its statistics event.
     */
    public void setOnTopicActionListener(OnTopicActionListener onTopicActionListener) {
        this.listener = onTopicActionListener;

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_video_topic, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        viewHolder.setContent(getItem(position), position);

        // Tags and click listeners are reset on every bind, not only on inflation. A recycled row
        // must report the position it now shows, not the one it was created for.
        View itemContainer = convertView.findViewById(R.id.item_topic_container);
        itemContainer.setTag(position);
        itemContainer.setOnClickListener(this);

        viewHolder.imgAvatar.setTag(position);
        viewHolder.imgAvatar.setOnClickListener(this);

        viewHolder.llAvatarContainer.setTag(position);
        viewHolder.llAvatarContainer.setOnClickListener(this);

        viewHolder.tvContent.setTag(position);
        viewHolder.tvContent.setOnClickListener(this);

        viewHolder.tvShowAllContent.setTag(position);
        viewHolder.tvShowAllContent.setOnClickListener(this);

        viewHolder.llSupport.setTag(position);
        viewHolder.llSupport.setOnClickListener(this);

        viewHolder.llReply.setTag(position);
        viewHolder.llReply.setOnClickListener(this);

        viewHolder.tvShowAllReplies.setTag(position);
        viewHolder.tvShowAllReplies.setOnClickListener(this);

        viewHolder.tvDelete.setTag(position);
        viewHolder.tvDelete.setOnClickListener(this);
        return convertView;
    }

    @Override
    public void onClick(View view) {
        // Every view wired in getView carries its row position as an Integer tag, which is unboxed
        // here to find the clicked item.
        int position = (int) view.getTag();
        ResultGetVideoComments.Data.Items topicItem = getItem(position);
        boolean isLogin = true;
        switch (view.getId()) {
            case R.id.topic_detail_btn_delete:
                if (null != listener) {
                    listener.onDeleteTopic(position, topicItem.getVodVideoId(), topicItem.getVodVideoCommentId());
                }
                break;
            case R.id.item_topic_img_avatar:
                // Opening a profile needs a signed-in user. Otherwise the login screen is started
                // and the method returns at once.
                if (!F.isLogin()) {
                    Intent login = new Intent(context, LoginActivity.class);
                    context.startActivity(login);
                    return;
                }

                // isLogin is reassigned here to whether the commenter is the current user. In that
                // case an event switches to the user's own zone instead of opening ZoneActivity
                // with a user_id extra.
                isLogin = (topicItem.getUser().getUserId() == F.mUser.getUserId());
                if (isLogin) {
                    EventBus.getDefault().post(new SwitchToMyZoneFragmentEvent());
                } else {
                    Intent intentZone=new Intent(context, ZoneActivity.class);
                    intentZone.putExtra("user_id",topicItem.getUser().getUserId());
                    context.startActivity(intentZone);
                }
                break;

            // These cases fall through together. Tapping the row, the avatar container, the text
            // or the expand link opens VideoReplayDetailActivity with the video id and comment id,
            // the same as the all-replies link.
            case R.id.item_topic_container:
            case R.id.item_topic_ll_avatar_container:
            case R.id.item_topic_tv_content:
            case R.id.item_topic_tv_show_all_content:

                // 话题详情
            case R.id.item_topic_img_grid_view:
            case R.id.item_topic_tv_show_all_replies:
                Intent intentTopic = new Intent(context, VideoReplayDetailActivity.class);
                intentTopic.putExtra("vod_video_id", topicItem.getVodVideoId());
                intentTopic.putExtra("videoComment_id", topicItem.getVodVideoCommentId());
                context.startActivity(intentTopic);
                break;

            case R.id.item_topic_ll_reply:
                // The statistics event is sent before the listener check, so it is recorded even
                // when no listener is set.
                StatService.onEvent(context, "sns_reply_topic", "回复话题", 1);
                if (null != listener) {
                    listener.onReplyTopic(position, topicItem.getVodVideoId(), topicItem.getVodVideoCommentId(),topicItem.getUser().getName());
                }
                break;
        }
    }

    public void succeed2Support(int handledPos, boolean isSupport) {
    }

    /**
     * Called after a reply is posted for the row at handledPos. The count goes up by one, the new
     * reply is put first, and the stored preview is trimmed back to at most three. Example: with
     * three stored replies, adding one makes four and the entry at index 3 is dropped; with two
     * stored, the list grows to three and nothing is removed.
     */
    public void succeed2Reply(int handledPos, Replies reply) {
        ResultGetVideoComments.Data.Items topicItem = getItem(handledPos);
        topicItem.setReplyCount(topicItem.getReplyCount() + 1);


        List<Replies> repliesList = topicItem.getReplies();
        repliesList.add(0,reply);

        if (repliesList.size()>3){
            repliesList.remove(repliesList.size()-1);
        }

        topicItem.setReplies(repliesList);
        // notifyDataSetChanged makes getView rebind the row, so setContent rebuilds the reply
        // preview from the edited list.
        notifyDataSetChanged();
    }

    /**
     * Callbacks through which the host carries out delete and reply actions. The position argument
     * is the adapter position, which the host can pass back to succeed2Reply.
     */
    public interface OnTopicActionListener {

        void onVoteTopic(final int position, long topicPublishId, boolean isFanUser);

        void onReplyTopic(int handledPos, String vodVideoId, long vodVideoCommentId, String toUserName);

        void onDeleteTopic(final int position, final String vod_id, final long comment_id);

        void onCancelVoteTopic(int position, long commentId, boolean isFanUser);

        void onReplyReply(int handledPos, String vod_id, final long replyId, String toUserName, long comment_id);
    }

    /**
     * Holds a row's child views, found once per inflated row, so rebinding a recycled row skips
     * the lookups.
     */
    private final class ViewHolder {

        CustomShapeImageView imgAvatar;//头像
        TextView tvName, tvTime;//人名字，创建时间
        View llLocationContainer;//地理位置container
        TextView tvLocation,tvFrom;//地理位置
        TextView tvContent, tvShowAllContent;//发布内容，显示全部内容
        View llSupport;//点赞左边的ll，可以点击
        IconFontTextView iftSupportFlag;//点赞左边的小图标
        TextView tvSupportCount;//点赞的个数
        View llReply;//回复左边的ll，可以点击
        TextView tvReplyCount;//回复的数量
        View llAvatarContainer;
        View separate_line;
        TextView tvDelete;

        NoScrollListView replyListView;//回复列表
        TextView tvShowAllReplies;//显示全部回复

        public ViewHolder(View itemView) {
            llAvatarContainer = itemView.findViewById(R.id.item_topic_ll_avatar_container);
            imgAvatar = (CustomShapeImageView) itemView.findViewById(R.id.item_topic_img_avatar);
            tvName = (TextView) itemView.findViewById(R.id.item_topic_tv_name);
            tvTime = (TextView) itemView.findViewById(R.id.item_topic_tv_time);

            llLocationContainer = itemView.findViewById(R.id.item_topic_location_container);
            // The field is declared as TextView but cast to IconFontTextView, so the layout must
            // use that type for this id.
            tvLocation = (IconFontTextView) itemView.findViewById(R.id.item_topic_tv_location);

            tvContent = (TextView) itemView.findViewById(R.id.item_topic_tv_content);
            tvShowAllContent = (TextView) itemView.findViewById(R.id.item_topic_tv_show_all_content);

            llSupport = itemView.findViewById(R.id.item_topic_ll_support);
            iftSupportFlag = (IconFontTextView) itemView.findViewById(R.id.item_topic_ift_support_flag);
            tvSupportCount = (TextView) itemView.findViewById(R.id.item_topic_tv_praise_count);

            llReply = itemView.findViewById(R.id.item_topic_ll_reply);
            tvReplyCount = (TextView) itemView.findViewById(R.id.item_topic_tv_reply_count);

            replyListView = (NoScrollListView) itemView.findViewById(R.id.item_topic_reply_list_view);
            tvShowAllReplies = (TextView) itemView.findViewById(R.id.item_topic_tv_show_all_replies);

            tvDelete = (TextView) itemView.findViewById(R.id.topic_detail_btn_delete);
        }

        /**
         * Fills one row from a topic item. position is captured by the reply click callbacks so
         * that they report the outer row, not the reply index.
         */
        public void setContent(final ResultGetVideoComments.Data.Items topicItem, final int position) {
            //显示头像
            ImageLoaderUtil.display(topicItem.getUser().getAvatar(), imgAvatar, options);
            tvName.setText(topicItem.getUser().getName());
            tvTime.setText(topicItem.getCreatedDescription());


            // EmojiUtil converts emoji codes in the comment text into a spannable string before it
            // is displayed.
            SpannableString spannableString = EmojiUtil.getExpressionString(context, topicItem.getContent());
            tvContent.setText(spannableString);

            // getLayout is only available after the view has been laid out, so the line count is
            // read in a posted Runnable. If the layout is still null, the expand link keeps its
            // previous visibility.
            tvContent.post(new Runnable() {
                @Override
                public void run() {
                    Layout layout = tvContent.getLayout();
                    if (null != layout) {
                        int lineNumbers = tvContent.getLineCount();
                        String content = tvContent.getText().toString();
                        int visibleLines = lineNumbers;
                        // 排除空行与换行
                        for (int i = 0; i < lineNumbers - 1; i++) {
                            if (TextUtils.isEmpty(content.substring(layout.getLineStart(i),
                                    layout.getLineEnd(i)).trim())) {
                                visibleLines--;
                            }
                        }
                        if (visibleLines > 5) {
                            tvShowAllContent.setVisibility(View.VISIBLE);
                        } else {
                            tvShowAllContent.setVisibility(View.GONE);
                        }
                    }
                }
            });

            tvReplyCount.setText(topicItem.getReplyCount()+"");
            VideoTopicReplyAdapter replyAdapter = null;
            // Above three replies only the first three stored replies are shown. This requires
            // getReplies to hold at least three entries whenever the count is above three.
            if (topicItem.getReplyCount() > 3) {
                List<Replies> replies = new ArrayList<>();
                replies.add(topicItem.getReplies().get(0));
                replies.add(topicItem.getReplies().get(1));
                replies.add(topicItem.getReplies().get(2));
                replyAdapter = new VideoTopicReplyAdapter(context, replies, topicItem.getUser().getUserId());
                replyListView.setAdapter(replyAdapter);
                replyAdapter.setOnReplyItemClickListener(new VideoTopicReplyAdapter.OnReplyItemClickListener() {
                    @Override
                    public void onItemClick(int replyPosition) {
                        if (null != listener) {
                            // replyPosition indexes the item's full replies list. This works because
                            // the first three items in the preview match the first three items in
                            // that list.
                            listener.onReplyReply(position, topicItem.getVodVideoId(), topicItem.getReplies().get(replyPosition).getVodVideoCommentReplyId(),
                                    topicItem.getReplies().get(replyPosition).getToUser().getName(), topicItem.getReplies().get(replyPosition).getVodVideoCommentId());
                        }
                    }
                });
            } else {
                // With three or fewer replies, the stored replies list is handed to the reply
                // adapter directly.
                replyAdapter = new VideoTopicReplyAdapter(context, topicItem.getReplies(), topicItem.getUser().getUserId());
                replyListView.setAdapter(replyAdapter);
                replyAdapter.setOnReplyItemClickListener(new VideoTopicReplyAdapter.OnReplyItemClickListener() {
                    @Override
                    public void onItemClick(int replyPosition) {
                        if (null != listener) {
                            listener.onReplyReply(position, topicItem.getVodVideoId(), topicItem.getReplies().get(replyPosition).getVodVideoCommentReplyId(),
                                    topicItem.getReplies().get(replyPosition).getToUser().getName(), topicItem.getReplies().get(replyPosition).getVodVideoCommentId());
                        }
                    }
                });
            }
            // The preview list is hidden when there are no replies. The all-replies link appears
            // only once the count exceeds the three the preview can show.
            replyListView.setVisibility(topicItem.getReplyCount() > 0 ? View.VISIBLE : View.GONE);
            tvShowAllReplies.setVisibility(topicItem.getReplyCount() > 3 ? View.VISIBLE : View.GONE);
            tvShowAllReplies.setText(String.format("全部%s条回复 >", topicItem.getReplyCount()));

            // Delete is shown only when the comment author's id equals the id of F.mUser.
            tvDelete.setVisibility(topicItem.getUser().getUserId() == F.mUser.getUserId() ? View.VISIBLE : View.GONE);
        }
    }
}
