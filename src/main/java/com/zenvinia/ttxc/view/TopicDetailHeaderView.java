/*
 * Builds the header of a topic detail screen from one Topic. setContent fills in the author, time,
 * location, emoji text, a column of photos or video tiles, the club name, the delete button, the
 * support and reply counts, and a clickable list of supporters, and it keeps the Topic as shared
 * state. Clicks on the avatar, club, delete, support and reply areas go through onClick, which
 * opens activities, posts EventBus events or hands off to the OnTopicDetailActionListener. The
 * succeed* methods run after the host's requests succeed and update both the stored Topic and the
 * count views, so setContent must come before any click or succeed* call.
 */
package com.zenvinia.ttxc.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.meg7.widget.CustomShapeImageView;
import com.neusmart.common.util.ImageLoaderUtil;
import com.neusmart.common.view.multiactiontextview.InputObject;
import com.neusmart.common.view.multiactiontextview.MultiActionTextView;
import com.neusmart.common.view.multiactiontextview.MultiActionTextviewClickListener;
import com.neusmart.common.view.photoview.PhotoView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.zenvinia.ttxc.F;
import com.zenvinia.ttxc.R;
import com.zenvinia.ttxc.activity.ClubTopicsActivity;
import com.zenvinia.ttxc.activity.LoginActivity;
import com.zenvinia.ttxc.activity.OthersZoneActivity;
import com.zenvinia.ttxc.activity.TopicDetailActivity;
import com.zenvinia.ttxc.activity.VideoDetailActivity;
import com.zenvinia.ttxc.model.FinishCurrentInfo;
import com.zenvinia.ttxc.model.Photo;
import com.zenvinia.ttxc.model.SwitchToMyZoneFragmentEvent;
import com.zenvinia.ttxc.model.Topic;
import com.zenvinia.ttxc.model.User;
import com.zenvinia.ttxc.util.EmojiUtil;
import com.zenvinia.ttxc.util.Utils;

import de.greenrobot.event.EventBus;

import java.util.List;

public class TopicDetailHeaderView extends LinearLayout implements View.OnClickListener {
    /**
     * Optional; each action that forwards to it is skipped while it is null.
     */
    private OnTopicDetailActionListener listener;
    /**
     * Set by setContent and read by every click handler and succeed* method, none of which checks
     * it for null.
     */
    private Topic topic;

    // content
    private CustomShapeImageView imgAvatar;
    private TextView tvName, tvTime, tvFrom, tvLocation;
    private TextView tvContent;
    private LinearLayout llPhotoContainer;
    private TextView tvDelete;

    // support and reply
    private TextView tvSupportCount, tvReplyCount;
    private IconFontTextView iftSupportFlag;

    // support user
    private TextView tvSupportUser;
    private View supportUserContainer;

    private View llLocationContainer;

    /**
     * Both option sets show a placeholder while loading, for an empty URI and on failure, cache in
     * memory and on disk, and decode to RGB_565.
     */
    private DisplayImageOptions avatarOptions, photoOptions;

    private Context context;
    /**
     * Operation tag stored on each supporter-name span and checked in
     * MyMultiActionClickListener.onTextClick, so only spans with this tag lead to a profile.
     */
    private final int NAME_CLICKED = 1;

    /**
     * Stays null unless the view was built with a TopicDetailActivity; the photo and video click
     * handlers call browsePhotos on it.
     */
    private TopicDetailActivity mAct;

    public TopicDetailHeaderView(Context context) {
        super(context);
        this.context = context;
        if (context instanceof TopicDetailActivity) {
            mAct = (TopicDetailActivity) context;
        }
        init();
    }

    /**
     * Inflation must come first, because initView and setListener both look up child views by id
     * inside the inflated layout.
     */
    private void init() {
        inflate(context, R.layout.topic_detail_header_view, this);
        initView();
        setListener();
    }

