/*
 * Shows one club's header and topic list, and lets the user join or leave the club, vote on
 * topics, reply with text and emoji, browse topic photos full screen, and start publishing a
 * topic. init() reads the club id and name from the intent, builds the views and requests the club
 * and the first page of topics. User actions store their arguments in fields, call loadData(API,
 * ...), and initParams reads those fields back to build the request. disposeResult parses each
 * response and passes the outcome to ClubTopicsHeaderView, which also holds the topic list.
 * EventBus events reload the list or swap an edited topic into it.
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
import com.neusmart.common.view.alertview.AlertViewFull;
import com.neusmart.common.view.alertview.OnItemClickListener;
import com.neusmart.common.view.materialloadingprogressbar.CircleProgressBar;
import com.neusmart.common.view.photoview.Info;
import com.neusmart.common.view.photoview.PhotoView;
import com.neusmart.common.view.waterdroplistview.WaterDropListView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.zenvinia.ttxc.F;
import com.zenvinia.ttxc.R;
import com.zenvinia.ttxc.adapter.DummyAdapter;
import com.zenvinia.ttxc.adapter.EmojiAdapter;
import com.zenvinia.ttxc.adapter.EmojiPageAdapter;
import com.zenvinia.ttxc.adapter.TopicAdapter;
import com.zenvinia.ttxc.constants.API;
import com.zenvinia.ttxc.model.Club;
import com.zenvinia.ttxc.model.ClubRefreshEvent;
import com.zenvinia.ttxc.model.Emoji;
import com.zenvinia.ttxc.model.MParam;
import com.zenvinia.ttxc.model.Photo;
import com.zenvinia.ttxc.model.Topic;
import com.zenvinia.ttxc.model.TopicRefreshEvent;
import com.zenvinia.ttxc.result.Result;
import com.zenvinia.ttxc.result.ResultGetClub;
import com.zenvinia.ttxc.result.ResultGetTopics;
import com.zenvinia.ttxc.result.ResultReply;
import com.zenvinia.ttxc.util.EmojiJsonTool;
import com.zenvinia.ttxc.util.EmojiUtil;
import com.zenvinia.ttxc.util.IBrowsePhotos;
import com.zenvinia.ttxc.view.ClubTopicsHeaderView;
import com.zenvinia.ttxc.view.EmojiViewPager;
import com.zenvinia.ttxc.view.IconFontTextView;
import com.zenvinia.ttxc.view.KeyboardListenerView;
import com.viewpagerindicator.CirclePageIndicator;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Acts as the listener for its own views, the header's join and topic actions, the photo pager,
 * the emoji grids, keyboard state changes and the publish action sheet, so all callbacks share the
 * fields below.
 */
public class ClubTopicsActivity extends DataLoadActivity implements View.OnClickListener,OnItemClickListener,WaterDropListView.IWaterDropListViewListener,ClubTopicsHeaderView.OnClubJoinListener,ViewPager.OnPageChangeListener,TopicAdapter.OnTopicActionListener,AdapterView.OnItemClickListener,KeyboardListenerView.KeyboardStateChangedListener,IBrowsePhotos{

    private long snsClubId;
    private String clubName;
    private WaterDropListView mClubTopicsListView;
    private TextView tvTitle;
    private ClubTopicsHeaderView headerView;
    private CircleProgressBar mCircleProgressBar;
    private AlertViewFull mAlertView;
    /**
     * Paging cursor for GET_TOPICS. The empty string means "first page". It is replaced by the
     * server's value after each successful topic load.
     */
    private String takenId = "";
    /**
     * isSupport, snsTopicId and inputContent are set just before a request starts, because
     * initParams reads them when it builds that request's parameters.
     */
    private boolean isSupport;
    private long snsTopicId;
    private String inputContent;
    /**
     * Set once initEmojiData has looked up the reply views. Until then replyContainer, etInput and
     * the emoji fields are null.
     */
    private boolean isInit;

