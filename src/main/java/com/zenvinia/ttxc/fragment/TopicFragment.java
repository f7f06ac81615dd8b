/*
 * Shows a paged list of community topics under a header of two recommended videos, and handles
 * voting, replying and deleting topics as well as full-screen photo browsing. Requests are started
 * with loadData by API. initParams fills each request's parameters, and disposeResult applies the
 * JSON reply. The topic callbacks store the target position and topic id in shared fields before
 * they start a request, so both of those methods read the values of the latest action. Topic
 * paging keeps a takenId cursor: an empty value means a first-page load that replaces the list,
 * and any other value appends. The reply bar and its emoji pager are built lazily on the first
 * reply, and EventBus events reload or patch the list.
 */
package com.zenvinia.ttxc.fragment;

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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.baidu.mobstat.StatService;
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
import com.zenvinia.ttxc.activity.VideoDetailActivity;
import com.zenvinia.ttxc.adapter.EmojiAdapter;
import com.zenvinia.ttxc.adapter.EmojiPageAdapter;
import com.zenvinia.ttxc.adapter.TopicIncludeDeleteAdapter;
import com.zenvinia.ttxc.constants.API;
import com.zenvinia.ttxc.model.Emoji;
import com.zenvinia.ttxc.model.GoToVideoEvent;
import com.zenvinia.ttxc.model.MParam;
import com.zenvinia.ttxc.model.Photo;
import com.zenvinia.ttxc.model.Topic;
import com.zenvinia.ttxc.model.TopicRefreshEvent;
import com.zenvinia.ttxc.result.Result;
import com.zenvinia.ttxc.result.ResultGetRecommendedVideos;
import com.zenvinia.ttxc.result.ResultGetRecommendedVideos.Data.Items;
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

