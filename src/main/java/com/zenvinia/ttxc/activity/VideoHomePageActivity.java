/*
 * Video home screen with a slide banner, a pager that has one page per category and tabs tied to
 * it, a drop-down grid of category radio buttons, and a live-stream entry point. init requests the
 * category list and the slides. The category response builds the pager adapter, the tabs and the
 * radio buttons, whose ids equal list indexes, so the grid, the pager and checkPosition share one
 * numbering. Choosing a button or closing the drop-down moves the pager. Paging onto a live
 * category instead requests the live article, and a handler message then moves the pager back to
 * lastCheckPosition. The article response, depending on its flag, opens a web page, shows a toast
 * or starts VideoLiveActivity with the article's details.
 */
package com.zenvinia.ttxc.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.zenvinia.ttxc.F;
import com.zenvinia.ttxc.R;
import com.zenvinia.ttxc.adapter.BannerVideoHomeAdapter;
import com.zenvinia.ttxc.adapter.MyFragmentPagerAdapter;
import com.zenvinia.ttxc.constants.API;
import com.zenvinia.ttxc.model.MParam;
import com.zenvinia.ttxc.model.VideoCategory;
import com.zenvinia.ttxc.result.ResultArticle;
import com.zenvinia.ttxc.result.ResultGetVideoCategoryList;
import com.zenvinia.ttxc.result.ResultGetVideoSlides;
import com.zenvinia.ttxc.view.AutoFlowView;
import com.zenvinia.ttxc.view.FlowRadioGroup2;

import java.util.ArrayList;
import java.util.List;

public class VideoHomePageActivity extends DataLoadActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {


    private TabLayout tabLayout;
    private ViewPager viewPager;
    private MyFragmentPagerAdapter adapter;
    private List<VideoCategory> list;
    private FlowRadioGroup2 rg2;
    private LinearLayout layout_select;
    private LinearLayout layout_content;
    private boolean isSelect;
    public VideoCategory allType;
    private BannerVideoHomeAdapter bannerAdapter;
    private List<ResultGetVideoSlides.Data.Items> videoList;
    private AutoFlowView mAutoFlowView;
    private String title;
    private String content;
    private String link_url;
    private String link_title;
    private String videoUrl;
    /**
     * Set while handling a flag-2 article. isNoLineVideoUrl changes only when the video URL is
     * non-empty; noVideoUrl is recomputed on every flag-2 response.
     */
    private Boolean isNoLineVideoUrl = false;
    private Boolean noVideoUrl = false;
    /**
     * usage value 0 sent with the category request; the category picker sends 1.
     */
    private int ListAll = 0;
    private int articleId;
    private String shareTitle;
    private String shareCoverImg;
    private String shareContent;
    private String shareLink;
    /**
     * Index of the category last checked in the grid; 0 before any choice. The drop-down close
     * button returns the pager to this page.
     */
    private int checkPosition;
    private int articleType;
    private String praisedCountTxt;
    private int articleTypeLine;

