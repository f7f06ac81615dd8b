/*
 * Renders the header for one video comment: avatar, name, time, emoji-expanded text, a delete
 * button shown only to the comment's author, and reply counts. setContent stores the item in topic
 * and fills the views. The click handlers and succeed2Reply read that same item, so setContent
 * must run first. Avatar and name clicks send a logged-out user to LoginActivity, the current user
 * to their own zone through two EventBus posts, and anyone else to OthersZoneActivity with a
 * user_id extra. Delete and reply clicks go to an optional OnTopicDetailActionListener.
 */
package com.zenvinia.ttxc.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.SpannableString;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meg7.widget.CustomShapeImageView;
import com.neusmart.common.util.ImageLoaderUtil;
import com.neusmart.common.view.multiactiontextview.InputObject;
import com.neusmart.common.view.multiactiontextview.MultiActionTextviewClickListener;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.zenvinia.ttxc.F;
import com.zenvinia.ttxc.R;
import com.zenvinia.ttxc.activity.LoginActivity;
import com.zenvinia.ttxc.activity.OthersZoneActivity;
import com.zenvinia.ttxc.activity.TopicDetailActivity;
import com.zenvinia.ttxc.activity.VideoReplayDetailActivity;
import com.zenvinia.ttxc.model.FinishCurrentInfo;
import com.zenvinia.ttxc.model.SwitchToMyZoneFragmentEvent;
import com.zenvinia.ttxc.result.ResultGetVideoComments;
import com.zenvinia.ttxc.util.EmojiUtil;

import de.greenrobot.event.EventBus;

/**
 * 描述：视频回复详情header
 */
public class VideoReplayDetailHeaderView extends LinearLayout implements View.OnClickListener {

    private Context context;
    private VideoReplayDetailActivity mAct;
    private CustomShapeImageView imgAvatar;
    private TextView tvName;
    private TextView tvFrom;
    private TextView tvTime;
    private View llLocationContainer;
    private TextView tvLocation;
    private TextView tvContent;
    private LinearLayout llPhotoContainer;
    private TextView tvReplyCount, tv_replay_count;
    private TextView tvDelete;
    private TextView tvSupportCount;
    private IconFontTextView iftSupportFlag;
    private TextView tvSupportUser;
    private View supportUserContainer;

    /**
     * The comment on display. It is set by setContent and read by the click handlers and
     * succeed2Reply.
     */
    private ResultGetVideoComments.Data.Items topic;
    private DisplayImageOptions avatarOptions;
    private DisplayImageOptions photoOptions;

    private OnTopicDetailActionListener listener;
    /**
     * The operation type that MyMultiActionClickListener treats as a click on a user name.
     */
    private final int NAME_CLICKED = 0x01;

    public VideoReplayDetailHeaderView(Context context) {
        super(context);
        this.context = context;
        if (context instanceof TopicDetailActivity) {
            mAct = (VideoReplayDetailActivity) context;
        }
        init();
    }

    private void init() {
        // Inflates with this view as the root, so the findViewById calls in initView search the
        // inflated children.
        inflate(context, R.layout.video_replay_detail_header_view, this);
        initView();
        setListener();
    }

