/*
 * Shows one video comment as a list header with its replies below it, and lets the user reply,
 * delete the comment or a reply, and view attached photos full screen. Startup reads the comment
 * and video ids from the intent, builds the views and requests the single comment. The first reply
 * page is requested only after that answer arrives with an item. Requests go out through loadData
 * with their fields filled per API in initParams, and answers come back to disposeResult, which
 * chains refreshes and posts EventBus events so other screens see new reply counts or removals.
 * The reply box, the emoji pages and the photo viewer share the screen, and onBackPressed closes
 * them one at a time before leaving.
 */
package com.zenvinia.ttxc.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.neusmart.common.util.ImageLoaderUtil;
import com.neusmart.common.view.alertview.AlertView;
import com.neusmart.common.view.alertview.OnItemClickListener;
import com.neusmart.common.view.materialloadingprogressbar.CircleProgressBar;
import com.neusmart.common.view.photoview.Info;
import com.neusmart.common.view.photoview.PhotoView;
import com.neusmart.common.view.waterdroplistview.WaterDropListView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.zenvinia.ttxc.R;
import com.zenvinia.ttxc.adapter.EmojiAdapter;
import com.zenvinia.ttxc.adapter.EmojiPageAdapter;
import com.zenvinia.ttxc.adapter.VideoReplayDetailAdapter;
import com.zenvinia.ttxc.constants.API;
import com.zenvinia.ttxc.dialog.ShareMenuDialog;
import com.zenvinia.ttxc.model.Emoji;
import com.zenvinia.ttxc.model.FinishCurrentInfo;
import com.zenvinia.ttxc.model.MParam;
import com.zenvinia.ttxc.model.Photo;
import com.zenvinia.ttxc.model.RemoverVideoCommentEvent;
import com.zenvinia.ttxc.model.Replies;
import com.zenvinia.ttxc.model.TopicRefreshEvent;
import com.zenvinia.ttxc.result.Result;
import com.zenvinia.ttxc.result.ResultGetVideoComments;
import com.zenvinia.ttxc.result.ResultVideoCommentReplyList;
import com.zenvinia.ttxc.util.EmojiJsonTool;
import com.zenvinia.ttxc.util.EmojiUtil;
import com.zenvinia.ttxc.view.EmojiViewPager;
import com.zenvinia.ttxc.view.IconFontTextView;
import com.zenvinia.ttxc.view.KeyboardListenerView;
import com.zenvinia.ttxc.view.VideoReplayDetailHeaderView;
import com.viewpagerindicator.CirclePageIndicator;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Listens to its own buttons, the reply list, the photo indicator, the emoji grids, the keyboard
 * listener, the reply rows and the header, so user actions in these views set the fields below
 * that later requests read.
 */
