/*
 * Shows one user's topics in a paged list and lets the viewer vote on a topic, cancel a vote,
 * reply with text and emoji, or delete a topic; it also opens a full-screen photo pager over the
 * list. Adapter callbacks store the target position and topic id in fields and then call loadData;
 * initParams reads those fields to build the request, and disposeResult parses the JSON reply and
 * updates the adapter. Each successful vote, reply or delete posts a TopicRefreshEvent, which this
 * activity also receives, and it answers by reloading the list from the first page. The reply bar
 * and the emoji pages are built the first time a reply is opened.
 */
package com.zenvinia.ttxc.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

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
import com.zenvinia.ttxc.adapter.TopicIncludeDeleteAdapter;
import com.zenvinia.ttxc.constants.API;
import com.zenvinia.ttxc.model.Emoji;
import com.zenvinia.ttxc.model.MParam;
import com.zenvinia.ttxc.model.Photo;
import com.zenvinia.ttxc.model.Topic;
import com.zenvinia.ttxc.model.TopicRefreshEvent;
import com.zenvinia.ttxc.result.Result;
import com.zenvinia.ttxc.result.ResultGetTopics;
import com.zenvinia.ttxc.result.ResultReply;
import com.zenvinia.ttxc.util.EmojiJsonTool;
import com.zenvinia.ttxc.util.EmojiUtil;
import com.zenvinia.ttxc.util.IBrowsePhotos;
import com.zenvinia.ttxc.view.EmojiViewPager;
import com.zenvinia.ttxc.view.IconFontTextView;
import com.zenvinia.ttxc.view.KeyboardListenerView;
import com.viewpagerindicator.CirclePageIndicator;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ZoneTopicsActivity extends DataLoadActivity implements View.OnClickListener,
        WaterDropListView.IWaterDropListViewListener, TopicIncludeDeleteAdapter.OnTopicActionListener,
        AdapterView.OnItemClickListener, KeyboardListenerView.KeyboardStateChangedListener,
        ViewPager.OnPageChangeListener, IBrowsePhotos, OnItemClickListener {
    /**
     * Whose topics are listed, read from the intent extras; it stays 0 when no extras were passed.
     */
    private long userId;
    private int gender;
    private WaterDropListView mTopicListView;
    private List<Topic> mTopicList;
    private TopicIncludeDeleteAdapter mTopicAdapter;
    private CircleProgressBar mCircleProgressBar;
    /**
     * Paging cursor sent with each list request. An empty string means the first page;
     * disposeResult replaces it with the server's value after each successful list load, and
     * onRefresh resets it.
     */
    private String takenId = "";
    private TextView tvTitle;
    /**
     * The target of the pending vote, reply or delete. The adapter callbacks set these before
     * loadData, and initParams and disposeResult read them, so they always refer to the action
     * started last.
     */
    private long snsTopicId;
    private boolean isSupport;
    private int handledPos;

    // 查看图片
    private ViewPager mPhotoPager;
    private CirclePageIndicator mIndicator;
    /**
     * Fades that initView sets to 500 ms each; out plays on mBg while the photo viewer closes.
     */
    AlphaAnimation in = new AlphaAnimation(0, 1);
    AlphaAnimation out = new AlphaAnimation(1, 0);

    /**
     * Holds one PhotoView per photo of the current browse and is rebuilt on each browsePhotos
     * call; the list index equals the pager page.
     */
    private ArrayList<PhotoView> viewContainer = new ArrayList<PhotoView>();

    /**
     * currentPos and infoTo follow the visible page and the thumbnail Info to shrink back to. A
     * null infoMap means the viewer closes without animation.
     */
    private int currentPos;
    private Info infoTo;
    private Map<Integer, Info> infoMap;

    private DisplayImageOptions options;
    private View mParent;
    private View mBg;

    private AlertView mAlertView;

    // 表情相关
    private static final int LINE_EMOJI_COUNT = 7;
    private List<Emoji> emojiList;
    private List<View> gridViewList = new ArrayList<View>();
    private EmojiViewPager viewPager;
    private CirclePageIndicator indicator;
    private EmojiPageAdapter adapter;
    /**
     * Start index of the next emoji page while getGridView runs; lastPageCount holds the number of
     * cells on the final page.
     */
    private int next = 0;
    private int lastPageCount;
    /**
     * Set once initEmojiData has looked up the reply views; until then replyContainer, etInput,
     * emojiContainer and both icon toggles are null.
     */
    private boolean isInit;
    private KeyboardListenerView keyboardListenerView;
    private View replyContainer;
    private View emojiContainer;
    private EditText etInput;
    private IconFontTextView iftShowEmoji, iftShowSoftInput;
    /**
     * Captured when send is pressed, so initParams sends exactly the text that passed the checks.
     */
    private String inputContent;

    @Override
    protected void init() {
        // The order matters: initView reads userId to pick the title, setListener needs the views
        // that initView finds, and the first load needs the listeners in place.
        loadExtraData();
        initView();
        setListener();
        loadData(API.GET_USER_TOPICS, false);
    }

    private void loadExtraData() {
        Bundle extras = getIntent().getExtras();
        if (null == extras) {
            return;
        }
        userId = extras.getLong("user_id");
        gender = extras.getInt("gender");
    }

    private void initView() {
        options = new DisplayImageOptions.Builder().showImageOnLoading(R.mipmap.bg_default_image)
                .showImageForEmptyUri(R.mipmap.bg_default_image)
                .showImageOnFail(R.mipmap.bg_default_image).cacheInMemory(true)
                .cacheOnDisc(true).bitmapConfig(Bitmap.Config.RGB_565).build();

        tvTitle = (TextView) findViewById(R.id.zone_topics_tv_title);
        // 根据传过来的userId和性别，来设置标题
        if (userId == F.mUser.getUserId()) {
            tvTitle.setText(R.string.my_topics);
        } else {
            // Each listed gender value gets the same string; any other value keeps the title set
            // in the layout.
            switch (gender) {
                case 2:
                    tvTitle.setText(R.string.ta_topics);
                    break;
                case 1:
                    tvTitle.setText(R.string.ta_topics);
                    break;
                case 0:
                    tvTitle.setText(R.string.ta_topics);
                    break;
            }
        }
        keyboardListenerView = (KeyboardListenerView) findViewById(R.id.zone_topic_keyboard_listener_view);
        mTopicList = new ArrayList<Topic>();
        mTopicListView = (WaterDropListView) findViewById(R.id.zone_topic_listview);
        mTopicAdapter = new TopicIncludeDeleteAdapter(this, mTopicList, this);
        mTopicListView.setAdapter(mTopicAdapter);
        // Pull gestures stay off until the first list reply arrives; disposeResult turns them on.
        mTopicListView.setPullRefreshEnable(false);
        mTopicListView.setPullLoadEnable(false);
        mCircleProgressBar = (CircleProgressBar) findViewById(R.id.zone_topic_progressbar);
        mPhotoPager = (ViewPager) findViewById(R.id.pager);
        final float density = getResources().getDisplayMetrics().density;
        // Leaves a 15 dp gap between photo pages; for example, a density of 2.0 gives 30 px.
        mPhotoPager.setPageMargin((int) (15 * density));
        mIndicator = (CirclePageIndicator) findViewById(R.id.indicator);
        in.setDuration(500);
        out.setDuration(500);
        mParent = findViewById(R.id.parent);
        mBg = findViewById(R.id.bg);
        // Action sheet with one item at index 0 plus a cancel button; its clicks come back to
        // onItemClick(Object, int) because this activity is passed as the listener.
        mAlertView = new AlertView(null, null, "取消", new String[]{"删除该话题"}, null, this,
                AlertView.Style.ActionSheet, this);
    }

    private void setListener() {
        // The reply bar buttons are wired here, while the bar's other views are looked up later in
        // initEmojiData.
        int[] viewIds = {R.id.zone_topics_btn_back, R.id.reply_main_layout_ift_show_emoji, R.id.reply_main_layout_ift_show_soft_input,
                R.id.reply_main_layout_btn_cancel, R.id.reply_main_layout_btn_send};
        for (int i = 0; i < viewIds.length; i++) {
            findViewById(viewIds[i]).setOnClickListener(this);
        }
        mTopicListView.setWaterDropListViewListener(this);
        mTopicAdapter.setOnTopicActionListener(this);
        keyboardListenerView.setKeyboardStateChangedListener(this);
        // Registered on the indicator, not on the pager, because browsePhotos binds the pager to
        // the indicator and the indicator passes page events on to onPageSelected.
        mIndicator.setOnPageChangeListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.zone_topics_btn_back:
                // 通过这种方式，来触发同时按back键的效果
                onBackPressed();
                break;
            case R.id.reply_main_layout_btn_cancel:
                hideReplyLayout();
                break;
            case R.id.reply_main_layout_btn_send:
                inputContent = etInput.getText().toString();
                if (TextUtils.isEmpty(inputContent)) {
                    showToast("请输入回复内容");
                    return;
                }

                // More than 8 emoji is refused; exactly 8 is allowed.
                if (EmojiUtil.emojiCount(inputContent) > 8) {
                    showToast("表情最多不能超过8个");
                    return;
                }

                // initParams pairs this text with the snsTopicId that onReplyTopic stored.
                loadData(API.REPLY, true);
                break;
            // Swaps the icon to the keyboard one and shows the panel. toggleSoftInput flips the
            // keyboard, so this step counts on the keyboard being open when the button is pressed.
            case R.id.reply_main_layout_ift_show_emoji:
                iftShowEmoji.setVisibility(View.GONE);
                iftShowSoftInput.setVisibility(View.VISIBLE);
                emojiContainer.setVisibility(View.VISIBLE);
                toggleSoftInput();
                break;
            case R.id.reply_main_layout_ift_show_soft_input:
                iftShowEmoji.setVisibility(View.VISIBLE);
                iftShowSoftInput.setVisibility(View.GONE);
                emojiContainer.setVisibility(View.GONE);
                toggleSoftInput();
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // 查看图片。如果图片查看显示，则首先隐藏掉.
        if (mParent.isShown()) {
            // With no thumbnail map, the viewer hides at once, without the shrink animation.
            if (infoMap == null) {
                mParent.setVisibility(View.GONE);
                return;
            }
            mBg.startAnimation(out);
            // Shrinks the visible photo back to its thumbnail bounds and hides the viewer when the
            // animation ends.
            viewContainer.get(currentPos).animaTo(infoTo, new Runnable() {
                @Override
                public void run() {
                    mParent.setVisibility(View.GONE);
                }
            });
        } else if (null != replyContainer && replyContainer.isShown()) {
            //隐藏输入部分
            hideReplyLayout();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onRefresh() {
        // Clearing the cursor makes the request start from the first page and makes disposeResult
        // replace the old list instead of appending to it.
        takenId = "";
        loadData(API.GET_USER_TOPICS, false);
    }

    @Override
    public void onLoadMore() {
        // Keeps takenId, so the server continues after the last batch it returned.
        loadData(API.GET_USER_TOPICS, false);
    }

    @Override
    protected void initParams(MParam param) {
        switch (param.getApi()) {
            case GET_USER_TOPICS:
                param.addParam("userId", userId);
                param.addParam("takenId", takenId);
                // Page size 10; disposeResult compares the returned count with 10 to decide
                // whether more pages may exist.
                param.addParam("takeCount", 10);
                break;
            case VOTE_TOPIC:
                param.addParam("snsTopicId", snsTopicId);
                // Cancelling sends only the id, but isSupport is still kept, because disposeResult
                // passes it to succeed2Support.
                param.addParam("isSupport", isSupport);
                break;
            case VOTE_CANCEL_TOPIC_PRAISE:
                param.addParam("snsTopicId", snsTopicId);
                break;
            case REPLY:
                param.addParam("snsTopicId", snsTopicId);
                param.addParam("content", inputContent);
                // The reply carries the location values held in the F globals.
                param.addParam("longitude", F.longitude);
                param.addParam("latitude", F.latitude);
                param.addParam("lbsProvince", F.lbsProvince);
                param.addParam("lbsCity", F.lbsCity);
                param.addParam("location", F.location);
                break;
            case REMOVE_TOPIC:
                param.addParam("snsTopicId", snsTopicId);
                break;
            default:
                break;
        }
        loadData(param);
    }

    @Override
    protected void disposeResult(API api, String result) {
        // takenId still holds the value the request was sent with, so an empty string means this
        // reply answers a first-page load or a refresh. This check runs for every API, not only
        // the list.
        if (takenId.equals("")) {
            mTopicListView.stopRefresh();
        } else {
            mTopicListView.stopLoadMore();
        }
        // The spinner is hidden even when the result is null or the call failed.
        mCircleProgressBar.setVisibility(View.INVISIBLE);
        if (result == null) {
            return;
        }
        switch (api) {
            case GET_USER_TOPICS:
                ResultGetTopics resultGetTopics = fromJson(result, ResultGetTopics.class);
                if (!resultGetTopics.isSuccess()) {
                    showToast(resultGetTopics.getFriendlyMessage());
                    return;
                }
                // A first page replaces the list; later pages are appended.
                if (takenId.equals("")) {
                    mTopicList.clear();
                }
                List<Topic> topics = resultGetTopics.getData().getTopics();
                if (topics.size() > 0) {
                    mTopicList.addAll(topics);
                } else {
                    if (!takenId.equals("")) {
                        showToast(R.string.no_more_data);
                    }
                }
                mTopicListView.setPullRefreshEnable(true);
                // A full batch keeps load-more on; for example, 7 topics is fewer than 10, so
                // paging stops.
                mTopicListView.setPullLoadEnable(topics.size() == 10);
                mTopicAdapter.notifyDataSetChanged();
                // Stores the server's cursor for the next onLoadMore.
                takenId = resultGetTopics.getData().getTakenId();
                break;
            case VOTE_TOPIC:
                Result resultVote = fromJson(result, Result.class);
                if (!resultVote.isSuccess()) {
                    showToast(resultVote.getFriendlyMessage());
                    return;
                }
                mTopicAdapter.succeed2Support(handledPos, isSupport);
                EventBus.getDefault().post(new TopicRefreshEvent());
                break;
            case VOTE_CANCEL_TOPIC_PRAISE:
                resultVote = fromJson(result, Result.class);
                if (!resultVote.isSuccess()) {
                    // A failed cancel shows no toast, unlike a failed vote.
                    return;
                }
                mTopicAdapter.succeed2Support(handledPos, isSupport);
                EventBus.getDefault().post(new TopicRefreshEvent());
                break;
            case REPLY:
                ResultReply resultReply = fromJson(result, ResultReply.class);
                // The server message is shown whether the reply succeeded or failed.
                showToast(resultReply.getFriendlyMessage());
                if (!resultReply.isSuccess()) {
                    return;
                }
                hideReplyLayout();
                mTopicAdapter.succeed2Reply(handledPos, resultReply.getData());
                EventBus.getDefault().post(new TopicRefreshEvent());
                break;
            case REMOVE_TOPIC:
                Result result2 = fromJson(result, Result.class);
                showToast(result2.getFriendlyMessage());
                if (!result2.isSuccess()) {
                    return;
                }
                // Nothing is removed locally. The event reaches onEventMainThread, which reloads
                // from the first page, and the reload no longer includes the topic.
                EventBus.getDefault().post(new TopicRefreshEvent());
                break;
            default:
                break;
        }
    }

    @Override
    public void browsePhotos(final List<Photo> phototurl, int position, final Map<Integer, Info> infoMap) {
        this.infoMap = infoMap;
        if (infoMap != null) {
            infoTo = infoMap.get(position);
        }
        currentPos = position;

        // Drops the views of the previous browse and builds one new view per photo.
        viewContainer.clear();
        for (Photo pt : phototurl) {
            final PhotoView view = new PhotoView(this);
            view.enable();
            ImageLoaderUtil.display(this, pt.getUrl(), view, options);
            view.setScaleType(ImageView.ScaleType.FIT_CENTER);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Shrinks to infoTo, which onPageSelected keeps set to the visible page rather
                    // than to the page first tapped.
                    if (infoMap == null) {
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

        // A new adapter is set on each call; the views already exist, so instantiateItem only
        // attaches the view at that position.
        mPhotoPager.setAdapter(new PagerAdapter() {

            @Override
            public boolean isViewFromObject(View arg0, Object arg1) {
                // Each page is keyed by its own view object.
                return (arg0 == arg1);
            }

            @Override
            public int getCount() {
                return phototurl.size();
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
        });

        // Jumps to the tapped photo before the indicator is bound, so the indicator starts on that
        // page.
        mPhotoPager.setCurrentItem(position);
        mIndicator.setViewPager(mPhotoPager);

        mParent.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public void onPageSelected(int arg0) {
        // Keeps currentPos and infoTo in step with the visible page so back and tap animate to the
        // right thumbnail. infoMap is null when the caller passed no thumbnail map.
        currentPos = arg0;
        infoTo = infoMap == null ? null : infoMap.get(arg0);
    }

    @Override
    public void onCancelVoteTopic(int position, long topicId, boolean isSupport) {
        handledPos = position;
        snsTopicId = topicId;
        this.isSupport = isSupport;
        // The adapter update runs in disposeResult only after the server confirms.
        loadData(API.VOTE_CANCEL_TOPIC_PRAISE, false);
    }

    @Override
    public void onVoteTopic(int position, long topicId, boolean isSupport) {
        handledPos = position;
        snsTopicId = topicId;
        this.isSupport = isSupport;
        loadData(API.VOTE_TOPIC, true);
    }

    @Override
    public void onReplyTopic(int position, long topicId, String content) {
        handledPos = position;
        snsTopicId = topicId;
        // Only stores the target and opens the reply bar; the request is sent when the send button
        // is pressed.
        showReplyLayout();
    }

    @Override
    public void onDeleteTopic(int position, long topicId) {
        handledPos = position;
        snsTopicId = topicId;
        // Deletion waits until the sheet item at index 0 is confirmed.
        mAlertView.show();
    }

    @Override
    public void onItemClick(Object o, int position) {
        // -1 does nothing; 0 is the only item given to the sheet, so it starts the delete request.
        if (position == -1) {

        } else {
            switch (position) {
                case 0:
                    loadData(API.REMOVE_TOPIC, true);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_zone_topics;
    }

    private void showReplyLayout() {
        // Reply views and emoji pages are built on the first reply only.
        if (!isInit) {
            initEmojiData();
        }
        // 恢复到上一次非系统输入法的样子
        replyContainer.setVisibility(View.VISIBLE);
        iftShowEmoji.setVisibility(View.GONE);
        iftShowSoftInput.setVisibility(View.VISIBLE);
        emojiContainer.setVisibility(View.VISIBLE);
    }

    private void hideReplyLayout() {
        replyContainer.setVisibility(View.GONE);
        // Clears the draft, so opening the bar for another topic starts empty.
        etInput.setText("");
        // 如果此时键盘在显示，就隐藏掉系统输入法
        if (emojiContainer.getVisibility() != View.VISIBLE) {
            toggleSoftInput();
        }
    }

    private void initEmojiData() {
        replyContainer = findViewById(R.id.reply_container);
        etInput = (EditText) findViewById(R.id.reply_main_layout_et_input);
        emojiContainer = findViewById(R.id.emoji_container);
        iftShowEmoji = (IconFontTextView) findViewById(R.id.reply_main_layout_ift_show_emoji);
        iftShowSoftInput = (IconFontTextView) findViewById(R.id.reply_main_layout_ift_show_soft_input);
        viewPager = (EmojiViewPager) findViewById(R.id.emoji_viewpager);
        indicator = (CirclePageIndicator) findViewById(R.id.emoji_indicator);
        initEmojiView();
        viewPager.setAdapter(adapter);
        indicator.setViewPager(viewPager);
        isInit = true;
    }

    private void initEmojiView() {
        // The last parsed entry is reused as the final cell of every full page.
        emojiList = EmojiJsonTool.parseEmojiData(this);
        Emoji emojiDefault = emojiList.get(emojiList.size() - 1);
        // The loop bound is re-read on each pass because each insert grows the list. For example,
        // i=21 inserts at 20, the last cell of page 0, and i=42 inserts at 41, the last cell of
        // page 1.
        for (int i = 1; i < emojiList.size(); i++) {
            if (i % 21 != 0) {
                continue;
            }
            emojiList.add(i - 1, emojiDefault);
        }
        getGridView();
    }

    private void getGridView() {
        View gv;
        boolean hasDelIcon = false;
        // 把emoji分页，此处不考虑删除按钮，后面再加
        while (!hasDelIcon) {
            gv = new GridView(this);
            int startPos = next;
            int endPos = next + 7 * 3;
            if (0 != emojiList.size()
                    && (endPos < emojiList.size())) {
                ((GridView) gv).setNumColumns(7);
                ((GridView) gv)
                        .setAdapter(new EmojiAdapter(this, emojiList
                                .subList(startPos, endPos)));
                next = endPos;
                gridViewList.add(gv);
            } else {
                hasDelIcon = true;
                // 此页最后一个是删除按钮
                if ((endPos - emojiList.size()) <= 21) {
                    ((GridView) gv).setNumColumns(7);
                    ((GridView) gv).setAdapter(new EmojiAdapter(this,
                            emojiList.subList(startPos, emojiList.size())));
                    next = emojiList.size() - 1;
                    lastPageCount = emojiList.size() - (endPos - 21);
                    gridViewList.add(gv);
                }
            }
            ((GridView) gv).setOnItemClickListener(this);
            gv.setBackgroundColor(Color.TRANSPARENT);
            ((GridView) gv).setHorizontalSpacing(5);
            ((GridView) gv).setVerticalSpacing(0);
            ((GridView) gv).setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
            ((GridView) gv).setCacheColorHint(Color.TRANSPARENT);
            ((GridView) gv).setPadding(35, 35, 35, 35);
            ((GridView) gv).setSelector(new ColorDrawable(
                    Color.TRANSPARENT));
            ((GridView) gv).setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            ((GridView) gv).setGravity(Gravity.CENTER);

        }
        // initEmojiData hands this adapter to viewPager.
        adapter = new EmojiPageAdapter(gridViewList);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Index 20 is the last cell of a full page, where initEmojiView placed the reused entry,
        // so a tap there deletes.
        if (position == 20) {
            delete();
        } else if (viewPager.getCurrentItem() == viewPager.getAdapter().getCount() - 1 &&
                position == lastPageCount - 1) {
            delete();
        } else {
            // Maps page and cell to a list index, for example page 1, cell 3 gives 1*21+3 = 24.
            // The inserted entries are counted too, since they are part of emojiList.
            String content = emojiList.get(viewPager.getCurrentItem() * LINE_EMOJI_COUNT * 3 + position).getCode();
            etInput.append(content);
        }
    }


    /**
     * 删除
     */
    private void delete() {
        // Does nothing when the cursor is at the start.
        if (etInput.getSelectionStart() > 0) {
            String text = etInput.getText().toString();
            if (!TextUtils.isEmpty(text)) {
                // Removes the last character of the whole text, wherever the cursor is.
                etInput.getEditableText().delete(text.length() - 1, text.length());
            }
        }
    }

    private void toggleSoftInput() {
        InputMethodManager inputMethodManager = (InputMethodManager)
                getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Flips the keyboard: it opens if closed and closes if open, so each caller decides when
        // to call it.
        inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);

    }

    @Override
    public void onKeyboardStateChanged(int state) {
        // State 1 shows the emoji button and hides the panel, and state 2 does the reverse; any
        // other value changes nothing.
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
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers so onEventMainThread receives TopicRefreshEvent, including the events this
        // activity posts itself.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters so no events arrive after the activity is destroyed.
        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus calls this on the main thread because of the method name; it reloads the list from
     * the first page.
     */
    public void onEventMainThread(TopicRefreshEvent event) {
        onRefresh();
    }
}