    private void initView() {
        // RGB_565 uses two bytes per pixel instead of four, which halves decoded bitmap memory but
        // drops alpha. Each option set shows its own default image while loading, for an empty URI
        // and on failure.
        avatarOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.mipmap.bg_default_head)
                .showImageForEmptyUri(R.mipmap.bg_default_head).showImageOnFail(R.mipmap.bg_default_head)
                .cacheInMemory(true).cacheOnDisc(true).bitmapConfig(Bitmap.Config.RGB_565).build();
        photoOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.mipmap.bg_default_image)
                .showImageForEmptyUri(R.mipmap.bg_default_image).showImageOnFail(R.mipmap.bg_default_image)
                .cacheInMemory(true).cacheOnDisc(true).bitmapConfig(Bitmap.Config.RGB_565).build();

        imgAvatar = (CustomShapeImageView) findViewById(R.id.topic_detail_img_avatar);
        tvName = (TextView) findViewById(R.id.topic_detail_tv_name);
        tvTime = (TextView) findViewById(R.id.topic_detail_tv_time);
        llLocationContainer = findViewById(R.id.topic_detail_ll_location_container);
        tvContent = (TextView) findViewById(R.id.topic_detail_tv_content);
        llPhotoContainer = (LinearLayout) findViewById(R.id.topic_detail_ll_photo_container);
        tvDelete = (TextView) findViewById(R.id.topic_detail_btn_delete);
        tvReplyCount = (TextView) findViewById(R.id.topic_detail_tv_reply_count);
        tv_replay_count = (TextView) findViewById(R.id.tv_replay_count);
        tvSupportUser = (TextView) findViewById(R.id.topic_detail_ift_support_users);
        supportUserContainer = findViewById(R.id.topic_detail_support_users_container);
    }

    private void setListener() {
        // Registers this view as the click handler for these four containers.
        int[] btnArr = {R.id.topic_detail_ll_avatar_container, R.id.topic_detail_btn_delete, R.id.topic_detail_ll_praise, R.id.topic_detail_ll_reply};
        for (int i = 0; i < btnArr.length; i++) {
            findViewById(btnArr[i]).setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.topic_detail_ll_avatar_container:
                // Profile navigation needs a logged-in user. Otherwise the login screen opens and
                // no IDs are compared.
                if (!F.isLogin()) {//未登录，进入登录页
                    Intent intent = new Intent(context, LoginActivity.class);
                    context.startActivity(intent);
                } else {
                    // When the avatar is the current user's, no activity starts; two events are
                    // posted in this order on the default bus instead.
                    if (topic.getUser().getUserId() == F.mUser.getUserId()) {//我的空间
                        EventBus.getDefault().post(new SwitchToMyZoneFragmentEvent());
                        EventBus.getDefault().post(new FinishCurrentInfo());
                    } else {
                        Intent intent = new Intent(context, OthersZoneActivity.class);
                        // The target activity receives the author's ID under the "user_id" extra.
                        intent.putExtra("user_id", topic.getUser().getUserId());
                        context.startActivity(intent);
                    }
                }
                break;

            case R.id.topic_detail_btn_delete:
                if (null != listener) {
                    listener.onDeleteTopic();
                }
                break;

            case R.id.topic_detail_ll_reply:
                // The reply callback receives the comment author's display name.
                if (null != listener) {
                    //回复
                    listener.onReplyTopic(topic.getUser().getName());
                }
                break;
        }
    }

    public void setContent(ResultGetVideoComments.Data.Items result) {
        topic = result;
        // A missing or failing avatar URL falls back to the default head through avatarOptions.
        ImageLoaderUtil.display(context, topic.getUser().getAvatar(), imgAvatar, avatarOptions);
        tvName.setText(topic.getUser().getName());
        tvTime.setText(topic.getCreatedDescription());
        // The raw content is turned into a SpannableString by EmojiUtil before display.
        SpannableString spannable = EmojiUtil.getExpressionString(context, topic.getContent());
        tvContent.setText(spannable);
        // Delete is visible only when the item's author ID equals the logged-in user's ID.
        tvDelete.setVisibility(topic.getUser().getUserId() == F.mUser.getUserId() ? View.VISIBLE : View.GONE);
        // Prefixing "" makes the count a String, so setText(CharSequence) is used instead of
        // setText(int), which would treat the number as a string resource ID.
        tvReplyCount.setText("" + topic.getReplyCount());
        // For example, a count of 3 gives "全部回复（3）".
        tv_replay_count.setText("全部回复（" + topic.getReplyCount() + "）");
    }

    public void setOnTopicDetailActionListener(OnTopicDetailActionListener listener) {
        this.listener = listener;
    }

    public interface OnTopicDetailActionListener {
        void onReplyTopic(String subStr);

        void onDeleteTopic();

        void onCancelVoteTopic(boolean success);

        void onVoteTopic(boolean success);
    }


    class MyMultiActionClickListener implements MultiActionTextviewClickListener {

        @Override
        public void onTextClick(InputObject inputObject) {
            int type = inputObject.getOperationType();
            // The input object must be a Long user ID. It is unboxed here before the comparison
            // below.
            long userId = (Long) inputObject.getInputObject();
            switch (type) {
                // Follows the same navigation rules as the avatar click, but uses the clicked
                // user's ID instead of the comment author's.
                case NAME_CLICKED:
                    if (!F.isLogin()) {
                        Intent intent = new Intent(context, LoginActivity.class);
                        context.startActivity(intent);
                    } else {
                        if (userId == F.mUser.getUserId()) {
                            EventBus.getDefault().post(new SwitchToMyZoneFragmentEvent());
                            EventBus.getDefault().post(new FinishCurrentInfo());
                        } else {
                            Intent intent = new Intent(context, OthersZoneActivity.class);
                            intent.putExtra("user_id", userId);
                            context.startActivity(intent);
                        }
                    }
                    break;
            }
        }
    }

    public void succeed2Support(boolean isSupport) {
    }

    public void succeed2Reply() {
        // Raises the stored count locally instead of reloading it, so 3 becomes 4 and both labels
        // show 4. topic must already be set by setContent.
        topic.setReplyCount(topic.getReplyCount() + 1);
        tvReplyCount.setText(topic.getReplyCount() + "");
        tv_replay_count.setText("全部回复（" + topic.getReplyCount() + "）");
    }
}
