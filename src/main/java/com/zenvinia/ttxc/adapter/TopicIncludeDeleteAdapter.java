/*
 * Binds Topic items to rows of the item_topic layout and sends every tap in a row back through
 * this adapter. getView fills a recycled ViewHolder, then tags each clickable child with the row
 * position so that the shared onClick and onItemClick handlers can look the Topic up again. Some
 * taps open an activity directly. Vote, cancel-vote, reply and delete go to an
 * OnTopicActionListener, and once the caller's request has gone through it calls succeed2Support
 * or succeed2Reply, which edit the Topic in place and redraw the list. Image and reply previews
 * are built by nested TopicPhotoAdapter, TopicVideoAdapter and TopicReplyAdapter instances.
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
import com.zenvinia.ttxc.activity.TopicDetailActivity;
import com.zenvinia.ttxc.activity.VideoDetailActivity;
import com.zenvinia.ttxc.activity.ZoneActivity;
import com.zenvinia.ttxc.model.Reply;
import com.zenvinia.ttxc.model.SwitchToMyZoneFragmentEvent;
import com.zenvinia.ttxc.model.Topic;
import com.zenvinia.ttxc.util.EmojiUtil;
import com.zenvinia.ttxc.util.IBrowsePhotos;
import com.zenvinia.ttxc.view.IconFontTextView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements both click interfaces itself, so one instance is the listener for every row: the
 * clicked view's id picks the action and its tag, the row position, picks the Topic.
 */