    private View replyContainer;
    private EditText etInput;
    private View emojiContainer;
    private IconFontTextView iftShowEmoji, iftShowSoftInput;
    private EmojiViewPager viewPager;
    /**
     * Columns per emoji grid. Each page has 3 rows, so it holds 7 * 3 = 21 cells.
     */
    private static final int LINE_EMOJI_COUNT = 7;
    private CirclePageIndicator indicator;
    private EmojiPageAdapter adapter;
    private List<Emoji> emojiList;
    /**
     * Number of cells on the final, possibly shorter emoji page. The delete cell on that page sits
     * at index lastPageCount - 1.
     */
    private int lastPageCount;
    private KeyboardListenerView keyboardListenerView;
    /**
     * handledPos is the list position of the topic being voted on or replied to. currentPos is the
     * photo page that is showing now.
     */
    private int handledPos, currentPos;

    private DisplayImageOptions options;
    private ViewPager mPhotoPager;
    private CirclePageIndicator mIndicator;
    /**
     * Maps a photo index to the on-screen Info that PhotoView.animaTo uses when a photo closes.
     * When it is null, the viewer closes without animation.
     */
    private Map<Integer,Info> infoMap;

    /**
     * Fades with their duration set in initView. out fades the viewer background when it closes.
     */
    AlphaAnimation in = new AlphaAnimation(0, 1);
    AlphaAnimation out = new AlphaAnimation(1, 0);
    /**
     * One PhotoView per photo in the current browse session. The pager adapter adds and removes
     * these same instances.
     */
    private ArrayList<PhotoView> viewContainer = new ArrayList<PhotoView>();
    private View mParent;
    private View mBg;
    private List<Topic> topicList;
    /**
     * Info of the photo that is showing now. It is updated on page changes so the closing
     * animation goes back to the right thumbnail.
     */
    private Info infoTo;

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_club_topics;
    }

    @Override
    protected void init() {
        // Extras must be read before initView, because initView writes clubName into the title.
        // The club and its topics are fetched as two separate requests.
        loadExtraData();
        initView();
        setListener();
        loadData(API.GET_CLUB,false);
        loadData(API.GET_TOPICS,false);
    }

    private void loadExtraData() {
        Bundle bundle = getIntent().getExtras();
        // With no extras, snsClubId stays 0 and clubName stays null.
        if(bundle == null) return;
        snsClubId = bundle.getLong("club_id");
        clubName = bundle.getString("club_name");

    }

    private void initView() {
        // Action sheet with two items. Its selections arrive in onItemClick(Object, int) as
        // positions 0 and 1.
        mAlertView = new AlertViewFull(null, null, "取消", null, new String[]{"发布图片/文字", "发布视频"}, this, AlertViewFull.Style.ActionSheet, this);
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.mipmap.bg_default_image)
                .showImageForEmptyUri(R.mipmap.bg_default_image)
                .showImageOnFail(R.mipmap.bg_default_image)
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();

        tvTitle = (TextView) findViewById(R.id.club_topics_tv_title);
        tvTitle.setText(clubName);
        keyboardListenerView = (KeyboardListenerView) findViewById(R.id.club_topic_keyboard_listener_view);

        mClubTopicsListView = (WaterDropListView) findViewById(R.id.club_topics_listview);
        headerView = new ClubTopicsHeaderView(this);
        headerView.setOnClubJoinListener(this);
        mClubTopicsListView.addHeaderView(headerView);
        // The list has no rows of its own. The header view carries the club and its topics, so an
        // empty adapter is enough. Pull actions stay off until the first topic page arrives.
        mClubTopicsListView.setAdapter(new DummyAdapter());
        mClubTopicsListView.setPullRefreshEnable(false);
        mClubTopicsListView.setPullLoadEnable(false);
        mCircleProgressBar = (CircleProgressBar) findViewById(R.id.club_topics_progressbar);

        mPhotoPager = (ViewPager) findViewById(R.id.pager);
        // Converts 15 dp to pixels, e.g. density 3.0 gives a 45 px gap between photos.
        mPhotoPager.setPageMargin((int) (getResources().getDisplayMetrics().density * 15));
        mIndicator = (CirclePageIndicator) findViewById(R.id.indicator);
        in.setDuration(500);
        out.setDuration(500);
        mParent = findViewById(R.id.parent);
        mBg = findViewById(R.id.bg);
    }

    private void setListener() {
        int[] ids = new int[]{R.id.club_topics_btn_back,R.id.club_topics_rl_add_topic,R.id.reply_main_layout_ift_show_emoji,R.id.reply_main_layout_ift_show_soft_input,
                R.id.reply_main_layout_btn_cancel,R.id.reply_main_layout_btn_send};
        // The reply and emoji buttons are in the activity layout, so their click listeners can be
        // set here even though their fields are looked up later.
        for(int id:ids) findViewById(id).setOnClickListener(this);

        mClubTopicsListView.setWaterDropListViewListener(this);
        mIndicator.setOnPageChangeListener(this);
        keyboardListenerView.setKeyboardStateChangedListener(this);
        headerView.setOnTopicActionListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.club_topics_btn_back:
                onBackPressed();
                break;
            case R.id.club_topics_rl_add_topic:
                // Publishing needs a logged-in user. Otherwise the login screen opens and the
                // sheet is not shown.
                if(F.isLogin()) mAlertView.show();
                else switchActivity(LoginActivity.class,null);
                break;
            case R.id.reply_main_layout_btn_cancel:
                hideReplyLayout();
                break;
            case R.id.reply_main_layout_btn_send:
                // The text is kept in inputContent because initParams sends it as "content". Empty
                // text or more than 8 emoji stop the request before it is sent.
                inputContent = etInput.getText().toString();
                if(TextUtils.isEmpty(inputContent)){
                    showToast("请输入回复内容");
                    return;
                }
                if (EmojiUtil.emojiCount(inputContent) > 8) {
                    showToast("表情最多不能超过8个");
                    return;
                }
                loadData(API.REPLY,true);
                break;
            case R.id.reply_main_layout_ift_show_emoji: // 显示表情键盘
                iftShowEmoji.setVisibility(View.GONE);
                iftShowSoftInput.setVisibility(View.VISIBLE);
                emojiContainer.setVisibility(View.VISIBLE);
                // Opening the emoji panel toggles the soft keyboard off. The next case toggles it
                // back on when the panel is hidden.
                toggleSoftInput();
                break;
            case R.id.reply_main_layout_ift_show_soft_input: // 显示系统软键盘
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
        // Back closes layers in order: first the photo viewer, then the reply box, and only then
        // the screen itself.
        if (mParent.isShown()){
            if (infoMap == null) mParent.setVisibility(View.GONE);
            else {
                mBg.startAnimation(out);
                // Animates the photo that is showing back to its source position, and hides the
                // viewer when the animation ends.
                viewContainer.get(currentPos).animaTo(infoTo,new Runnable() {
                    @Override
                    public void run() {
                        mParent.setVisibility(View.GONE);
                    }
                });
            }
        }
        else if(replyContainer != null && replyContainer.isShown()) hideReplyLayout();
        else{
            boolean isLoginUserJoined = headerView.isLoginUserJoinedChanged();
            // RESULT_OK tells the caller that the user's membership changed on this screen, as
            // reported by the header view.
            setResult(isLoginUserJoined?RESULT_OK:RESULT_CANCELED);
            super.onBackPressed();
        }
    }

    @Override
    public void onRefresh() {
        // Clearing the cursor makes the next GET_TOPICS request fetch the first page again.
        takenId = "";
        loadData(API.GET_TOPICS,false);
    }

    @Override
    public void onLoadMore() {
        loadData(API.GET_TOPICS,false);
        // Load-more stays off while a page is in flight. disposeResult turns it back on only when
        // a full page comes back.
        mClubTopicsListView.setPullLoadEnable(false);
    }

    @Override
    protected void initParams(MParam mParam) {
        switch (mParam.getApi()){
            case GET_CLUB:
                mParam.addParam("snsClubId",snsClubId);
                break;
            case GET_TOPICS:
                mParam.addParam("snsClubId",snsClubId);
                mParam.addParam("lbsProvince",F.lbsProvince);
                mParam.addParam("lbsCity",F.lbsCity);
                mParam.addParam("takenId",takenId);
                // Page size of 10. disposeResult compares the number of returned topics with this
                // value to decide whether more may exist.
                mParam.addParam("takeCount",10);
                break;
            case JOIN_CLUB:
            case EXIT_CLUB:
                mParam.addParam("snsClubId",snsClubId);
                break;
            case VOTE_TOPIC:
                mParam.addParam("snsTopicId",snsTopicId);
                mParam.addParam("isSupport",isSupport);
                break;
            case VOTE_CANCEL_TOPIC_PRAISE:
                mParam.addParam("snsTopicId",snsTopicId);
                break;
            case REPLY:
                mParam.addParam("snsTopicId",snsTopicId);
                mParam.addParam("content",inputContent);
                mParam.addParam("longitude", F.longitude);
                mParam.addParam("latitude", F.latitude);
                mParam.addParam("lbsProvince", F.lbsProvince);
                mParam.addParam("lbsCity", F.lbsCity);
                mParam.addParam("location", F.location);
                break;
        }
        loadData(mParam);
    }


    @Override
    protected void disposeResult(API api, String result) {
        // Chooses which pull indicator to stop from the cursor before this response updates it.
        // For example, the first topic page has takenId "", so stopRefresh runs.
        if(takenId.equals(""))mClubTopicsListView.stopRefresh();
        else mClubTopicsListView.stopLoadMore();
        mCircleProgressBar.setVisibility(View.INVISIBLE);
        // A null result still stops the indicators and the progress bar, but nothing else changes.
        if(result == null) return;
        switch (api){
            case GET_CLUB:
                ResultGetClub resultGetClub = fromJson(result, ResultGetClub.class);
                if(!resultGetClub.isSuccess()) return;
                Club club = resultGetClub.getData();
                headerView.setClub(club);
                break;
            case GET_TOPICS:
                ResultGetTopics resultGetTopics = fromJson(result,ResultGetTopics.class);
                if(!resultGetTopics.isSuccess()) return;
                topicList = resultGetTopics.getData().getTopics();
                // Passes the cursor this request used, before it is overwritten with the server's
                // next cursor.
                headerView.setTopics(topicList,takenId);
                takenId = resultGetTopics.getData().getTakenId();
                mClubTopicsListView.setPullRefreshEnable(true);
                // A short page ends paging, e.g. 7 topics returned against a page size of 10
                // disables load-more.
                mClubTopicsListView.setPullLoadEnable(topicList.size() >= 10);
                break;
            case JOIN_CLUB:
            case EXIT_CLUB:
                Result resultClubChanged = fromJson(result,Result.class);
                showToast(resultClubChanged.getFriendlyMessage());
                if(!resultClubChanged.isSuccess()) return;
                // Called after both joining and leaving. Other screens are told to refresh their
                // club data through ClubRefreshEvent.
                headerView.succeed2Join();
                //发出俱乐部刷新的EventBus消息
                EventBus.getDefault().post(new ClubRefreshEvent());
                break;
            case VOTE_TOPIC:
                Result resultVoteTopic = fromJson(result,Result.class);
                showToast(resultVoteTopic.getFriendlyMessage());
                // handledPos and isSupport still hold the values onVoteTopic stored, so the header
                // updates the topic that was tapped.
                if(resultVoteTopic.isSuccess()) headerView.succeed2Support(handledPos,isSupport);
                break;
            case VOTE_CANCEL_TOPIC_PRAISE:
                Result resultCancelVote = fromJson(result,Result.class);
                showToast(resultCancelVote.getFriendlyMessage());
                // The same header update runs for a cancelled praise, with isSupport false.
                if(resultCancelVote.isSuccess()) headerView.succeed2Support(handledPos,isSupport);
                break;
            case REPLY:
                ResultReply resultReply = fromJson(result, ResultReply.class);
                showToast(resultReply.getFriendlyMessage());
                if(!resultReply.isSuccess()) return;
                // The reply box closes only on success, so a failed reply keeps the typed text.
                hideReplyLayout();
                // Hands the server's reply data to the header for the topic at handledPos.
                headerView.succeed2Reply(handledPos,resultReply.getData());
                break;
            default:
                break;
        }
    }

    @Override
    public void onClubJoinClick(boolean isLoginUserJoined) {
        // Joining needs a logged-in user; otherwise the login screen opens.
        if (!F.isLogin()) {
            switchActivity(LoginActivity.class, null);
            return;
        }
        // The header reports the current membership state, and it decides whether the request
        // leaves or joins.
        if(isLoginUserJoined) loadData(API.EXIT_CLUB,true);
        else loadData(API.JOIN_CLUB,true);
    }

    @Override
    public void browsePhotos(final List<Photo> photos,int index, final Map<Integer, Info> infoMap) {
        // infoMap may be null. In that case infoTo stays unchanged and taps and back close the
        // viewer without animating.
        this.infoMap = infoMap;
        if (null != this.infoMap)
        {
            infoTo = infoMap.get(index);
        }
        currentPos = index;
        // Views are rebuilt on every call, so the pager never shows photos left over from an
        // earlier topic.
        viewContainer.clear();
        for (Photo photo : photos) {
            final PhotoView view = new PhotoView(ClubTopicsActivity.this);
            view.enable();
            ImageLoaderUtil.display(this,photo.getUrl(),view,options);
            view.setScaleType(ImageView.ScaleType.FIT_CENTER);
            // Tapping a photo closes the viewer the same way the back key does, animating this
            // photo to infoTo when positions are known.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(infoMap == null) mParent.setVisibility(View.GONE);
                    else {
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
        // The adapter returns the prebuilt PhotoView at each position and removes it again on
        // destroy, so isViewFromObject can compare by identity.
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
            public boolean isViewFromObject(View view, Object o) {
                return view == o;
            }
        });
        // The start page is selected before the indicator is bound to the pager, so the indicator
        // opens on the tapped photo.
        mPhotoPager.setCurrentItem(index);
        mIndicator.setViewPager(mPhotoPager);
        mParent.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

    @Override
    public void onPageSelected(int position) {
        // The page listener is attached through the indicator. It keeps currentPos and infoTo in
        // step with the photo that is showing.
        currentPos = position;
        if (infoMap != null) infoTo = infoMap.get(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {}

    @Override
    public void onVoteTopic(int handledPos,long snsTopicId,boolean isSupport) {
        // Stores the target before the request, because initParams and disposeResult read these
        // fields. isSupport true sends VOTE_TOPIC; false sends VOTE_CANCEL_TOPIC_PRAISE.
        this.handledPos = handledPos;
        this.snsTopicId = snsTopicId;
        this.isSupport = isSupport;
        if(isSupport) loadData(API.VOTE_TOPIC,true);
        else loadData(API.VOTE_CANCEL_TOPIC_PRAISE,true);
    }

    @Override
    public void onReplyTopic(int handledPos, long snsTopicId) {
        // The reply is sent only after the user taps send, so the target topic is remembered here
        // until then.
        this.handledPos = handledPos;
        this.snsTopicId = snsTopicId;
        showReplyLayout();
    }

    private void showReplyLayout(){
        // Views are looked up on the first reply only. The box opens with the emoji panel showing,
        // not the soft keyboard.
        if (!isInit) initEmojiData();
        replyContainer.setVisibility(View.VISIBLE);
        iftShowEmoji.setVisibility(View.GONE);
        iftShowSoftInput.setVisibility(View.VISIBLE);
        emojiContainer.setVisibility(View.VISIBLE);
    }

    private void hideReplyLayout(){
        replyContainer.setVisibility(View.GONE);
        // Clears the text so the next reply starts empty.
        etInput.setText("");
        // When the emoji panel is hidden, the soft keyboard is the input that is up, so it is
        // toggled off.
        if(emojiContainer.getVisibility() != View.VISIBLE) toggleSoftInput();
    }

    /**
     * 初始化表情布局
     */
    private void initEmojiData() {
        // Looks up all reply and emoji views together. Several of them are used by onClick,
        // hideReplyLayout and onKeyboardStateChanged only after this runs.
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

    /**
     * Start index of the next emoji page while pages are built. It is left at the last index
     * afterwards.
     */
    private int next = 0;
    private List<View> gridViewList = new ArrayList<View>();

    private void initEmojiView() {
        // The final parsed entry is copied into slot 20 of each full page, so every page ends with
        // that cell. With 45 entries, insertions at 20 and 41 give 47 items. Because the list
        // grows, the loop also reaches the later multiples of 21.
        emojiList = EmojiJsonTool.parseEmojiData(this);
        Emoji emoji = emojiList.get(emojiList.size() - 1);
        for (int i = 1; i < emojiList.size(); i++) {
            if (i % 21 == 0) {
                emojiList.add(i - 1, emoji);
            }
        }

        getGridView();
    }


    private void getGridView() {

        boolean b = true;
        while (b) {
            GridView gridView = new GridView(this);

            // Cut the list into 21-item pages. With 47 items, pages 0..20 and 21..41 are full, and
            // then last = 63 exceeds 47, so 42..46 becomes a final page of 5.
            int last = next + LINE_EMOJI_COUNT * 3;
            if (emojiList.size() != 0 && last < emojiList.size()) {
                gridView.setNumColumns(LINE_EMOJI_COUNT);
                gridView.setAdapter(new EmojiAdapter(this,
                        emojiList.subList(next, last)));
                next = last;
                gridViewList.add(gridView);
            } else {
                // Builds the partial last page. lastPageCount = size - last + 21, e.g. 47 - 63 +
                // 21 = 5. When the list fills its pages exactly, last equals size and the final
                // page holds 21 items.
                if ((last - emojiList.size()) <= 21) {
                    gridView.setNumColumns(LINE_EMOJI_COUNT);
                    gridView.setAdapter(new EmojiAdapter(this, emojiList.subList(next, emojiList.size())));
                    next = emojiList.size() - 1;
                    lastPageCount = emojiList.size() - last + 21;
                    gridViewList.add(gridView);
                }
                b = false;
            }
            gridView.setOnItemClickListener(this);
            gridView.setBackgroundColor(Color.TRANSPARENT);
            gridView.setHorizontalSpacing(5);
            gridView.setVerticalSpacing(0);
            gridView.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
            gridView.setCacheColorHint(Color.TRANSPARENT);
            // Padding and spacing are raw pixels, not dp.
            gridView.setPadding(35, 35, 35, 35);
            gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
            gridView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            gridView.setGravity(Gravity.CENTER);
        }
        adapter = new EmojiPageAdapter(gridViewList);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // 每页最后一格为删除键
        if (position == LINE_EMOJI_COUNT * 3 - 1) {
            delete();
        } else {
            // Only the last page can be shorter than 21 cells, so its delete cell is found from
            // lastPageCount instead.
            if (viewPager.getCurrentItem() == viewPager.getAdapter()
                    .getCount() - 1) {
                if (position == lastPageCount - 1) {
                    delete();
                    return;
                }
            }
            // Maps the page and cell to a list index, e.g. page 1, cell 3 gives 1 * 21 + 3 = 24.
            String code = emojiList.get(viewPager.getCurrentItem()
                    * LINE_EMOJI_COUNT * 3 + position).getCode();
            etInput.append(code);

        }
    }

    private void delete() {
        // Removes the final character of the whole text, not the one at the cursor. Nothing
        // happens when the cursor is at the start.
        if (etInput.getSelectionStart() > 0) {
            String s = etInput.getText().toString();
            if (!TextUtils.isEmpty(s)) {
                etInput.getEditableText().delete(s.length() - 1, s.length());
            }
        }
    }


    /** 切换系统软键盘 */
    private void toggleSoftInput() {
        InputMethodManager imm = (InputMethodManager) getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Shows the keyboard if it is hidden and hides it if it is shown, so callers must know the
        // current state to get the effect they want.
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    @Override
    public void onKeyboardStateChanged(int state) {
        // State 1 shows the emoji button and hides the panel. State 2 does the reverse. Other
        // values change nothing.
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

    //EventBus 事件处理
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration here is paired with unregistering in onDestroy. It lets the
        // onEventMainThread methods receive posts while the activity exists.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
    public void onEventMainThread(TopicRefreshEvent event) {
        // Another screen asked for a fresh list, so the first page is reloaded.
        onRefresh();
    }
    public void onEventMainThread(Topic topic) {
        if (null == topic) {
            return;
        }
        // Replaces every entry with a matching topic id with the posted topic, keeping its
        // position, then has the header redraw from the updated list.
        for (int i = 0; topicList.size()>i ; i++) {
            if (topicList.get(i).getSnsTopicId() == topic.getSnsTopicId()) {
                topicList.remove(i);
                topicList.add(i,topic);
            }
        }
        headerView.AdapterNotify(topicList);
    }


    @Override
    public void onItemClick(Object o , int position) {
        // Position -1 returns with no action.
        if (position == -1){
            return;
        }
        switch (position) {
            case 0:
                // Both publish screens get the same club id and name this screen was opened with.
                // Position 0 opens the picture/text publisher.
                Bundle bundle = new Bundle();
                bundle.putLong("club_id", snsClubId);
                bundle.putString("club_name", clubName);
                switchActivity(PublishTopicActivity.class,bundle);
                break;
            case 1:
                // Position 1 opens the video publisher.
                Bundle bundle1 = new Bundle();
                bundle1.putLong("club_id", snsClubId);
                bundle1.putString("club_name", clubName);
                switchActivity(PublishTopicVideoActivity.class,bundle1);
                break;
        }
    }

}
