/*
 * Shows a home screen with a tab strip backed by a ViewPager, whose pages come from a category
 * list fetched at start, and a banner row filled by a second request. Requests go out through
 * loadData, initParams adds the parameters for each API, and disposeResult parses each JSON reply
 * by API and then fills list or bannerList or opens another screen. An article reply opens a web
 * page for live items or VideoLiveActivity for a video, using fields copied from that reply. The
 * search button passes the first category id to the search screen. The action sheet leads either
 * to the recorder, after a free-space check, or to a system video picker whose result goes to
 * VideoUpActivity.
 */
package com.zenvinia.ttxc.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.StatFs;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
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
import com.zenvinia.ttxc.adapter.BannerVideoHomeAdapter;
import com.zenvinia.ttxc.adapter.JKZNFragmentPagerAdapter;
import com.zenvinia.ttxc.banner.SimpleImageBanner2;
import com.zenvinia.ttxc.constants.API;
import com.zenvinia.ttxc.constants.BannerDisplayPosition;
import com.zenvinia.ttxc.dialog.ConfirmAlertDialog;
import com.zenvinia.ttxc.model.Banner;
import com.zenvinia.ttxc.model.Category;
import com.zenvinia.ttxc.model.MParam;
import com.zenvinia.ttxc.model.VideoCategory;
import com.zenvinia.ttxc.result.ResultArticle;
import com.zenvinia.ttxc.result.ResultBannerList;
import com.zenvinia.ttxc.result.ResultGetAfterCategoryList;
import com.zenvinia.ttxc.result.ResultGetVideoSlides;
import com.zenvinia.ttxc.util.DensityUtil;
import com.zenvinia.ttxc.util.VideoUpUtil;
import com.zenvinia.ttxc.view.AutoFlowView;

import java.util.ArrayList;
import java.util.List;

/**
 * Registers itself as the click, radio-group and action-sheet listener. Many fields below are
 * filled from an article reply and read back when the VideoLiveActivity extras are built.
 */
public class JKZNHomePageActivity extends DataLoadActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener, OnItemClickListener {
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private JKZNFragmentPagerAdapter adapter;
    private List<Category> list;
    /**
     * Set to the checked id on every radio change.
     */
    private int checkPosition;
    /**
     * When true, the next radio change also swaps layout_select out for layout_content, then
     * resets this to false.
     */
    private boolean isSelect;
    private LinearLayout layout_select;
    private LinearLayout layout_content;
    private LinearLayout layout_banner;
    /**
     * Tracks the page last selected in the pager, so that handler message 1 can return to it.
     */
    private int lastCheckPosition;
    public VideoCategory allType;
    private List<ResultGetVideoSlides.Data.Items> videoList;
    private String title;
    private String content;
    private String categoryId;
    private String videoUrl;
    private String link_title;
    private String link_url;
    private int articleId;
    private int articleType;
    private int articleTypeLine;
    private String shareTitle;
    private String shareContent;
    private String shareCoverImg;
    private String shareLink;
    private AutoFlowView mAutoFlowView;
    /**
     * Together with isNoLineVideoUrl, this records how the last video reply's URL was judged; both
     * are checked before the video screen is opened.
     */
    private Boolean noVideoUrl = false;
    private Boolean isNoLineVideoUrl = false;
    private SimpleImageBanner2 banner;
    private BannerVideoHomeAdapter bannerAdapter;
    private List<Banner> bannerList;
    private AlertViewFull mAlertView;
    private String praisedCountTxt;
    private int ListAll = 0;
    private boolean isGoToLive = true;

    @Override
    protected void init() {
        // initView must run before the requests, because the category reply calls list.addAll and
        // adapter.notifyDataSetChanged, and both objects are created in initView.
        initView();
        setListener();
        loadData(API.GET_CATEGORY_CHILDREN_BY_PARENT_ID, true);
        loadData(API.BANNER_LIST, false);
    }

