/*
 * Runs the video home screen: a top radio pair switches between a browsing area (banner carousel,
 * category pager with tabs, and a drop-down grid of category buttons) and a "mine" panel of
 * account shortcuts. init builds the views, wires the listeners and requests the category list.
 * initParams adds per-API parameters before handing the request to loadData(param). disposeResult
 * parses each JSON reply and fills the shared lists that the pager, buttons and banner read. The
 * pager and the radio grid are kept in step through checkPosition and lastCheckPosition, and
 * isGoToLive plus a delayed handler message bounce the pager back off a live category. Uploads go
 * through a login check, an action sheet, a free-space check for recording, or a system picker
 * whose result arrives in onActivityResult.
 */
package com.zenvinia.ttxc.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.StatFs;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.baidu.mobstat.StatService;
import com.google.android.material.tabs.TabLayout;
import com.galdavo.smallvideorecord2.MediaRecorderActivity;
import com.galdavo.smallvideorecord2.model.MediaRecorderConfig;
import com.neusmart.common.view.alertview.AlertViewFull;
import com.neusmart.common.view.alertview.OnItemClickListener;
import com.zenvinia.ttxc.F;
import com.zenvinia.ttxc.R;
import com.zenvinia.ttxc.activity.LoginActivity;
import com.zenvinia.ttxc.activity.VideoLiveActivity;
import com.zenvinia.ttxc.activity.VideoMyCollectionActivity;
import com.zenvinia.ttxc.activity.VideoMyLookHistoryActivity;
import com.zenvinia.ttxc.activity.VideoMyUpActivity;
import com.zenvinia.ttxc.activity.VideoSearchListActivity;
import com.zenvinia.ttxc.activity.VideoUpActivity;
import com.zenvinia.ttxc.activity.WebActivity;
import com.zenvinia.ttxc.adapter.BannerVideoHomeAdapter;
import com.zenvinia.ttxc.adapter.MyFragmentPagerAdapter;
import com.zenvinia.ttxc.constants.API;
import com.zenvinia.ttxc.dialog.ConfirmAlertDialog;
import com.zenvinia.ttxc.model.MParam;
import com.zenvinia.ttxc.model.VideoCategory;
import com.zenvinia.ttxc.result.ResultArticle;
import com.zenvinia.ttxc.result.ResultGetVideoCategoryList;
import com.zenvinia.ttxc.result.ResultGetVideoSlides;
import com.zenvinia.ttxc.util.VideoUpUtil;
import com.zenvinia.ttxc.view.AutoFlowView;
import com.zenvinia.ttxc.view.FlowRadioGroup2;

import java.util.ArrayList;
import java.util.List;

public class VideoFragment extends DataLoadFragment implements View.OnClickListener, RadioGroup.OnCheckedChangeListener, OnItemClickListener {
    private RadioGroup rgTab;
    private RadioButton rbVideo, rbMine;
    private AlertViewFull mAlertView;
    /**
     * Categories from the category-list reply; the same instance is handed to the pager adapter,
     * indexes the radio buttons, and supplies names for statistics, so it is cleared and refilled
     * in place.
     */
    private List<VideoCategory> list;
    private ViewPager viewPager;
    private FlowRadioGroup2 rg2;
    private TabLayout tabLayout;
    private MyFragmentPagerAdapter adapter;
    private LinearLayout layout_select, layout_content;
    /**
     * True while the drop-down category grid is open; onCheckedChanged uses it to close the grid
     * after a pick.
     */
    private boolean isSelect;
    /**
     * checkPosition is the last checked button id, which equals a list index because ids are
     * assigned 0..n-1; lastCheckPosition is the last non-live page, the target the handler returns
     * to.
     */
    private int checkPosition, lastCheckPosition;
    private LinearLayout layout_mine;
    public VideoCategory allType;
    /**
     * Filled from a GET_ARTICLE reply with flag 2 and copied into the extras for
     * VideoLiveActivity.
     */
    private String videoUrl;
    private String link_title;
    private String link_url;
    private String title;
    private String content;
    private int articleType;
    private int articleTypeLine;
    private int articleId;
    private String shareTitle;
    private String shareCoverImg;
    private String shareLink;
    private String shareContent;
    private String praisedCountTxt;
    /**
     * Decide the flag 2 outcome: isNoLineVideoUrl shows the URL text as a toast, noVideoUrl shows
     * "no content", otherwise the live screen opens.
     */
    private Boolean noVideoUrl = false, isNoLineVideoUrl = false;
    private AutoFlowView mAutoFlowView;
    private BannerVideoHomeAdapter bannerAdapter;
    /**
     * Sent as the "usage" parameter of the category-list request.
     */
    private int ListAll = 0;
    /**
     * The same list object given to bannerAdapter, so clearing, refilling and notifying it
     * refreshes the banner; replacing the reference would detach the adapter.
     */
    private List<ResultGetVideoSlides.Data.Items> videoList;
    /**
     * Allows one live redirect per visit; cleared when triggered, set again by the handler message
     * or by onResume.
     */
    private boolean isGoToLive = true;