public class TopicIncludeDeleteAdapter extends ArrayAdapter<Topic> implements View.OnClickListener,
    AdapterView.OnItemClickListener {

    private Context context;
    /**
     * Avatar options: the default avatar stands in while loading, for an empty URL and on failure,
     * and RGB_565 stores two bytes per pixel instead of ARGB_8888's four, with no alpha.
     */
    private DisplayImageOptions options;
    /**
     * May be null; vote, reply and delete taps then do nothing beyond recording their statistics
     * events.
     */
    private OnTopicActionListener listener;
    /**
     * Receives image taps that open the photo browser, and video taps that do not open the video
     * screen.
     */
    private IBrowsePhotos iBrowsePhotos;

    public TopicIncludeDeleteAdapter(Context context, List<Topic> objects, IBrowsePhotos iBrowsePhotos) {
        super(context, 0, objects);
        this.context = context;
        this.iBrowsePhotos = iBrowsePhotos;
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.mipmap.ic_avatar_default)
                .showImageForEmptyUri(R.mipmap.ic_avatar_default)
                .showImageOnFail(R.mipmap.ic_avatar_default)
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
    }

    public void setOnTopicActionListener(OnTopicActionListener listener) {
        this.listener = listener;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Inflated with no parent, so the root's layout params from item_topic are not applied
            // against the list.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_topic, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Rebound on every call because a recycled row still shows the previous Topic's data.
        holder.setContent(getItem(position));

        View view = convertView.findViewById(R.id.item_topic_container);
        // Tags are set on every call, not only at inflation, since a recycled row now stands for a
        // different position; the click handlers read them back to find the Topic.
        view.setTag(position);
        view.setOnClickListener(this);

        holder.llAvatarContainer.setTag(position);
        holder.llAvatarContainer.setOnClickListener(this);

        holder.tvContent.setTag(position);
        holder.tvContent.setOnClickListener(this);

        holder.tvShowAllContent.setTag(position);
        holder.tvShowAllContent.setOnClickListener(this);

        // The grid's tag is the topic position; onItemClick gets the tapped image's index
        // separately as its position argument.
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

        holder.tvDelete.setTag(position);
        holder.tvDelete.setOnClickListener(this);

        return convertView;
    }

    /**
     * 监听接口的具体实现
     */
    @Override
    public void onClick(View v) {
        // The tag is the boxed row position set in getView, so every view registered with this
        // listener must carry one.
        int pos = (int) v.getTag();
        Topic topic = getItem(pos);
        switch (v.getId()) {
            // An unvoted topic calls onVoteTopic with isVote true and a voted one calls
            // onCancelVoteTopic with false; the counts change only when the caller later calls
            // succeed2Support.
            case R.id.item_topic_ll_support:
                StatService.onEvent(context, "sns_praise_topic", "点赞话题", 1);
                if (listener != null) {
                    if (topic.isVotedByLoginUser() != true) {
                        listener.onVoteTopic(pos, topic.getSnsTopicId(), !topic.isVotedByLoginUser());
                    } else {
                        listener.onCancelVoteTopic(pos, topic.getSnsTopicId(), !topic.isVotedByLoginUser());
                    }
                }
                break;
            case R.id.item_topic_container:
            case R.id.item_topic_img_grid_view:
            // Body taps and the two show-all links open the topic detail screen, passing only the
            // topic id.
            case R.id.item_topic_tv_content:
            case R.id.item_topic_tv_show_all_content:
            case R.id.item_topic_tv_show_all_replies:
                Intent intent = new Intent(context, TopicDetailActivity.class);
                intent.putExtra("topic_id", topic.getSnsTopicId());
                context.startActivity(intent);
                break;
            case R.id.item_topic_tv_from:

                if (topic.getClub() == null) {
                    break;
                }
                Intent clubIntent = new Intent(context, ClubTopicsActivity.class);
                // setContent allows a null club when filling tvFrom, so a topic without a club
                // opens nothing here.
                clubIntent.putExtra("club_id", topic.getClub().getSnsClubId());
                clubIntent.putExtra("club_name", topic.getClub().getName());
                context.startActivity(clubIntent);

                break;
            case R.id.item_topic_ll_reply:
                StatService.onEvent(context, "sns_reply_topic", "回复话题", 1);
                if (listener != null) {
                    // The topic author's name is passed as byName along with the topic id.
                    listener.onReplyTopic(pos, topic.getSnsTopicId(), topic.getUser().getName());
                }
                break;
            case R.id.item_topic_ll_avatar_container:
                // A logged-out user is sent to login and the handler returns at once. The current
                // user's own avatar posts an event to switch to the own-zone fragment, and any
                // other user opens ZoneActivity with that user's id.
                if (!F.isLogin()) {
                    Intent loginIntent = new Intent(context, LoginActivity.class);
                    context.startActivity(loginIntent);
                    return;
                }
                // F.mUser is read only after the login check above has passed.
                boolean isSelf = (topic.getUser().getUserId() == F.mUser.getUserId());
                if (isSelf) {
                    EventBus.getDefault().post(new SwitchToMyZoneFragmentEvent());
                } else {
                    Intent zoneIntent = new Intent(context, ZoneActivity.class);
                    zoneIntent.putExtra("user_id", topic.getUser().getUserId());
                    context.startActivity(zoneIntent);
                }
                break;
            case R.id.topic_detail_btn_delete:
                // Only the listener is told; the adapter removes nothing from its list itself.
                if (listener != null) {
                    listener.onDeleteTopic(pos, topic.getSnsTopicId());
                }
                break;
        }
    }

    /**
     * Applies a completed vote locally. The flag is set, the count moves by one and its text is
     * rewritten: a count of 4 with isSupport true becomes 5 and "5", and with false it becomes 3.
     * notifyDataSetChanged makes getView redraw the flag and the count.
     */
    public void succeed2Support(int handledPos, boolean isSupport) {
        Topic topic = getItem(handledPos);
        topic.setIsVotedByLoginUser(isSupport);
        topic.setSupportCount(topic.getSupportCount() + (isSupport ? 1 : -1));
        topic.setSupportCountTxt("" + topic.getSupportCount());
        this.notifyDataSetChanged();
    }

    /**
     * Applies a posted reply locally. The count and its text grow by one and the reply goes first
     * in the Topic's own preview list, which is then cut back to 3, so replies A, B, C plus new
     * reply N become N, A, B.
     */
    public void succeed2Reply(int handledPos, Reply reply) {
        Topic topic = getItem(handledPos);
        topic.setReplyCount(topic.getReplyCount() + 1);
        topic.setReplyCountTxt("" + topic.getReplyCount());

        List<Reply> partReplies = topic.getPartReplies();
        partReplies.add(0, reply);
        if (partReplies.size() > 3) {
            partReplies.remove(partReplies.size() - 1);
        }
        topic.setPartReplies(partReplies);
        this.notifyDataSetChanged();
    }


    /**
     * Holds one row's child views, looked up once per inflated row and stored as the row's tag.
     */
    private final class ViewHolder {

        View llAvatarContainer;
        CustomShapeImageView imgAvatar;
        TextView tvName;
        TextView tvTime;
        View llLocationContainer;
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
        TextView tvDelete;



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
            tvDelete = (TextView) view.findViewById(R.id.topic_detail_btn_delete);
        }

        /**
         * Fills the row from one Topic, setting each view's visibility explicitly because the row
         * may be recycled from another Topic.
         */
        public void setContent(Topic topic) {
            ImageLoaderUtil.display(topic.getUser().getAvatar(), imgAvatar, options);
            tvName.setText(topic.getUser().getName());
            tvTime.setText(topic.getModifiedDescription());
            // INVISIBLE rather than GONE keeps the location's space in the layout when there is no
            // city.
            llLocationContainer.setVisibility(TextUtils.isEmpty(topic.getLbsCity()) ? View.INVISIBLE : View.VISIBLE);
            tvLocation.setText(topic.getLbsCity());

            tvContent.setVisibility(TextUtils.isEmpty(topic.getContent(1)) ? View.GONE : View.VISIBLE);
            // Expression codes in the text are turned into spans before the text is shown.
            SpannableString spannableString = EmojiUtil.getExpressionString(context, topic.getContent(1));
            tvContent.setText(spannableString);
            // Line counts exist only once the TextView is laid out, so the check is posted to run
            // later; if getLayout is still null at that point, the show-all link's visibility is
            // not touched.
            tvContent.post(new Runnable() {
                @Override
                public void run() {
                    Layout layout = tvContent.getLayout();
                    if (layout != null) {
                        int lineCount = tvContent.getLineCount();
                        String content = tvContent.getText().toString();
                        int validLines = lineCount;
                        // blank lines (except the last) do not count towards the "show all" threshold
                        for (int i = 0; i < lineCount - 1; i++) {
                            int lineStart = layout.getLineStart(i);
                            int lineEnd = layout.getLineEnd(i);
                            String line = content.substring(lineStart, lineEnd);
                            if (TextUtils.isEmpty(line.trim())) {
                                --validLines;
                            }
                        }
                        // Example: 7 laid-out lines with two blank lines before the last give
                        // validLines 5, so the link is hidden; one more non-blank line would show
                        // it.
                        if (validLines > 5) {
                            tvShowAllContent.setVisibility(View.VISIBLE);
                        } else {
                            tvShowAllContent.setVisibility(View.GONE);
                        }
                    }
                }
            });

            imgGridView.setVisibility(topic.getImages().size() > 0 ? View.VISIBLE : View.GONE);
            TopicPhotoAdapter photoAdapter;
            TopicVideoAdapter videoAdapter;
            // The first item alone decides the grid's adapter: a non-empty vodVideoId on item 0
            // makes the whole grid use TopicVideoAdapter, and anything else uses
            // TopicPhotoAdapter.
            if(topic.getImages().size() > 0 && topic.getImages().get(0).getVodVideoId() != null && !"".equals(topic.getImages().get(0).getVodVideoId()) ){
                videoAdapter = new TopicVideoAdapter(context, topic.getImages());
                imgGridView.setAdapter(videoAdapter);
            }
            else{
                photoAdapter = new TopicPhotoAdapter(context, topic.getImages());
                imgGridView.setAdapter(photoAdapter);
            }


            tvFrom.setText(topic.getClub() != null ? "" + topic.getClub().getName() : "");


            // The flag glyph is picked by string resource, solid when the current user has voted
            // and hollow otherwise.
            iftSupportFlag.setText(topic.isVotedByLoginUser() ? R.string.solid_support : R.string.hollow_support);
            tvSupportCount.setText(topic.getSupportCountTxt());

            tvReplyCount.setText(topic.getReplyCountTxt());
            // The preview shows at most 3 replies, even when the server sends more. A null list
            // clears the preview.
            if (topic.getPartReplies() != null) {
                if (topic.getPartReplies().size() > 3) {
                    List<Reply> partReplies = new ArrayList<Reply>();
                    partReplies.add(topic.getPartReplies().get(0));
                    partReplies.add(topic.getPartReplies().get(1));
                    partReplies.add(topic.getPartReplies().get(2));
                    // The author's user id is passed so that the reply adapter can mark the
                    // author's names in the preview.
                    TopicReplyAdapter replyAdapter = new TopicReplyAdapter(context, partReplies, topic.getUser().getUserId());
                    replyListView.setAdapter(replyAdapter);
                } else {
                    TopicReplyAdapter replyAdapter = new TopicReplyAdapter(context, topic.getPartReplies(), topic.getUser().getUserId());
                    replyListView.setAdapter(replyAdapter);
                }
            } else {
                replyListView.setAdapter(null);
            }
            // Both checks use the total replyCount, not the preview size, so with replyCount 4 and
            // three replies previewed the show-all link appears.
            tvShowAllReplies.setVisibility(topic.getReplyCount() > 3 ? View.VISIBLE : View.GONE);
            separate_line.setVisibility(topic.getReplyCount() > 0 ? View.VISIBLE : View.GONE);
            tvShowAllReplies.setText(String.format("查看全部%s条回复", topic.getReplyCountTxt()));

            // The delete button shows only when the Topic reports that it can be removed.
            tvDelete.setVisibility(topic.isCanRemove() ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * parent is one row's image grid: its tag gives the topic position, and position is the
     * image's index within that topic.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        int pos = (int) parent.getTag();
        // A non-empty vodVideoId marks the tapped item as a video. With audit status 1 it opens
        // VideoDetailActivity by that id; otherwise it goes to the photo browser with no view
        // info.
        if (getItem(pos).getImages().size() > 0 && getItem(pos).getImages().get(position).getVodVideoId() != null && !"".equals(getItem(pos).getImages().get(position).getVodVideoId())) {
            StatService.onEvent(context, "click_video_from_sns_topic", "点击社区话题列表视频", 1);
            if (getItem(pos).getImages().get(position).getAuditStatus() == 1) {
                Intent intent = new Intent(context, VideoDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("vodVideoId", getItem(pos).getImages().get(position).getVodVideoId());
                intent.putExtras(bundle);
                context.startActivity(intent);
            } else {
                iBrowsePhotos.browsePhotos(getItem(pos).getImages(), position, null);
            }
        } else {
            // Builds a map from each grid child's index to its PhotoView Info, which is passed to
            // the browser along with the image list and the tapped index.
            Map<Integer, Info> map = new HashMap<Integer, Info>();
            for (int i = 0; i < parent.getCount(); i++) {
                PhotoView photoView = (PhotoView) parent.getChildAt(i);
                map.put(i, photoView.getInfo());
            }
            iBrowsePhotos.browsePhotos(getItem(pos).getImages(), position, map);
        }
    }


    /**
     * Callbacks for actions the caller must carry out. pos is the adapter position, the same index
     * that succeed2Support and succeed2Reply take.
     */
    public interface OnTopicActionListener {
        public abstract void onReplyTopic(int pos, long topicId, String byName);

        public abstract void onVoteTopic(int pos, long topicId, boolean isVote);

        public abstract void onCancelVoteTopic(int pos, long topicId, boolean isVote);
        public abstract void onDeleteTopic(int pos, long topicId);

    }
}
