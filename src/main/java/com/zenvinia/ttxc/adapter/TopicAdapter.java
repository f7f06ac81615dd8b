/*
 * Binds a list of topics to item_topic rows and sends taps on each row's parts to activities, to
 * an EventBus post, or to an OnTopicActionListener. getView reuses a ViewHolder kept as the row's
 * tag and fills it from the topic through setContent. It then tags every clickable child with the
 * row position so that the shared onClick and onItemClick can look the topic up again. Voting and
 * replying are handed to the listener, and the caller applies a confirmed result with
 * succeed2Support or succeed2Reply, which change the topic in place and redraw. Image cells open a
 * video screen or the context's IBrowsePhotos photo browser.
 */
package com.zenvinia.ttxc.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Layout;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.meg7.widget.CustomShapeImageView;
import com.neusmart.common.util.ImageLoaderUtil;
import com.neusmart.common.view.NoScrollGridView;
import com.neusmart.common.view.NoScrollListView;
import com.neusmart.common.view.photoview.Info;
import com.neusmart.common.view.photoview.PhotoView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.zenvinia.ttxc.F;
import com.zenvinia.ttxc.R;
import com.zenvinia.ttxc.activity.ClubTopicsActivity;
import com.zenvinia.ttxc.activity.LoginActivity;
import com.zenvinia.ttxc.activity.OthersZoneActivity;
import com.zenvinia.ttxc.activity.TopicDetailActivity;
import com.zenvinia.ttxc.activity.VideoDetailActivity;
import com.zenvinia.ttxc.model.Photo;
import com.zenvinia.ttxc.model.Reply;
import com.zenvinia.ttxc.model.SwitchToMyZoneFragmentEvent;
import com.zenvinia.ttxc.model.Topic;
import com.zenvinia.ttxc.util.EmojiUtil;
import com.zenvinia.ttxc.util.IBrowsePhotos;
import com.zenvinia.ttxc.view.IconFontTextView;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TopicAdapter extends ArrayAdapter<Topic> implements View.OnClickListener, AdapterView.OnItemClickListener {
    /**
     * Used to inflate rows, start activities and load images, and also checked once in the
     * constructor for IBrowsePhotos.
     */
    private Context context;

    /**
     * May stay null, and then taps on support and reply do nothing.
     */
    private OnTopicActionListener listener;

    /**
     * Avatar options: the default head image is shown while loading, for an empty URI and on
     * failure, and images are cached in memory and on disc and decoded as RGB_565.
     */
    private DisplayImageOptions options;

    /**
     * Stays null unless the context passed in implements IBrowsePhotos, yet every photo tap in
     * onItemClick and some video taps reach it.
     */
    private IBrowsePhotos iBrowsePhotos;
    public TopicAdapter(Context context, List<Topic> objects) {
        // The resource id 0 is fine because getView inflates item_topic itself rather than using
        // ArrayAdapter's default view.
        super(context, 0, objects);
        this.context = context;
        if (context instanceof IBrowsePhotos) {
            iBrowsePhotos = (IBrowsePhotos) context;
        }

        options = new DisplayImageOptions.Builder().showImageOnLoading(R.mipmap.bg_default_head)
                .showImageForEmptyUri(R.mipmap.bg_default_head).showImageOnFail(R.mipmap.bg_default_head).cacheInMemory(true)
                .cacheOnDisc(true).bitmapConfig(Bitmap.Config.RGB_565).build();

    }

    public void setOnTopicActionListener(OnTopicActionListener listener) {
        this.listener = listener;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates and creates a holder only for a new row, so recycled rows skip the findViewById
        // lookups and pick the holder up from the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.item_topic, null);
            ViewHolder holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }
        ViewHolder holder = (ViewHolder) convertView.getTag();
        holder.setContent(getItem(position));

        // One listener serves every row, so each clickable view is tagged with its current
        // position. The tags are set again on every bind because a recycled view can move to
        // another position.
        View rl = convertView.findViewById(R.id.item_topic_container);
        rl.setTag(position);
        rl.setOnClickListener(this);

        holder.llAvatarContainer.setTag(position);
        holder.llAvatarContainer.setOnClickListener(this);

        holder.tvContent.setTag(position);
        holder.tvContent.setOnClickListener(this);

        holder.tvShowAllContent.setTag(position);
        holder.tvShowAllContent.setOnClickListener(this);

        // The grid's tag holds the topic position, while onItemClick's own position argument is
        // the index of the tapped image.
        holder.imgGridView.setTag(position);
        holder.imgGridView.setOnItemClickListener(this);

        holder.tvFrom.setTag(position);
        holder.tvFrom.setOnClickListener(this);

        holder.llSupport.setTag(position);
        holder.llSupport.setOnClickListener(this);

        holder.llReply.setTag(position);
        holder.llReply.setOnClickListener(this);

        holder.tvShowAllReplies.setTag(position);
        holder.tvShowAllReplies.setOnClickListener(this);


        return convertView;
    }

    @Override
    public void onClick(View view) {
        // The check runs before the switch, so when F.isLogin() is false any tap, even on the
        // content or avatar, opens LoginActivity and nothing else.
        if (!F.isLogin()) {
            Intent intent = new Intent(context, LoginActivity.class);
            context.startActivity(intent);
            return;
        }
        // The tag must be the Integer set in getView, or the cast fails.
        int position = (Integer) view.getTag();
        Topic topic = getItem(position);

        Intent intent;
        switch (view.getId()) {
        //查看帖子
        case R.id.item_topic_container:
        // All four ids fall through to open TopicDetailActivity with the same topic_id extra.
        case R.id.item_topic_tv_content:
        case R.id.item_topic_tv_show_all_content:
        case R.id.item_topic_tv_show_all_replies:
            intent = new Intent(context, TopicDetailActivity.class);
            intent.putExtra("topic_id", topic.getSnsTopicId());
            context.startActivity(intent);
            break;

        case R.id.item_topic_tv_from:
            intent = new Intent(context, ClubTopicsActivity.class);
            intent.putExtra("club_id", topic.getClub().getSnsClubId());
            intent.putExtra("club_name", topic.getClub().getName());
            context.startActivity(intent);
            break;

        //查看个人空间
        case R.id.item_topic_ll_avatar_container:
            // When the user ids match, the app posts SwitchToMyZoneFragmentEvent instead of
            // starting an activity. Any other author opens OthersZoneActivity with user_id.
            boolean isMe = topic.getUser().getUserId() == F.mUser.getUserId();
            if (isMe) {
                EventBus.getDefault().post(new SwitchToMyZoneFragmentEvent());
            } else {
                intent = new Intent(context, OthersZoneActivity.class);
                intent.putExtra("user_id", topic.getUser().getUserId());
                context.startActivity(intent);
            }
            break;

        //点赞
        case R.id.item_topic_ll_support:
            if (null != listener) {
                // Sends the opposite of the current vote state, so a tap toggles it: a topic
                // already voted sends false.
                listener.onVoteTopic(position, topic.getSnsTopicId(), !topic.isVotedByLoginUser());
            }
            break;

        //回复
        case R.id.item_topic_ll_reply:
            if (null != listener) {
                listener.onReplyTopic(position, topic.getSnsTopicId());
            }
            break;
        }
    }

    /**
     * Applies a confirmed vote locally. For example, count 5 with isSupport true becomes 6 and the
     * text becomes "6", and false turns 5 into 4. The text is rebuilt from the number, so any
     * earlier formatted text is replaced.
     */
    public void succeed2Support(int handledPos, boolean isSupport) {
        Topic topic = getItem(handledPos);
        topic.setIsVotedByLoginUser(isSupport);
        topic.setSupportCount(topic.getSupportCount() + (isSupport ? 1 : -1));
        topic.setSupportCountTxt("" + topic.getSupportCount());
        notifyDataSetChanged();
    }

    /**
     * Applies a confirmed reply locally and raises the count by one. The new reply goes first and
     * the preview keeps at most three: [a,b,c] plus r gives [r,a,b,c], then the last is dropped to
     * leave [r,a,b].
     */
    public void succeed2Reply(int handledPos, Reply reply) {
        Topic topic = getItem(handledPos);
        topic.setReplyCount(topic.getReplyCount() + 1);
        topic.setReplyCountTxt("" + topic.getReplyCount());
        List<Reply> replies = topic.getPartReplies();
        replies.add(0, reply);
        if (replies.size() > 3) {
            replies.remove(replies.size() -1);
        }
        topic.setPartReplies(replies);
        notifyDataSetChanged();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The grid tag gives the topic, and position picks the image within that topic.
        int i = (Integer) parent.getTag();
        // A cell counts as a video when the list is non-empty and the tapped image's vodVideoId is
        // non-null and not empty. Audit status 1 opens VideoDetailActivity, and other statuses
        // fall back to the photo browser with a null map.
        if (getItem(i).getImages().size() > 0 && getItem(i).getImages().get(position).getVodVideoId() != null && !"".equals(getItem(i).getImages().get(position).getVodVideoId())) {
            StatService.onEvent(context, "click_video_from_sns_topic", "点击社区话题列表视频", 1);
            if (getItem(i).getImages().get(position).getAuditStatus() == 1) {
                Intent intent = new Intent(context, VideoDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("vodVideoId",getItem(i).getImages().get(position).getVodVideoId());
                intent.putExtras(bundle);
                context.startActivity(intent);
            } else {
                iBrowsePhotos.browsePhotos(getItem(i).getImages(), position, null);
            }
        } else {
            //打开原图
            Map<Integer, Info> map = new HashMap<>();
            // For photos, maps each grid child index to its PhotoView info and passes it with the
            // tapped index to the browser. It expects every grid child to be a PhotoView.
            for (int j = 0, size = parent.getCount(); j < size; j++) {
                PhotoView photoView = (PhotoView) parent.getChildAt(j);
                map.put(j, photoView.getInfo());
            }
            iBrowsePhotos.browsePhotos(getItem(i).getImages(), position, map);
        }

    }

    /**
     * Holds the child views of one inflated row, looked up once in the constructor and refilled by
     * setContent on every bind.
     */
    private final class ViewHolder {
        View llAvatarContainer;
        CustomShapeImageView imgAvatar;
        TextView tvName;
        TextView tvTime;
        TextView tvLocation;
        TextView tvContent;
        TextView tvShowAllContent;
        NoScrollGridView imgGridView;
        TextView tvFrom;

        View llSupport;
        IconFontTextView iftSupportFlag;
        TextView tvSupportCount;
        View llReply;
        TextView tvReplyCount;
        NoScrollListView replyListView;
        TextView tvShowAllReplies;
        View separate_line;
        View llLocationContainer;

        public ViewHolder(View view) {
            llAvatarContainer = view.findViewById(R.id.item_topic_ll_avatar_container);
            imgAvatar = (CustomShapeImageView) view.findViewById(R.id.item_topic_img_avatar);
            tvName = (TextView) view.findViewById(R.id.item_topic_tv_name);
            tvTime = (TextView) view.findViewById(R.id.item_topic_tv_time);
            llLocationContainer = view.findViewById(R.id.item_topic_location_container);
            tvLocation = (IconFontTextView) view.findViewById(R.id.item_topic_tv_location);
            tvContent = (TextView) view.findViewById(R.id.item_topic_tv_content);
            tvShowAllContent = (TextView) view.findViewById(R.id.item_topic_tv_show_all_content);
            imgGridView = (NoScrollGridView) view.findViewById(R.id.item_topic_img_grid_view);
            tvFrom = (TextView) view.findViewById(R.id.item_topic_tv_from);

            llSupport = view.findViewById(R.id.item_topic_ll_support);
            iftSupportFlag = (IconFontTextView) view.findViewById(R.id.item_topic_ift_support_flag);
            tvSupportCount = (TextView) view.findViewById(R.id.item_topic_tv_praise_count);
            llReply = view.findViewById(R.id.item_topic_ll_reply);
            tvReplyCount = (TextView) view.findViewById(R.id.item_topic_tv_reply_count);
            replyListView = (NoScrollListView) view.findViewById(R.id.item_topic_reply_list_view);
            tvShowAllReplies = (TextView) view.findViewById(R.id.item_topic_tv_show_all_replies);
            separate_line = view.findViewById(R.id.view_separate_line);
        }


        /**
         * Fills every child view from one topic, and builds new image and reply adapters on each
         * call.
         */
        public void setContent(Topic topic) {
            ImageLoaderUtil.display(context, topic.getUser().getAvatar(), imgAvatar, options);
            tvName.setText(topic.getUser().getName());
            tvTime.setText(topic.getModifiedDescription());
            // INVISIBLE rather than GONE keeps the location row's space even when there is no
            // city.
            llLocationContainer.setVisibility(TextUtils.isEmpty(topic.getLbsCity()) ? View.INVISIBLE : View.VISIBLE);
            tvLocation.setText(topic.getLbsCity());

            // Reads the layout before the new text is set, so it checks text laid out earlier on
            // this view. A truncated last line (ellipsis count above 0) shows "show all", and this
            // method never hides it again.
            Layout layout = tvContent.getLayout();
            if (layout != null) {
                int lines = layout.getLineCount();
                if (lines > 0 && layout.getEllipsisCount(lines - 1) > 0) {
                    tvShowAllContent.setVisibility(View.VISIBLE);
                }
            }
            tvContent.setVisibility(TextUtils.isEmpty(topic.getContent(2)) ? View.GONE : View.VISIBLE);

            SpannableString spannableString = EmojiUtil.getExpressionString(context, topic.getContent(2));
            tvContent.setText(spannableString);//带表情的

            imgGridView.setVisibility(topic.getImages().size() > 0 ? View.VISIBLE : View.GONE);
            // Chooses the grid adapter from the first image only: a non-empty vodVideoId there
            // uses TopicVideoAdapter for the whole list, and anything else uses TopicPhotoAdapter.
            if (topic.getImages().size() > 0 && topic.getImages().get(0).getVodVideoId() != null && !"".equals(topic.getImages().get(0).getVodVideoId())) {
                TopicVideoAdapter imgAdapter = new TopicVideoAdapter(context, topic.getImages());
                imgGridView.setAdapter(imgAdapter);
            } else {
                TopicPhotoAdapter imgAdapter = new TopicPhotoAdapter(context, topic.getImages());
                imgGridView.setAdapter(imgAdapter);
            }

            tvFrom.setText(topic.getClub().getName());

            iftSupportFlag.setText(topic.isVotedByLoginUser() ? R.string.solid_support : R.string.hollow_support);
            tvSupportCount.setText(topic.getSupportCountTxt());

            tvReplyCount.setText(topic.getReplyCountTxt());
            // Passes the topic author's id so the reply rows can compare against it.
            TopicReplyAdapter topicReplyAdapter = new TopicReplyAdapter(context, topic.getPartReplies(),
                        topic.getUser().getUserId());
            replyListView.setAdapter(topicReplyAdapter);

            // The "show all" link appears only above 3 replies, which matches the three-reply
            // preview limit. A reply count text of "12" gives 查看全部12条回复.
            tvShowAllReplies.setVisibility(topic.getReplyCount() > 3 ? View.VISIBLE : View.GONE);
            tvShowAllReplies.setText(String.format("查看全部%s条回复", topic.getReplyCountTxt()));

            // Shows the separator only when there is at least one reply.
            separate_line.setVisibility(topic.getReplyCount() > 0 ? View.VISIBLE : View.GONE);


        }
    }


    /**
     * Callbacks for taps on reply and support. The position is the adapter position to pass back
     * to succeed2Reply or succeed2Support.
     */
    public interface OnTopicActionListener {
        /**
         * 回复帖子
         * @param position
         * @param topicId
         */
        void onReplyTopic(int position, long topicId);

        /**
         * 赞/踩帖子
         * @param position
         * @param topicId
         * @param isVote true: 赞； false：取消赞
         */
        void onVoteTopic(int position, long topicId, boolean isVote);

    }
}
