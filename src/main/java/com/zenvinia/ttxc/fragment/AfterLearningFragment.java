/*
 * Hosts a tabbed pager of child categories along with a flow for choosing a video to upload. Every
 * onResume requests the child category list and posts a read-state request. The category result
 * refills the list shared with the pager adapter, and the TabLayout follows the pager. An action
 * sheet built in initView offers two choices handled in onItemClick: recording, which needs more
 * than 200 MB free internal space, or picking a local video from a content chooser. The chosen
 * video comes back in onActivityResult and is passed to VideoUpActivity.
 */
package com.zenvinia.ttxc.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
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
import com.zenvinia.ttxc.activity.VideoUpActivity;
import com.zenvinia.ttxc.activity.WebActivity;
import com.zenvinia.ttxc.adapter.BannerVideoHomeAdapter;
import com.zenvinia.ttxc.adapter.MyAfterFragmentPagerAdapter2;
import com.zenvinia.ttxc.constants.API;
import com.zenvinia.ttxc.dialog.ConfirmAlertDialog;
import com.zenvinia.ttxc.model.Category;
import com.zenvinia.ttxc.model.MParam;
import com.zenvinia.ttxc.model.ShowPostMsgEvent;
import com.zenvinia.ttxc.model.VideoCategory;
import com.zenvinia.ttxc.result.Result;
import com.zenvinia.ttxc.result.ResultGetAfterCategoryList;
import com.zenvinia.ttxc.result.ResultGetVideoSlides;
import com.zenvinia.ttxc.util.VideoUpUtil;
import com.zenvinia.ttxc.view.AutoFlowView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class AfterLearningFragment extends DataLoadFragment implements
        View.OnClickListener, RadioGroup.OnCheckedChangeListener,
        OnItemClickListener {

    private ViewPager viewPager;
    private TabLayout tabLayout;
    private int checkPosition;
    private MyAfterFragmentPagerAdapter2 adapter;
    /**
     * This list is shared by reference with the pager adapter, and it is cleared and refilled in
     * place when categories arrive.
     */
    private List<Category> list;
    /**
     * Index of the last selected page, updated by the page listener and restored when the handler
     * receives message 1.
     */
    private int lastCheckPosition;
    private LinearLayout layout_content;
    public VideoCategory allType;
    private List<ResultGetVideoSlides.Data.Items> videoList;
    private AutoFlowView mAutoFlowView;

    private BannerVideoHomeAdapter bannerAdapter;
    private String title;
    private String content;

    // 分享内容详情
    private String shareTitle;
    private String shareContent;
    private String shareCoverImg;
    private String shareLink;
    private int articleType, articleTypeLine, articleId;
    private String videoUrl;
    private boolean isSelect;
    private Boolean isNoLineVideoUrl = false;
    private String praisedCountTxt;
    private Boolean noVideoUrl = isNoLineVideoUrl;
    private LinearLayout layout_select;
    private String link_url;
    private String link_title;
    private AlertViewFull mAlertView;
    private int ListAll = 0;
    private boolean isGoToLive = true;

    /**
     * Only what == 1 is handled: it moves the pager back to lastCheckPosition and sets isGoToLive
     * to true; any other message is ignored.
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
    protected int getLayoutResID() {
        return R.layout.fragment_after_learning_page;
    }

    @Override
    protected void init() {
        initView();
        setListener();
    }


    private void initView() {

        // Items 0 and 1 of this array map to the two cases in onItemClick, with this fragment as
        // the listener; any other position does nothing there.
        mAlertView = new AlertViewFull(null, null, "取消", null, new String[]{
                "拍摄", "本地视频"}, getActivity(), AlertViewFull.Style.ActionSheet,
                this);

        list = new ArrayList<Category>();
        layout_content = (LinearLayout) findViewById(R.id.layout_content);
        layout_content.setVisibility(View.VISIBLE);
        videoList = new ArrayList<>();
        // The adapter is built over the empty list before creatTablayout because that method sets
        // it on the ViewPager.
        adapter = new MyAfterFragmentPagerAdapter2(getFragmentManager(),
                getActivity(), list);

        creatTablayout();


    }


    @Override
    protected void initParams(MParam mparam) {
        switch (mparam.getApi()) {
            case GET_ARTICLE:
                // The GET_ARTICLE request carries the school id from F, a take count of 10 and a
                // fixed article type.
                mparam.addParam("drivingSchoolId", F.drivingSchoolId);
                mparam.addParam("takeCount", 10);
                mparam.addParam("articleType", 56);
                break;

            case GET_CATEGORY_CHILDREN_BY_PARENT_ID:
                // Child categories are fetched under a fixed parent id with category type 1.
                mparam.addParam("categoryType", 1);
                mparam.addParam("parentCategoryId", "XueCheYiHou");
                break;
            default:
                break;

        }
        // The parameters are filled in place and then handed on to loadData.
        loadData(mparam);
    }

    /**
     * 打开文章详情网页
     */
    private void switchDetailWeb(String articleTitle, String articleUrl) {
        // Only an empty URL stops here; a null URL is not equal to "" and goes on to the intent.
        if ("".equals(articleUrl)) {
            return;
        }
        Intent detailsIntent = new Intent(getActivity(), WebActivity.class);
        detailsIntent.putExtra("link_title", articleTitle);
        detailsIntent.putExtra("link_url",articleUrl);
        detailsIntent.putExtra("Can_Share", false);
        startActivity(detailsIntent);
    }

    @Override
    protected void disposeResult(API api, String result) {
        // A null result is dropped without any message.
        if (result == null) {
            return;
        }

        switch (api) {
            case POST_POST_SET_READ:
                Result resutl0 = fromJson(result, Result.class);
                if (!resutl0.isSuccess()) {
                    return;
                }
                // On success, a ShowPostMsgEvent(false) is posted on the default EventBus for its
                // subscribers.
                EventBus.getDefault().post(new ShowPostMsgEvent(false));
                break;
            case GET_CATEGORY_CHILDREN_BY_PARENT_ID:
                ResultGetAfterCategoryList resutl = fromJson(result,
                        ResultGetAfterCategoryList.class);
                if (!resutl.isSuccess()) {
                    // On failure, the server's friendly message is shown as a toast.
                    showToast(resutl.getFriendlyMessage());
                    return;
                }
                if (resutl.getData() == null) {
                    return;
                }

                // An empty item list keeps the previous categories and tabs instead of clearing
                // them.
                if (resutl.getData().getItems().size() > 0) {
                    list.clear();
                    list.addAll(resutl.getData().getItems());
                    adapter.notifyDataSetChanged();
                }

                break;
        }
    }

    /**
     * 功能描述：创建tablayout
     */
    private void creatTablayout() {
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        viewPager.setAdapter(adapter);
        // setOnPageChangeListener fills ViewPager's single listener slot, and the
        // addOnPageChangeListener call below adds the tab listener alongside it, so both run on
        // each page change.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageSelected(int arg0) {
                lastCheckPosition = arg0;
            }
        });

        tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        // setupWithViewPager builds the tabs from the adapter's pages and rebuilds them when the
        // adapter reports a change.
        tabLayout.setupWithViewPager(viewPager);

        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(
                tabLayout));

    }

    @Override
    public void onClick(View view) {
        int resId = view.getId();

    }

    /**
     * RadioButton的选中状态发生改变的监听事件
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {

        // checkedId is used directly as the page index and as the index into list for the category
        // name sent with the "click_vod_category" statistics event.
        checkPosition = checkedId;
        viewPager.setCurrentItem(checkedId);
        StatService.onEvent(getActivity(), "click_vod_category", list.get(checkedId).getCategoryName(), 1);
    }


    @Override
    public void onResume() {
        super.onResume();
        // Each resume reloads the category list (flag true) and sends the read-state request (flag
        // false), so categories refresh whenever the fragment comes back.
        isGoToLive = true;
        loadData(API.GET_CATEGORY_CHILDREN_BY_PARENT_ID, true);
        loadData(API.POST_POST_SET_READ, false);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    private void setListener() {

    }

    /**
     * 返回path的剩余内存
     */
    private Long getMemoryInfo(String path) {
        // The free space is returned in whole megabytes. For example, 100,000 available 4096-byte
        // blocks give 409,600,000 bytes, and 409,600,000 / 1024 / 1024 = 390 after integer
        // division.
        StatFs stat = new StatFs(path);
        long blockSize = stat.getBlockSize();
        long availableBlocks = stat.getAvailableBlocks();
        return availableBlocks * blockSize / 1024 / 1024;
    }

    @Override
    public void onItemClick(Object o, int position) {
        if (position == -1) {
        } else {
            switch (position) {

                case 0:// 拍摄
                    // Recording requires more than 200 MB free on the data directory; otherwise
                    // the storage warning dialog is shown.
                    String saveDir = Environment.getDataDirectory()
                            .getAbsolutePath();
                    String sdDir = Environment.getExternalStorageDirectory()
                            .getAbsolutePath();
                    long freeSpaceMb = getMemoryInfo(saveDir);
                    if (freeSpaceMb > 200) {
                        // The config sets a 480 px height, F.maxUploadDuration converted from
                        // seconds to milliseconds, 20 fps and 600000 bps, and VideoUpActivity's
                        // class name is given to the recorder as its next screen.
                        MediaRecorderConfig config = new MediaRecorderConfig.Buidler()
                                .fullScreen(true)
                                .smallVideoWidth(0)
                                .smallVideoHeight(480)
                                .recordTimeMax(1000 * F.maxUploadDuration)
                                .recordTimeMin(0).maxFrameRate(20)
                                .videoBitrate(600000).captureThumbnailsTime(1).build();
                        /*微视频录制Activity*/
                        MediaRecorderActivity.goSmallVideoRecorder(
                                getActivity(), VideoUpActivity.class.getName(),
                                config);
                    } else {
                        showReLoginDialog();
                    }
                    break;
                case 1:// 本地视频
                    // Opens a chooser for any openable video with request code 10000, which
                    // onActivityResult matches.
                    Intent intent = new Intent();
                    intent.setType("video/*");
                    intent.setAction(Intent.ACTION_GET_CONTENT);
                    intent.addCategory(Intent.CATEGORY_OPENABLE);
                    startActivityForResult(intent, 10000);
                    break;
            }
        }

    }

    /**
     * 功能描述：内存不足对话框
     */
    private void showReLoginDialog() {
        // The dialog shows a centred 16sp black message, and its dismiss listener does nothing.
        ConfirmAlertDialog dialog = new ConfirmAlertDialog(getActivity());
        TextView textView = new TextView(getActivity());
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(16);
        textView.setText("您的系统空间不足，请清理空间以保证正常拍摄！");
        textView.setTextColor(Color.parseColor("#000000"));
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        textView.setLayoutParams(params);
        dialog.addContentView(textView);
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
        // Only request 10000 with RESULT_OK is handled. The URI is stored in static F.videoUri and
        // resolved to a path through VideoUpUtil, then sent as "video_uri" with an "sd" extra. Any
        // Exception or OutOfMemoryError is caught silently, so the upload screen simply does not
        // open.
        if (requestCode == 10000 && resultCode == Activity.RESULT_OK) {
            try {
                Uri uri = data.getData();
                F.videoUri = uri;
                String videoPath = VideoUpUtil.getPath(getActivity(), uri);
                Intent intent = new Intent(getActivity(), VideoUpActivity.class);
                intent.putExtra("video_uri", videoPath);
                intent.putExtra("sd", "sd");
                startActivity(intent);
            } catch (Exception e) {
            } catch (OutOfMemoryError e) {
            }

        }

    }
}