    private void setListener() {
        // Each id must exist in the layout, or findViewById returns null and setOnClickListener
        // throws.
        int[] ids = new int[]{R.id.video_back, R.id.btn_search};
        for (int id : ids) {
            findViewById(id).setOnClickListener(this);
        }
    }

    private void initView() {

        // Created before any banner reply arrives, because disposeResult clears and refills this
        // list.
        bannerList = new ArrayList();
        banner = findViewById(R.id.sib_simple_usage);
        // Width is F.mDisplayWidth less 15dp on each side, and height is half of F.mDisplayWidth
        // less one 15dp step, using integer math. With F.mDisplayWidth 1080 and 15dp mapping to
        // 45px, the banner becomes 990 by 495.
        LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(F.mDisplayWidth - DensityUtil.dip2px(this, 15) * 2, F.mDisplayWidth * 5 / 10 - DensityUtil.dip2px(this, 15) * 2 / 2);
        banner.setLayoutParams(ll);
        // The order of the two items sets the positions seen in onItemClick: 0 for shooting and 1
        // for a local video.
        mAlertView = new AlertViewFull(null, null, "取消", null, new String[]{"拍摄", "本地视频"}, this, AlertViewFull.Style.ActionSheet, this);
        list = new ArrayList<>();
        layout_select = (LinearLayout) findViewById(R.id.layout_select);
        layout_content = findViewById(R.id.layout_content);
        layout_content.setVisibility(View.VISIBLE);
        layout_banner = findViewById(R.id.layout_banner);
        // Kept hidden until a banner reply with at least one banner makes it visible.
        layout_banner.setVisibility(View.GONE);
        videoList = new ArrayList<>();
        creatTablayout();
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_after_home_page;
    }

    @Override
    protected void initParams(MParam param) {

        // An API not listed here gets no extra parameters but is still sent by the loadData call
        // at the end.
        switch (param.getApi()) {
            case GET_CATEGORY_CHILDREN_BY_PARENT_ID:

                param.addParam("categoryType", 1);
                // Both the category type and the parent id are fixed, so every visit asks for the
                // same child categories.
                param.addParam("parentCategoryId", "JiaKaoZhiNanZongLan");
                break;

            case GET_ARTICLE:
                param.addParam("drivingSchoolId", F.drivingSchoolId);
                param.addParam("takeCount", 10);
                // The article request always takes 10 items of article type 56 for the current
                // driving school.
                param.addParam("articleType", 56);
                break;
            case BANNER_LIST:
                param.addParam("displayPosition", displayPosition);
                param.addParam("drivingSchoolId", F.drivingSchoolId);
                break;
        }
        // Runs for every API, after its parameters have been added.
        loadData(param);
    }

    /**
     * As a field initializer, this is set when the object is constructed, before init runs, so the
     * banner request parameters and the banner reply check both see it.
     */
    private int displayPosition = BannerDisplayPosition.JIA_KAO_ZHI_NAN.getPosition();

    /**
     * 跳转
     *
     * @param link_title
     * @param link_url
     */
    private void switchDetailWeb(String link_title, String link_url) {
        // Only an exactly empty URL is skipped; a null URL still starts WebActivity.
        if ("".equals(link_url)) {
            return;
        }
        Intent intent = new Intent(JKZNHomePageActivity.this, WebActivity.class);
        intent.putExtra("link_title", link_title);
        intent.putExtra("link_url", link_url);
        // Turns sharing off on the web page opened from this screen.
        intent.putExtra("Can_Share", false);
        startActivity(intent);
    }


