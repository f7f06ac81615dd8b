/*
 * Shows one on-demand video with its details, comment thread and a horizontal strip of related
 * videos, and lets the user praise, favourite, share, comment and reply. Server calls go through
 * loadData with an API constant: initParams fills each request from the activity's state fields
 * (vodVideoId, takenId, vodVideoCommentId, inputContent and others), and disposeResult parses the
 * JSON reply and updates the views. Opening a video is a chain of requests. The detail reply fills
 * the header and builds the player source, then asks for the first comment page, and that first
 * comments reply starts playback. Player orientation callbacks resize the video and hide or show
 * the page content. The emoji reply panel is built lazily, and EventBus events delivered on the
 * main thread patch the comment list.
 */
package com.zenvinia.ttxc.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.mobstat.StatService;
import com.google.android.exoplayer2.util.Util;
import com.jarvanmo.exoplayerview.ui.Assets;
import com.jarvanmo.exoplayerview.ui.ExoVideoPlaybackControlViewCommon;
import com.jarvanmo.exoplayerview.ui.ExoVideoViewCommon;
import com.jarvanmo.exoplayerview.ui.SimpleMediaSource;
import com.meg7.widget.CustomShapeImageView;
import com.neusmart.common.util.ImageLoaderUtil;
import com.neusmart.common.view.alertview.AlertView;
import com.neusmart.common.view.alertview.OnItemClickListener;
import com.neusmart.common.view.waterdroplistview.WaterDropListView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.zenvinia.ttxc.F;
import com.zenvinia.ttxc.R;
import com.zenvinia.ttxc.adapter.EmojiAdapter;
import com.zenvinia.ttxc.adapter.EmojiPageAdapter;
import com.zenvinia.ttxc.adapter.VideoDetailTopicIncludeAdapter;
import com.zenvinia.ttxc.adapter.VideoRelatedAdapter;
import com.zenvinia.ttxc.constants.API;
import com.zenvinia.ttxc.dialog.ConfirmAlertDialog;
import com.zenvinia.ttxc.dialog.ShareMenuForVideoDetailDialog;
import com.zenvinia.ttxc.model.Emoji;
import com.zenvinia.ttxc.model.MParam;
import com.zenvinia.ttxc.model.RelatedVideos;
import com.zenvinia.ttxc.model.RemoverVideoCommentEvent;
import com.zenvinia.ttxc.result.Result;
import com.zenvinia.ttxc.result.ResultGetInitData;
import com.zenvinia.ttxc.result.ResultGetVideoComments;
import com.zenvinia.ttxc.result.ResultGetVideoDetail;
import com.zenvinia.ttxc.util.EmojiJsonTool;
import com.zenvinia.ttxc.util.EmojiUtil;
import com.zenvinia.ttxc.videoUtil.DeviceUtils;
import com.zenvinia.ttxc.view.ContainsEmojiEdiText;
import com.zenvinia.ttxc.view.EmojiViewPager;
import com.zenvinia.ttxc.view.IconFontTextView;
import com.zenvinia.ttxc.view.KeyboardListenerView;
import com.viewpagerindicator.CirclePageIndicator;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 视频详情页面
 */
