/*
 * Shows one topic with its replies and lets the user vote, reply, delete and share, with an
 * in-page photo viewer and an emoji panel for writing replies. Startup reads the topic id from the
 * intent, builds the views, attaches listeners, then requests the topic; a successful topic
 * response chains the first replies request, and each later page is keyed by the takenId cursor
 * the server returns. User actions store their target (reply id, list position, support flag,
 * reply text) in fields before calling loadData, and initParams reads those same fields to build
 * the request, so they must be set first. Results update the header, adapter and reply list, then
 * post the updated Topic on EventBus.
 */
package com.zenvinia.ttxc.activity;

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
import com.zenvinia.ttxc.F;
import com.zenvinia.ttxc.R;
import com.zenvinia.ttxc.adapter.EmojiAdapter;
import com.zenvinia.ttxc.adapter.EmojiPageAdapter;
import com.zenvinia.ttxc.adapter.TopicDetailReplyAdapter;
import com.zenvinia.ttxc.constants.API;
import com.zenvinia.ttxc.dialog.ShareMenuDialog;
import com.zenvinia.ttxc.model.Emoji;
import com.zenvinia.ttxc.model.FinishCurrentInfo;
import com.zenvinia.ttxc.model.MParam;
import com.zenvinia.ttxc.model.Photo;
import com.zenvinia.ttxc.model.Reply;
import com.zenvinia.ttxc.model.Topic;
import com.zenvinia.ttxc.model.TopicRefreshEvent;
import com.zenvinia.ttxc.result.Result;
import com.zenvinia.ttxc.result.ResultGetReplies;
import com.zenvinia.ttxc.result.ResultGetTopic;
import com.zenvinia.ttxc.result.ResultReply;
import com.zenvinia.ttxc.util.EmojiJsonTool;
import com.zenvinia.ttxc.util.EmojiUtil;
import com.zenvinia.ttxc.view.EmojiViewPager;
import com.zenvinia.ttxc.view.IconFontTextView;
import com.zenvinia.ttxc.view.KeyboardListenerView;
import com.zenvinia.ttxc.view.TopicDetailHeaderView;
import com.viewpagerindicator.CirclePageIndicator;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class TopicDetailActivity extends ShareBaseActivity implements View.OnClickListener, WaterDropListView.IWaterDropListViewListener, ViewPager.OnPageChangeListener,
        AdapterView.OnItemClickListener, KeyboardListenerView.KeyboardStateChangedListener, TopicDetailReplyAdapter.OnTopicDetailReplyActionListener, TopicDetailHeaderView.OnTopicDetailActionListener, ShareMenuDialog.OnShareMenuItemClickListener {
    /**
     * Placeholder image while loading, for an empty URI and on failure, cached in memory and on
     * disc; built in initView and used for every photo in browsePhotos.
     */
    private DisplayImageOptions options;
    private TopicDetailHeaderView headerView;
    private WaterDropListView mReplyListView;
    private TopicDetailReplyAdapter mReplyAdapter;
    private List<Reply> mReplyList;
    private CircleProgressBar mCircleProgressBar;
    private KeyboardListenerView keyboardListenerView;
    private View contentView;
    private AlertView mAlertView;
    private AlertView mAlertReplyView;
    /**
     * Read from the "topic_id" extra; if the intent has no extras it stays 0. Sent with every
     * topic-level request and as the share id.
     */
    private long snsTopicId;
    private Topic topic;
    /**
     * Paging cursor for replies: empty until the first GET_REPLIES result, then replaced by the
     * server value after every page. disposeResult treats a non-empty value as "a later page",
     * which controls stopLoadMore and the no-more-data toast.
     */
    private String takenId = "";
    /**
     * Target reply, set by onVoteReply, onReplyReply and onDeleteReply; read by VOTE_REPLY,
     * VOTE_CANCEL_REPLY_PRAISE, TO_REPLY and REMOVE_REPLY.
     */
    private long snsReplyId;
    private boolean isSupportTopic;
    /**
     * Picks, inside the shared VOTE_TOPIC/VOTE_REPLY result branch, whether the header or a reply
     * row is updated.
     */
    private boolean isVoteTopic;
    /**
     * Decides whether Send issues REPLY (to the topic) or TO_REPLY (to snsReplyId).
     */
    private boolean isReplyTopic;
    private String userName;
    private String topicUserName;
    /**
     * Used directly as an index into mReplyList by REMOVE_REPLY and by succeed2SupportForAdapter,
     * so it must match the reply's list index.
     */
    private int handledPos; // 用来保存被处理Reply的位置，相关于虚拟位置
    /**
     * Captured from the input when Send is pressed and sent as the reply content.
     */
    private String inputContent;
    private boolean isSupportReply;

    private View replyContainer;
    private EditText etInput;
    private View emojiContainer;
    private IconFontTextView iftShowEmoji;
    private IconFontTextView iftShowSoftInput;
    private EmojiViewPager viewPager;
    private CirclePageIndicator indicator;

    /**
     * The reply and emoji views are found lazily on the first showReplyLayout; until then
     * replyContainer, etInput and the emoji fields are null, which is why onBackPressed
     * null-checks replyContainer.
     */
    private boolean isInit;

    /**
     * Columns per emoji page; pages have 3 rows, so 3 * 7 = 21 cells, the 21 written literally in
     * getView and getGridView.
     */
    private static final int LINE_EMOJI_COUNT = 7;
    private List<Emoji> emojiList;
    /**
     * One GridView per emoji page, in page order, handed to EmojiPageAdapter.
     */
    private List<View> gridViewList = new ArrayList<View>();
    private EmojiPageAdapter adapter;
    /**
     * Index in emojiList where the next page starts while getGridView builds pages; advances by 21
     * per full page.
     */
    private int next = 0;
    /**
     * Cell count on the final emoji page; onItemClick uses it to find the delete cell there.
     */
    private int lastPageCount;

    // 设置滑动视图状态的临时参数
    AlphaAnimation in = new AlphaAnimation(0, 1);
    /**
     * Both get a 500 ms duration in initView; out fades the backdrop mBg while the photo viewer
     * closes.
     */
    AlphaAnimation out = new AlphaAnimation(1, 0);
    /**
     * One PhotoView per photo of the current browse set, rebuilt on each browsePhotos call and
     * indexed by currentPos when closing.
     */
    private ArrayList<PhotoView> viewContainer = new ArrayList<PhotoView>();
    private ViewPager mPhotoPager;
    /**
     * Thumbnail geometry the viewer opens from and animates back to; when null the viewer is just
     * hidden with no animation.
     */
    private Info infoTo;
    private View mParent;
    private View mBg;
    /**
     * Photo page now shown, kept current by onPageSelected so closing animates the visible photo.
     */
    private int currentPos;
    private CirclePageIndicator mIndicator;
    /**
     * Channel label set by the share callback and sent with SHARE_COMPLETE.
     */
    private String shareTo;

    @Override
    protected int getLayoutResID() {
        // Every findViewById in this class, including the reply panel ids used later, looks up
        // views in this layout.
        return R.layout.activity_topic_detail;
    }

    @Override
    protected void init() {
        // loadExtraData runs first so snsTopicId is set when initParams builds GET_TOPIC;
        // setListener runs after initView because it attaches to views created there.
        loadExtraData();
        initView();
        setListener();

        loadData(API.GET_TOPIC, false);
    }

    private void loadExtraData() {
        Bundle data = getIntent().getExtras();
        if (data == null) {
            return;
        }

        snsTopicId = data.getLong("topic_id");
    }

    private void initView() {
        // RGB_565 stores 2 bytes per pixel instead of 4 for ARGB_8888, halving bitmap memory at
        // the cost of alpha.
        options = new DisplayImageOptions.Builder().showImageOnLoading(R.mipmap.bg_default_image).showImageForEmptyUri(R.mipmap.bg_default_image)
                .showImageOnFail(R.mipmap.bg_default_image).cacheInMemory(true).cacheOnDisc(true).bitmapConfig(Bitmap.Config.RGB_565)
                .build();

        keyboardListenerView = (KeyboardListenerView) findViewById(R.id.topic_detail_keyboard_listener_view);
        contentView = findViewById(R.id.topic_detail_content);
        mReplyList = new ArrayList<Reply>();
        mReplyListView = (WaterDropListView) findViewById(R.id.topic_detail_reply_listview);
        headerView = new TopicDetailHeaderView(this);
        // The header is added before setAdapter, as ListView requires on older Android versions.
        mReplyListView.addHeaderView(headerView);
        mReplyAdapter = new TopicDetailReplyAdapter(this, mReplyList);
        mReplyListView.setAdapter(mReplyAdapter);
        // Pull refresh stays off; pull-to-load starts off and is switched on only when a full page
        // of replies arrives.
        mReplyListView.setPullRefreshEnable(false);
        mReplyListView.setPullLoadEnable(false);
        mCircleProgressBar = (CircleProgressBar) findViewById(R.id.topic_detail_progressbar);

        mPhotoPager = (ViewPager) findViewById(R.id.pager);
        float scale = getResources().getDisplayMetrics().density;
        // 15 dp converted to pixels, e.g. density 2.0 gives 30 px between photo pages.
        int pageMargin = (int) (15 * scale);
        mPhotoPager.setPageMargin(pageMargin);
        mIndicator = (CirclePageIndicator) findViewById(R.id.indicator);

        in.setDuration(500);
        out.setDuration(500);
        mParent = findViewById(R.id.parent);
        mBg = findViewById(R.id.bg);
    }

    private void setListener() {
        // All ids must exist in the layout or setOnClickListener throws on a null view; the reply
        // panel ids are wired here even though their fields are looked up only later.
        int[] clickResIDs = {
                R.id.topic_detail_btn_back,
                R.id.topic_detail_btn_right_menu,
                R.id.topic_detail_btn_reply,
                R.id.reply_main_layout_ift_show_emoji,
                R.id.reply_main_layout_ift_show_soft_input,
                R.id.reply_main_layout_btn_cancel,
                R.id.reply_main_layout_btn_send};
        for (int clickResID : clickResIDs) {
            findViewById(clickResID).setOnClickListener(this);
        }

        mReplyListView.setWaterDropListViewListener(this);
        // The listener goes on the indicator, which forwards the pager's page events, so
        // onPageSelected still tracks currentPos.
        mIndicator.setOnPageChangeListener(this);
        keyboardListenerView.setKeyboardStateChangedListener(this);
        mReplyAdapter.setOnTopicDetailReplyActionListener(this);
        headerView.setOnTopicDetailActionListener(this);

        // Action sheet with a single item: only position 0 sends REMOVE_TOPIC; any other position,
        // including -1, does nothing.
        mAlertView = new AlertView(null, null, "取消", new String[]{"删除该话题"}, null, this, AlertView.Style.ActionSheet, new OnItemClickListener() {
            @Override
            public void onItemClick(Object o, int position) {
                if (position != -1) {
                    switch (position) {
                        case 0:
                            loadData(API.REMOVE_TOPIC, true);
                            break;
                        default:
                            break;
                    }
                }
            }
        });
        // Same pattern for one reply; REMOVE_REPLY uses the handledPos and snsReplyId stored by
        // onDeleteReply before this sheet was shown.
        mAlertReplyView = new AlertView(null, null, "取消", new String[]{"删除该回复"}, null, this, AlertView.Style.ActionSheet, new OnItemClickListener() {
            @Override
            public void onItemClick(Object o, int position) {
                if (position != -1) {
                    switch (position) {
                        case 0:
                            loadData(API.REMOVE_REPLY, true);
                            break;
                        default:
                            break;
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.topic_detail_btn_back:
                onBackPressed();
                break;
            case R.id.topic_detail_btn_right_menu:
                showShareMenuDialog();
                break;
            case R.id.topic_detail_btn_reply:
                isReplyTopic = true;
                // Replying to the topic itself, so the hint names the topic author loaded by
                // GET_TOPIC.
                userName = topicUserName;
                showReplyLayout();
                break;
            case R.id.reply_main_layout_btn_cancel:
                hideReplyLayout();
                break;
            case R.id.reply_main_layout_btn_send:
                // Empty text is rejected, and so is text where EmojiUtil.emojiCount exceeds 8,
                // e.g. 9 emojis give a toast and no request.
                inputContent = etInput.getText().toString();
                if (TextUtils.isEmpty(inputContent)) {
                    showToast("请输入回复内容");
                    return;
                } else if (EmojiUtil.emojiCount(inputContent) > 8) {
                    showToast("表情最多不能超过8个");
                    return;
                }

                // isReplyTopic was set by whichever action opened the panel, so the same Send
                // button serves both reply kinds.
                loadData(isReplyTopic ? API.REPLY : API.TO_REPLY, true);
                break;
            case R.id.reply_main_layout_ift_show_emoji:
                // Switching to emoji mode swaps the two icons, shows the panel and toggles the
                // soft keyboard; this is a toggle, so it relies on the keyboard currently being
                // up.
                iftShowEmoji.setVisibility(View.GONE);
                iftShowSoftInput.setVisibility(View.VISIBLE);
                emojiContainer.setVisibility(View.VISIBLE);
                toggleSoftInput();
                break;
            case R.id.reply_main_layout_ift_show_soft_input:
                // Reverse of the emoji case: hide the panel and toggle the keyboard back.
                iftShowEmoji.setVisibility(View.VISIBLE);
                iftShowSoftInput.setVisibility(View.GONE);
                emojiContainer.setVisibility(View.GONE);
                toggleSoftInput();
                break;
            default:
                break;
        }
    }

    private void showShareMenuDialog() {
        ShareMenuDialog shareDialog = new ShareMenuDialog(this);
        shareDialog.setOnShareMenuItemClickListener(this);
        Display d = getWindowManager().getDefaultDisplay(); // 为获取屏幕宽、高
        WindowManager.LayoutParams p = shareDialog.getWindow().getAttributes();  // 获取对话框当前的参数值
        // Forces the dialog to the full display width through its window attributes before it is
        // shown.
        p.width = d.getWidth(); // 宽度为屏幕宽度
        shareDialog.getWindow().setAttributes(p);     //设置生效
        shareDialog.show();
    }

    @Override
    public void onRefresh() {
    }

    @Override
    public void onLoadMore() {
        // Pull-to-load asks for the next page using the current takenId cursor.
        loadData(API.GET_REPLIES, false);
    }

    @Override
    protected void initParams(MParam mParam) {
        // Each API reads its parameters from fields set earlier by the action that triggered it;
        // the filled MParam is then passed to loadData.
        switch (mParam.getApi()) {
            case GET_TOPIC:
                mParam.addParam("snsTopicId", snsTopicId);
                mParam.addParam("takeReplyCnt", "");
                break;
            case GET_REPLIES:
                mParam.addParam("snsTopicId", snsTopicId);
                mParam.addParam("takenId", takenId);
                // disposeResult enables load-more only when exactly 10 replies come back, so this
                // count and that check must change together.
                mParam.addParam("takeCount", 10);
                break;
            case VOTE_TOPIC:
                mParam.addParam("snsTopicId", snsTopicId);
                mParam.addParam("isSupport", isSupportTopic);
                break;
            case VOTE_CANCEL_TOPIC_PRAISE:
                mParam.addParam("snsTopicId", snsTopicId);
                break;
            // REPLY is keyed by the topic and TO_REPLY by tosnsReplyId; both carry the content
            // plus the location fields held in F.
            case REPLY:
                mParam.addParam("snsTopicId", snsTopicId);
                mParam.addParam("content", inputContent);
                mParam.addParam("longitude", F.longitude);
                mParam.addParam("latitude", F.latitude);
                mParam.addParam("lbsProvince", F.lbsProvince);
                mParam.addParam("lbsCity", F.lbsCity);
                mParam.addParam("location", F.location);
                break;
            case VOTE_REPLY:
                mParam.addParam("snsReplyId", snsReplyId);
                mParam.addParam("isSupport", isSupportReply);
                break;
            case VOTE_CANCEL_REPLY_PRAISE:
                mParam.addParam("snsReplyId", snsReplyId);
                break;
            case TO_REPLY:
                mParam.addParam("tosnsReplyId", snsReplyId);
                mParam.addParam("content", inputContent);
                mParam.addParam("longitude", F.longitude);
                mParam.addParam("latitude", F.latitude);
                mParam.addParam("lbsProvince", F.lbsProvince);
                mParam.addParam("lbsCity", F.lbsCity);
                mParam.addParam("location", F.location);
                break;
            case REMOVE_TOPIC:
                mParam.addParam("snsTopicId", snsTopicId);
                break;
            case REMOVE_REPLY:
                mParam.addParam("snsReplyId", snsReplyId);
                break;
            case SHARE_COMPLETE:
                mParam.addParam("shareIdType", 1);
                mParam.addParam("shareId", snsTopicId);
                // shareTo is filled by whichever share callback ran before shareComplete.
                mParam.addParam("shareTo", shareTo);
                break;

            default:
                break;
        }
        loadData(mParam);
    }

    @Override
    protected void disposeResult(API api, String response) {
        // Runs before the null check so the load-more footer stops even when a later page returns
        // nothing; skipped before the first page.
        if (!takenId.equals("")) {
            mReplyListView.stopLoadMore();
        }
        // With a null response nothing else happens, so for GET_TOPIC the progress bar stays and
        // the content stays hidden.
        if (response == null) {
            return;
        }

        switch (api) {
            case GET_TOPIC:
                ResultGetTopic resultGetTopic = fromJson(response, ResultGetTopic.class);
                if (!resultGetTopic.isSuccess()) {
                    showToast(resultGetTopic.getFriendlyMessage());
                    return;
                }

                // topic is set only here, and later branches and the share callbacks call methods
                // on it; the author name becomes the reply hint and the author id goes to the
                // adapter.
                topic = resultGetTopic.getData();
                topicUserName = topic.getUser().getName();
                headerView.setContent(topic);
                mReplyAdapter.setTopicUserId(topic.getUser().getUserId());
                mCircleProgressBar.setVisibility(View.INVISIBLE);
                contentView.setVisibility(View.VISIBLE);

                // Replies are requested only after the topic succeeds, so the reply branches
                // always have a topic to update.
                loadData(API.GET_REPLIES, false);
                break;
            case GET_REPLIES:
                ResultGetReplies result = fromJson(response, ResultGetReplies.class);
                if (!result.isSuccess()) {
                    return;
                }

                // With 10 replies load-more is enabled; with 7 it is disabled; with 0 on a later
                // page a no-more-data toast shows and load-more is disabled. The cursor is
                // replaced in every case.
                List<Reply> replies = result.getData().getReplies();
                if (replies.size() > 0) {
                    mReplyList.addAll(replies);
                } else if (!takenId.equals("")) {
                    showToast(R.string.no_more_data);
                }
                mReplyListView.setPullLoadEnable(replies.size() == 10); // 仅当返回的数据满10个时，才允许加载更多
                mReplyAdapter.notifyDataSetChanged();

                takenId = result.getData().getTakenId();
                break;
            case VOTE_TOPIC:
            case VOTE_REPLY:
                if (!fromJson(response, Result.class).isSuccess()) {
                    return;
                }

                // isVoteTopic selects the target: the header for topic votes, the row at
                // handledPos for reply votes.
                if (isVoteTopic) {
                    headerView.succeed2Support(isSupportTopic);
                    topic.setPartReplies(mReplyList);
                } else {
                    // The adapter updates the row, then succeed2SupportForAdapter copies the list
                    // into topic before the topic is posted.
                    mReplyAdapter.succeed2Support(handledPos, isSupportReply);
                    succeed2SupportForAdapter(handledPos, isSupportReply);
                }

                EventBus.getDefault().post(topic);
                break;
            case VOTE_CANCEL_TOPIC_PRAISE:
                if (!fromJson(response, Result.class).isSuccess()) {
                    return;
                }

                // isSupportTopic comes from onCancelVoteTopic, so the header reflects the
                // cancelled state.
                headerView.succeed2Support(isSupportTopic);
                topic.setPartReplies(mReplyList);

                EventBus.getDefault().post(topic);
                break;
            case REPLY:
            case TO_REPLY:
                ResultReply resultReply = fromJson(response, ResultReply.class);
                // The server message is shown before the success check, so both success and
                // failure messages reach the user.
                showToast(resultReply.getFriendlyMessage());
                if (!resultReply.isSuccess()) {
                    return;
                }

                hideReplyLayout();
                // The new reply goes to index 0, the top of the list; hideReplyLayout has already
                // cleared the input.
                mReplyList.add(0, resultReply.getData());
                mReplyAdapter.notifyDataSetChanged();

                headerView.succeed2Reply();
                topic.setPartReplies(mReplyList);

                EventBus.getDefault().post(topic);
                break;
            case VOTE_CANCEL_REPLY_PRAISE:
                if (!fromJson(response, Result.class).isSuccess()) {
                    return;
                }

                mReplyAdapter.succeed2Support(handledPos, isSupportReply);
                succeed2SupportForAdapter(handledPos, isSupportReply);

                EventBus.getDefault().post(topic);
                break;
            case REMOVE_TOPIC:
                Result removeTopicResult = fromJson(response, Result.class);
                showToast(removeTopicResult.getFriendlyMessage());
                if (!removeTopicResult.isSuccess()) {
                    return;
                }

                // Topic removal posts a TopicRefreshEvent instead of the topic and then closes
                // this screen.
                EventBus.getDefault().post(new TopicRefreshEvent());

                finish();
                break;
            case REMOVE_REPLY:
                Result removeReplyResult = fromJson(response, Result.class);
                showToast(removeReplyResult.getFriendlyMessage());
                if (!removeReplyResult.isSuccess()) {
                    return;
                }

                // List.remove(int) removes by index, so handledPos must still be the reply's
                // position.
                mReplyList.remove(handledPos);
                mReplyAdapter.notifyDataSetChanged();

                headerView.succeedRemove2Reply();
                topic.setPartReplies(mReplyList);

                EventBus.getDefault().post(topic);
                break;
            case SHARE_COMPLETE:
                showToast(fromJson(response, Result.class).getFriendlyMessage());
                break;
            default:
                break;
        }
    }

    public void succeed2SupportForAdapter(int handledPos, boolean isSupport) {
        Reply reply = mReplyList.get(handledPos);
        // Hands the current reply list to topic as its partial replies so the posted topic carries
        // the updated rows.
        topic.setPartReplies(mReplyList);
    }

    @Override
    public void onBackPressed() {
        // Back closes the photo viewer first, then the reply panel, and only then performs the
        // normal back action.
        if (mParent.isShown()) {
            if (infoTo == null) {
                mParent.setVisibility(View.GONE);
                return;
            }
            // The backdrop fades while the visible photo shrinks back to its thumbnail; the viewer
            // is hidden in the animation's completion callback.
            mBg.startAnimation(out);
            viewContainer.get(currentPos).animaTo(infoTo, new Runnable() {
                @Override
                public void run() {
                    mParent.setVisibility(View.GONE);
                }
            });
        } else if (replyContainer != null && replyContainer.isShown()) {
            // Unlike hideReplyLayout, this path clears the text but does not toggle the keyboard.
            replyContainer.setVisibility(View.GONE);
            etInput.setText("");
        } else {
            super.onBackPressed();
        }
    }

    public void browsePhotos(final List<Photo> photos,  int index,  Info mInfo) {
        // index must be a valid position in photos, since it indexes viewContainer below.
        this.infoTo = mInfo;
        currentPos = index;

        viewContainer.clear();

        for (final Photo url : photos) {
            final PhotoView view = new PhotoView(this);
            view.enable();
            ImageLoaderUtil.display(this, url.getUrl(), view, options);
            view.setScaleType(ImageView.ScaleType.FIT_CENTER);
            // A tap on any photo closes the viewer the same way onBackPressed does.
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

        // Only the starting photo animates open from the thumbnail geometry.
        viewContainer.get(index).animaFrom(infoTo);

        mPhotoPager.setAdapter(new PagerAdapter() {

            @Override
            public int getCount() {
                return photos.size();
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // Pages reuse the prebuilt views; destroyItem only detaches them, so the same
                // instance is re-added when a page comes back.
                container.addView(viewContainer.get(position));
                return viewContainer.get(position);
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }
        });

        // The current item is set before the indicator is bound so it starts on the right dot; the
        // viewer becomes visible last.
        mPhotoPager.setCurrentItem(index);
        mIndicator.setViewPager(mPhotoPager);

        mParent.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        currentPos = position;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    private void showReplyLayout() {
        // The first call looks up the panel views and builds the emoji pages; later calls reuse
        // them.
        if (!isInit)
            initEmojiData();

        // Hint is the reply prefix followed by the target's name and a colon.
        etInput.setHint("回复" + userName + ":");
        replyContainer.setVisibility(View.VISIBLE);
        iftShowEmoji.setVisibility(View.GONE);
        iftShowSoftInput.setVisibility(View.VISIBLE);
        // The panel always opens in emoji mode, with the keyboard icon visible.
        emojiContainer.setVisibility(View.VISIBLE);
    }

    private void hideReplyLayout() {
        replyContainer.setVisibility(View.GONE);
        etInput.setText("");
        // The keyboard is toggled only when the emoji panel is hidden, i.e. when keyboard mode was
        // active.
        if (emojiContainer.getVisibility() != View.VISIBLE) {
            toggleSoftInput();
        }
    }

    private void initEmojiData() {
        this.replyContainer = findViewById(R.id.reply_container);
        this.etInput = (EditText) findViewById(R.id.reply_main_layout_et_input);
        this.emojiContainer = findViewById(R.id.emoji_container);
        this.iftShowEmoji = (IconFontTextView) findViewById(R.id.reply_main_layout_ift_show_emoji);
        this.iftShowSoftInput = (IconFontTextView) findViewById(R.id.reply_main_layout_ift_show_soft_input);
        this.viewPager = (EmojiViewPager) findViewById(R.id.emoji_viewpager);
        this.indicator = (CirclePageIndicator) findViewById(R.id.emoji_indicator);
        
        // Pages must be built before the pager gets its adapter, and the pager needs that adapter
        // before the indicator binds to it.
        getView();
        viewPager.setAdapter(adapter);
        indicator.setViewPager(viewPager);

        // Set last so a later showReplyLayout skips this setup.
        this.isInit = true;
    }

    private void getView() {
        emojiList = EmojiJsonTool.parseEmojiData(this);
        // 最后一个表情作为删除键，插入到每页21个中的最后一格
        Emoji delEmoji = emojiList.get(emojiList.size() - 1);
        // Inserts a delete key at index i-1 whenever i hits a multiple of 21, making cell 20 of
        // each full page a delete key. With 40 parsed emojis (the last one the delete key), i=21
        // inserts at 20 giving 41 items, and the loop ends before 42; page 0 is indices 0..20,
        // page 1 is 21..40 ending with the original delete key.
        for (int i = 1; i < emojiList.size(); i++) {
            if (i % 21 == 0) {
                emojiList.add(i - 1, delEmoji);
            }
        }

        getGridView();
    }

    private void getGridView() {
        boolean flag = true;
        while (flag) {
            GridView gridView = new GridView(this);

            // Each page takes 21 items. With 41 items: page 0 is [0,21) and next becomes 21; then
            // end=42 >= 41, so the final page is [21,41) with 20 items and lastPageCount = 41 - 42
            // + 21 = 20.
            int end = next + 3 * LINE_EMOJI_COUNT;
            if (emojiList.size() == 0 || (end >= emojiList.size())) {
                flag = false;
                if ((end - emojiList.size()) <= 21) {
                    gridView.setNumColumns(LINE_EMOJI_COUNT);
                    gridView.setAdapter(new EmojiAdapter(this, emojiList.subList(next, emojiList.size())));

                    next = emojiList.size() - 1;
                    lastPageCount = emojiList.size() - end + 21;
                    gridViewList.add(gridView);
                }
            } else {
                gridView.setNumColumns(LINE_EMOJI_COUNT);
                gridView.setAdapter(new EmojiAdapter(this, emojiList.subList(next, end)));

                next = end;
                gridViewList.add(gridView);
            }
            // Listener and styling are applied to every page; padding and horizontal spacing are
            // raw pixels, not dp.
            gridView.setOnItemClickListener(this);

            gridView.setBackgroundColor(Color.TRANSPARENT);
            gridView.setHorizontalSpacing(5);
            gridView.setVerticalSpacing(0);
            gridView.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
            gridView.setCacheColorHint(Color.TRANSPARENT);
            gridView.setPadding(35, 35, 35, 35);
            gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
            gridView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            gridView.setGravity(Gravity.CENTER);
        }
        // One adapter is built over all pages; initEmojiData attaches it to the pager.
        adapter = new EmojiPageAdapter(gridViewList);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position is the cell within the current page. Cell 20 of any page and cell lastPageCount
        // - 1 of the last page are delete keys; any other cell maps to page * 21 + position, e.g.
        // page 1 cell 3 gives index 24, and that emoji's code text is appended.
        if (position == LINE_EMOJI_COUNT * 3 - 1) {
            delete();
        } else if (viewPager.getCurrentItem() == viewPager.getAdapter().getCount() - 1 && position == (lastPageCount - 1)) {
            delete();
        } else {
            int index = viewPager.getCurrentItem() * LINE_EMOJI_COUNT * 3 + position;
            String emojiCode = emojiList.get(index).getCode();
            etInput.append(emojiCode);
        }
    }

    private void delete() {
        // Removes one character from the end of the text, not at the cursor; the cursor position
        // only decides whether anything is removed.
        if (etInput.getSelectionStart() > 0) {
            String text = etInput.getText().toString();
            if (!TextUtils.isEmpty(text))
                etInput.getEditableText().delete(text.length() - 1, text.length());
        }
    }

    private void toggleSoftInput() {
        InputMethodManager imm = (InputMethodManager) getApplicationContext().getSystemService(INPUT_METHOD_SERVICE);
        // A toggle, not a show or hide, so each caller relies on knowing the keyboard's current
        // state.
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    @Override
    public void onKeyboardStateChanged(int state) {
        // State 1 switches to keyboard mode (emoji panel hidden, emoji icon shown) and state 2 to
        // emoji mode; other values are ignored.
        switch (state) {
            case 1:
                iftShowEmoji.setVisibility(View.VISIBLE);
                iftShowSoftInput.setVisibility(View.GONE);
                emojiContainer.setVisibility(View.GONE);
                break;
            case 2:
                iftShowEmoji.setVisibility(View.GONE);
                iftShowSoftInput.setVisibility(View.VISIBLE);
                emojiContainer.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    @Override
    public void onCancelVoteTopic(boolean isSupport) {
        // Stores the support flag that the VOTE_CANCEL_TOPIC_PRAISE result passes to the header.
        isVoteTopic = true;
        isSupportTopic = isSupport;
        loadData(API.VOTE_CANCEL_TOPIC_PRAISE, false);
    }

    @Override
    public void onVoteTopic(boolean isSupport) {
        // isSupportTopic is both sent with the request and passed to the header on success.
        isVoteTopic = true;
        isSupportTopic = isSupport;
        loadData(API.VOTE_TOPIC, false);
    }

    @Override
    public void onReplyTopic(String name) {
        // The name comes from the header view and is used only for the input hint.
        isReplyTopic = true;
        userName = name;
        showReplyLayout();
    }

    @Override
    public void onDeleteTopic() {
        mAlertView.show();
    }

    @Override
    public void onVoteReply(int handledPos, long snsReplyId, boolean isSupport) {
        // Position, id and flag are stored before the request; true sends VOTE_REPLY and false
        // sends the cancel request, and both results update the row at handledPos.
        isVoteTopic = false;
        this.handledPos = handledPos;
        this.snsReplyId = snsReplyId;
        isSupportReply = isSupport;
        if (isSupport) {
            loadData(API.VOTE_REPLY, false);
        } else {
            loadData(API.VOTE_CANCEL_REPLY_PRAISE, false);
        }
    }

    @Override
    public void onReplyReply(long snsReplyId, String name) {
        // Sets up a TO_REPLY aimed at this reply; Send picks it because isReplyTopic is false.
        isReplyTopic = false;
        this.snsReplyId = snsReplyId;
        userName = name;
        showReplyLayout();
    }

    @Override
    public void onDeleteReply(int handledPos, long snsReplyId) {
        // Stored before the confirmation sheet opens, so its REMOVE_REPLY request uses this reply.
        this.handledPos = handledPos;
        this.snsReplyId = snsReplyId;
        mAlertReplyView.show();
    }

    @Override
    public void onWeChatShare() {
        // Each share callback records its label before sharing so shareComplete reports the
        // channel; all of them read topic, which is set only after GET_TOPIC succeeds.
        shareTo = "微信";
        shareViaWeChat(topic.getSharedData());
    }

    @Override
    public void onWeChatMomentsShare() {
        shareTo = "朋友圈";
        shareViaWeChatMoments(topic.getSharedData());
    }

    @Override
    public void onSinaWeiboShare() {
        shareTo = "新浪微博";
        shareViaSinaWeibo(topic.getSharedData());
    }

    @Override
    public void onQqShare() {
        shareTo = "QQ好友";
        shareViaQq(topic.getSharedData());
    }

    @Override
    public void onEmailShare() {
        shareTo = "邮件";
        shareViaEmail(topic.getSharedData());
    }

    @Override
    public void onQZoneShare() {
        shareTo = "QQ空间";
        shareViQZone(topic.getSharedData());
    }

    @Override
    protected void shareComplete() {
        // The completed share is reported to the server only for a logged-in user.
        if (F.isLogin()) {
            loadData(API.SHARE_COMPLETE, false);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration here pairs with unregistration in onDestroy; EventBus delivers events to
        // onEventMainThread on the main thread.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    public void onEventMainThread(FinishCurrentInfo info) {
        // A posted FinishCurrentInfo acts like a back press, so an open photo viewer or reply
        // panel closes before the screen does.
        onBackPressed();
    }
}