    @Override
    protected void disposeResult(API api, String result) {
        // A null result is dropped before any parsing, so none of the branches below sees it.
        if (result == null) {
            return;
        }
        switch (api) {

            case GET_CATEGORY_CHILDREN_BY_PARENT_ID:
                ResultGetAfterCategoryList resultGetAfterCategoryList = fromJson(result, ResultGetAfterCategoryList.class);
                if (!resultGetAfterCategoryList.isSuccess()) {
                    showToast(resultGetAfterCategoryList.getFriendlyMessage());
                    return;
                }
                // Empty category replies change nothing; non-empty ones are appended to list,
                // which was handed to the adapter's constructor, and then the adapter is notified.
                if (resultGetAfterCategoryList.getData().getItems().size() > 0) {
                    list.addAll(resultGetAfterCategoryList.getData().getItems());
                    // The first category's id is later sent to the search screen. It stays unset
                    // if the reply had no items.
                    categoryId = list.get(0).getCategoryId();
                    adapter.notifyDataSetChanged();
                }

                break;
            case GET_ARTICLE:
                ResultArticle resultArticle = fromJson(result, ResultArticle.class);
                if (!resultArticle.isSuccess()) {

                    showToast(resultArticle.getFriendlyMessage());
                    return;
                }
                if (resultArticle.getData() == null || resultArticle.getData().equals("")) {
                    return;
                }
                // flag：文章类型，1直播，2视频，3直播已结束
                if (resultArticle.getData().getFlag() == 1) {
                    // For live items, flagImg serves as the page URL; when it is absent, a toast
                    // says the live stream has not started.
                    if (resultArticle.getData().getFlagImg() == null || resultArticle.getData().getFlagImg().equals("")) {
                        showToast("直播暂未开始");
                        return;
                    } else {
                        switchDetailWeb(resultArticle.getData().getTitle(), resultArticle.getData().getFlagImg());
                    }
                } else if (resultArticle.getData().getFlag() == 3) {
                    // Same as the live case, except the toast says the live stream has ended.
                    if (resultArticle.getData().getFlagImg() == null || resultArticle.getData().getFlagImg().equals("")) {
                        showToast("直播已结束");
                        return;
                    } else {
                        switchDetailWeb(resultArticle.getData().getTitle(), resultArticle.getData().getFlagImg());
                    }
                } else if (resultArticle.getData().getFlag() == 2) {
                    // Video items are resolved in three outcomes: an empty URL, a URL that does
                    // not look like a link, or a link, which fills the fields used for the video
                    // screen.
                    videoUrl = resultArticle.getData().getVideoUrl();
                    if (videoUrl == null || videoUrl.equals("")) {
                        noVideoUrl = true;
                    } else {
                        noVideoUrl = false;
                        if (videoUrl.contains("http:") || videoUrl.contains("https")) {
                            link_title = resultArticle.getData().getTitle();
                            link_url = videoUrl;
                            articleId = resultArticle.getData().getArticleId();
                            articleTypeLine = resultArticle.getData().getArticleType();
                            content = resultArticle.getData().getContent();
                            shareTitle = resultArticle.getData().getSharedData().getTitle();
                            shareCoverImg = resultArticle.getData().getSharedData().getCoverImg();
                            shareContent = resultArticle.getData().getSharedData().getContent();
                            shareLink = resultArticle.getData().getSharedData().getLink();
                            praisedCountTxt = resultArticle.getData().getPraisedCountTxt();
                            isNoLineVideoUrl = false;
                        } else {
                            isNoLineVideoUrl = true;
                        }
                    }
                    // The non-link case is checked first and shows the raw videoUrl text as a
                    // toast; the empty case then shows a no-content toast.
                    if (isNoLineVideoUrl) {
                        showToast(videoUrl);
                        return;
                    }
                    if (noVideoUrl) {
                        showToast("暂无内容");
                        return;
                    }
                    // Every value comes from the fields set in the link branch above; the
                    // "articleType" key carries articleTypeLine, not articleType.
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
                    Intent intent = new Intent(JKZNHomePageActivity.this, VideoLiveActivity.class);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
                break;
            case BANNER_LIST:
                ResultBannerList resultBannerList = fromJson(result, ResultBannerList.class);
                // A failed banner reply returns quietly, without a toast, and leaves the current
                // banners as they were.
                if (!resultBannerList.isSuccess()) {
                    return;
                }
                List<Banner> tempBannerList = resultBannerList.getData().getBanners();
                // displayPosition is never reassigned in this class, so this check holds for every
                // banner reply handled here.
                if (displayPosition == BannerDisplayPosition.JIA_KAO_ZHI_NAN.getPosition()) {
                    if (tempBannerList.size() > 0) {
                        // A single banner is given a very large period and delay before scrolling
                        // starts; the multi-banner branch keeps the banner's own timing.
                        if (tempBannerList.size() == 1) {
                            bannerList.clear();
                            bannerList.addAll(tempBannerList);
                            banner.setSource(bannerList).setPeriod(100000000).setDelay(100000000).startScroll();
                        } else {
                            bannerList.clear();
                            bannerList.addAll(tempBannerList);
                            banner.setSource(bannerList).startScroll();
                        }
                        layout_banner.setVisibility(View.VISIBLE);

                    } else {
                        // An empty reply clears the banner source inside a try that only prints
                        // any exception, and the row is hidden either way.
                        try {
                            bannerList.clear();
                            banner.setSource(bannerList).startScroll();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        layout_banner.setVisibility(View.GONE);
                    }
                }
                break;

        }
    }

    private void creatTablayout() {
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        // The adapter is built with list while list is still empty; categories are added later by
        // the category reply.
        adapter = new JKZNFragmentPagerAdapter(getSupportFragmentManager(), JKZNHomePageActivity.this, list);
        adapter.notifyDataSetChanged();
        viewPager.setAdapter(adapter);
        // setOnPageChangeListener fills the single listener slot, which is separate from the list
        // that addOnPageChangeListener adds to, so this listener and the tab listener below both
        // get page events.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Records each selected page for handler message 1.
                lastCheckPosition = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        // Builds the tabs from the adapter's pages and keeps them in step with the pager.
        tabLayout.setupWithViewPager(viewPager);
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
    }

    @Override
    public void onClick(View view) {
        // A new bundle is made on every click, but only the search branch puts anything in it.
        Bundle bundle = new Bundle();
        switch (view.getId()) {

            case R.id.video_back:
                onBackPressed();
                break;
            case R.id.btn_search:
                // categoryId is the first category from the category reply; before that reply it
                // is still unset.
                bundle.putString("categoryId", categoryId);
                switchActivity(JKZNSearchListActivity.class, bundle);
                break;
        }
    }


    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int i) {
        // Uses the given id directly as both the page index and the index into list, so it must
        // lie between 0 and list.size() - 1; otherwise list.get throws.
        checkPosition = i;
        if (isSelect) {
            viewPager.setCurrentItem(i);
            isSelect = false;
            layout_content.setVisibility(View.VISIBLE);
            layout_select.setVisibility(View.GONE);
        } else {
            viewPager.setCurrentItem(i);
        }
        // Sends a statistics event named after the chosen category.
        StatService.onEvent(this, "click_vod_category", list.get(i).getCategoryName(), 1);
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    @Override
    public void onResume() {
        super.onResume();
        // isGoToLive is set back to true each time the screen resumes; handler message 1 sets it
        // too.
        isGoToLive = true;

    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Handles only what == 1, which moves the pager back to the last selected page.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    viewPager.setCurrentItem(lastCheckPosition);
                    isGoToLive = true;
                    break;
            }
        }
    };