public class VideoReplayDetailActivity extends DataLoadActivity
    implements View.OnClickListener, WaterDropListView.IWaterDropListViewListener,
    ViewPager.OnPageChangeListener, AdapterView.OnItemClickListener,
    KeyboardListenerView.KeyboardStateChangedListener,
    VideoReplayDetailAdapter.OnTopicDetailReplyActionListener,
    VideoReplayDetailHeaderView.OnTopicDetailActionListener {

    private WaterDropListView mReplyListView;
    private VideoReplayDetailHeaderView headerView;
    private CircleProgressBar mCircleProgressBar;
    private View contentView;

    /**
     * The comment being shown; set only from the first item of the GET_VOD_VIDEO_COMMENTS_FOR_ONE
     * answer, and later given the loaded replies and their count.
     */
    private ResultGetVideoComments.Data.Items topic;
    private List<Replies> mReplyList;
    private VideoReplayDetailAdapter mReplyAdapter;
    private List<Replies> mCommentReplyList = new ArrayList<>();
    /**
     * Paging cursor for the reply list: an empty string means the next request starts from the
     * first page, and each reply page answer replaces it with the cursor the server returns.
     */
    private String takenId = "";

    /**
     * Id of the shown comment, read from the intent and sent with the load, reply and
     * delete-comment requests.
     */
    private long vodVideoCommentId;
    /**
     * Target of the next reply or reply deletion; 0 sends the reply to the comment itself, and a
     * nonzero id answers or removes that reply.
     */
    private long vodVideoCommentReplyId;
    private String clickVodVideoId;

    // 表情
    private EditText etInput; // 回复输入框
    private EmojiViewPager viewPager;
    private CirclePageIndicator indicator;
    private View replyContainer; // 回复区
    private View emojiContainer; // 表情包容器
    private IconFontTextView iftShowEmoji; // 显示表情图标
    private IconFontTextView iftShowSoftInput; // 显示软键盘图标
    private List<Emoji> emojiList;
    private EmojiPageAdapter adapter; // 表情包画板
    private static final int LINE_EMOJI_COUNT = 7; // 表情每行个数
    /**
     * Set once initEmojiData has run, so the emoji pages and the reply views it looks up are built
     * only the first time the reply area opens.
     */
    private boolean isInit;
    /**
     * Number of entries on the last emoji page, which onItemClick uses to find that page's delete
     * slot.
     */
    private int lastPageCount;
    // 欲发送给服务器的内容,用户名
    private String inputContent, userName;
    private KeyboardListenerView keyboardListenerView;

    private boolean isReplyTopic;
    private boolean isSupportReply;
    private boolean isSupportTopic;
    private boolean isVoteTopic;
    private int handledPos;
    private long snsReplyId;

    // 显示图片
    private DisplayImageOptions options;
    private ViewPager mPhotoPager;
    private CirclePageIndicator mIndicator;
    private View mParent;
    private View mBg;
    /**
     * Fades for the photo viewer's dark background, each set to 500 ms in initView; out runs when
     * the viewer closes.
     */
    AlphaAnimation in = new AlphaAnimation(0.0f, 1.0f);
    AlphaAnimation out = new AlphaAnimation(1.0f, 0.0f);
    /**
     * Screen rectangle of the thumbnail that opened the viewer; the photo animates from it on open
     * and back to it on close, and when it is null a tap just hides the viewer.
     */
    private Info infoTo;
    /**
     * Index of the photo now shown, kept current by onPageSelected so that back animates the right
     * view.
     */
    private int currentPos ;
    /**
     * One PhotoView per photo, all built in browsePhotos and handed out by index through the pager
     * adapter.
     */
    private ArrayList<PhotoView> viewContainer = new ArrayList<>();

    // ActionSheet
    private AlertView mAlertView;
    /**
     * Sheet for deleting a reply; onRemoveReply must already have stored the reply's id in
     * vodVideoCommentReplyId before this sheet is shown.
     */
    private AlertView mAlertViewReplay;
    //用户昵称
    private String commentUserName;

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_video_replay_detail;
    }

    /**
     * Order matters: the intent ids must be read before the first request, and listeners are
     * attached after initView because they attach to the views it creates.
     */
    @Override
    protected void init() {

        loadExtraData();

        initView();

        setListener();

        // Starts the chain; the reply list is requested only when this answer reaches
        // disposeResult.
        loadData(API.GET_VOD_VIDEO_COMMENTS_FOR_ONE, false);
    }

    private void loadExtraData() {

        // Without extras the ids stay 0 and null, and the first request still goes out with those
        // values.
        Bundle bundle = getIntent().getExtras();
        if (bundle == null) {
            return;
        }

        vodVideoCommentId = bundle.getLong("videoComment_id");
        clickVodVideoId = bundle.getString("vod_video_id");
    }

    private void initView() {

        // 显示图片
        options = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.mipmap.bg_default_image) // resource
            // or
            // drawable
            .showImageForEmptyUri(R.mipmap.bg_default_image) // resource or
            // drawable
            .showImageOnFail(R.mipmap.bg_default_image) // resource or drawable
            .cacheInMemory(true).cacheOnDisc(true).bitmapConfig(Bitmap.Config.RGB_565).build();

        keyboardListenerView =
            (KeyboardListenerView) findViewById(R.id.topic_detail_keyboard_listener_view);
        contentView = findViewById(R.id.topic_detail_content);
        mReplyList = new ArrayList<>();
        mReplyListView = (WaterDropListView) findViewById(R.id.topic_detail_reply_listview);
        headerView = new VideoReplayDetailHeaderView(this);
        // The header is the first list row, so the comment scrolls together with its replies.
        mReplyListView.addHeaderView(headerView);
        mReplyAdapter = new VideoReplayDetailAdapter(this, mReplyList);
        mReplyListView.setAdapter(mReplyAdapter);
        // Pull-to-refresh stays off; load-more is switched on in disposeResult, and only after a
        // reply page comes back full.
        mReplyListView.setPullRefreshEnable(false);
        mReplyListView.setPullLoadEnable(false);

        mCircleProgressBar = (CircleProgressBar) findViewById(R.id.topic_detail_progressbar);

        // 显示图片
        mPhotoPager = (ViewPager) findViewById(R.id.pager);
        // Converts 15 dp to pixels for the gap between photo pages, e.g. 30 px at density 2.
        int pagerMargin = (int) (15 * getResources().getDisplayMetrics().density);
        mPhotoPager.setPageMargin(pagerMargin);
        mIndicator = (CirclePageIndicator) findViewById(R.id.indicator);
        in.setDuration(500);
        out.setDuration(500);
        mParent = findViewById(R.id.parent);
        mBg = findViewById(R.id.bg);

        // ActionSheet
        mAlertView = new AlertView(null, null, "取消",
            new String[]{"删除该评论"}, null, VideoReplayDetailActivity.this,
            AlertView.Style.ActionSheet, new OnItemClickListener() {
            @Override
            public void onItemClick(Object o, int position) {
                // Only position 0, the single delete entry, sends a request; every other position
                // does nothing.
                if (position != -1) {
                    switch (position) {
                        case 0: {
                            loadData(API.REMOVE_VIDEO_COMMENT, true);
                            break;
                        }
                        case 1: {
                            break;
                        }
                        default:
                            break;
                    }
                }
            }
        });
        mAlertViewReplay = new AlertView(null, null, "取消",
            new String[]{"删除该回复"}, null, VideoReplayDetailActivity.this,
            AlertView.Style.ActionSheet, new OnItemClickListener() {
            @Override
            public void onItemClick(Object o, int position) {
                if (position != -1) {
                    switch (position) {
                        case 0: {
                            // Deletes the reply whose id onRemoveReply stored just before the
                            // sheet was shown.
                            loadData(API.REMOVE_VIDEO_COMMENT_REPLAY, true);
                            break;
                        }
                        case 1: {
                            break;
                        }
                        default:
                            break;
                    }
                }
            }
        });
    }

    private void setListener() {

        // Each id here must exist in the layout, because the findViewById result is used without a
        // check; the emoji and send buttons are wired now, although their fields are looked up
        // later in initEmojiData.
        int[] cids = new int[]{
            R.id.topic_detail_btn_back,
            R.id.topic_detail_btn_right_menu,
            R.id.topic_detail_btn_reply,
            R.id.reply_main_layout_ift_show_emoji,
            R.id.reply_main_layout_ift_show_soft_input,
            R.id.reply_main_layout_btn_cancel,
            R.id.reply_main_layout_btn_send
        };
        for (int id : cids) {
            findViewById(id).setOnClickListener(this);
        }
        mReplyListView.setWaterDropListViewListener(this);
        // The page listener is set on the indicator, which takes the pager's page callbacks once
        // browsePhotos binds it with setViewPager, so onPageSelected follows the photo shown.
        mIndicator.setOnPageChangeListener(this);

        keyboardListenerView.setKeyboardStateChangedListener(this);
        mReplyAdapter.setOnTopicDetailReplyActionListener(this);
        headerView.setOnTopicDetailActionListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.topic_detail_btn_back: {
                onBackPressed();
                break;
            }
            case R.id.topic_detail_btn_reply: {
                // The bottom reply button targets the comment itself: reply id 0 and the comment
                // author's name.
                isReplyTopic = true;
                vodVideoCommentReplyId = 0;
                userName = commentUserName;
                showReplyLayout();
                break;
            }
            case R.id.reply_main_layout_ift_show_emoji: {// 显示表情按钮
                // Swaps the icons and opens the emoji panel, then flips the soft keyboard so the
                // panel and the keyboard take turns.
                iftShowEmoji.setVisibility(View.GONE);
                iftShowSoftInput.setVisibility(View.VISIBLE);
                emojiContainer.setVisibility(View.VISIBLE);
                toggleSoftInput();
                break;
            }
            case R.id.reply_main_layout_ift_show_soft_input: {// 显示软键盘按钮
                iftShowEmoji.setVisibility(View.VISIBLE);
                iftShowSoftInput.setVisibility(View.GONE);
                emojiContainer.setVisibility(View.GONE);
                toggleSoftInput();
                break;
            }
            case R.id.reply_main_layout_btn_cancel: {// 隐藏回复区
                hideReplyLayout();
                break;
            }
            case R.id.reply_main_layout_btn_send: {// 点击发送按钮
                // The text is read before hideReplyLayout clears the box, because initParams sends
                // inputContent and not the live field.
                inputContent = etInput.getText().toString();
                if (TextUtils.isEmpty(inputContent)) {
                    showToast("请输入回复内容");
                    return;
                } else if (EmojiUtil.emojiCount(inputContent) > 8) {// 表情不能超过8个
                    showToast("表情最多不能超过8个");
                    return;
                }
                hideReplyLayout();
                loadData(API.REPLY_COMMENT, true);
                break;
            }
            default:
                break;
        }
    }

    /**
     * Sets the share dialog window's width to the display width, then shows it.
     */
    private void showShareMenuDialog() {
        ShareMenuDialog shareMenuDialog = new ShareMenuDialog(VideoReplayDetailActivity.this);
        Display d = getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高用
        WindowManager.LayoutParams p = shareMenuDialog.getWindow().getAttributes(); // 获取对话框当前的参数值
        p.width = d.getWidth(); // 宽度设置为屏幕
        shareMenuDialog.getWindow().setAttributes(p); // 设置生效
        shareMenuDialog.show();
    }

    /**
     * Reloads the replies from the start: the cursor is reset, the rows are cleared and redrawn at
     * once, then the first page is requested. A sent or removed reply triggers this.
     */
    @Override
    public void onRefresh() {
        takenId = "";
        mReplyList.clear();
        mReplyAdapter.notifyDataSetChanged();
        loadData(API.GET_VODVIDEO_COMMENT_COMMENT_REPLYLIST, false);
    }

    /**
     * Continues from the cursor that the last page left in takenId.
     */
    @Override
    public void onLoadMore() {
        loadData(API.GET_VODVIDEO_COMMENT_COMMENT_REPLYLIST, false);
    }

    @Override
    protected void initParams(MParam params) {
        // Each branch adds the fields one API needs, and the shared loadData(params) at the end
        // sends them, so an API without a branch goes out with no added fields.
        switch (params.getApi()) {
            case GET_VOD_VIDEO_COMMENTS_FOR_ONE: {
                params.addParam("vodVideoId", clickVodVideoId);
                params.addParam("takenId", null);
                // takeCount 1 together with the comment id asks for this one comment only; an
                // empty list in the answer closes the screen.
                params.addParam("takeCount", 1);
                params.addParam("vodVideoCommentId", vodVideoCommentId);
                break;
            }
            case GET_VODVIDEO_COMMENT_COMMENT_REPLYLIST: {
                params.addParam("takenId", takenId);
                // Page size 10, which disposeResult compares against to decide whether more pages
                // may exist.
                params.addParam("takeCount", 10);
                params.addParam("vodVideoCommentId", vodVideoCommentId);
                break;
            }
            case REPLY_COMMENT: {
                params.addParam("vodVideoCommentId", vodVideoCommentId);
                params.addParam("vodVideoCommentReplyId", vodVideoCommentReplyId);
                params.addParam("content", inputContent);
                break;
            }
            case REMOVE_VIDEO_COMMENT: {
                params.addParam("vodVideoCommentId", vodVideoCommentId);
                break;
            }
            case REMOVE_VIDEO_COMMENT_REPLAY: {
                params.addParam("vodVideoCommentReplyId", vodVideoCommentReplyId);
                break;
            }
            default:
                break;
        }

        loadData(params);
    }

    @Override
    protected void disposeResult(API api, String result) {
        // A nonempty cursor means a later page was requested, so the load-more spinner is stopped
        // even before the result is checked; on the first page there is no spinner to stop.
        if (!takenId.equals("")) {
            mReplyListView.stopLoadMore();
        }
        // A null result ends handling with no change.
        if (result == null) {
            return;
        }
        switch (api) {
            case GET_VOD_VIDEO_COMMENTS_FOR_ONE: {
                ResultGetVideoComments ret = fromJson(result, ResultGetVideoComments.class);
                if (!ret.isSuccess()) {
                    return;
                }
                List<ResultGetVideoComments.Data.Items> videoVideoCommentList = ret.getData().getItems();
                if (videoVideoCommentList.size() > 0) {
                    topic = videoVideoCommentList.get(0);
                    headerView.setContent(topic);
                    commentUserName = topic.getUser().getName();
                } else {
                    // An empty item list closes the screen instead of leaving an empty header.
                    finish();
                    return;
                }
                // topic is only assigned when the list is non-empty. An empty list closes the
                // screen above, so topic is set here.
                mReplyAdapter.setTopicUserId(topic.getUser().getUserId());
                mCircleProgressBar.setVisibility(View.INVISIBLE);
                contentView.setVisibility(View.VISIBLE);

                // The reply list is fetched only after topic is set, because its handler writes
                // into topic.
                loadData(API.GET_VODVIDEO_COMMENT_COMMENT_REPLYLIST, false);
                break;
            }
            case GET_VODVIDEO_COMMENT_COMMENT_REPLYLIST: {
                ResultVideoCommentReplyList ret = fromJson(result, ResultVideoCommentReplyList.class);
                if (!ret.isSuccess()) {
                    return;
                }
                List<Replies> list = ret.getData().getItems();

                // An empty page after the first one tells the user there is nothing more; an empty
                // first page shows nothing.
                if (list.size() > 0) {
                    mReplyList.addAll(list);
                } else {
                    if (!takenId.equals("")) {
                        showToast(R.string.no_more_data);
                    }
                }
                // A full page of 10 may have more behind it: 7 items turn load-more off, and 10
                // keep it on.
                mReplyListView.setPullLoadEnable(list.size() == 10);
                mReplyAdapter.notifyDataSetChanged();

                // Stored after the rows are added, so the next onLoadMore continues after this
                // page.
                takenId = ret.getData().getTakenId();

                // 通知父页面更新数据
                topic.setReplies(mReplyList);
                // The count equals the rows loaded so far, e.g. 20 after two full pages; posting
                // topic lets subscribers update their copy of the comment.
                topic.setReplyCount(mReplyList.size());
                headerView.setContent(topic);
                EventBus.getDefault().post(topic);
                break;
            }
            case REPLY_COMMENT: {
                Result ret = fromJson(result, Result.class);
                // A successful reply reloads the list from its first page so the new reply
                // appears; a failure shows the server's message and keeps the list.
                if (!ret.isSuccess()) {
                    showToast(ret.getFriendlyMessage());
                    return;
                }
                // 刷新一次
                onRefresh();
                break;
            }
            case REMOVE_VIDEO_COMMENT: {
                Result ret = fromJson(result, Result.class);
                if (!ret.isSuccess()) {
                    showToast(ret.getFriendlyMessage());
                    return;
                }
                // Other screens learn through this event which comment was removed, before this
                // screen closes.
                RemoverVideoCommentEvent removerVideoCommentEvent = new RemoverVideoCommentEvent();
                removerVideoCommentEvent.setVodVideoCommentId(vodVideoCommentId);
                EventBus.getDefault().post(removerVideoCommentEvent);
                finish();
                break;
            }
            case REMOVE_VIDEO_COMMENT_REPLAY: {
                Result ret = fromJson(result, Result.class);
                if (!ret.isSuccess()) {
                    showToast(ret.getFriendlyMessage());
                    return;
                }
                // Clears the stored reply id, so a later reply goes to the comment and not to the
                // deleted reply.
                vodVideoCommentReplyId = 0;
                onRefresh();
                break;
            }
            case REMOVE_TOPIC: {
                Result ret = fromJson(result, Result.class);
                // The server message is shown on success as well as on failure; success also posts
                // TopicRefreshEvent and closes the screen.
                showToast(ret.getFriendlyMessage());
                if (!ret.isSuccess()) {
                    return;
                }
                EventBus.getDefault().post(new TopicRefreshEvent());
                finish();
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Closes the layers in order: first the photo viewer, animating the current photo back to
        // its thumbnail before hiding it, then the reply box, and only then the default back
        // action.
        if (mParent.isShown()) {
            mBg.startAnimation(out);
            // Uses currentPos, kept by onPageSelected, so the photo on screen is the one animated
            // back.
            viewContainer.get(currentPos).animaTo(infoTo, new Runnable() {
                @Override
                public void run() {
                    mParent.setVisibility(View.GONE);
                }
            });
        } else if (replyContainer != null && replyContainer.isShown()) {
            // 隐藏回复输入框
            replyContainer.setVisibility(View.GONE);
            // Clears the typed text so the box reopens empty; unlike hideReplyLayout, this path
            // does not toggle the keyboard.
            etInput.setText(""); // 清空内容
        } else {
            super.onBackPressed();
        }
    }

    /**
     * 显示图片
     */
    public void browsePhotos(final List<Photo> photos, int index, Info rectInfo) {
        // Builds every page up front: each photo gets a zoomable view that loads its URL with the
        // shared placeholder options, and a tap on any of them closes the viewer.
        this.infoTo = rectInfo;
        this.currentPos = index;
        // Views from an earlier browse are dropped so that the indexes match the new list.
        viewContainer.clear();
        for (final Photo photo : photos) {
            final PhotoView view = new PhotoView(this);
            view.enable();

            ImageLoaderUtil.display(VideoReplayDetailActivity.this, photo.getUrl(), view, options);
            view.setScaleType(ImageView.ScaleType.FIT_CENTER);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (infoTo == null) {
                        mParent.setVisibility(View.GONE);
                    } else {
                        mBg.startAnimation(out);
                        view.animaTo(infoTo, new Runnable() {
                            @Override
                            public void run() {
                                mParent.setVisibility(View.GONE);
                            }
                        });
                    }
                }
            });
            viewContainer.add(view);
        }
        // Only the starting photo animates from the thumbnail; index must lie within photos, or
        // the get throws.
        viewContainer.get(index).animaFrom(infoTo);
        // The adapter returns the prebuilt view for each position and removes it on destroy, so
        // the same view is added back when the user pages to it again.
        mPhotoPager.setAdapter(new PagerAdapter() {

            @Override
            public int getCount() {
                return photos.size();
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                container.addView(viewContainer.get(position));
                return viewContainer.get(position);
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            @Override
            public boolean isViewFromObject(View arg0, Object arg1) {
                return arg0 == arg1;
            }
        });
        // The pager is moved to index before the indicator binds, so both start on the tapped
        // photo.
        mPhotoPager.setCurrentItem(index);
        mIndicator.setViewPager(mPhotoPager);
        mParent.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Keeps currentPos in step, so back and the close animation act on the photo being shown.
        currentPos = position;
    }

    private void showReplyLayout() {
        // The emoji pages and the reply views are created on first use only.
        if (!isInit) {
            initEmojiData();
        }

        // The box always opens with the emoji panel up and the keyboard icon showing, whatever was
        // open before.
        etInput.setHint("");
        replyContainer.setVisibility(View.VISIBLE);
        iftShowEmoji.setVisibility(View.GONE);
        iftShowSoftInput.setVisibility(View.VISIBLE);
        emojiContainer.setVisibility(View.VISIBLE);
    }

    /**
     * 隐藏回复输入部分
     */
    private void hideReplyLayout() {
        // 隐藏回复输入框
        replyContainer.setVisibility(View.GONE);
        etInput.setText("");
        // With the emoji panel hidden, the keyboard is taken to be up and is toggled shut; with
        // the panel showing, no toggle is made.
        if (emojiContainer.getVisibility() != View.VISIBLE) {
            toggleSoftInput();
        }
    }

    /**
     * 初始化表情数据
     */
    private void initEmojiData() {
        // These lookups fill the fields that onClick, hideReplyLayout and onKeyboardStateChanged
        // use; until then they are null, which is why onKeyboardStateChanged checks each one.
        replyContainer = findViewById(R.id.reply_container);
        etInput = (EditText) findViewById(R.id.reply_main_layout_et_input);
        emojiContainer = findViewById(R.id.emoji_container);
        iftShowEmoji = (IconFontTextView) findViewById(R.id.reply_main_layout_ift_show_emoji);
        iftShowSoftInput = (IconFontTextView) findViewById(R.id.reply_main_layout_ift_show_soft_input);
        viewPager = (EmojiViewPager) findViewById(R.id.emoji_viewpager);
        indicator = (CirclePageIndicator) findViewById(R.id.emoji_indicator);
        // 加载数据
        getView();

        // getView creates adapter through getGridView, so getView has to run before this line.
        viewPager.setAdapter(adapter);
        indicator.setViewPager(viewPager);
        isInit = true;
    }

    /**
     * The built pages and the start index of the next page in emojiList; both are filled once,
     * because initEmojiData runs only once.
     */
    private List<View> gridViewList = new ArrayList<View>();
    private int next = 0;

    /**
     * Loads the emoji list and reshapes it into 21-entry pages. Slot 20 of each page holds a copy
     * of the last parsed entry, which onItemClick treats as delete.
     */
    private void getView() {
        emojiList = EmojiJsonTool.parseEmojiData(this);

        Emoji emoji = emojiList.get(emojiList.size() - 1);
        // The list grows with each insert while i keeps rising, so the copies land at indexes 20,
        // 41, 62 and so on, which is slot 20 of pages 0, 1 and 2.
        for (int i = 1; i < emojiList.size(); i++) {
            // 判断每一页是否有21个表情加删除符号
            if (i % 21 == 0) {
                emojiList.add(i - 1, emoji);
            }
        }
        getGridView();
    }

    /**
     * Cuts emojiList into GridViews of 21 entries (3 rows of LINE_EMOJI_COUNT) until a page
     * reaches the end of the list, then wraps them in the page adapter.
     */
    private void getGridView() {
        firstTag:
        for (boolean isExists = true; isExists; ) {
            GridView gridView = new GridView(this);
            int mNextPage = next + 21;

            // Last page: it takes whatever remains from next to the end. With 50 entries, pages
            // 0–20 and 21–41 are full, then next is 42 and mNextPage 63, so the last page holds 8
            // entries and lastPageCount = 50 - 63 + 21 = 8.
            if (emojiList.size() == 0 || mNextPage >= emojiList.size()) {
                // Leaves without adding a page when next already lies past the end of the list,
                // that is, when mNextPage exceeds the size by more than 21.
                if (mNextPage - emojiList.size() > 21) {
                    break firstTag;
                }
                gridView.setNumColumns(LINE_EMOJI_COUNT);
                gridView.setAdapter(new EmojiAdapter(this, emojiList.subList(next, emojiList.size())));
                // next is moved to the last index; the loop stops through isExists below, not
                // through next.
                next = emojiList.size() - 1;
                lastPageCount = emojiList.size() - mNextPage + 21;
                isExists = false;
                gridViewList.add(gridView);
            } else {
                // A full page takes 21 entries from next, then next moves on by 21.
                gridView.setNumColumns(LINE_EMOJI_COUNT);
                gridView.setAdapter(new EmojiAdapter(this, emojiList.subList(next, mNextPage)));
                next = mNextPage;
                gridViewList.add(gridView);
            }
            // All pages share this activity as their click listener, so onItemClick finds the page
            // from the pager's current item.
            gridView.setOnItemClickListener(this);
            gridView.setBackgroundColor(0x00000000);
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
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        // Maps a grid tap to emojiList by page: index = page × 21 + position, so page 2, position
        // 4 gives 46. Slot 20 of any page and the last slot of the last page delete instead of
        // typing.
        if (position == 20) { // 删除按钮
            delete();
        } else if (viewPager.getCurrentItem() == viewPager.getAdapter().getCount() - 1 // 最后一页
            && position == (lastPageCount - 1)) {
            delete();
        } else {
            Emoji emoji = emojiList.get(viewPager.getCurrentItem() * LINE_EMOJI_COUNT * 3 + position);
            // Appends at the end of the text, not at the cursor.
            etInput.append(emoji.getCode());
        }
    }

    /**
     * Removes one character from the end of the text, not at the cursor, and does nothing when the
     * cursor is at 0, even if text follows it. A code of several characters takes as many presses
     * as it has characters.
     */
    private void delete() {
        // 获取当前输入光标位置
        int currentPosition = etInput.getSelectionStart();
        if (currentPosition > 0) {
            String text = etInput.getText().toString();
            if (!TextUtils.isEmpty(text)) {
                // 获取输入框文本 删除最后一个字符 这样就不会出现 输入1个字符删除时导致的光标移动错误
                etInput.getEditableText().delete(text.length() - 1, text.length());
            }
        }
    }

    /**
     * 切换软键盘
     */
    private void toggleSoftInput() {
        // toggleSoftInput flips the keyboard between shown and hidden, so callers must know its
        // current state; HIDE_NOT_ALWAYS leaves a keyboard open if it was shown with SHOW_FORCED.
        InputMethodManager inputMethodManager = (InputMethodManager) getApplicationContext()
            .getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    @Override
    public void onKeyboardStateChanged(int stateCode) {
        // Code 2 shows the emoji panel with the keyboard icon, and code 1 does the reverse; other
        // codes change nothing. The null checks cover calls that arrive before initEmojiData has
        // looked up the views.
        switch (stateCode) {
            case 2: {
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
            case 1: {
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
            }
            default:
                break;
        }
    }

    @Override
    public void onReplyTopic(String userName) {
        // A reply from the header targets the comment: reply id 0 and the name the header passes.
        isReplyTopic = true;
        vodVideoCommentReplyId = 0;
        this.userName = userName;
        showReplyLayout();
    }

    @Override
    public void onDeleteTopic() {
        // Deletion waits for the sheet's first entry, and the request then uses vodVideoCommentId.
        mAlertView.show();
    }

    @Override
    public void onRemoveReply(int pos, long vodVideoCommentReplyId) {
        // 删除回复
        this.vodVideoCommentReplyId = vodVideoCommentReplyId;
        // The id is stored first because the sheet's handler leads to initParams, which reads this
        // field; pos is not used.
        mAlertViewReplay.show();
    }

    @Override
    public void onReplyReply(long vodVideoCommentReplyId, String name) {
        // A nonzero reply id here makes the next REPLY_COMMENT an answer to that reply.
        isReplyTopic = false;
        this.vodVideoCommentReplyId = vodVideoCommentReplyId;
        userName = name;
        showReplyLayout();
    }

    @Override
    public void onVoteTopic(boolean isSupport) {
    }

    @Override
    public void onCancelVoteTopic(boolean isSupport) {
    }

    public void succeed2SupportForAdapter(int handledPos, boolean isSupport) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered for the activity's whole life so that onEventMainThread can receive
        // FinishCurrentInfo; onDestroy unregisters it.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus calls this on the main thread. It goes through onBackPressed, so an open photo
     * viewer or reply box closes first instead of the whole screen.
     */
    public void onEventMainThread(FinishCurrentInfo info) {
        onBackPressed();
    }

}