    private void initView() {
        avatarOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.mipmap.bg_default_head) // resource
                                                                                                       // or
                // drawable
                .showImageForEmptyUri(R.mipmap.bg_default_head) // resource or drawable
                .showImageOnFail(R.mipmap.bg_default_head) // resource or drawable
                .cacheInMemory(true).cacheOnDisc(true).bitmapConfig(Bitmap.Config.RGB_565).build();

        photoOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.mipmap.bg_default_image) // resource or
                                                                                                        // drawable
                .showImageForEmptyUri(R.mipmap.bg_default_image) // resource or drawable
                .showImageOnFail(R.mipmap.bg_default_image) // resource or drawable
                .cacheInMemory(true).cacheOnDisc(true).bitmapConfig(Bitmap.Config.RGB_565).build();

        imgAvatar = (CustomShapeImageView) findViewById(R.id.topic_detail_img_avatar);
        tvName = (TextView) findViewById(R.id.topic_detail_tv_name);
        tvTime = (TextView) findViewById(R.id.topic_detail_tv_time);
        llLocationContainer = findViewById(R.id.topic_detail_ll_location_container);
        tvLocation = (TextView) findViewById(R.id.topic_detail_tv_location);
        tvContent = (TextView) findViewById(R.id.topic_detail_tv_content);
        llPhotoContainer = (LinearLayout) findViewById(R.id.topic_detail_ll_photo_container);
        tvFrom = (TextView) findViewById(R.id.topic_detail_tv_from);
        tvDelete = (TextView) findViewById(R.id.topic_detail_btn_delete);

        iftSupportFlag = (IconFontTextView) findViewById(R.id.item_topic_detail_header_support_flag);
        tvSupportCount = (TextView) findViewById(R.id.topic_detail_tv_support_count);

        tvReplyCount = (TextView) findViewById(R.id.topic_detail_tv_reply_count);

        tvSupportUser = (TextView) findViewById(R.id.topic_detail_ift_support_users);
        supportUserContainer = findViewById(R.id.topic_detail_support_users_container);
    }

    private void setListener() {
        // The avatar container, club name, delete button, praise area and reply area all share the
        // onClick below, which tells them apart by view id.
        int[] clickViewRid = {R.id.topic_detail_ll_avatar_container, R.id.topic_detail_tv_from,
                R.id.topic_detail_btn_delete, R.id.topic_detail_ll_praise, R.id.topic_detail_ll_reply};

        int length = clickViewRid.length;
        for (int i = 0; i < length; i++) {
            findViewById(clickViewRid[i]).setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.topic_detail_ll_avatar_container:
            // Avatar click: a logged-out user is sent to login; the topic's own author gets events
            // that switch to the own-zone fragment and close this screen; any other user's zone
            // opens with their user_id.
            if (!F.isLogin()) {
                Intent intent = new Intent(context, LoginActivity.class);
                context.startActivity(intent);
            } else {
                boolean isCurrentUser = topic.getUser().getUserId() == F.mUser.getUserId();
                if (isCurrentUser) {
                    EventBus.getDefault().post(new SwitchToMyZoneFragmentEvent());
                    EventBus.getDefault().post(new FinishCurrentInfo());
                } else {
                    Intent intent = new Intent(context, OthersZoneActivity.class);
                    intent.putExtra("user_id", topic.getUser().getUserId());
                    context.startActivity(intent);
                }
            }
            break;
        case R.id.topic_detail_ll_praise:
            if (listener != null) {
                // Each branch passes the inverse of the current vote flag, so onVoteTopic always
                // gets true and onCancelVoteTopic always gets false. The Topic itself is not
                // changed here; succeed2Support does that once the host reports success.
                if (!topic.isVotedByLoginUser()) {
                    // support topic
                    listener.onVoteTopic(!topic.isVotedByLoginUser());
                } else {
                    // cancel support topic
                    listener.onCancelVoteTopic(!topic.isVotedByLoginUser());
                }
            }
            break;
        case R.id.topic_detail_ll_reply:
            if (listener != null)
                listener.onReplyTopic(topic.getUser().getName());
            break;
        case R.id.topic_detail_btn_delete:
            if (listener != null)
                listener.onDeleteTopic();
            break;
        case R.id.topic_detail_tv_from:
            // Opens the topic list of the club this topic belongs to, passing its id and name.
            Intent intent = new Intent(context, ClubTopicsActivity.class);
            intent.putExtra("club_id", topic.getClub().getSnsClubId());
            intent.putExtra("club_name", topic.getClub().getName());
            context.startActivity(intent);
            break;
        default:
            break;
        }
    }

    public void setContent(final Topic topic) {
        this.topic = topic;
        ImageLoaderUtil.display(context, topic.getUser().getAvatar(), imgAvatar, avatarOptions);
        tvName.setText(topic.getUser().getName());
        tvTime.setText(topic.getModifiedDescription());
        // INVISIBLE rather than GONE keeps the row's space even when the topic has no city.
        llLocationContainer.setVisibility(TextUtils.isEmpty(topic.getLbsCity()) ? View.INVISIBLE : View.VISIBLE);
        tvLocation.setText(topic.getLbsCity());

        // 设置文本
        tvContent.setVisibility(TextUtils.isEmpty(topic.getContent(0)) ? View.GONE : View.VISIBLE); // 文本
        SpannableString string = EmojiUtil.getExpressionString(context, Utils.urlDecoded(topic.getContent(0)));
        tvContent.setText(string);

        // 设置图片
        List<Photo> photos = topic.getImages();
        // Each Photo gets its own PhotoView and a mask view from view_view, and both are appended
        // to llPhotoContainer.
        for (int i = 0; i < photos.size(); i++) {
            View maskImage = LayoutInflater.from(context).inflate(R.layout.view_view, null);
            final Photo photo = photos.get(i);
            final PhotoView ivPhoto = new PhotoView(context);
            ivPhoto.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
            ivPhoto.setScaleType(ImageView.ScaleType.FIT_XY);
            ivPhoto.setPadding(0, 10, 0, 10);
            // Width is the display width minus twice the x30 margin; for example, 1080 px minus 2
            // × 45 px gives 990 px.
            int imgWidth = F.mDisplayWidth - context.getResources().getDimensionPixelSize(R.dimen.x30) * 2;
            ViewGroup.LayoutParams layoutParams = ivPhoto.getLayoutParams();
            layoutParams.width = imgWidth;
            // Height is width times ratio, capped at twice the width: with width 990, ratio 0.75
            // gives 742 px, and ratio 3 gives 1980 px instead of 2970.
            if (photo.getRatio() > 2) {
                layoutParams.height = (int) (imgWidth * 8 / 4.0);
            } else {
                layoutParams.height = (int) (imgWidth * photo.getRatio());
            }
            ivPhoto.setLayoutParams(layoutParams);
            final int finalI = i;
            // A non-empty vod video id makes this entry a video tile: the photo and mask are
            // placed inside the tile's layout_container, and the tile is added in their place.
            if (!TextUtils.isEmpty(photos.get(i).getVodVideoId())) {
                View mVideoview = LayoutInflater.from(context).inflate(R.layout.item_topic_video, null);
                mVideoview.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                mVideoview.setPadding(0, 10, 0, 10);
                ivPhoto.getLayoutParams().width = imgWidth;
                if (photo.getRatio() > 2) {
                    layoutParams.height = (int) (imgWidth * 8 / 4.0);
                } else {
                    layoutParams.height = (int) (imgWidth * photo.getRatio());
                }
                mVideoview.setLayoutParams(layoutParams);
                RelativeLayout mContainer = (RelativeLayout) mVideoview.findViewById(R.id.layout_container);
                mContainer.addView(ivPhoto);
                mContainer.addView(maskImage);
                ImageView mVideoPlay = (ImageView) mVideoview.findViewById(R.id.iv_play);
                ImageView mVideoVShould = (ImageView) mVideoview.findViewById(R.id.iv_examine);
                ImageView mVideoVShouldText = (ImageView) mVideoview.findViewById(R.id.iv_examine_text);
                mVideoPlay.setVisibility(View.GONE);
                mVideoVShould.setVisibility(View.GONE);
                mVideoVShouldText.setVisibility(View.GONE);
                // Audit status 1 shows only the play icon; any other status hides it and shows the
                // two examine images.
                if (photos.get(i).getAuditStatus() == 1) {
                    mVideoPlay.setVisibility(View.VISIBLE);
                    mVideoVShould.setVisibility(View.GONE);
                    mVideoVShouldText.setVisibility(View.GONE);
                } else {
                    mVideoPlay.setVisibility(View.GONE);
                    mVideoVShould.setVisibility(View.VISIBLE);
                    mVideoVShouldText.setVisibility(View.VISIBLE);
                }
                llPhotoContainer.addView(mVideoview);
                mVideoview.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Status is read again at click time from the list, so the action follows
                        // the Photo object then: status 1 logs a stat event and opens
                        // VideoDetailActivity with the vodVideoId, and anything else opens the
                        // photo browser at this index with no image info.
                        if (photos.get(finalI).getAuditStatus() == 1) {
                            StatService.onEvent(context, "click_video_from_sns_topic", "点击社区话题详情视频", 1);
                            Intent intent = new Intent(context, VideoDetailActivity.class);
                            Bundle data = new Bundle();
                            data.putString("vodVideoId", photos.get(finalI).getVodVideoId() );
                            intent.putExtras(data);
                            context.startActivity(intent);
                        } else {
                            mAct.browsePhotos(photos, finalI, null);
                        }
                    }
                });
            } else {
            // A plain photo adds the PhotoView and the mask as separate siblings, and a click
            // opens the photo browser at this index with the view's current image info.
            llPhotoContainer.addView(ivPhoto);
            llPhotoContainer.addView(maskImage);
            ivPhoto.setOnClickListener(new OnClickListener() {
            	@Override
            	public void onClick(View v) {
            		mAct.browsePhotos(photos, finalI, ivPhoto.getInfo());
            	}
            });
            }
            // In both branches the image is loaded into ivPhoto, which is already in the hierarchy
            // either directly or inside the video tile.
            ImageLoaderUtil.display(context, photo.getUrl(), ivPhoto, photoOptions);
        }
        // With an empty image list the loop adds nothing and the whole container is hidden.
        llPhotoContainer.setVisibility(photos.size() > 0 ? View.VISIBLE : View.GONE);

        // 设置来自
        tvFrom.setText(topic.getClub().getName());

        // 设置删除
        tvDelete.setVisibility(topic.isCanRemove() ? View.VISIBLE : View.GONE);

        // 点赞数
        tvSupportCount.setText(topic.getSupportCountTxt());
        // The icon text is solid when the logged-in user has already supported the topic and
        // hollow when not.
        iftSupportFlag.setText(topic.isVotedByLoginUser() ? R.string.solid_support : R.string.hollow_support);

        tvReplyCount.setText(topic.getReplyCountTxt());
        // With no supporters the method returns here and leaves the supporter views as they are.
        if (topic.getPartSupportUsers().size() == 0)
            return;
        supportUserContainer.setVisibility(View.VISIBLE);
        // 开头留三个空格
        SpannableStringBuilder builder = new SpannableStringBuilder("\u2000\u2000\u2000");
        int start = 3, end = 0;
        for (final User user : topic.getPartSupportUsers()) {
            String name = user.getName();
            builder.append(name);
            builder.append("、");

            // Each name's span covers just the name, and the next start skips the one-character
            // separator: for names "ab" and "cde" the text is three lead characters, "ab、cde、",
            // the spans are [3,5) and [6,9), and start ends at 10.
            end = start + name.length();
            InputObject inputObject = new InputObject();
            inputObject.setStartSpan(start);
            inputObject.setEndSpan(end);
            inputObject.setStringBuilder(builder);
            inputObject.setMultiActionTextviewClickListener(new MyMultiActionClickListener());
            inputObject.setOperationType(NAME_CLICKED);
            inputObject.setInputObject(user.getUserId());
            MultiActionTextView.addActionOnTextViewWithoutLink(inputObject);
            start = end + 1;
        }
        // The list is non-empty here, so at least one separator was appended; this removes the
        // trailing one.
        builder.delete(builder.length() - 1, builder.length());
        // Applies the collected name spans to tvSupportUser, with the names drawn in the
        // tufts_blue color.
        MultiActionTextView.setSpannableText(tvSupportUser, builder, context.getResources().getColor(R.color.tufts_blue));
    }

    /**
     * Handles taps on supporter names with the same login, own-zone and other-zone routing as the
     * avatar click, but uses the user id stored on the tapped span.
     */
    class MyMultiActionClickListener implements MultiActionTextviewClickListener {

        @Override
        public void onTextClick(InputObject inputObject) {
            int operationType = inputObject.getOperationType();
            long userId = (Long) inputObject.getInputObject();
            if (operationType == NAME_CLICKED) {
                if (!F.isLogin()) {
                    Intent intent = new Intent(context, LoginActivity.class);
                    context.startActivity(intent);
                } else {
                    boolean isCurrentUser = userId == F.mUser.getUserId();
                    if (isCurrentUser) {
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
    }

    public void setOnTopicDetailActionListener(OnTopicDetailActionListener listener) {
        this.listener = listener;
    }

    /**
     * support this topic successfully
     * 
     * @param isSupport
     *            currently support or not
     */
    public void succeed2Support(boolean isSupport) {
        // Flips the vote flag and moves the count by one, for example from 9 to 10 on support or
        // from 9 to 8 on cancel, then rebuilds the count text from the raw number, which replaces
        // any text the server sent.
        topic.setIsVotedByLoginUser(isSupport);
        topic.setSupportCount(topic.getSupportCount() + (isSupport ? 1 : -1));
        topic.setSupportCountTxt("" + topic.getSupportCount());
        tvSupportCount.setText(topic.getSupportCountTxt());
        iftSupportFlag.setText(topic.isVotedByLoginUser() ? R.string.solid_support : R.string.hollow_support);
    }

    /**
     * reply this topic successfully
     */
    public void succeed2Reply() {
        // Adds one to the reply count and shows it as its plain decimal value.
        topic.setReplyCount(topic.getReplyCount() + 1);
        topic.setReplyCountTxt("" + topic.getReplyCount());
        tvReplyCount.setText(topic.getReplyCountTxt());
    }

    /**
     * remove a reply successfully
     */
    public void succeedRemove2Reply() {
        // Takes one from the reply count and shows the new plain decimal value.
        topic.setReplyCount(topic.getReplyCount() - 1);
        topic.setReplyCountTxt("" + topic.getReplyCount());
        tvReplyCount.setText(topic.getReplyCountTxt());
    }

    /**
     * Implemented by the host screen; onClick calls it for support, cancel support, reply and
     * delete, and the host reports results back through the succeed* methods.
     */
    public interface OnTopicDetailActionListener {
        /**
         * current support topic
         * 
         * @param isSupport
         *            support or cancel support
         */
        public void onVoteTopic(boolean isSupport);

        /**
         * current cancel support topic
         * 
         * @param isCancelSupport
         *            support or cancel support
         */
        public void onCancelVoteTopic(boolean isCancelSupport);

        /**
         * reply this topic
         */
        public void onReplyTopic(String userName);

        /**
         * delete this topic
         */
        public void onDeleteTopic();
    }
}