    @Override
    protected void init() {
        // initView must run first, because setListener reads rgTab and the layouts it assigns.
        initView();
        setListener();
        //加载数据
        loadData(API.GET_VOD_VIDEO_CATEGORY_LIST, true);
    }

    private void setListener() {
        findViewById(R.id.bt_drop_up).setOnClickListener(this);
        findViewById(R.id.bt_drop_down).setOnClickListener(this);
        findViewById(R.id.video_btn_search).setOnClickListener(this);
        findViewById(R.id.video_back).setOnClickListener(this);
        findViewById(R.id.tv_video_live).setOnClickListener(this);
        findViewById(R.id.tv_video_up).setOnClickListener(this);
        findViewById(R.id.bt_search).setOnClickListener(this);

        findViewById(R.id.my_video_look_history).setOnClickListener(this);
        findViewById(R.id.my_collection).setOnClickListener(this);
        findViewById(R.id.my_video_up).setOnClickListener(this);

        // Showing one top tab hides the other's area; both branches also recolour the two tab
        // labels.
        rgTab.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, final int checkedId) {
                switch (checkedId) {
                    case R.id.mine_rb:
                        layout_mine.setVisibility(View.VISIBLE);
                        layout_content.setVisibility(View.GONE);
                        setTital(checkedId);
                        break;
                    case R.id.video_rb:
                        layout_mine.setVisibility(View.GONE);
                        layout_content.setVisibility(View.VISIBLE);
                        setTital(checkedId);
                        break;
                }

            }
        });
    }

    /**
     * The checked tab gets white text and the other gets white_40.
     */
    private void setTital(int checkedId) {
        rbVideo.setTextColor(getResources().getColor(checkedId == R.id.video_rb ? R.color.white : R.color.white_40));
        rbMine.setTextColor(getResources().getColor(checkedId == R.id.mine_rb ? R.color.white : R.color.white_40));
    }

    private void initView() {
        rgTab = findViewById(R.id.video_rg_tab);
        rbVideo = findViewById(R.id.video_rb);
        rbMine = findViewById(R.id.mine_rb);
        layout_mine = findViewById(R.id.layout_mine);
        // Start on the video tab with the mine panel hidden.
        layout_mine.setVisibility(View.GONE);
        setTital(R.id.video_rb);

        // Item order matters: index 0 (record) and index 1 (local video) are the positions
        // onItemClick switches on.
        String[] AlertItems = {"拍摄",
                "本地视频"};
        // The fragment is the item listener, so choices land in onItemClick.
        mAlertView = new AlertViewFull(null, null, "取消", null, AlertItems, getActivity(), AlertViewFull.Style.ActionSheet,
                this);
        list = new ArrayList<>();
        layout_select = findViewById(R.id.layout_select);
        layout_content = findViewById(R.id.layout_content);
        layout_content.setVisibility(View.VISIBLE);
        rg2 = findViewById(R.id.flow_radiogroup);
        mAutoFlowView = findViewById(R.id.video_home_view_flow);


        // Banner height is 5/12 of the display width, e.g. 1080 px wide gives 450 px.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, (int) (F.mDisplayWidth * 5d / 12));
        mAutoFlowView.setLayoutParams(params);
        // The local list is stored in the field and also given to the banner adapter, so both
        // share one instance.
        List<ResultGetVideoSlides.Data.Items> videoList = new ArrayList<>();
        this.videoList = videoList;
        bannerAdapter = new BannerVideoHomeAdapter(getActivity(), videoList);
        mAutoFlowView.setAdapter(bannerAdapter);
    }

    @Override
    protected void initParams(MParam param) {
        // GET_ARTICLE asks for at most 10 articles of a fixed type for the current driving school.
        switch (param.getApi()) {
            case GET_ARTICLE:
                param.addParam("drivingSchoolId", F.drivingSchoolId);
                param.addParam("takeCount", 10);
                param.addParam("articleType", 56);
                break;
            case GET_VOD_VIDEO_CATEGORY_LIST:
                param.addParam("usage", ListAll);
                break;
        }
        loadData(param);
    }

    @Override
    protected void disposeResult(API api, String result) {
        // A null reply is ignored for every API.
        if (result == null) {
            return;
        }
        switch (api) {
            case GET_ARTICLE:
                //获取视频
                ResultArticle resultVideo = fromJson(result, ResultArticle.class);
                if (!resultVideo.isSuccess()) {
                    showToast(resultVideo.getFriendlyMessage());
                    return;
                }
                if (resultVideo.getData() != null && !resultVideo.getData().equals("")) {
                    // Flags 1 and 3 open flagImg as a web page when it is present, otherwise they
                    // toast "not started" (1) or "ended" (3); flag 2 leads to video playback.
                    if (resultVideo.getData().getFlag() == 1) {
                        if (resultVideo.getData().getFlagImg() != null && !resultVideo.getData().getFlagImg().isEmpty()) {
                            switchDetailWeb(resultVideo.getData().getTitle(), resultVideo.getData().getFlagImg());
                        } else
                            showToast("直播暂未开始");
                    } else if (resultVideo.getData().getFlag() == 3) {
                        if (resultVideo.getData().getFlagImg() != null && !resultVideo.getData().getFlagImg().isEmpty()) {
                            switchDetailWeb(resultVideo.getData().getTitle(), resultVideo.getData().getFlagImg());
                        } else
                            showToast("直播已结束");
                    } else if (resultVideo.getData().getFlag() == 2) {
                        videoUrl = resultVideo.getData().getVideoUrl();
                        if (videoUrl != null && !videoUrl.isEmpty()) {
                            noVideoUrl = false;
                            // A value with neither "http:" nor "https" anywhere in it is treated
                            // as a message, not a link, and the string itself is shown as a toast.
                            if (!videoUrl.contains("http:") && !videoUrl.contains("https")) {
                                isNoLineVideoUrl = true;
                            } else {
                                link_title = resultVideo.getData().getTitle();
                                link_url = videoUrl;
                                articleId = resultVideo.getData().getArticleId();
                                articleTypeLine = resultVideo.getData().getArticleType();
                                content = resultVideo.getData().getContent();
                                // getSharedData() is dereferenced four times, so a flag 2 reply
                                // with a web link must carry shared data.
                                shareTitle = resultVideo.getData().getSharedData().getTitle();
                                shareCoverImg = resultVideo.getData().getSharedData().getCoverImg();
                                shareContent = resultVideo.getData().getSharedData().getContent();
                                shareLink = resultVideo.getData().getSharedData().getLink();
                                praisedCountTxt = resultVideo.getData().getPraisedCountTxt();
                                isNoLineVideoUrl = false;
                            }
                        } else {
                            noVideoUrl = true;
                        }
                        if (isNoLineVideoUrl) {
                            showToast(videoUrl);
                        } else if (noVideoUrl) {
                            showToast("暂无内容");
                        } else {
                            Bundle bundle = new Bundle();
                            bundle.putString("link_url", link_url);
                            bundle.putString("link_title", link_title);
                            bundle.putString("content", content);
                            bundle.putInt("articleId", articleId);
                            bundle.putInt("articleType", articleTypeLine);
                            bundle.putString("shareTitle", shareTitle);
                            bundle.putString("shareCoverImg", shareCoverImg);
                            bundle.putString("shareContent", shareContent);
                            bundle.putString("shareLink", shareLink);
                            bundle.putString("praisedCountTxt", praisedCountTxt);
                            Intent intent = new Intent(getActivity(), VideoLiveActivity.class);
                            intent.putExtras(bundle);
                            startActivity(intent);
                        }
                    }
                }
                break;
            case GET_VOD_VIDEO_CATEGORY_LIST:
                //视频类别列表
                ResultGetVideoCategoryList categoryList = fromJson(result,
                        ResultGetVideoCategoryList.class);
                if (!categoryList.isSuccess()) {
                    showToast(categoryList.getFriendlyMessage());
                    return;
                }
                // If the new reply has no items the list stays empty and the pager and buttons are
                // not built.
                list.clear();
                if (categoryList.getData().getItems().size() > 0) {
                    list.addAll(categoryList.getData().getItems());
                    if (list.size() > 0) {
                        creatTablayout();
                        createRadioButton();
                    }
                    // Set after createRadioButton, so its initial rg2.check does not reach
                    // onCheckedChanged.
                    rg2.setOnCheckedChangeListener(this);
                    adapter.notifyDataSetChanged();
                }
                break;
            case GET_VOD_VIDEO_SLIDES:
                //视频首页大图
                ResultGetVideoSlides slides = fromJson(result, ResultGetVideoSlides.class);
                if (!slides.isSuccess()) {
                    return;
                }
                List<ResultGetVideoSlides.Data.Items> items = slides.getData().getItems();
                // Clear before refill so an empty reply empties the banner instead of keeping old
                // slides.
                videoList.clear();
                if (items.size() > 0) {
                    videoList.addAll(items);
                }
                bannerAdapter.notifyDataSetChanged();
                break;
        }
    }

    /**
     * An empty URL opens nothing; the web page is opened with sharing turned off.
     */
    private void switchDetailWeb(String title, String link_url) {
        if ("".equals(link_url))
            return;
        Intent intent = new Intent(getActivity(), WebActivity.class);
        intent.putExtra("link_title", title);
        intent.putExtra("link_url", link_url);
        intent.putExtra("Can_Share", false);
        startActivity(intent);
    }

    /**
     * Each button's id is its list index (0, 1, 2...), which lets onCheckedChanged use the checked
     * id as both pager page and list index.
     */
    private void createRadioButton() {
        int id = 0;
        for (VideoCategory category : list) {
            RadioButton button = (RadioButton) LayoutInflater.from(getActivity())
                    .inflate(R.layout.view_video_radiobutton, null);
            // Size is a quarter by an eighth of the screen width, e.g. 1080 gives 270 x 135 px.
            button.setWidth(F.mScreenWidth / 4);
            button.setHeight(F.mScreenWidth / 8);
            button.setText(category.getCategoryName());
            button.setId(id++);
            rg2.addView(button);
        }
        // Restores the previous pick; it is 0 on first load, which selects the first category.
        rg2.check(checkPosition);

    }

    private void creatTablayout() {
        viewPager = findViewById(R.id.viewPager);
        adapter = new MyFragmentPagerAdapter(getFragmentManager(), getActivity(), list);
        viewPager.setAdapter(adapter);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Landing on a live category fetches the article once and then bounces back; the
                // radio grid is not updated, so it keeps the last ordinary pick.
                if (list.get(position).isLive() && isGoToLive) {
                    isGoToLive = false;
                    loadData(API.GET_ARTICLE, false);
                    // return to the previous page after two seconds
                    handler.sendEmptyMessageDelayed(1, 2000);
                } else {
                    // Keeps the grid in step with swipes; the id and page index match, so checking
                    // the already checked button or page does nothing further.
                    rg2.check(position);
                    lastCheckPosition = position;
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }
        });

        tabLayout =
                findViewById(R.id.tabLayout);
        tabLayout.setupWithViewPager(viewPager);
        // Registered in addition to the listener above, so the tab indicator follows swipes too.
        viewPager.addOnPageChangeListener(
                new TabLayout.TabLayoutOnPageChangeListener(tabLayout));

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.video_back:
                break;
            // Opens the category grid; the next pick in onCheckedChanged closes it.
            case R.id.bt_drop_up:
                //展开
                isSelect = true;
                layout_select.setVisibility(View.VISIBLE);
                break;
            case R.id.bt_drop_down:
                isSelect = false;
                layout_select.setVisibility(View.GONE);
                // The pager exists only after the category list has loaded.
                if (viewPager != null) {
                    viewPager.setCurrentItem(checkPosition);
                }
                break;
            case R.id.bt_search:
                StatService.onEvent(getActivity(), "click_vod_search", "视频搜索",
                        1);
                switchActivity(VideoSearchListActivity.class, null);
                break;
            // Requests the live article; disposeResult then decides by flag which screen or toast
            // follows.
            case R.id.tv_video_live:
                loadData(API.GET_ARTICLE, true);
                break;
            // Each "mine" shortcut sends a logged-out user to login instead.
            case R.id.my_video_look_history:
                if (!F.isLogin()) {
                    switchActivity(LoginActivity.class, null);
                } else {
                    switchActivity(VideoMyLookHistoryActivity.class, null);
                }

                break;
            case R.id.my_collection:
                if (!F.isLogin()) {
                    switchActivity(LoginActivity.class, null);
                } else
                    switchActivity(VideoMyCollectionActivity.class, null);
                break;
            case R.id.my_video_up:
                if (!F.isLogin()) {
                    switchActivity(LoginActivity.class, null);
                } else {
                    switchActivity(VideoMyUpActivity.class, null);
                }
                break;
            case R.id.tv_video_up:
                StatService.onEvent(getActivity(), "vod_upload", "视频上传",
                        1);
                // Login is required before the record or local-video sheet appears.
                if (!F.isLogin()) {
                    switchActivity(LoginActivity.class, null);
                    return;
                }
                mAlertView.show();
                break;
        }
    }

    /**
     * Message 1, sent 2 seconds after a live redirect, returns the pager to the last ordinary page
     * and re-enables the redirect.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                viewPager.setCurrentItem(lastCheckPosition);
                isGoToLive = true;
            }
        }
    };

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int i) {
        checkPosition = i;
        if (isSelect) {
            viewPager.setCurrentItem(i);
            isSelect = false;
            layout_content.setVisibility(View.VISIBLE);
            layout_select.setVisibility(View.GONE);
        } else {
            viewPager.setCurrentItem(i);
        }
        StatService.onEvent(getActivity(), "click_vod_category", list.get(i).getCategoryName(),
                1);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-enables the live redirect on return, e.g. after VideoLiveActivity closes.
        isGoToLive = true;
        // Banner auto-scroll runs only between onResume and onStop.
        mAutoFlowView.startAutoScroll();
    }

    @Override
    public void onStop() {
        super.onStop();
        mAutoFlowView.stopAutoScroll();
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.fragment_video_page;
    }

    /**
     * Free bytes are available blocks times block size, converted to MB, e.g. 51200 blocks x 4096
     * bytes = 209715200 bytes = 200 MB.
     */
    private Long getMemoryInfo(String path) {
        StatFs statFs = new StatFs(path);
        //获取分区可用的block数目
        long availableBlocks = statFs.getAvailableBlocks();
        //每个block对应的字节数
        long block = statFs.getBlockSize();

        //返回available的内存大小（MB）
        return (((availableBlocks * block) / 1024) / 1024);
    }

    @Override
    public void onItemClick(Object o, int position) {
        switch (position) {
            case 0:
                String rootDir = Environment.getDataDirectory().getAbsolutePath();
                String mDownloadsDir = Environment.getExternalStorageDirectory().getAbsolutePath();

                // Recording starts only with more than 200 MB free on the data partition; exactly
                // 200 MB shows the low-space notice.
                if (getMemoryInfo(rootDir) > 200) {
                    // Max record time is F.maxUploadDuration seconds converted to milliseconds;
                    // recording targets a height of 480 at up to 20 fps and 600000 bit/s.
                    MediaRecorderConfig config = new MediaRecorderConfig.Buidler()
                            //是否全屏
                            .fullScreen(true)
                            //视频的宽高
                            .smallVideoWidth(0)
                            .smallVideoHeight(480)
                            .recordTimeMax(F.maxUploadDuration * 1000)
                            //视频录制最小时间
                            .recordTimeMin(0)
                            .maxFrameRate(20)
                            .videoBitrate(600000)
                            .captureThumbnailsTime(1)
                            .build();
                    // The recorder is given VideoUpActivity by class name as the screen it opens
                    // afterwards.
                    MediaRecorderActivity.goSmallVideoRecorder(getActivity(), VideoUpActivity.class.getName(), config);
                } else {
                    showReLoginDialog();
                }

                break;
            case 1:
                Intent intent = new Intent();
                intent.setType("video/*"); // 选择视频 （mp4 3gp 是android支持的视频格式）
                intent.setAction(Intent.ACTION_GET_CONTENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                // Request code 10000 is the one onActivityResult accepts.
                startActivityForResult(intent, 10000);
                break;
        }
    }

    /**
     * Despite its name, shows a notice that system storage is low and must be cleared before
     * recording.
     */
    private void showReLoginDialog() {
        ConfirmAlertDialog dialog = new ConfirmAlertDialog(getActivity());

        TextView tvExit = new TextView(getActivity());
        tvExit.setGravity(Gravity.CENTER);
        tvExit.setTextSize(16);
        tvExit.setText("您的系统空间不足，请清理空间以保证正常拍摄！");
        tvExit.setTextColor(Color.parseColor("#000000"));
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        tvExit.setLayoutParams(layoutParams);
        dialog.addContentView(tvExit);
        dialog.setTitle("提示");
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
            }
        });
        dialog.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a confirmed pick from the picker is handled; the chosen URI is also kept in
        // F.videoUri and resolved to a file path for the upload screen.
        if (requestCode == 10000 && resultCode == Activity.RESULT_OK) {
            // Any exception or OutOfMemoryError, including a null data intent, ends quietly
            // without opening the upload screen.
            try {
                F.videoUri = data.getData();
                // 获得视频的真实路径
                String filepath = VideoUpUtil.getPath(getActivity(), F.videoUri);
                Intent intent = new Intent(getActivity(), VideoUpActivity.class);
                intent.putExtra("video_uri", filepath);
                intent.putExtra("sd", "sd");
                startActivity(intent);
            } catch (Exception e) {
            } catch (OutOfMemoryError e) {
            }
        }
    }

}