    /**
     * 获取内部存储空间
     *
     * @param path
     * @return
     */
    private Long getMemoryInfo(String path) {
        long size = 0;
        StatFs statFs = new StatFs(path);
        long count = statFs.getAvailableBlocks();
        long block = statFs.getBlockSize();
        // The multiplication runs in long because count is long. Example: 100000 free blocks of
        // 4096 bytes give 409600000 bytes, and dividing by 1024 twice gives 390 after integer
        // truncation.
        size = count * block / 1024 / 1024;
        return size;//单位MB
    }

    @Override
    public void onItemClick(Object o, int position) {
        // Position -1 is ignored; 0 and 1 follow the order of the action sheet items.
        if (position != -1) {
            switch (position) {
                case 0:
                    String dataPath = Environment.getDataDirectory().getAbsolutePath();
                    String externalStoragePath = Environment.getExternalStorageDirectory()
                            .getAbsolutePath();

                    // getMemoryInfo is given the data directory path.
                    long size = getMemoryInfo(dataPath);
                    // Recording starts only with more than 200MB free on the data partition. externalStoragePath
                    // is read but not checked.
                    if (size > 200) {
                        // For example, an F.maxUploadDuration of 30 gives a 30000 ms maximum
                        // recording length; the minimum is 0.
                        MediaRecorderConfig config = new MediaRecorderConfig.Buidler()
                                .fullScreen(true)
                                .smallVideoWidth(0)
                                .smallVideoHeight(480)
                                .recordTimeMax(F.maxUploadDuration * 1000)//改变视频最大时长，以毫秒为单位，传递进来的秒
                                .recordTimeMin(0)
                                .maxFrameRate(20)//改变帧率
                                .videoBitrate(600000)//改变比特率
                                .captureThumbnailsTime(1)
                                .build();
                        // Starts the recorder and passes the name of VideoUpActivity along with
                        // the config.
                        MediaRecorderActivity.goSmallVideoRecorder(JKZNHomePageActivity.this, VideoUpActivity.class.getName(), config);
                    } else {
                        // With 200 MB or less free, no recording starts; a dialog reports the lack
                        // of space instead.
                        showReLoginDialog();
                    }
                    break;
                case 1:
                    Intent intent = new Intent();
                    intent.setType("video/*"); //选择视频
                    intent.setAction(Intent.ACTION_GET_CONTENT); //Pick an item from the data
                    intent.addCategory(intent.CATEGORY_OPENABLE);
                    // Request code 10000 must match the check in onActivityResult, or the picked
                    // video is ignored.
                    startActivityForResult(intent, 10000);
                    break;
            }
        }
    }