/** @desc 话题Fragment */
public class TopicFragment extends DataLoadFragment
		implements View.OnClickListener, WaterDropListView.IWaterDropListViewListener,
		IBrowsePhotos, ViewPager.OnPageChangeListener, TopicIncludeDeleteAdapter.OnTopicActionListener,
		android.widget.AdapterView.OnItemClickListener,
		KeyboardListenerView.KeyboardStateChangedListener, MainFragment.OnReplyLayoutActionListener,
		OnItemClickListener {

	private WaterDropListView mTopicListView;
	private CircleProgressBar mCircleProgressBar;
	private TopicIncludeDeleteAdapter mTopicAdapter;
	/**
	 * Backs the topic adapter directly, so it is changed in place and followed by
	 * notifyDataSetChanged rather than replaced.
	 */
	private List<Topic> mTopicList;
	//-----------------------------------------------------
	private DisplayImageOptions options;
	/**
	 * Header view inflated by initHeader. setListener falls back to it for ids missing from the
	 * fragment layout, so initHeader must run before setListener.
	 */
	View view;
	private ImageView image1;
	private ImageView image2;

	private TextView title1;
	private TextView title2;
	private TextView tv_content1;
	private TextView tv_content2;

	private LinearLayout layout_topic_header;
	private LinearLayout layout_more_video;
	private RelativeLayout layout_image1;
	private RelativeLayout layout_image2;
	//-------------------------------------------
	private ViewPager mPhotoPager;// 图片浏览viewpager
	private CirclePageIndicator mIndicator;
	/**
	 * Both fades last 500 ms, as set in initView; out fades the photo background when the viewer
	 * closes.
	 */
	AlphaAnimation in = new AlphaAnimation(0.0f, 1.0f);
	AlphaAnimation out = new AlphaAnimation(1.0f, 0.0f);
	private View mParent;
	private View mBg;

	/**
	 * Photo info keyed by page index, supplied to browsePhotos; when it is null, the viewer closes
	 * without a return animation.
	 */
	private Map<Integer, Info> infoMap;
	/**
	 * Info for the page now shown, refreshed on each page change, so closing animates toward the
	 * photo in view rather than the one first opened.
	 */
	private Info infoTo;
	private int currentPos;

	/**
	 * One prebuilt PhotoView per photo, indexed like the pager positions and rebuilt on every
	 * browsePhotos call.
	 */
	private ArrayList<PhotoView> viewContainer = new ArrayList<PhotoView>();
	//-------------------------------------------


	private String takenId = "";
	// 记录话题的位置
	private int handledPos;
	// 记录话题的ID
	private long snsTopicId;
	// 是否是赞
	private boolean isSupport;
	// 回复的用户名
	private String username;


	//-----------------------------------------------------------------------------------------------
	private List<Items> listVideo=new ArrayList<ResultGetRecommendedVideos.Data.Items>();


		//-----------------------回复相关--------------------------------------------------------
	// 评论内容
	private String inputContent;
	// 是否初始化
	private boolean isInit;
	//-----------------------回复移动相关--------------------------------------------------------

	// 评论展开提交布局
	private View replyContainer;
	// 回复输入框
	private EditText etInput;
	// 表情展开父布局
	private View emojiContainer;
	// 表情展开的按钮
	private IconFontTextView iftShowEmoji;
	// 键盘展开的按钮
	private IconFontTextView iftShowSoftInput;
	// 软键盘展开/收起监听器
	private KeyboardListenerView keyboardListenerView;
	//-----------------------表情相关--------------------------------------------------------
	// 表情ViewPager
	private EmojiViewPager viewPager;
	// ViewPager指示器
	private CirclePageIndicator indicator;
	// 表情数据源，每页末尾为删除键
	private List<Emoji> emojiList;
	// 每行表情数目
	private static final int LINE_EMOJI_COUNT = 7;
	/**
	 * Start index in emojiList of the next page to build. It is never reset, so getGridView must
	 * run only once, which the isInit check in showReplyLayout ensures.
	 */
	private int next = 0;
	private List<View> gridViewList = new ArrayList<View>();
	/**
	 * Item count of the final emoji page, which onItemClick uses to find that page's trailing
	 * delete slot.
	 */
	private int lastPageCount;
	// 表情的适配器
	private EmojiPageAdapter adapter;
	//----------------------------回复条展开移动-----------------------------------------------------
	private CommunityFragment.OnSetRadioGroupVisibilityListener listener;
	private AlertView mAlertView;//第三方的一个类似Dialog的对话框
	@Override
	protected void init() {
		// Views and the adapter are created before setListener, which reads the header view and
		// the adapter. Then the first topic page and the recommended videos are requested.
		initView();
		setListener();
		loadData(API.GET_TOPICS, false);
		loadData(API.GET_RECOMMENDED_VIDEOS, false);
	}

	private void initView() {
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.icon_bg_def_2)
				.showImageForEmptyUri(R.drawable.icon_bg_def_2)
				.showImageOnFail(R.drawable.icon_bg_def_2)
				.cacheInMemory(true)
				.cacheOnDisc(true)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.build();

		// 软键盘展开/收起监听器
		keyboardListenerView = (KeyboardListenerView) findViewById(R.id.topic_keyboard_listener_view);
		mTopicList = new ArrayList<Topic>();
		mTopicListView = (WaterDropListView) findViewById(R.id.topic_listview);

		initHeader();

		// The header is added before setAdapter, the order ListView required on older platform
		// versions.
		mTopicListView.addHeaderView(view);//设置头部


		mTopicAdapter = new TopicIncludeDeleteAdapter(mContext, mTopicList,
				this);
		mTopicListView.setAdapter(mTopicAdapter);
		// Pull refresh and pull load stay off until the first GET_TOPICS reply turns them on in
		// disposeResult.
		mTopicListView.setPullRefreshEnable(false);
		mTopicListView.setPullLoadEnable(false);
		mCircleProgressBar = (CircleProgressBar) findViewById(R.id.topic_progressbar);

		// 图片浏览带原点的效果
		mPhotoPager = (ViewPager) findViewById(R.id.pager);
		// Gives a 15 dp gap between photo pages, converted to pixels: at density 2.0 that is 30
		// px.
		float density = getResources().getDisplayMetrics().density;
		mPhotoPager.setPageMargin((int) (15 * density));
		mIndicator = (CirclePageIndicator) findViewById(R.id.indicator);

		in.setDuration(500);
		out.setDuration(500);
		mParent = findViewById(R.id.parent);
		mBg = findViewById(R.id.bg);
		// 第三方的类似Dialog的对话框
		mAlertView = new AlertView(null, null, "取消", new String[] {"删除该话题"}, null, getActivity(),
				AlertView.Style.ActionSheet, this);
	}

	private void initHeader() {

		view = View.inflate(getActivity(), R.layout.topic_video_head_view, null);
		image1 = (ImageView) view.findViewById(R.id.imageView1);
		image2 = (ImageView) view.findViewById(R.id.imageView2);

		title1 = (TextView) view.findViewById(R.id.title1);
		title2 = (TextView) view.findViewById(R.id.title2);
		tv_content1 = (TextView) view.findViewById(R.id.tv_content1);
		tv_content2 = (TextView) view.findViewById(R.id.tv_content2);

		layout_topic_header= (LinearLayout) view.findViewById(R.id.layout_topic_header);
		layout_more_video = (LinearLayout) view.findViewById(R.id.layout_more_video);
		layout_image1 = (RelativeLayout) view.findViewById(R.id.layout_image1);
		layout_image2 = (RelativeLayout) view.findViewById(R.id.layout_image2);

		// Stays hidden until a reply brings at least two recommended videos.
		layout_topic_header.setVisibility(View.GONE);
	}

	private void setListener() {
		int[] ids = { R.id.reply_main_layout_ift_show_emoji,
				R.id.reply_main_layout_ift_show_soft_input,
					R.id.layout_image1, R.id.layout_image2,R.id.layout_more_video,
				R.id.reply_main_layout_btn_cancel,
				R.id.reply_main_layout_btn_send };

		for (int i = 0; i < ids.length; i++) {
			// Every id listed must exist in the fragment layout or in the header; ids not found in
			// the fragment layout are looked up in the header view.
			View target = findViewById(ids[i]);
			if (target == null) {
				target = view.findViewById(ids[i]);
			}
			target.setOnClickListener(this);
		}
		mTopicListView.setWaterDropListViewListener(this);
		mTopicAdapter.setOnTopicActionListener(this);
		keyboardListenerView.setKeyboardStateChangedListener(this);
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
			case R.id.layout_image1:
				StatService.onEvent(getActivity(), "click_video_from_sns_rec", "点击社区推荐视频到视频详情", 1);
				Bundle bundle1 = new Bundle();
				// Reachable only while the header is visible, which disposeResult allows only with
				// at least two videos, so indices 0 and 1 exist.
				bundle1.putString("vodVideoId", listVideo.get(0).getVodVideoId());
				switchActivity(VideoDetailActivity.class, bundle1);
				break;
			case R.id.layout_image2:
				StatService.onEvent(getActivity(), "click_video_from_sns_rec", "点击社区推荐视频到视频详情", 1);
				Bundle bundle2 = new Bundle();
				bundle2.putString("vodVideoId", listVideo.get(1).getVodVideoId());
				switchActivity(VideoDetailActivity.class, bundle2);
				break;
			case R.id.layout_more_video:
				StatService.onEvent(getActivity(), "click_video_from_sns_more", "点击社区更多视频", 1);
				// Posts a GoToVideoEvent on the default bus; this fragment has no handler for it
				// itself.
				EventBus.getDefault().post(new GoToVideoEvent());

				break;

			case R.id.reply_main_layout_btn_cancel:
				hideReplyLayout();
				break;
			case R.id.reply_main_layout_btn_send:
				// The text is checked before sending: empty input or more than 8 emoji, as counted
				// by EmojiUtil, stops with a toast. Only then is REPLY requested, and initParams
				// reads inputContent.
				inputContent=etInput.getText().toString();
				// 判断输入内容是否为空
				if (TextUtils.isEmpty(inputContent)) {
					showToast("请输入回复内容");
					return;
				}
				if(EmojiUtil.emojiCount(inputContent) > 8){
					showToast("表情最多不能超过8个");
					return;
				}
				// 发送
				loadData(API.REPLY, true);
				break;
			case R.id.reply_main_layout_ift_show_emoji:
				// 切换
				iftShowEmoji.setVisibility(View.GONE);
				iftShowSoftInput.setVisibility(View.VISIBLE);
				emojiContainer.setVisibility(View.VISIBLE);
				toggleSoftInput();
				break;
			case R.id.reply_main_layout_ift_show_soft_input:
				// 切换
				iftShowEmoji.setVisibility(View.VISIBLE);
				iftShowSoftInput.setVisibility(View.GONE);
				emojiContainer.setVisibility(View.GONE);
				// 打开键盘
				toggleSoftInput();
				break;
			default:
				break;
		}

	}

	@Override
	public void onRefresh() {
		StatService.onEvent(getActivity(), "sns_refresh_topic", "刷新话题", 1);
		// Clearing the cursor makes the next GET_TOPICS a first-page load, so disposeResult stops
		// the refresh header and replaces the list instead of appending. The videos are reloaded
		// as well.
		takenId = "";
		loadData(API.GET_TOPICS, false);
		loadData(API.GET_RECOMMENDED_VIDEOS, false);


	}

	@Override
	public void onLoadMore() {
		StatService.onEvent(getActivity(), "sns_pull_up_topic", "加载话题", 1);
		loadData(API.GET_TOPICS, true);
		// Pull-load is turned off right after the request so another pull cannot ask for the same
		// page before the reply comes back. disposeResult turns it on again only when a full page
		// returns.
		mTopicListView.setPullLoadEnable(false);
	}

	@Override
	protected void initParams(MParam param) {
		// Adds the parameters for each API from fields set by the callbacks. Unlisted APIs such as
		// GET_RECOMMENDED_VIDEOS get no extra parameters before loadData(param).
		switch (param.getApi()) {
			case GET_TOPICS:
				param.addParam("snsClubId", "");
				param.addParam("lbsProvince", F.lbsProvince);
				param.addParam("lbsCity", F.lbsCity);
				// Paging cursor: empty for the first page, otherwise the value the previous
				// GET_TOPICS reply returned.
				param.addParam("takenId", takenId);
				// 每页的大小
				param.addParam("takeCount", 10);
				break;
			case VOTE_TOPIC:
				// snsTopicId and isSupport come from onVoteTopic or onCancelVoteTopic, which store
				// them just before calling loadData.
				param.addParam("snsTopicId", snsTopicId);
				param.addParam("isSupport", isSupport);
				break;
			case VOTE_CANCEL_TOPIC_PRAISE:
				param.addParam("snsTopicId", snsTopicId);
				break;
			case REPLY:
				param.addParam("snsTopicId", snsTopicId);
				// inputContent was checked in onClick before REPLY was requested.
				param.addParam("content", inputContent);
				param.addParam("longitude", F.longitude);
				param.addParam("latitude", F.latitude);
				param.addParam("lbsProvince", F.lbsProvince);
				param.addParam("lbsCity", F.lbsCity);
				param.addParam("location", F.location);
				break;
			case REMOVE_TOPIC:
				param.addParam("snsTopicId", snsTopicId);
				break;
		}
		// 加载数据
		loadData(param);
	}

	@Override
	protected void disposeResult(API api, String json) {
		// The indicator to stop depends on takenId before this reply is parsed: empty means a
		// refresh, otherwise a load-more. This runs for every API, including votes and replies.
		if (takenId.equals("")) {
			mTopicListView.stopRefresh();
		} else {
			mTopicListView.stopLoadMore();
		}
		mCircleProgressBar.setVisibility(View.INVISIBLE);
		// The spinner is hidden for every reply; a null json then ends handling with no toast.
		if(json == null){
			return ;
		}
		Result result = null;
		// 获取推荐的视频
		ResultGetRecommendedVideos recommendedVideos = null;
		// 获取话题
		ResultGetTopics topics = null;
		List<Topic> topicList = null;
		// 回复
		ResultReply resultReply = null;
		switch (api) {
			case GET_RECOMMENDED_VIDEOS:
				recommendedVideos = fromJson(json,
						ResultGetRecommendedVideos.class);
				if(!recommendedVideos.isSuccess()){
					return;
				}
				List<Items> videos = recommendedVideos.getData().getItems();
				// The previous videos are replaced; fewer than two hides the header in the else
				// branch below.
				listVideo.clear();
				if(videos.size()>0){
					listVideo.addAll(videos);
				}

				if (listVideo.size()>=2) {
					ImageLoaderUtil.display(getActivity(),
							listVideo.get(0).getCoverImg(), image1, options);

					ImageLoaderUtil.display(getActivity(),
							listVideo.get(1).getCoverImg(), image2, options);

					title1.setText(""+listVideo.get(0).getTitle());
					title2.setText(""+listVideo.get(1).getTitle());

					tv_content1.setText(""+listVideo.get(0).getSummary());
					tv_content2.setText(""+listVideo.get(1).getSummary());

					layout_topic_header.setVisibility(View.VISIBLE);

				}else{
					layout_topic_header.setVisibility(View.GONE);
				}
				break;
			case GET_TOPICS:
				//封装话题
				topics = fromJson(json, ResultGetTopics.class);
				if (!topics.isSuccess()) {
					showToast(topics.getFriendlyMessage());
					return;
				}
				// A first-page load (empty cursor) drops the old topics, and later pages append to
				// them.
				if (takenId.equals("")) {
					mTopicList.clear();
				}
				topicList = topics.getData().getTopics();
				if (topicList.size() > 0) {
					mTopicList.addAll(topicList);
				} else if(!takenId.equals("")){
					showToast(R.string.no_more_data);
				}
				mTopicListView.setPullRefreshEnable(true);
				// Fewer topics than the takeCount of 10 marks the last page: 7 returned turns
				// load-more off, while 10 keeps it on.
				mTopicListView.setPullLoadEnable(topicList.size()>=10?true:false);
				mTopicAdapter.notifyDataSetChanged();
				// The returned cursor is saved after the list update, so the next onLoadMore
				// continues from it until onRefresh resets it.
				takenId = topics.getData().getTakenId();
				break;
			case VOTE_TOPIC:
				result = fromJson(json, Result.class);
				// A vote shows the server message whether or not it succeeded; cancelling a vote
				// below shows none.
				showToast(result.getFriendlyMessage());
				if (!result.isSuccess()) {
					return;
				}
				// 支持成功
				mTopicAdapter.succeed2Support(handledPos, isSupport);
				break;
			case VOTE_CANCEL_TOPIC_PRAISE:
				result = fromJson(json, Result.class);
				if (!result.isSuccess()) {
					return;
				}
				// 取消支持成功
				mTopicAdapter.succeed2Support(handledPos, isSupport);
				break;
			case REPLY:
				resultReply = fromJson(json,
						ResultReply.class);
				showToast(resultReply.getFriendlyMessage());
				if (!resultReply.isSuccess()) {
					return;
				}
				// 隐藏回复布局
				hideReplyLayout();
				// The returned reply is handed to the adapter for the topic at handledPos, after
				// the reply bar is closed.
				mTopicAdapter.succeed2Reply(handledPos, resultReply.getData());
				break;
			case REMOVE_TOPIC:
				// 封装返回结果
				result = fromJson(json, Result.class);
				showToast(result.getFriendlyMessage());
				if (!result.isSuccess()) {
					return;
				}
				// 刷新
				EventBus.getDefault().post(new TopicRefreshEvent());
				break;
		}
	}
	/** 取消赞话题 */
	@Override
	public void onCancelVoteTopic(int handledPos, long snsTopicId,
			boolean isSupport) {
		// Vote, cancel, reply and delete all overwrite the same fields, so the next request and
		// its reply use the values of the latest action.
		this.handledPos = handledPos;
		this.snsTopicId = snsTopicId;
		this.isSupport = isSupport;
		loadData(API.VOTE_CANCEL_TOPIC_PRAISE, false);

	}
	/** 赞话题 */
	@Override
	public void onVoteTopic(int handledPos, long snsTopicId, boolean isSupport) {
		this.handledPos = handledPos;
		this.snsTopicId = snsTopicId;
		this.isSupport = isSupport;
		loadData(API.VOTE_TOPIC, false);
	}
	/** 回复 */
	@Override
	public void onReplyTopic(int handledPos, long snsTopicId, String username) {
		this.handledPos = handledPos;
		this.snsTopicId = snsTopicId;
		// No request is sent here; REPLY is sent later from the send button and uses these stored
		// fields.
		this.username = username;
		// 显示回复布局
		showReplyLayout();
	}

	/** 删除话题 */
	@Override
	public void onDeleteTopic(int handledPos, long snsTopicId) {
		this.handledPos = handledPos;
		this.snsTopicId = snsTopicId;

		// Deletion waits for the action sheet. onItemClick(Object, int) then sends REMOVE_TOPIC
		// with the snsTopicId stored here.
		mAlertView.show();

	}
	@Override
	public void onItemClick(Object o,int position){
		if (position != -1) { // 取消操作
			// Position 0 is the only item given to mAlertView in initView; any other position
			// sends nothing.
			if (position == 0) {
				loadData(API.REMOVE_TOPIC, true);
			}
		}
	}


	// ViewPager滑动的监听器
	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		currentPos = position;
		// infoMap may be null when the viewer was opened without it, and then infoTo stays null.
		infoTo = infoMap == null ? null : infoMap.get(position);

	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void browsePhotos(final List<Photo> photos, int initPos,
			final Map<Integer, Info> infoMap) {
		// Stores the infos and builds one zoomable view per photo. It then installs a pager
		// adapter that hands out those views, moves to initPos and shows the overlay.
		this.infoMap = infoMap;
		if (infoMap != null) {
			infoTo = infoMap.get(initPos);
		}
		currentPos = initPos;
		viewContainer.clear();
		for (final Photo photo : photos) {
			PhotoView view = new PhotoView(getActivity());
			view.enable();
			ImageLoaderUtil.display(getActivity(), photo.getUrl(), view, options);
			view.setScaleType(ImageView.ScaleType.FIT_CENTER);
			view.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Without an info map there is no target to animate back to, so the overlay is
					// hidden at once.
					if (infoMap == null) {
						mParent.setVisibility(View.GONE);
						return;
					}
					// The background fades while the photo animates to infoTo; the overlay is
					// hidden only when that animation's callback runs.
					mBg.startAnimation(out);
					view.animaTo(infoTo, new Runnable() {

						@Override
						public void run() {
							mParent.setVisibility(View.GONE);
						}
					});
				}
			});
			viewContainer.add(view);
		}

		// The adapter adds and removes the prebuilt views. isViewFromObject compares identity
		// because instantiateItem returns the view itself.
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
			public void destroyItem(ViewGroup container, int position,
					Object object) {
				container.removeView((View) object);
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				return view == object;
			}
		});
		mPhotoPager.setCurrentItem(initPos);
		// The indicator is bound after the pager has its adapter and starting page.
		mIndicator.setViewPager(mPhotoPager);

		mParent.setVisibility(View.VISIBLE);
	}

	/*------------------------------显示/隐藏评论-------------------------------------------*/

	private void showReplyLayout() {
		// The reply bar's views are looked up in initEmojiData, so the first call must build them
		// before any of them is used below.
		if (!isInit) {
			// 显示表情
			initEmojiData();
		}
		// 显示评论布局
		etInput.setHint("回复" + username + ":");
		replyContainer.setVisibility(View.VISIBLE);

		// The bar opens with the emoji panel shown and the keyboard icon offered as the toggle.
		iftShowEmoji.setVisibility(View.GONE);
		iftShowSoftInput.setVisibility(View.VISIBLE);
		emojiContainer.setVisibility(View.VISIBLE);

		if (listener != null) {
			listener.OnSetRadioGroupVisibility(false, this);//隐藏CommunityFragment的RadioGroup
		}
	}

	@Override
	public void hideReplyLayout() {
		if (listener != null) {
			listener.OnSetRadioGroupVisibility(true, this);//显示CommunityFragment的RadioGroup
		}

		// The typed text is cleared so the next reply starts empty.
		replyContainer.setVisibility(View.GONE);
		etInput.setText("");
		// 表情是否显示着
		if (emojiContainer.getVisibility() != View.VISIBLE) {
			// 收起软键盘
			toggleSoftInput();
		}
	}
	/*------------------------------表情展开-------------------------------------------*/

	/** 初始化表情数据 */
	private void initEmojiData() {

		// 评论展开布局
		replyContainer = mContentView.findViewById(R.id.reply_container);
		etInput = (EditText) mContentView.findViewById(R.id.reply_main_layout_et_input);
		// 表情展开的父布局
		emojiContainer = mContentView.findViewById(R.id.emoji_container);
		// 表情展开的按钮
		iftShowEmoji = (IconFontTextView) mContentView.findViewById(R.id.reply_main_layout_ift_show_emoji);
		// 键盘展开的按钮
		iftShowSoftInput = (IconFontTextView) mContentView.findViewById(R.id.reply_main_layout_ift_show_soft_input);
		// 表情ViewPager
		viewPager = (EmojiViewPager) mContentView.findViewById(R.id.emoji_viewpager);
		// ViewPager指示器
		indicator = (CirclePageIndicator) mContentView.findViewById(R.id.emoji_indicator);
		// 初始化表情数据源
		initEmojiView();



		// adapter is created by getGridView inside initEmojiView, so that call must come before
		// this line.
		viewPager.setAdapter(adapter);

		indicator.setViewPager(viewPager);
		// 初始化成功
		isInit = true;
	}

	/**
	 * 初始化表情数据
	 */
	private void initEmojiView() {
		// The list's last element is copied into the last slot of every full page of 21 (7 per
		// row, 3 rows), which onItemClick treats as the delete key.
		emojiList = EmojiJsonTool.parseEmojiData(mContext);

		// 表情列表最后一个
		Emoji lastEmoji = emojiList.get(emojiList.size() - 1);
		// The list grows while this loop runs, so later pages are counted with the inserted items.
		// Inserts land at index 20, then 41, then 62, so each page of 21 ends with the copy.
		for (int i = 1; i < emojiList.size(); ++i) {
			// 每页表情，在表情末尾加上删除按钮
			if (i % (LINE_EMOJI_COUNT * 3) == 0) {

				emojiList.add(i - 1, lastEmoji);
			}
		}

		// gridView初始化
		getGridView();
	}

	/**
	 * gridView的初始化
	 */
	private void getGridView() {

		// Each pass builds one GridView over the 21 items starting at next. Example with 50 items:
		// pages 0–21 and 21–42 are full. Then next is 42 and currentItem is 63, which is at least
		// 50, so the last page holds items 42–50 and the loop ends.
		boolean isLoop = true;
		while (isLoop) {

			// 初始化一个GridView
			GridView view = new GridView(mContext);

			// 此处+21而不是+=21
			int currentItem = next + LINE_EMOJI_COUNT * 3;
			if (emojiList.size() == 0
					|| currentItem >= emojiList.size()) {
				// 最后一页
				if (currentItem <= emojiList.size() + LINE_EMOJI_COUNT * 3) {

					view.setNumColumns(LINE_EMOJI_COUNT);
					view.setAdapter(new EmojiAdapter(mContext,
							emojiList.subList(next, emojiList.size())));

					// The start index is moved near the end once the last page is built; it is not
					// read again because the loop stops.
					next = emojiList.size() - 1;

					// Equals size minus the page start: with 50 items, 50 − 63 + 21 = 8 items on
					// the last page.
					lastPageCount = emojiList.size() - currentItem + LINE_EMOJI_COUNT * 3;

					gridViewList.add(view);
				}
				isLoop = false;
			} else {
				view.setNumColumns(LINE_EMOJI_COUNT);
				view.setAdapter(new EmojiAdapter(mContext, emojiList
						.subList(next, currentItem)));
				next = currentItem;
				gridViewList.add(view);
			}

			// The styling below applies to every page, including the last one.
			view.setOnItemClickListener(this);
			view.setBackgroundColor(Color.TRANSPARENT);
			view.setHorizontalSpacing(5);
			view.setVerticalSpacing(0);
			view.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
			view.setCacheColorHint(Color.TRANSPARENT);
			view.setPadding(35, 35, 35, 35);
			view.setSelector(new ColorDrawable(Color.TRANSPARENT));
			view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));
			view.setGravity(Gravity.CENTER);
		}

		// One pager page per GridView, in the order they were built.
		adapter = new EmojiPageAdapter(gridViewList);

	}

	// 表情点击后出现的对应表情
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
							long id) {
		// 如果点击删除按钮，执行回退操作
		if (position == LINE_EMOJI_COUNT * 3 - 1) {
			// Slot 20, the last of a full page, holds the delete copy inserted by initEmojiView.
			delete();
			return;
		}
		// On the last page the delete key is its final item, at lastPageCount − 1, not slot 20.
		if (viewPager.getCurrentItem() == viewPager.getAdapter().getCount() - 1
				&& position == lastPageCount - 1) {
			delete();
			return;
		}
		// 表情
		String sign = emojiList.get(viewPager.getCurrentItem()
				* LINE_EMOJI_COUNT * 3 + position).getCode();
		// The emoji index is page × 21 + position: page 1, position 3 reads item 24.
		etInput.append(sign);
		}


		// 回退删除
	private void delete() {
		// Once the cursor is past the start and the text is not empty, the final character of the
		// text is removed.
		if (etInput.getSelectionStart() > 0) {
			String content = etInput.getText().toString();

			if (!TextUtils.isEmpty(content)) {

				etInput.getEditableText()
						.delete(content.length() - 1, content.length());
			}
		}

	}
	/*------------------------------键盘相关-------------------------------------------*/

	/**
	 * 键盘展开/收起切换
	 */
	private void toggleSoftInput() {
		// Toggles rather than sets, so each caller relies on the keyboard's current state to reach
		// the state it wants.
		InputMethodManager imm = (InputMethodManager) mContext
				.getApplicationContext().getSystemService(
						Context.INPUT_METHOD_SERVICE);
		imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
	}

	// 软键盘展开/收起时的监听回调
	@Override
	public void onKeyboardStateChanged(int state) {
		// The null checks are needed because these views exist only after the first reply runs
		// initEmojiData. State 1 shows the emoji icon and hides the panel; state 2 does the
		// reverse.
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




	/**
	 * Lets the parent be told to hide its RadioGroup while the reply bar is open and to show it
	 * again when the bar closes.
	 */
	public void setOnSetRadioGroupVisibilityListener(CommunityFragment.OnSetRadioGroupVisibilityListener listener) {
		this.listener = listener;
	}




	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Registration is paired with unregister in onDestroy, so the TopicRefreshEvent and Topic
		// handlers work only between the two.
		EventBus.getDefault().register(this);
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	// 刷新话题列表
	public void onEventMainThread(TopicRefreshEvent event) {
		// Triggers the same first-page reload as pull-to-refresh.
		onRefresh();
	}

	// 更新话题信息
	public void onEventMainThread(Topic topic) {
		if(topic == null){
			return ;
		}
		// Every topic with a matching id is swapped in place, and the scan continues, so
		// duplicates are all replaced. With no match the list stays as it is, but the adapter is
		// still notified.
		for (int i = 0; mTopicList.size() > i; ++i) {
			if (mTopicList.get(i).getSnsTopicId() == topic.getSnsTopicId()) {
				mTopicList.remove(i);
				mTopicList.add(i, topic);
			}
		}
		mTopicAdapter.notifyDataSetChanged();
	}

	/*--------------------------------被重写的方法--------------------------------------------------*/
	@Override
	protected void onRefreshContent() {
		// The base class's content refresh reuses the pull-to-refresh path, reloading topics and
		// videos.
		onRefresh();
	}

	@Override
	protected int getLayoutResID() {
		return R.layout.fragment_topic;
	}


}