    /**
     * Lets a live page selection start only one article request. It is cleared when a request
     * starts and set again by the handler message and by onResume.
     */
    private boolean isGoToLive=true;

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_video_home_page;
    }

    @Override
    protected void init() {
        initView();
        setListener();
        loadData(API.GET_VOD_VIDEO_CATEGORY_LIST,true);
        loadData(API.GET_VOD_VIDEO_SLIDES,false);
    }

    /**
     * Every listed id must exist in the layout, because the findViewById result is used without a
     * null check.
     */
    private void setListener() {
        int[] ids = new int[]{
                R.id.bt_drop_up,
                R.id.bt_drop_down,
                R.id.video_btn_search,
                R.id.video_back,
                R.id.tv_video_live,
                R.id.tv_video_up,
                R.id.bt_search
        };
        for (int id : ids)
            findViewById(id).setOnClickListener(this);

    }

    private void initView() {
        list = new ArrayList<>();
        layout_select = (LinearLayout) findViewById(R.id.layout_select);
        layout_content = (LinearLayout) findViewById(R.id.layout_content);
        layout_content.setVisibility(View.VISIBLE);
        rg2 = (FlowRadioGroup2) findViewById(R.id.flow_radiogroup);
        mAutoFlowView = (AutoFlowView) findViewById(R.id.video_home_view_flow);
        double viewWidth = F.mDisplayWidth;
        // The banner height is 5/12 of the display width; for example, 1080 px wide gives 450 px.
        LinearLayout.LayoutParams parames = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (viewWidth * 5 / 12));
        mAutoFlowView.setLayoutParams(parames);
        videoList = new ArrayList<>();
        // videoList is handed over once here. The slide response later refills this same list in
        // place and then calls notifyDataSetChanged.
        bannerAdapter = new BannerVideoHomeAdapter(this, videoList);
        mAutoFlowView.setAdapter(bannerAdapter);

    }


    @Override
    protected void initParams(MParam param) {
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


    /**
     * An empty URL does nothing. A null URL still passes this check, because "".equals(null) is
     * false.
     */
    private void switchDetailWeb(String link_title, String link_url) {
        if ("".equals(link_url))
            return;
        Intent intent = new Intent(this, WebActivity.class);
        intent.putExtra("link_title", link_title);
        intent.putExtra("link_url", link_url);
        intent.putExtra("Can_Share", false);
        startActivity(intent);
    }

    @Override
    protected void disposeResult(API api, String result) {
        if (result == null)
            return;

        switch (api) {
            case GET_ARTICLE:
                ResultArticle resultArticle = fromJson(result, ResultArticle.class);

                if (!resultArticle.isSuccess()) {
                    showToast(resultArticle.getFriendlyMessage());
                    return;
                }
//                flag：1 直播未开始，2 直播中，3 直播已结束
                if (resultArticle.getData() == null || resultArticle.getData().equals("")) {

                } else {
                    // Flags 1 and 3 behave alike: they open the flag image URL in WebActivity when
                    // one is present, and show a toast otherwise.
                    if (resultArticle.getData().getFlag() == 1) {
                        if (resultArticle.getData().getFlagImg() == null || resultArticle.getData().getFlagImg().isEmpty()) {
                            showToast("直播暂未开始");
                        } else {
                            switchDetailWeb(resultArticle.getData().getTitle(), resultArticle.getData().getFlagImg());
                        }
                    } else if (resultArticle.getData().getFlag() == 3) {
                        if (resultArticle.getData().getFlagImg() == null || resultArticle.getData().getFlagImg().isEmpty()) {
                            showToast("直播已结束");
                        } else {
                            switchDetailWeb(resultArticle.getData().getTitle(), resultArticle.getData().getFlagImg());
                        }
                    } else if (resultArticle.getData().getFlag() == 2) {
                        // Only flag 2 can reach VideoLiveActivity. Any flag value other than 1, 2
                        // or 3 does nothing.
                        videoUrl = resultArticle.getData().getVideoUrl();

                        if (videoUrl == null || videoUrl.isEmpty()) {
                            noVideoUrl = true;
                        } else {
                            noVideoUrl = false;
                            // The checks look for substrings anywhere in the string. A value
                            // containing neither "http:" nor "https" is shown as toast text and is
                            // not played.
                            if (!videoUrl.contains("http:") && !videoUrl.contains("https")) {
                                isNoLineVideoUrl = true;
                            } else {
                                link_title = resultArticle.getData().getTitle();
                                link_url = videoUrl;
                                articleId = resultArticle.getData().getArticleId();
                                articleTypeLine = resultArticle.getData().getArticleType();
                                content = resultArticle.getData().getContent();
                                // Whenever the URL is playable, the response must carry shared
                                // data, because these fields are read without a null check.
                                shareTitle = resultArticle.getData().getSharedData().getTitle();
                                shareCoverImg = resultArticle.getData().getSharedData().getCoverImg();
                                shareContent = resultArticle.getData().getSharedData().getContent();
                                shareLink = resultArticle.getData().getSharedData().getLink();
                                praisedCountTxt = resultArticle.getData().getPraisedCountTxt();

                                isNoLineVideoUrl = false;
                            }
                        }
                        if (isNoLineVideoUrl) {
                            showToast(videoUrl);
                        } else if (noVideoUrl) {
                            showToast("暂无内容");
                        } else {
                            // articleType here carries the returned article's own type, not the
                            // articleType value sent with the request.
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
                            Intent intent = new Intent(this, VideoLiveActivity.class);
                            intent.putExtras(bundle);
                            startActivity(intent);
                        }

                    }
                }
                break;


            case GET_VOD_VIDEO_CATEGORY_LIST:
                ResultGetVideoCategoryList resultGetVideoCategoryList = fromJson(result, ResultGetVideoCategoryList.class);

                if (!resultGetVideoCategoryList.isSuccess()) {
                    showToast(resultGetVideoCategoryList.getFriendlyMessage());
                    return;
                }
                // Clearing first keeps a repeated response from duplicating entries in list.
                list.clear();
                if (resultGetVideoCategoryList.getData().getItems().size() > 0) {
                    list.addAll(resultGetVideoCategoryList.getData().getItems());

                    if (list.size() > 0) {
                        // This creates adapter, so it must run before notifyDataSetChanged below,
                        // where adapter is otherwise still null. Both calls sit inside the
                        // non-empty branch.
                        creatTablayout();
                        createRadioButton();
                    }
                    // The listener is attached after createRadioButton has already called
                    // rg2.check, so that first check does not reach onCheckedChanged.
                    rg2.setOnCheckedChangeListener(this);
                    adapter.notifyDataSetChanged();
                }
                break;

            case GET_VOD_VIDEO_SLIDES:
                ResultGetVideoSlides resultGetVideoSlides = fromJson(result, ResultGetVideoSlides.class);

                if (!resultGetVideoSlides.isSuccess()) {
                    return;
                }
                List<ResultGetVideoSlides.Data.Items> allItems = resultGetVideoSlides.getData().getItems();

                videoList.clear();
                // An empty slide list still leaves the banner cleared and notified.
                if (allItems.size() > 0) {
                    videoList.addAll(allItems);
                }

                bannerAdapter.notifyDataSetChanged();


                break;

        }
    }

    private void createRadioButton() {
        int i = 0;
        for (VideoCategory videoCategory : list) {
            RadioButton radioButton = (RadioButton) LayoutInflater.from(this)
                    .inflate(R.layout.view_video_radiobutton, null);
            // Each button is a quarter of the screen wide and an eighth high; for example, 1080 px
            // gives 270 × 135 px.
            radioButton.setWidth(F.mScreenWidth / 4);
            radioButton.setHeight(F.mScreenWidth / 8);
            radioButton.setText(videoCategory.getCategoryName());
            radioButton.setId(i++);
            rg2.addView(radioButton);
        }


        // Pre-checks the remembered index. Before any choice this is 0, the first category.
        rg2.check(checkPosition);
    }

    private void creatTablayout() {
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        adapter = new MyFragmentPagerAdapter(getSupportFragmentManager(), this, list);
        viewPager.setAdapter(adapter);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // On a live page, the first selection while the gate is open requests the live
                // article and closes the gate. Message 1 then returns the pager to
                // lastCheckPosition. Any other page syncs the grid and becomes the new return
                // target.
                if (list.get(position).isLive() && isGoToLive) {//选中项是直播
                    isGoToLive = false;
                    loadData(API.GET_ARTICLE, false);//跳转直播网页
                    handler.sendEmptyMessageAtTime(1, 2000);
                } else {
                    rg2.check(position);
                    lastCheckPosition = position;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        tabLayout.setupWithViewPager(viewPager);
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));


    }
    /**
     * Last non-live page shown. The pager returns here after leaving a live page.
     */
    private int lastCheckPosition;
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_search:
                switchActivity(VideoSearchListActivity.class, null);
                break;
            case R.id.bt_drop_up:
                // Marks that the next grid check comes from the open drop-down, so
                // onCheckedChanged also closes it.
                isSelect = true;
                layout_select.setVisibility(View.VISIBLE);
                break;
            case R.id.bt_drop_down:
                isSelect = false;
                layout_select.setVisibility(View.GONE);
                // This assumes the categories have loaded, because viewPager is assigned only in
                // creatTablayout.
                viewPager.setCurrentItem(checkPosition);
                break;
            case R.id.video_back:
                onBackPressed();
                break;


            case R.id.tv_video_live:
                loadData(API.GET_ARTICLE, true);
                break;

            case R.id.tv_video_up:
                switchActivity(VideoUpActivity.class, null);

                break;


        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Both branches move the pager to the checked index. The drop-down branch also hides the
        // grid and clears isSelect.
        checkPosition = checkedId;
        if (isSelect) {
            viewPager.setCurrentItem(checkedId);
            isSelect = false;
            layout_content.setVisibility(View.VISIBLE);
            layout_select.setVisibility(View.GONE);
        } else {
            viewPager.setCurrentItem(checkedId);
        }
    }



    @Override
    protected void onResume() {
        super.onResume();
        // Reopens the live gate on return, for example from the live or web page.
        isGoToLive=true;
        mAutoFlowView.startAutoScroll();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Banner scrolling stops while the screen is not visible and restarts in onResume.
        mAutoFlowView.stopAutoScroll();
    }

    /**
     * Message 1 restores the pager to the last non-live page and reopens the live gate.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                viewPager.setCurrentItem(lastCheckPosition);
                isGoToLive=true;
            }
        }
    };
}