    private void showReLoginDialog() {
        ConfirmAlertDialog confirmAlertDialog = new ConfirmAlertDialog(this);
        TextView tv = new TextView(this);
        tv.setGravity(Gravity.CENTER);
        tv.setTextSize(16);
        // The message tells the user that system space is low and should be cleared before
        // shooting.
        tv.setText("您的系统空间不足，请清理空间以保证正常拍摄！");
        tv.setTextColor(Color.parseColor("#000000"));
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        tv.setLayoutParams(lp);
        confirmAlertDialog.addContentView(tv);
        confirmAlertDialog.setTitle("提示");
        // Dismissing the dialog runs no extra action.
        confirmAlertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
            }
        });
        confirmAlertDialog.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent resultData) {
        super.onActivityResult(requestCode, resultCode, resultData);
        // Only a successful reply to the picker request started in onItemClick is handled here.
        if (requestCode == 10000 && resultCode == RESULT_OK) {
            // A null resultData, a failed path lookup or an OutOfMemoryError is caught inside the
            // try, and then VideoUpActivity is not started.
            try {

                // The picked URI is stored in F.videoUri before it is converted.
                F.videoUri = resultData.getData();
                // 转成本地地址
                String video_uri = VideoUpUtil.getPath(JKZNHomePageActivity.this, F.videoUri);
                Intent intent = new Intent(JKZNHomePageActivity.this, VideoUpActivity.class);
                intent.putExtra("video_uri", video_uri);
                // The "sd" extra is sent with the value "sd" alongside the path.
                intent.putExtra("sd", "sd");
                startActivity(intent);
            } catch (Exception e) {
            } catch (OutOfMemoryError e) {
            }
        }
    }
}