public class VideoDetailActivity extends ShareBaseActivity implements View.OnClickListener,
        WaterDropListView.IWaterDropListViewListener, ShareMenuForVideoDetailDialog.OnShareMenuItemClickListener,
        AdapterView.OnItemClickListener, KeyboardListenerView.KeyboardStateChangedListener, VideoDetailTopicIncludeAdapter.OnTopicActionListener {
    private String defaultSharedLogo = "http://cdn.app.example/logo_72_72.png";
    /**
     * True until the first detail reply with a play URL reaches the related-videos step. After
     * that, later detail replies no longer append to list; they only move the playing mark.
     */
    private boolean isAddReplayVideo = true;
    private DisplayImageOptions options;
    /**
     * Source built from the current play URL and extension. The play-again button replays it, and
     * checkAsset replaces it.
     */
    private SimpleMediaSource mediaSource;
    /**
     * Id of the video being shown. It is sent with detail, praise, comment, comments-page and
     * favourite requests, and it changes when a related video is tapped or auto-advanced.
     */
    private String vodVideoId;
    private String extension;
    /**
     * Target comment for delete, reply and single-comment reload. The adapter callbacks set it
     * before those requests run.
     */
    private long vodVideoCommentId;
    /**
     * Reply being answered. onReplyTopic sets it to 0 for a direct reply to the comment itself,
     * and onReplyReply sets it to the tapped reply's id.
     */
    private long vodVideoCommentReplyId;
    /**
     * Captured from etInput at send time, before hideReplyLayout clears the field, so initParams
     * still has the text.
     */
    private String inputContent;
    /**
     * Paging cursor for comments. An empty string asks for the first page, each comments reply
     * replaces it with the returned cursor, and disposeResult uses it to pick stopRefresh or
     * stopLoadMore.
     */
    private String takenId = "";
    /**
     * Kept locally: it is set from the detail reply, incremented after a posted comment and
     * decremented for each removed comment, then shown in tv_comment_count.
     */
    private int commentCount;
    /**
     * Count from the last detail reply. A successful praise shows praiseCount + 1 without changing
     * this field.
     */
    private int praiseCount;
    private int commentPosition; // 点击操作的position(每一项的children数据有变化)
    /**
     * Video the tapped comment belongs to. A single-comment reload is applied only while this
     * still equals vodVideoId, so a reply that arrives after switching videos leaves the new list
     * alone.
     */
    private String clickVodVideoId;
    /**
     * titleStr, coverImgStr and summaryStr hold the last detail reply's values and are sent with
     * the favourite request.
     */
    private String titleStr;
    private String coverImgStr;
    private String summaryStr;
    private boolean islong = true;
    /**
     * True until the first comments page for the current video arrives. That reply starts playback
     * and sets pull-load. Every path that picks another video resets it to true.
     */
    private boolean isfirst = true;
    private boolean isPraised;
    private boolean isVertical = false;//判断是否是竖屏
    private ImageView iv_play_again;//再播一次
    private TextView tv_relayed_video_count;//相关视频条数
    private RecyclerView mRecyclerView;//相关视频recyclerview
    private ContainsEmojiEdiText containsEmojiEdiText;//输入框文字
    private CustomShapeImageView video_img_avatar; //头像
    private TextView tv_user_name;//用户名
    private TextView tv_date; //发布时间
    private boolean isSupportTopic;
    private boolean isVoteTopic;
    private TextView tv_praise; //点赞数量
    private IconFontTextView image_praise; //点赞图片
    private TextView tv_title; //标题
    private TextView tv_video_title; //标题
    private TextView tv_look_count; //播放数量
    private TextView tv_video_content; //视频简介
    private TextView tv_video_content_2;
    //展开
    private IconFontTextView bt_open;
    //收缩
    private IconFontTextView bt_close;
    private TextView tv_msg_count;
    private TextView tv_comment_count; //评论数量
    private LinearLayout layout_content; //内容
    private LinearLayout layout_fount; //回复框
    private LinearLayout layout_comment_count; //评论
    private View title; //标题栏
    private WaterDropListView mReplyListView;
    private KeyboardListenerView keyboardListenerView;
    private boolean isReplyTopic;
    private String userName;
    private AlertView mAlertView;
    /**
     * Backing list shared with mAdapter. Every change below is followed by
     * mAdapter.notifyDataSetChanged().
     */
    private List<ResultGetVideoComments.Data.Items> mReplyList;
    private VideoDetailTopicIncludeAdapter mAdapter;
    private ExoVideoViewCommon videoView;
    private String videoUrl;
    private String strTitle;
    /**
     * Alternative assets of the current video, handed to the player with the selected index.
     */
    private ArrayList<Assets> assetList;
    /**
     * Data of the last successful detail reply. The share callbacks read its sharedData, and the
     * field stays null until such a reply arrives.
     */
    private ResultGetVideoDetail.Data video;
    private VideoRelatedAdapter videoEditAdapter;
    /**
     * Returned from the reply list's touch listener. When true the touches are consumed and the
     * list cannot scroll; the two full-screen modes set it true and portrait sets it false.
     */
    private boolean isCanScroll;
    /**
     * Index in list of the related video now playing. It is used by notifyEnd to advance and to
     * scroll the strip.
     */
    private int playingPosition;
    private long snsClubId;
    /**
     * Related videos shared with videoEditAdapter. Entries are appended once, then only their
     * playing flags are updated.
     */
    private List<RelatedVideos> list = new ArrayList<>();
    /**
     * True in either full-screen mode. When the first comments page arrives it decides whether the
     * title is pushed to the player.
     */
    private boolean isFull = false;

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_video_detail;
    }

    @Override
    protected void init() {
        loadExtraData();
        initView();
        setListener();
    }

    private void loadExtraData() {
        Bundle bundle = getIntent().getExtras();
        // Without extras nothing is requested, and the content layout stays hidden.
        if (null == bundle) {
            return;
        }

        vodVideoId = bundle.getString("vodVideoId");

        // An empty id sends no request, so the page stays empty.
        if (!TextUtils.isEmpty(vodVideoId)) {
            loadData(API.GET_VOD_VIDEO_DETAIL, true);
        }
    }

    private void initView() {
        keyboardListenerView = (KeyboardListenerView) findViewById(R.id.topic_keyboard_listener_view);
        //图片缓存设置
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.mipmap.ic_avatar_default) // 设置图片下载期间显示的图片
                .showImageForEmptyUri(R.mipmap.ic_avatar_default) // 设置图片Uri为空或是错误的时候显示的图片
                .showImageOnFail(R.mipmap.ic_avatar_default) // 设置图片加载或解码过程中发生错误显示的图片
                .cacheInMemory(true) // 设置下载的图片是否缓存在内存中
                .cacheOnDisc(true) // 设置下载的图片是否缓存在SD卡中
                .bitmapConfig(Bitmap.Config.RGB_565).build();

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON); // 屏幕保持常亮

        // The video header is inflated without a parent and added as a list header, so the video
        // and its details scroll together with the comments.
        View topicIncludeViewHeader = LayoutInflater.from(this).inflate(R.layout.video_head_view, null, false);
        mReplyListView = (WaterDropListView) findViewById(R.id.video_detail_reply_listview);
        mReplyListView.addHeaderView(topicIncludeViewHeader);
        // Pull refresh and pull load stay off until the first comments page arrives, where
        // disposeResult turns them on.
        mReplyListView.setPullRefreshEnable(false);
        mReplyListView.setPullLoadEnable(false);
        //禁止滑动
        mReplyListView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Consuming the touch here stops the list from scrolling while a full-screen mode
                // has set isCanScroll to true.
                return isCanScroll;
            }
        });


        title = findViewById(R.id.layout_title);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_relayed_video_count = (TextView) findViewById(R.id.tv_relayed_video_count);
        iv_play_again = (ImageView) findViewById(R.id.iv_play_again);
        tv_video_title = (TextView) findViewById(R.id.tv_video_title);
        tv_look_count = (TextView) findViewById(R.id.tv_look_count);
        tv_video_content = (TextView) findViewById(R.id.tv_video_content);
        tv_video_content_2 = (TextView) findViewById(R.id.tv_video_content_2);
        tv_comment_count = (TextView) findViewById(R.id.tv_comment_count);
        layout_content = (LinearLayout) findViewById(R.id.layout_content);
        layout_fount = (LinearLayout) findViewById(R.id.layout_fount);
        layout_comment_count = (LinearLayout) findViewById(R.id.layout_comment_count);
        // The comment-count row and the content layout stay hidden until the comments and detail
        // replies show them.
        layout_comment_count.setVisibility(View.GONE);
        layout_content.setVisibility(View.GONE);


        video_img_avatar = (CustomShapeImageView) findViewById(R.id.video_img_avatar);
        tv_user_name = (TextView) findViewById(R.id.tv_user_name);
        tv_date = (TextView) findViewById(R.id.tv_date);
        tv_praise = (TextView) findViewById(R.id.tv_praise);
        image_praise = (IconFontTextView) findViewById(R.id.image_praise);
        containsEmojiEdiText = (ContainsEmojiEdiText) findViewById(R.id.containsEmojiEdiText);

        bt_open = (IconFontTextView) findViewById(R.id.bt_open);
        bt_close = (IconFontTextView) findViewById(R.id.bt_close);

        // Both expand and collapse buttons start hidden; disposeResult shows bt_open only for a
        // long summary.
        bt_close.setVisibility(View.GONE);
        bt_open.setVisibility(View.GONE);


        assetList = new ArrayList<>();
        mReplyList = new ArrayList<>();

        mAdapter = new VideoDetailTopicIncludeAdapter(this, mReplyList);
        mReplyListView.setAdapter(mAdapter);

        videoView = (ExoVideoViewCommon) findViewById(R.id.videoView);

        videoView.setSeekBarEnable(true);

        videoView.setLoginState(F.isLogin());
        // Height is a 16:9 box computed with integer division first. A width of 1080 gives 1080 /
        // 16 = 67, then 67 * 9 = 603 px.
        videoView.setLayoutParams(new LinearLayout.LayoutParams(F.mScreenWidth, F.mScreenWidth / 16 * 9));
        videoView.setResizeMode(0);
        videoView.setBackListener(new ExoVideoPlaybackControlViewCommon.ExoClickListener() {
            @Override
            public boolean onClick(View v, boolean isPortrait) {
                // The control-bar back button finishes the page only in portrait when the player
                // is not in its vertical-screen mode.
                if (isPortrait && !videoView.isVerticalScreen()) {
                    finish();
                }

                return false;
            }
        });

        videoView.setOrientationListener(new ExoVideoPlaybackControlViewCommon.OrientationListener() {
            @Override
            public void onOrientationChange(int orientation) {
                // Orientation codes map as 0 to portrait, 1 to landscape and 2 to portrait full
                // screen; any other value is ignored.
                if (orientation == 0) {
                    changeToPortrait();

                } else if (orientation == 1) {
                    changeToLandscape();
                } else if (orientation == 2) {
                    changeToPortraitFullScreen();
                }
            }
        });


        videoView.setFullScreenListener(new ExoVideoPlaybackControlViewCommon.ExoClickListener() {
            @Override
            public boolean onClick(View v, boolean isPortrait) {
                return false;
            }
        });

        videoView.setShareListenr(new ExoVideoPlaybackControlViewCommon.MyVideoListenr() {
            @Override
            public void share() {
                showShareMenuDialog();
            }

            @Override
            public void checkAsset(int idx, String videourl) {
                // Switching asset keeps the current extension, rebuilds the source from the chosen
                // URL, marks index idx as selected and swaps the video. The play-again button is
                // hidden because a new source is now loaded.
                mediaSource = new SimpleMediaSource(videourl, extension);
                videoView.setAssetList(assetList, idx);
                videoView.ChangeVideo(mediaSource);
                videoView.setDisplayName(strTitle);
                iv_play_again.setVisibility(View.GONE);
            }

            @Override
            public void collection() {

                // A guest is sent to login with request code 100. onActivityResult reloads
                // comments when that login returns RESULT_OK.
                if (!F.isLogin()) {
                    switchActivityForResult(LoginActivity.class, 100, null);
                } else {
                    StatService.onEvent(VideoDetailActivity.this, "click_add_to_favourite", "点击视频收藏", 1);
                    loadData(API.POST_VOD_VIDEO_ADD_TO_FAVOURITE, true);//收藏
                }
            }
        });


        videoView.setMyListener(new ExoVideoViewCommon.MyListener() {
            @Override
            public void isPlaying(Boolean playWhenReady) {
            }


            @Override
            public void notifyEnd() {
                // Auto-advance through the related list. With 5 entries and playingPosition 2, it
                // moves to 3 and loads that video's detail; at position 4 it shows the play-again
                // button instead. With an empty list neither branch matches, so nothing happens.
                if (playingPosition < list.size() - 1) {
                    playingPosition++;
                    vodVideoId = list.get(playingPosition).getVodVideoId();
                    // Paging and isfirst are reset so the new video's first comments page starts
                    // from scratch and starts its playback.
                    takenId = "";
                    isfirst = true;
                    if (!TextUtils.isEmpty(vodVideoId)) {
                        loadData(API.GET_VOD_VIDEO_DETAIL, true);

                    }
                } else if (playingPosition == (list.size() - 1)) {

                    iv_play_again.setVisibility(View.VISIBLE);
                }
            }


            @Override
            public void notifyStart() {
            }
        });


        mRecyclerView = (RecyclerView) findViewById(R.id.id_rv);

        //相关视频列表
        LinearLayoutManager linearManager = new LinearLayoutManager(this);
        linearManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerView.setLayoutManager(linearManager);
        // Each related-video item is a third of the screen width wide.
        videoEditAdapter = new VideoRelatedAdapter(this, DeviceUtils.getScreenWidth(this) / 3, list);
        mRecyclerView.setAdapter(videoEditAdapter);
    }

    private void setListener() {
        // Each of these views must exist in the content view, because findViewById's result is
        // dereferenced directly.
        int videoDetailViewIds[] = {
                R.id.video_detail_btn_back, R.id.image_praise,
                R.id.video_btn_share, R.id.bt_open, R.id.bt_close, R.id.iv_play_again, R.id.layout_fount, R.id.reply_main_layout_ift_show_emoji,
                R.id.reply_main_layout_ift_show_soft_input, R.id.reply_main_layout_btn_cancel,
                R.id.reply_main_layout_btn_send};

        for (int id : videoDetailViewIds) {
            findViewById(id).setOnClickListener(this);
        }
        mReplyListView.setWaterDropListViewListener(this);

        mAdapter.setOnTopicActionListener(this);
        keyboardListenerView.setKeyboardStateChangedListener(this);

        videoEditAdapter.setOnItemClickListener(new VideoRelatedAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                vodVideoId = list.get(position).getVodVideoId();
                takenId = "";
                isfirst = true;
                if (!TextUtils.isEmpty(vodVideoId)) {
                    loadData(API.GET_VOD_VIDEO_DETAIL, true);
                }
            }
        });


        // Action sheet with a single item. Position -1 is ignored, and position 0 deletes the
        // comment whose id onDeleteTopic stored in vodVideoCommentId.
        mAlertView = new AlertView(null, null, "取消", new String[]{"删除该评论"},
                null, this, AlertView.Style.ActionSheet,
                new OnItemClickListener() {
                    @Override
                    public void onItemClick(Object o, int position) {
                        if (position == -1)
                            return;
                        if (position == 0) {
                            loadData(API.REMOVE_VIDEO_COMMENT, true);
                        }

                    }
                });
    }

    @Override
    public void onClick(View v) {

        // Any tap first hides the keyboard when some view has focus.
        if (getCurrentFocus() != null) {
            hideSoftInput();
        }
        switch (v.getId()) {
            case R.id.video_detail_btn_back:
                if (null == videoView) {
                    onBackPressed();
                }

                // In portrait the back button leaves the page; otherwise it asks the player to
                // switch its controller orientation.
                if (videoView.isPortrait()) {
                    onBackPressed();
                } else {
                    videoView.toggleControllerOrientation();
                }

                break;
            case R.id.bt_open://展开
                // Two summary views are swapped: tv_video_content is shown collapsed and
                // tv_video_content_2 expanded.
                bt_close.setVisibility(View.VISIBLE);
                bt_open.setVisibility(View.GONE);
                tv_video_content.setVisibility(View.GONE);
                tv_video_content_2.setVisibility(View.VISIBLE);

                break;
            case R.id.bt_close://收起
                bt_close.setVisibility(View.GONE);
                bt_open.setVisibility(View.VISIBLE);
                tv_video_content.setVisibility(View.VISIBLE);
                tv_video_content_2.setVisibility(View.GONE);
                break;
            case R.id.image_praise:
                // Praise is allowed once. isPraised comes from the detail reply and is set true
                // after a successful praise.
                if (isPraised) {
                    showToast("您已经点赞过了");
                } else {
                    loadData(API.POST_VOD_VIDEO_PRAISE, true);//点赞
                }

                break;
            case R.id.iv_play_again:
                // Replays the current source from the last detail reply or asset switch.
                videoView.play(mediaSource);
                videoView.setDisplayName(strTitle);
                iv_play_again.setVisibility(View.GONE);
                break;
            case R.id.video_btn_share:
                showShareMenuDialog();
                break;
            case R.id.layout_fount:
                // The bottom bar opens the box for a new comment on the video, not a reply.
                isReplyTopic = false;
                showReplyLayout();
                break;

            case R.id.reply_main_layout_ift_show_emoji://显示表情
                iftShowEmoji.setVisibility(View.GONE);
                iftShowSoftInput.setVisibility(View.VISIBLE);
                emojiContainer.setVisibility(View.VISIBLE);

                // The keyboard is hidden after the emoji panel appears, so the panel takes its
                // place.
                hideSoftInput();
                break;
            case R.id.reply_main_layout_ift_show_soft_input://显示键盘
                iftShowEmoji.setVisibility(View.VISIBLE);
                iftShowSoftInput.setVisibility(View.GONE);
                emojiContainer.setVisibility(View.GONE);

                toggleSoftInput();
                break;
            case R.id.reply_main_layout_btn_cancel:
                hideReplyLayout();
                break;
            case R.id.reply_main_layout_btn_send:
                // Empty text shows a toast, and more than 8 emoji shows another. Otherwise a reply
                // is sent when isReplyTopic is set and a new comment when it is not, and the box
                // is closed.
                inputContent = etInput.getText().toString();
                if (TextUtils.isEmpty(inputContent)) {
                    showToast("请输入回复内容");
                } else if (EmojiUtil.emojiCount(inputContent) > 8) {
                    showToast("表情最多不能超过8个");
                } else {
                    if (isReplyTopic) {
                        loadData(API.REPLY_COMMENT, true);
                    } else {
                        loadData(API.POST_VOD_VIDEO_ADD_COMMENT, true);
                    }

                    hideReplyLayout();
                }

                break;

            default:
                break;
        }
    }

    private String editTextContent;

    /**
     * 检查评论
     */
    private void checkBeforeComment() {
        // Validates the inline comment field and posts a comment only when it is not empty.
        editTextContent = containsEmojiEdiText.getText().toString();

        if (TextUtils.isEmpty(editTextContent)) {
            showToast("评论内容不能为空");
        } else {
            loadData(API.POST_VOD_VIDEO_ADD_COMMENT, true);
        }
    }


    /**
     * The reply-box views below are looked up in initEmojiData. They are null until
     * showReplyLayout first runs, which is why onKeyboardStateChanged null-checks them.
     */
    private View replyContainer;
    private EditText etInput;
    private IconFontTextView iftShowEmoji;
    private IconFontTextView iftShowSoftInput;
    private View emojiContainer;
    private EmojiViewPager viewPager;
    private CirclePageIndicator indicator;
    private EmojiPageAdapter adapter;
    private boolean isInit;
    private List<Emoji> emojiList;
    /**
     * Seven emoji per row and three rows give 21 cells per page.
     */
    private static final int LINE_EMOJI_COUNT = 7;
    private List<View> gridViewList = new ArrayList<>();
    /**
     * Start index in emojiList of the next page while getGridView builds the pages.
     */
    private int next = 0;
    /**
     * Number of cells on the last emoji page. onItemClick treats its final cell as delete.
     */
    private int lastPageCount;

    /**
     * 显示分享菜单对话框
     */
    private void showShareMenuDialog() {
        // The dialog window is stretched to the display width before it is shown.
        ShareMenuForVideoDetailDialog shareMenuDialog = new ShareMenuForVideoDetailDialog(this);
        shareMenuDialog.setOnShareMenuItemClickListener(this);


        //取得窗口属性
        Display screen_display = getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp_params = shareMenuDialog.getWindow().getAttributes();
        lp_params.width = screen_display.getWidth(); // 设置宽度
        shareMenuDialog.getWindow().setAttributes(lp_params);


        shareMenuDialog.show();


    }

    @Override
    protected void initParams(MParam param) {
        // Each API adds its own fields, and the request is then sent with loadData(param). APIs
        // without a case here, such as GET_INIT_DATA, go out with no extra fields.
        switch (param.getApi()) {
            case REMOVE_VIDEO_COMMENT:
                param.addParam("vodVideoCommentId", vodVideoCommentId);
                break;
            case GET_VOD_VIDEO_DETAIL:
                param.addParam("vodVideoId", vodVideoId);
                break;
            case POST_VOD_VIDEO_PRAISE:
                param.addParam("vodVideoId", vodVideoId);
                break;
            case POST_VOD_VIDEO_ADD_COMMENT:
                param.addParam("vodVideoId", vodVideoId);
                param.addParam("content", inputContent);
                break;
            case GET_VOD_VIDEO_COMMENTS:
                param.addParam("vodVideoId", vodVideoId);
                param.addParam("takenId", takenId);
                // Page size is 10. disposeResult treats a full page of 10 as a sign that more may
                // follow.
                param.addParam("takeCount", 10);
                break;
            case GET_VOD_VIDEO_COMMENTS_FOR_ONE:
                // Fetches only the one changed comment, by its id, for the video it belongs to, so
                // its replies can be refreshed in place.
                param.addParam("vodVideoId", clickVodVideoId);
                param.addParam("takenId", null);
                param.addParam("takeCount", 1);
                param.addParam("vodVideoCommentId", vodVideoCommentId);
                break;
            case POST_VOD_VIDEO_ADD_TO_FAVOURITE:
                param.addParam("vodVideoId", vodVideoId);
                param.addParam("title", titleStr);
                param.addParam("summary", summaryStr);
                param.addParam("coverImg", coverImgStr);
                break;
            case REPLY_COMMENT:
                param.addParam("vodVideoCommentId", vodVideoCommentId);
                // vodVideoCommentReplyId is 0 for a direct reply to the comment.
                param.addParam("vodVideoCommentReplyId", vodVideoCommentReplyId);
                param.addParam("content", inputContent);
                break;
        }

        loadData(param);
    }

    private String dialogContent;

    /**
     * Shows dialogContent, which the caller must set before calling.
     */
    private void showEvaluationDialog() {
        ConfirmAlertDialog dialog = new ConfirmAlertDialog(this);
        TextView tv = new TextView(this);
        tv.setGravity(Gravity.CENTER);
        tv.setTextSize(16);
        tv.setText(dialogContent);
        tv.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        dialog.addContentView(tv);
        dialog.setTitle("提示");
        dialog.setButton("确定");
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
            }
        });

        dialog.show();
    }

    @Override
    protected void disposeResult(API api, String result) {

        // The list spinner is stopped for every reply, not only comment pages. An empty cursor
        // means the request was a refresh, otherwise a load-more.
        if (takenId.equals("")) {
            mReplyListView.stopRefresh();
        } else {
            mReplyListView.stopLoadMore();
        }

        // A null result stops here, after the spinner has already been stopped.
        if (result == null) {
            return;
        }

        switch (api) {
            case GET_VOD_VIDEO_DETAIL:
                ResultGetVideoDetail resultGetVideoDetail = fromJson(result, ResultGetVideoDetail.class);

                // On failure the server's message is shown in a dialog and the page keeps its
                // current content.
                if (!resultGetVideoDetail.isSuccess()) {
                    dialogContent = resultGetVideoDetail.getFriendlyMessage();
                    showEvaluationDialog();
                    return;
                }
                titleStr = resultGetVideoDetail.getData().getTitle();
                coverImgStr = resultGetVideoDetail.getData().getCoverImg();
                summaryStr = resultGetVideoDetail.getData().getSummary();

                video = resultGetVideoDetail.getData();
                videoUrl = resultGetVideoDetail.getData().getPlayUrl();
                extension = resultGetVideoDetail.getData().getExtension();
                praiseCount = resultGetVideoDetail.getData().getPraisedCount();//点赞数
                tv_title.setText(resultGetVideoDetail.getData().getTitle());
                tv_video_title.setText(resultGetVideoDetail.getData().getTitle());
                tv_look_count.setText(resultGetVideoDetail.getData().getVisitCount() + "");
                commentCount = resultGetVideoDetail.getData().getCommentCount();
                tv_user_name.setText(resultGetVideoDetail.getData().getUser().getName());
                tv_date.setText(resultGetVideoDetail.getData().getPublishTime());
                tv_praise.setText("" + praiseCount);
                isPraised = resultGetVideoDetail.getData().isIsPraised();
                String summary = resultGetVideoDetail.getData().getSummary();
                tv_video_content.setText(summary);
                tv_video_content_2.setText(summary);

                //设置展开隐藏
                if (summary.length() >= 70) {
                    bt_open.setVisibility(View.VISIBLE);
                } else {
                    bt_open.setVisibility(View.GONE);
                }


                ImageLoaderUtil.display(this, resultGetVideoDetail.getData().getUser().getAvatar(), video_img_avatar, options);
                image_praise.setText(isPraised ? R.string.solid_support : R.string.hollow_support);
                layout_content.setVisibility(View.VISIBLE);


                // Without a play URL the header is filled, but the player, the comments and the
                // related list are not touched.
                if (TextUtils.isEmpty(videoUrl)) {
                    return;
                }
                assetList.clear();
                assetList.addAll(resultGetVideoDetail.getData().getAssets());
                isVertical = resultGetVideoDetail.getData().isIsVertical();

                videoView.setNeedVerticalScreen(isVertical);
                videoView.setLoginState(F.isLogin());
                videoView.setCanAddFavourite(resultGetVideoDetail.getData().isCanAddToFavourite());
                // The source is only built here. Playback starts when the first comments page for
                // this video arrives.
                mediaSource = new SimpleMediaSource(videoUrl, extension);
                videoView.setAssetList(assetList, 0);
                strTitle = resultGetVideoDetail.getData().getTitle();
                //获取评论
                mReplyList.clear();
                loadData(API.GET_VOD_VIDEO_COMMENTS, false);

                // The first time, related videos are appended and the current one is marked. For
                // list [A, B, C] with vodVideoId B, B is marked playing, playingPosition becomes
                // 1, the label shows (3) and the strip scrolls to 1. If no entry matches,
                // playingPosition keeps its old value.
                if (isAddReplayVideo) {
                    if (resultGetVideoDetail.getData().getRelatedVideos() != null && resultGetVideoDetail.getData().getRelatedVideos().size() > 0) {
                        list.addAll(resultGetVideoDetail.getData().getRelatedVideos());

                        for (int i = 0; i < list.size(); i++) {
                            if (list.get(i).getVodVideoId().equals(vodVideoId)) {
                                list.get(i).setPlaying(true);
                                playingPosition = i;
                            } else {
                                list.get(i).setPlaying(false);
                            }
                        }
                        videoEditAdapter.notifyDataSetChanged();
                        tv_relayed_video_count.setText("(" + list.size() + ")");
                        mRecyclerView.scrollToPosition(playingPosition);

                    }
                    isAddReplayVideo = false;
                } else {

                    for (int i = 0; i < list.size(); i++) {
                        if (list.get(i).getVodVideoId().equals(vodVideoId)) {
                            list.get(i).setPlaying(true);
                            playingPosition = i;
                        } else {
                            list.get(i).setPlaying(false);
                        }
                    }
                    videoEditAdapter.notifyDataSetChanged();

                    tv_relayed_video_count.setText("(" + list.size() + ")");
                    mRecyclerView.scrollToPosition(playingPosition);
                }


                break;
            case GET_VOD_VIDEO_COMMENTS:
                ResultGetVideoComments resultGetAllVideoComments = fromJson(result, ResultGetVideoComments.class);
                if (!resultGetAllVideoComments.isSuccess()) {
                    return;
                }
                List<ResultGetVideoComments.Data.Items> items = resultGetAllVideoComments.getData().getItems();
                // Each page is appended, and the cursor is then replaced by the one in the reply.
                if (items.size() > 0) {
                    mReplyList.addAll(items);
                } else {
                    takenId.equals("");
                }
                layout_comment_count.setVisibility(View.VISIBLE);
                tv_comment_count.setText("(" + commentCount + ")");
                takenId = resultGetAllVideoComments.getData().getTakenId();
                mAdapter.notifyDataSetChanged();
                // The first page for this video starts playback. Pull-load is enabled only when a
                // full page arrived, so 7 items leave it off.
                if (isfirst) {
                    isfirst = false;
                    videoView.play(mediaSource);
                    if (isFull) {
                        videoView.setDisplayName(strTitle);
                    }
                    mReplyListView.setPullLoadEnable(items.size() >= 10);
                } else {
                    // Later pages tell the list whether more data is likely, again by comparing
                    // the page size with 10.
                    mReplyListView.setpullHaveMoreData(items.size() >= 10);
                }
                mReplyListView.setPullRefreshEnable(true);
                break;
            case GET_VOD_VIDEO_COMMENTS_FOR_ONE:
                ResultGetVideoComments resultGetSingleVideoComment = fromJson(result, ResultGetVideoComments.class);
                if (!resultGetSingleVideoComment.isSuccess()) {
                    return;
                }
                List<ResultGetVideoComments.Data.Items> commentItems = resultGetSingleVideoComment.getData().getItems();
                if (commentItems.size() > 0) {
                    // The freshly fetched comment replaces the one at commentPosition, so its
                    // reply list updates without reloading the page.
                    if (clickVodVideoId.equals(vodVideoId)) {
                        mReplyList.remove(commentPosition);
                        mReplyList.add(commentPosition, commentItems.get(0));
                        mAdapter.notifyDataSetChanged();
                    }
                }
                break;
            case POST_VOD_VIDEO_ADD_TO_FAVOURITE: //添加到收藏
                Result resultFavourite = fromJson(result, Result.class);
                // The favourite toast is shown for both success and failure.
                showToast(resultFavourite.getFriendlyMessage());
                if (!resultFavourite.isSuccess()) {
                    return;
                }

                break;
            case POST_VOD_VIDEO_ADD_COMMENT:
                Result resultAddComment = fromJson(result, Result.class);
                if (!resultAddComment.isSuccess()) {
                    return;
                }
                // A posted comment bumps the local count, then onRefresh reloads the comments from
                // the first page.
                showToast(resultAddComment.getFriendlyMessage());
                commentCount++;
                onRefresh();

                break;
            case POST_VOD_VIDEO_PRAISE:
                Result praiseResult = fromJson(result, Result.class);
                if (!praiseResult.isSuccess()) {
                    return;
                }
                isPraised = true;
                image_praise.setText(R.string.solid_support);
                // The shown count becomes praiseCount + 1; isPraised then blocks a second praise.
                tv_praise.setText("" + (praiseCount + 1));
                break;
            case REMOVE_VIDEO_COMMENT:
                Result removeResult = fromJson(result, Result.class);
                if (!removeResult.isSuccess()) {
                    showToast(removeResult.getFriendlyMessage());
                    return;
                }

                // Walks mReplyList and removes entries whose id equals vodVideoCommentId,
                // decrementing the count and updating its label for each removal.
                int removeCount = 0;
                while (mReplyList.size() > removeCount) {
                    if (mReplyList.get(removeCount).getVodVideoCommentId() == vodVideoCommentId) {
                        mReplyList.remove(removeCount);
                        commentCount--;
                        tv_comment_count.setText("(" + commentCount + ")");
                    }
                    removeCount++;
                }
                mAdapter.notifyDataSetChanged();
                break;

            case GET_INIT_DATA:
                ResultGetInitData resultGetInitData = fromJson(result, ResultGetInitData.class);

                if (!resultGetInitData.isSuccess()) {
                    return;
                }

                // The init data is stored globally in F.initData before it is used.
                F.initData = resultGetInitData.getData();
                // The share is published to the first club in the init data; with no club there
                // is nowhere to publish it.
                if (F.initData.getClubOptions().isEmpty()) {
                    showToast("暂无可分享的社区");
                    return;
                }
                // The first club option is used as the share target, and the publish screen gets
                // the video's share title, content and id.
                snsClubId = F.initData.getClubOptions().get(0).getSnsClubId();
                Bundle bundle = new Bundle();
                bundle.putString("title", video.getSharedData().getTitle());
                bundle.putString("content", video.getSharedData().getContent());
                bundle.putString("vodVideoId", video.getVodVideoId());
                bundle.putLong("snsClubId", snsClubId);
                switchActivity(PublishVideoShareActivity.class, bundle);
                break;
            //回复
            case REPLY_COMMENT:
                Result replayCommentResult = fromJson(result, Result.class);
                if (!replayCommentResult.isSuccess()) {
                    showToast(replayCommentResult.getFriendlyMessage());
                    return;
                }

                // After a successful reply, only the affected comment is reloaded, to show the new
                // reply.
                loadData(API.GET_VOD_VIDEO_COMMENTS_FOR_ONE, false);

                break;

        }
    }

    @Override
    public void onRefresh() {
        // A refresh resets the cursor and list and requests page one. isfirst stays false, so
        // playback is not restarted.
        takenId = "";
        mReplyList.clear();
        loadData(API.GET_VOD_VIDEO_COMMENTS, false);
    }

    @Override
    public void onLoadMore() {
        // Pull-load is switched off once a page request is sent.
        loadData(API.GET_VOD_VIDEO_COMMENTS, false);
        mReplyListView.setPullLoadEnable(false);
    }


    private void changeToPortrait() {
        WindowManager.LayoutParams attrs = getWindow().getAttributes();
        // Leaving full screen clears FLAG_FULLSCREEN and FLAG_LAYOUT_NO_LIMITS, restores the 16:9
        // height, shows the page content again and lets the list scroll.
        attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setAttributes(attrs);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);

        videoView.setLayoutParams(new LinearLayout.LayoutParams(F.mScreenWidth, F.mScreenWidth / 16 * 9));


        layout_content.setVisibility(View.VISIBLE);
        layout_fount.setVisibility(View.VISIBLE);
        isCanScroll = false;
        isFull = false;
    }

    private void changeToPortraitFullScreen() {
        WindowManager.LayoutParams attrs = getWindow().getAttributes();
        attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
        getWindow().setAttributes(attrs);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);

        // Portrait full screen uses a 9:16 box. A width of 1080 gives 1080 * 16 / 9 = 1920 px.
        videoView.setLayoutParams(new LinearLayout.LayoutParams(F.mScreenWidth, F.mScreenWidth * 16 / 9));

        layout_content.setVisibility(View.GONE);
        layout_fount.setVisibility(View.GONE);
        // The list is scrolled to the top so the header holding the video is in view, then touch
        // scrolling is blocked.
        mReplyListView.smoothScrollToPosition(0);
        isCanScroll = true;
        videoView.setDisplayName(strTitle);
        isFull = true;
    }

    /**
     * 切换为横屏全屏
     */
    private void changeToLandscape() {

        // 设置全屏
        WindowManager.LayoutParams attrs = getWindow().getAttributes();
        attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
        getWindow().setAttributes(attrs);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);

        // Landscape height uses the stored portrait screen width.
        videoView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, F.mScreenWidth));


        layout_content.setVisibility(View.GONE);
        layout_fount.setVisibility(View.GONE);
        mReplyListView.smoothScrollToPosition(0);
        isCanScroll = true;
        videoView.setDisplayName(strTitle);
        isFull = true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration pairs with the unregister in onDestroy, and it lets the onEventMainThread
        // methods receive comment events.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Resume is split by API level: above 23 it runs in onStart, and at 23 or below in
        // onResume, so it happens once per return to the foreground.
        if (Util.SDK_INT > 23) {
            videoView.resume();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (videoView != null) {
            // Login state is pushed to the player on each resume, so a login finished in
            // LoginActivity shows up in the player's controls.
            videoView.setLoginState(F.isLogin());
            if (Util.SDK_INT <= 23) {
                videoView.resume();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (videoView != null) {
            // Playback is paused in both onPause and onStop.
            videoView.pause();
        }


    }

    @Override
    public void onStop() {
        super.onStop();

        if (videoView != null) {
            videoView.pause();
        }
    }

    @Override
    protected void onDestroy() {

        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Releases the player after EventBus is unregistered.
        videoView.releaseSelfPlayer();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // In portrait, a vertical-screen player is switched back by setVertical and the key is
        // consumed; otherwise the page finishes. In other orientations the key asks the player to
        // switch orientation instead of leaving.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (videoView.isPortrait()) {
                if (videoView.isVerticalScreen()) {
                    videoView.setVertical();
                    return true;
                }

                finish();
                return false;
            }

            videoView.toggleControllerOrientation();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }


    @Override
    public void onWeChatShare() {
        // Each share callback passes the sharedData fields from the last detail reply.
        shareViaWeChat(video.getSharedData().getTitle(), video.getSharedData().getContent(),
                video.getSharedData().getCoverImg(), video.getSharedData().getLink());
    }

    @Override
    public void onWeChatMomentsShare() {
        shareViaWeChatMoments(video.getSharedData().getContent(), video.getSharedData().getContent(),
                video.getSharedData().getCoverImg(), video.getSharedData().getLink());
    }

    @Override
    public void onSinaWeiboShare() {
        shareViaSinaWeibo(video.getSharedData().getTitle(), video.getSharedData().getContent(),
                video.getSharedData().getCoverImg(), video.getSharedData().getLink());
    }

    @Override
    public void onQqShare() {
        shareViaQq(video.getSharedData().getTitle(), video.getSharedData().getContent(),
                video.getSharedData().getCoverImg(), video.getSharedData().getLink());
    }

    @Override
    public void onEmailShare() {
        shareViaEmail(video.getSharedData().getTitle(), video.getSharedData().getContent(),
                video.getSharedData().getCoverImg(), video.getSharedData().getLink());
    }

    @Override
    public void onQZoneShare() {
        shareViQZone(video.getSharedData().getTitle(), video.getSharedData().getContent(),
                video.getSharedData().getCoverImg(), video.getSharedData().getLink());
    }

    @Override
    public void onTtxcShare() {
        // Sharing inside the app needs login, and then init data. The GET_INIT_DATA reply opens
        // the publish screen.
        if (!F.isLogin()) {
            switchActivityForResult(LoginActivity.class, 100, null);
        } else {
            loadData(API.GET_INIT_DATA, true);
        }
    }


    /**
     * 显示回复布局
     */
    private void showReplyLayout() {
        // The emoji panel and the reply-box views are set up only once, on the first open.
        if (!isInit) {
            initEmojiData();
        }
        if (isReplyTopic) {
            etInput.setHint("回复" + userName + ":");
            etInput.setHint("");
        } else {
            etInput.setHint("请输入回复内容");
            etInput.setHint("");
        }

        // The box opens with the emoji panel shown and the keyboard toggle visible, and the video
        // is paused.
        replyContainer.setVisibility(View.VISIBLE);
        iftShowEmoji.setVisibility(View.GONE);
        iftShowSoftInput.setVisibility(View.VISIBLE);
        emojiContainer.setVisibility(View.VISIBLE);
        if (videoView != null) {
            videoView.pause();
        }

    }

    /**
     * 隐藏回复布局
     */
    private void hideReplyLayout() {
        replyContainer.setVisibility(View.GONE);
        etInput.setText("");
        // The keyboard is hidden only when the emoji panel is not the visible input.
        if (emojiContainer.getVisibility() != View.VISIBLE) {
            hideSoftInput();
        }
        if (videoView != null) {
            // On close, the player is handed to palyorPause.
            videoView.palyorPause();
        }


    }


    /**
     * 初始化表情数据
     */
    private void initEmojiData() {
        replyContainer = findViewById(R.id.reply_container);
        etInput = (EditText) findViewById(R.id.reply_main_layout_et_input);
        emojiContainer = findViewById(R.id.emoji_container);
        iftShowEmoji = (IconFontTextView) findViewById(R.id.reply_main_layout_ift_show_emoji);
        iftShowSoftInput = (IconFontTextView) findViewById(R.id.reply_main_layout_ift_show_soft_input);
        viewPager = (EmojiViewPager) findViewById(R.id.emoji_viewpager);
        indicator = (CirclePageIndicator) findViewById(R.id.emoji_indicator);
        getView();
        viewPager.setAdapter(adapter);
        indicator.setViewPager(viewPager);
        isInit = true;
    }

    private void getView() {
        // The parsed list's last entry is used as the delete cell and inserted before every 21st
        // index. At i = 21 it goes to index 20, and as the list grows the next insert lands at 41,
        // the last cell of page two. The original last entry stays at the end, so it also closes
        // the final page.
        emojiList = EmojiJsonTool.parseEmojiData(this);
        Emoji deleteBig = emojiList.get(emojiList.size() - 1);

        // 每页最后一格插入删除按钮
        for (int i = 1; i < emojiList.size(); i++) {
            if (i % (LINE_EMOJI_COUNT * 3) == 0) {
                emojiList.add(i - 1, deleteBig);
            }
        }
        getGridView();
    }

    private void getGridView() {
        boolean flag = true;
        // Builds 21-cell pages. For 50 entries it makes pages 0..21 and 21..42. Then value 63
        // passes 50, so the last page takes 42..50 with 8 emoji and the lastPageCount field
        // becomes 21 - 13 = 8. An empty list yields one empty page with lastPageCount 0.
        while (flag) {
            GridView gridView = new GridView(this);
            int value = 3 * LINE_EMOJI_COUNT + next;
            if (emojiList.size() == 0 || value >= emojiList.size()) {/** 不够一页用一页*/
                int lastPageCount = value - emojiList.size();
                if (lastPageCount <= 3 * LINE_EMOJI_COUNT) {
                    gridView.setNumColumns(LINE_EMOJI_COUNT);
                    gridView.setAdapter(new EmojiAdapter(this, emojiList.subList(next, emojiList.size())));
                    next = emojiList.size() - 1;
                    this.lastPageCount = 3 * LINE_EMOJI_COUNT - lastPageCount;// 最后一页表情数
                    gridViewList.add(gridView);
                }
                flag = false;
            } else {
                gridView.setNumColumns(LINE_EMOJI_COUNT);
                gridView.setAdapter(new EmojiAdapter(this, emojiList.subList(next, value)));
                next = value;
                gridViewList.add(gridView);
            }
            // Click handling and styling are applied to every page, including the last one.
            gridView.setOnItemClickListener(this);// 点击表情
            gridView.setBackgroundColor(Color.TRANSPARENT);
            gridView.setHorizontalSpacing(5);
            gridView.setVerticalSpacing(0);
            gridView.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
            gridView.setCacheColorHint(Color.TRANSPARENT);
            gridView.setPadding(35, 35, 35, 35);
            gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
            gridView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            gridView.setGravity(Gravity.CENTER);
        }
        adapter = new EmojiPageAdapter(gridViewList);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Cell 20 of any page is delete, and on the last page so is the cell at lastPageCount - 1.
        // Any other cell maps to page * 21 + position, so page 1, cell 5 is index 26, which counts
        // the inserted delete entries just as the page sublists do.
        if (position == (3 * LINE_EMOJI_COUNT - 1)) {
            delete();
        } else if (viewPager.getCurrentItem() == viewPager.getAdapter().getCount() - 1 && position == (lastPageCount - 1)) {
            delete();
        } else {
            int next = viewPager.getCurrentItem() * LINE_EMOJI_COUNT * 3 + position;
            String code = emojiList.get(next).getCode();
            etInput.append(code);
        }
    }

    /**
     * 删除表情
     */
    private void delete() {
        // Removes the final character of the text, and only when the cursor is past position 0.
        if (etInput.getSelectionStart() > 0) {
            String text = etInput.getText().toString();
            if (!TextUtils.isEmpty(text)) {
                etInput.getEditableText().delete(text.length() - 1, text.length());
            }
        }
    }

    private void toggleSoftInput() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    @Override
    public void onKeyboardStateChanged(int state) {
        // State 1 shows the emoji toggle and hides the panel; state 2 does the reverse; other
        // values are ignored. Null checks are needed because the views exist only after
        // initEmojiData.
        switch (state) {
            case 1:
                if (iftShowEmoji != null) {
                    iftShowEmoji.setVisibility(View.VISIBLE);
                }
                if (iftShowSoftInput != null) {
                    iftShowSoftInput.setVisibility(View.GONE);
                }
                if (emojiContainer != null) {
                    emojiContainer.setVisibility(View.GONE);
                }
                break;
            case 2:
                if (iftShowEmoji != null) {
                    iftShowEmoji.setVisibility(View.GONE);
                }
                if (iftShowSoftInput != null) {
                    iftShowSoftInput.setVisibility(View.VISIBLE);
                }
                if (emojiContainer != null) {
                    emojiContainer.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    @Override
    public void onReplyTopic(int position, String vodVideoId, long vodVideoCommentId, String userName) {
        // Stores the target comment for REPLY_COMMENT, with reply id 0 meaning a direct reply. The
        // box opens only for a logged-in user; otherwise the login screen is opened.
        isReplyTopic = true;
        commentPosition = position;
        this.clickVodVideoId = vodVideoId;
        this.vodVideoCommentId = vodVideoCommentId;
        vodVideoCommentReplyId = 0;
        this.userName = userName;

        if (F.isLogin()) {
            showReplyLayout();
        } else {
            switchActivityForResult(LoginActivity.class, 100, null);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // A successful login (request 100) reloads the comments.
                case 100://登陆for结果
                    onRefresh();
                    break;
            }
        }
    }

    @Override
    public void onDeleteTopic(int position, String vodVideoId, long vodVideoCommentId) {
        commentPosition = position;
        this.clickVodVideoId = vodVideoId;
        this.vodVideoCommentId = vodVideoCommentId;
        // The stored ids are read by REMOVE_VIDEO_COMMENT when item 0 of the action sheet is
        // chosen.
        mAlertView.show();
    }

    @Override
    public void onReplyReply(int position, String vodVideoId, long vodVideoCommentReplyId, String name, long vodVideoCommentId) {
        // Stores both the comment and the reply being answered, then opens the box without the
        // login check used in onReplyTopic.
        commentPosition = position;
        isReplyTopic = true;
        this.clickVodVideoId = vodVideoId;
        this.vodVideoCommentReplyId = vodVideoCommentReplyId;
        this.vodVideoCommentId = vodVideoCommentId;
        this.userName = name;
        showReplyLayout();
    }

    @Override
    public void onVoteTopic(int position, long snsTopicId, boolean isSilence) {

    }

    @Override
    public void onCancelVoteTopic(int position, long snsTopicId, boolean isSilence) {

    }

    public void onEventMainThread(RemoverVideoCommentEvent removerVideoCommentEvent) {
        if (null == removerVideoCommentEvent) {
            return;
        }
        int count = 0;
        // Walks mReplyList and removes entries whose id matches the event's comment id,
        // decrementing and showing the count for each removal.
        while (mReplyList.size() > count) {
            if (mReplyList.get(count).getVodVideoCommentId() == removerVideoCommentEvent.getVodVideoCommentId()) {
                mReplyList.remove(count);
                commentCount--;
                tv_comment_count.setText("(" + commentCount + ")");
            }
            count++;
        }
        mAdapter.notifyDataSetChanged();
    }

    public void onEventMainThread(ResultGetVideoComments.Data.Items topic) {
        if (null == topic) {
            return;
        }
        int count = 0;
        // An updated comment from elsewhere replaces every entry with the same id in place, so the
        // list size does not change.
        while (mReplyList.size() > count) {
            if (mReplyList.get(count).getVodVideoCommentId() == topic.getVodVideoCommentId()) {
                mReplyList.remove(count);
                mReplyList.add(count, topic);
            }
            count++;
        }
        mAdapter.notifyDataSetChanged();
    }
}
