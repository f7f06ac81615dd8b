/*
 * Lets the user write a text post with emoji, attach one video (recorded in the app or picked from
 * storage), choose a club and whether to show location, and publish it. Once a video is chosen,
 * its first frame is saved and uploaded as the cover, and its duration and size are checked.
 * Publishing checks the text, the video and the emoji count. A picked video is then compressed on
 * a worker thread and uploaded, and only after the server returns its key is the ADD_TOPIC request
 * sent. On success the screen posts a TopicRefreshEvent and closes. The isClicked flag, set before
 * the upload, rejects repeat taps until the ADD_TOPIC answer or a failed video upload clears it.
 */
package com.zenvinia.ttxc.activity;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.StatFs;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.bumptech.glide.Glide;
import com.galdavo.smallvideorecord2.LocalMediaCompress;
import com.galdavo.smallvideorecord2.MediaRecorderForResultActivity;
import com.galdavo.smallvideorecord2.StringUtils;
import com.galdavo.smallvideorecord2.model.AutoVBRMode;
import com.galdavo.smallvideorecord2.model.BaseMediaBitrateConfig;
import com.galdavo.smallvideorecord2.model.LocalMediaConfig;
import com.galdavo.smallvideorecord2.model.MediaRecorderConfig;
import com.galdavo.smallvideorecord2.model.OnlyCompressOverBean;
import com.neusmart.common.util.L;
import com.neusmart.common.view.NoScrollGridView;
import com.neusmart.common.view.alertview.AlertViewFull;
import com.neusmart.common.view.alertview.OnItemClickListener;
import com.neusmart.common.view.svprogresshud.SVProgressHUD;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.zenvinia.ttxc.F;
import com.zenvinia.ttxc.FV;
import com.zenvinia.ttxc.R;
import com.zenvinia.ttxc.adapter.EmojiAdapter;
import com.zenvinia.ttxc.adapter.EmojiPageAdapter;
import com.zenvinia.ttxc.adapter.PublishTopicSelectPhotoAdapter;
import com.zenvinia.ttxc.constants.API;
import com.zenvinia.ttxc.dialog.ConfirmAlertDialog;
import com.zenvinia.ttxc.model.Club;
import com.zenvinia.ttxc.model.Emoji;
import com.zenvinia.ttxc.model.MParam;
import com.zenvinia.ttxc.model.ResultAddTopic;
import com.zenvinia.ttxc.model.TopicRefreshEvent;
import com.zenvinia.ttxc.result.ResultGetInitData;
import com.zenvinia.ttxc.result.ResultUpVideo;
import com.zenvinia.ttxc.util.EmojiJsonTool;
import com.zenvinia.ttxc.util.EmojiUtil;
import com.zenvinia.ttxc.util.VideoUpUtil;
import com.zenvinia.ttxc.view.ClubPickerView;
import com.zenvinia.ttxc.view.EmojiViewPager;
import com.zenvinia.ttxc.view.KeyboardListenerView;
import com.viewpagerindicator.CirclePageIndicator;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import de.greenrobot.event.EventBus;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * Acts as its own listener for clicks, keyboard changes, emoji grid taps, the location checkbox,
 * the video action sheet and the club picker, so all UI callbacks meet on the fields below.
 */
public class PublishTopicVideoActivity extends DataLoadActivity implements View.OnClickListener,
        KeyboardListenerView.KeyboardStateChangedListener, AdapterView.OnItemClickListener,
        CompoundButton.OnCheckedChangeListener, OnItemClickListener, ClubPickerView.OnClubPickListener {
    /**
     * Set in checkAndUp once size and duration pass, and onClick refuses to publish while it is
     * true; cleared by the ADD_TOPIC answer or a failed video upload.
     */
    private boolean isClicked;
    private KeyboardListenerView keyboardListenerView;
    /**
     * Emoji panel, looked up in initEmojiData; it is null only before initView reaches that call.
     */
    private View replyContainer;
    private NoScrollGridView photoGridView;

    private PublishTopicSelectPhotoAdapter photoAdapter;

    private EditText etInput;
    private String inputContent;
    private TextView tvClubName;
    private TextView tvLbsCity;
    private CheckBox cbShowLocation;
    /**
     * Mirrors the checkbox; when false, initParams sends zero coordinates and empty place strings.
     */
    private boolean isShowLocation = true;

    private ClubPickerView mClubPickerView;
    /**
     * Club the post goes to: from the intent extras, the first club option, or the picker.
     */
    private long snsClubId;
    private String clubName;

    /**
     * True until the first GET_INIT_DATA answer; that first answer only fills the picker, later
     * ones also open it.
     */
    private boolean isFirstLoad = true;

    // 表情
    private EmojiViewPager viewPager;
    private CirclePageIndicator indicator;
    private EmojiPageAdapter adapter;
    private List<Emoji> emojiList;
    /**
     * Columns per emoji page; three rows of seven give the 21 slots that the paging math relies
     * on.
     */
    private static final int LINE_EMOJI_COUNT = 7;

    private ImageView iv_btn_video_up;
    private LinearLayout layout_video;
    private Bitmap bitmap;
    /**
     * File path of the chosen video, not a content Uri; after compression it points at the
     * compressed output. checkBeforePublish requires it to be non-null.
     */
    private String videoUri;
    /**
     * Video length in milliseconds, read from the metadata retriever.
     */
    private Integer int_duration;
    /**
     * Pixel size of the cover, sent with ADD_TOPIC; set from the first frame and replaced when a
     * custom cover is chosen.
     */
    private int videoThumailWidth;
    private int videoThumailHeight;
    /**
     * The file that upVideoFile sends.
     */
    private File file;

    /**
     * Both flags start false, so until initVideoFile sets them, checkAndUp rejects the video as
     * too big or too long.
     */
    private boolean isNotBig;
    private boolean isNotLong;

    private String videoScreenshot;
    /**
     * Cover image file most recently uploaded.
     */
    private File fileImage;

    private ProgressDialog mProgressDialog;

    // 封装文件目录路径
    private final String OutPutFileDirPath = Environment.getExternalStorageDirectory() + "/Extract";

    private boolean noVideo = true;
    private List<View> gridViewList = new ArrayList<View>();
    /**
     * Start index of the next page in emojiList while getGridView builds the pages.
     */
    private int next = 0; // 加载表情的 index 控制
    /**
     * Number of slots on the last emoji page; its final slot is the delete key.
     */
    private int lastPageCount; // gird view 最后一页的 数量
    private AlertViewFull mAlertView;
    /**
     * True for a video picked from storage (request 10000), false for a recording; picked videos
     * are compressed before upload.
     */
    private boolean isSD;
    /**
     * Content Uri of the picked video, kept for the MediaStore query in compressVideo.
     */
    private Uri sdVideoUri;
    /**
     * Upload ids returned by the file server, sent as the ADD_TOPIC video and cover references.
     */
    private String videoObjectKey;
    private String videoThumailObjectKey;
    private String ss;

    @Override
    protected void init() {
        // Extras must be read first, because initView uses clubName to decide whether the club is
        // fixed.
        loadExtraData();
        initView();
        setListener();
    }

    private void loadExtraData() {
        Bundle bundle = getIntent().getExtras();
        // Without extras, snsClubId stays 0 and clubName stays null, so initView falls back to the
        // first club option.
        if (bundle == null) {
            return;
        }
        snsClubId = bundle.getLong("club_id");
        clubName = bundle.getString("club_name");
    }

    private void initView() {
        layout_video = (LinearLayout)findViewById(R.id.layout_video);
        layout_video.setVisibility(View.GONE);
        iv_btn_video_up = (ImageView)findViewById(R.id.iv_btn_video_up);
        keyboardListenerView = (KeyboardListenerView) findViewById(R.id.publish_topic_keyboard_listener_view);
        etInput = (EditText) findViewById(R.id.publish_topic_et_input);
        tvClubName = (TextView) findViewById(R.id.publish_topic_tv_club_name);
        tvLbsCity = (TextView) findViewById(R.id.publish_topic_tv_lbs_city);
        tvLbsCity.setText(F.lbsCity);
        cbShowLocation = (CheckBox) findViewById(R.id.publish_topic_cb_show_location);
        // 底部视频弹层
        mAlertView = new AlertViewFull(null, null, "取消", null, new String[]{"拍摄", "本地视频"}, this, AlertViewFull.Style.ActionSheet, this);
        // 所属车队选择
        mClubPickerView = new ClubPickerView(this, this);

        // Club options may not be loaded yet; in that case disposeResult fills the picker and sets
        // the default when GET_INIT_DATA returns.
        if (F.initData == null) {
            loadData(API.GET_INIT_DATA, false);
        } else {
            // A club passed in is fixed: its name is shown and the picker button is disabled, so
            // snsClubId from the extras is kept.
            if (clubName != null) {
                tvClubName.setText(clubName);
                findViewById(R.id.publish_topic_btn_select_club).setEnabled(false);
            } else {
                // Defaults to the first option; get(0) expects at least one club.
                mClubPickerView.setClubs((ArrayList<Club>) F.initData.getClubOptions());
                tvClubName.setText(F.initData.getClubOptions().get(0).getName());
                snsClubId = F.initData.getClubOptions().get(0).getSnsClubId();
            }
        }

        initEmojiData();

        // Restores the last saved choice, defaulting to true; checkBeforePublish saves it again.
        cbShowLocation.setChecked(getBoolean("is_publish_show_location", true));
        isShowLocation = cbShowLocation.isChecked();
    }

    private void setListener() {

        // Each of these views sends its clicks to onClick.
        int viewIds[] = {
                R.id.publish_topic_btn_cancel,
                R.id.publish_topic_btn_publish,
                R.id.iv_btn_video_up,
                R.id.publish_topic_btn_select_club,
                R.id.publish_topic_btn_show_emoji_reply,
                R.id.publish_topic_btn_select_video
        };

        for (int i = 0; i < viewIds.length; i++) {
            findViewById(viewIds[i]).setOnClickListener(this);
        }

        keyboardListenerView.setKeyboardStateChangedListener(this);
        cbShowLocation.setOnCheckedChangeListener(this);
    }

    @Override
    public void onClick(View v) {

        // Any click except the emoji toggle closes the emoji panel, and every click hides the soft
        // keyboard first.
        if (replyContainer != null && replyContainer.isShown() && v.getId() != R.id.publish_topic_btn_show_emoji_reply) { // 显示表情则隐藏键盘, 否则相反
            replyContainer.setVisibility(View.GONE);
        }
        if (getCurrentFocus() != null) {
            hideSoftInput();// 隐藏软键盘
        }
        switch (v.getId()) {
            // Opens the cover picker for the current video; the result returns as request 30000.
            case R.id.iv_btn_video_up:// 封面
                Bundle bundle = new Bundle();
                bundle.putString("videoUri", videoUri);
                switchActivityForResult(VideoImageCoverActivity.class, 30000, bundle);
                break;
            case R.id.publish_topic_btn_cancel:// 取消
                onBackPressed();
                break;

            case R.id.publish_topic_btn_publish:// 发布
                // Stops a second publish while an upload is running.
                if (isClicked) {
                    showToast("请不要重复点击");
                } else {
                    checkBeforePublish();
                }
                break;

            case R.id.publish_topic_btn_select_club: // 所属车队
                // If club options are still missing, reloads them; disposeResult opens the picker
                // only when isFirstLoad is already false.
                if (F.initData == null) {
                    loadData(API.GET_INIT_DATA, false);
                } else {
                    mClubPickerView.show();
                }
                break;

            case R.id.publish_topic_btn_select_video: // 选择视频
                mAlertView.show();
                break;

            case R.id.publish_topic_btn_show_emoji_reply: // 显示表情
                // Toggles the emoji panel.
                if (replyContainer != null && replyContainer.isShown()) {
                    hideReplyLayout();
                } else {
                    showReplyLayout();
                }
                break;
        }
    }

    private void checkBeforePublish() {
        // The checks run in this order, and the first failure shows its toast and stops: empty
        // text, no video, then more than 8 emoji.
        inputContent = etInput.getText().toString();
        if (TextUtils.isEmpty(inputContent)) {
            showToast("亲，说点什么吧~");
            return;
        }
        if(videoUri == null){
            showToast("亲，请上传视频~");
            return;
        }

        if (EmojiUtil.emojiCount(inputContent) > 8) {
            showToast("表情最多不能超过8个");
            return;
        }
        StatService.onEvent(this, "sns_add_video_topic", "社区添加视频话题", 1);
        // publishTopic starts the upload chain asynchronously, so the location preference is saved
        // before any result arrives.
        publishTopic();
        putBoolean("is_publish_show_location", isShowLocation);
    }

    private void publishTopic() {
        // With a video, the upload must finish first, because ADD_TOPIC carries the video key;
        // checkBeforePublish has already required a video.
        if(videoUri!=null){
            checkAndUp();
        }else{
            loadData(API.ADD_TOPIC, true);
        }
    }


    @Override
    protected void initParams(MParam params) {
        // Fills the ADD_TOPIC request; the location fields are zeroed or emptied when the user hid
        // location.
        switch (params.getApi()) {
            case ADD_TOPIC:
                params.addParam("snsClubId", snsClubId);
                params.addParam("content", inputContent);
                params.addParam("longitude", isShowLocation ? F.longitude : 0.0);
                params.addParam("latitude", isShowLocation ? F.latitude : 0.0);
                params.addParam("lbsProvince", isShowLocation ? F.lbsProvince : "");
                params.addParam("lbsCity", isShowLocation ? F.lbsCity : "");
                params.addParam("location", isShowLocation ? F.location : "");
                // The keys come from the two upload callbacks; width and height come from the
                // first frame or the chosen cover.
                if(videoUri!=null){
                    params.addParam("videoObjectKey", videoObjectKey);
                    params.addParam("videoThumailObjectKey", videoThumailObjectKey);
                    params.addParam("videoThumailWidth", videoThumailWidth);
                    params.addParam("videoThumailHeight", videoThumailHeight);
                }
                break;
        }
        // Sends the request; any other API passes through with no params added here.
        loadData(params);
    }

    /**
     * 结果处理
     */
    @Override
    protected void disposeResult(API api, String response) {
        // Null responses are dropped before parsing.
        if (response == null) {
            return;
        }

        switch (api) {
            case GET_INIT_DATA:
                // An unsuccessful answer leaves F.initData unset, so the next club tap reloads.
                ResultGetInitData resultGetInitData = fromJson(response, ResultGetInitData.class);
                if (!resultGetInitData.isSuccess()) {
                    return;
                }
                F.initData = resultGetInitData.getData();
                mClubPickerView.setClubs((ArrayList<Club>) F.initData.getClubOptions());
                // Picks a default only when no club was passed in, so a fixed club is never
                // replaced.
                if (clubName == null) {
                    tvClubName.setText(F.initData.getClubOptions().get(0).getName());
                    snsClubId = F.initData.getClubOptions().get(0).getSnsClubId();
                }
                if (!isFirstLoad) { // 当不是第一次加载数据时, 点击选择按钮才显示车友会列表
                    mClubPickerView.show();
                }
                isFirstLoad = false;
                break;

            case ADD_TOPIC:
                ResultAddTopic resultAddTopic = fromJson(response, ResultAddTopic.class);
                // Cleared before success is checked, so a failed post can be retried; the server's
                // message is shown either way.
                isClicked = false;
                showToast(resultAddTopic.getFriendlyMessage());
                if (!resultAddTopic.isSuccess()) {
                    return;
                }
                // Lets topic lists refresh through EventBus before this screen closes.
                EventBus.getDefault().post(new TopicRefreshEvent());
                finish();
                break;
        }
    }

    // ========== UI Methods =====================

    @Override
    public void onBackPressed() {
        // Each press closes only one overlay, in this order: emoji panel, video action sheet, club
        // picker. The screen closes only when none of them is open.
        if (replyContainer != null && replyContainer.isShown()) {
            hideReplyLayout();
        } else if (mAlertView != null && mAlertView.isShowing()) {
            mAlertView.dismiss();
        } else if (mClubPickerView != null && mClubPickerView.isShowing()) {
            mClubPickerView.dismiss();
        } else {
            super.onBackPressed();
        }
    }

    private void showReplyLayout() {
        // Toggles rather than only shows, though onClick calls it only while the panel is hidden.
        replyContainer.setVisibility(replyContainer.isShown() ? View.GONE : View.VISIBLE);
    }

    private void hideReplyLayout() {
        replyContainer.setVisibility(View.GONE);
    }

    // ========== Emoji Methods =====================

    private void initEmojiData() {
        replyContainer = findViewById(R.id.publish_topic_reply_container);
        viewPager = (EmojiViewPager) findViewById(R.id.publish_topic_emoji_viewpager);
        indicator = (CirclePageIndicator) findViewById(R.id.publish_topic_emoji_indicator);

        getView();

        viewPager.setAdapter(adapter);
        indicator.setViewPager(viewPager);
    }

    /**
     * 初始化表情数据并生成每页表情的 View
     */
    private void getView() {
        // The last parsed entry is the delete key; it is copied into the last slot of each full
        // page.
        emojiList = EmojiJsonTool.parseEmojiData(this);

        Emoji delete = emojiList.get(emojiList.size() - 1);
        // The loop bound grows as entries are inserted. Each i that is a multiple of 21 inserts
        // the delete key at i - 1, that is at 20, 41, 62, the last slot of each 21-slot page. With
        // 50 parsed entries, inserts at 20 and 41 give 52 entries, and the parsed delete key ends
        // up at 51, last on the third page.
        for (int i = 1; i < emojiList.size(); i++) {
            if (i % 21 == 0) { // 每隔20个表情添加删除按钮
                emojiList.add(i - 1, delete);
            }
        }

        getGridView();
    }

    /**
     * 生成 GridView
     */
    private void getGridView() {
        // 每页的表情
        List<Emoji> subList = null;
        GridView gridView = null;
        boolean needNext = true;

        // Cuts emojiList into pages of 21 starting at next, one GridView each, until a page
        // reaches the end of the list.
        while (needNext) {
            gridView = new GridView(this);

            int max = (next + 21);
            // The end has been reached: this is the last page, possibly shorter than 21.
            if (max >= emojiList.size()) { // 如果下一页的边界超过了
                needNext = false;

                // Leaves without adding a page when the bound overshoots by more than a whole
                // page.
                if ((max - emojiList.size()) > 21) {
                    break;
                } else { // 加载最后一页
                    gridView.setNumColumns(LINE_EMOJI_COUNT);
                    subList = emojiList.subList(next, emojiList.size());
                    gridView.setAdapter(new EmojiAdapter(this, subList));
                    next = emojiList.size() - 1;
                    // max - 21 is this page's start, so this is the number of entries left. With
                    // 52 entries the third page starts at 42 and max is 63, giving 52 - 63 + 21 =
                    // 10.
                    lastPageCount = emojiList.size() - max + 21;
                    gridViewList.add(gridView);
                }
            } else {
                gridView.setNumColumns(LINE_EMOJI_COUNT);
                // subList is a view over emojiList, so the list must not change structurally after
                // this.
                subList = emojiList.subList(next, max);
                gridView.setAdapter(new EmojiAdapter(this, subList));
                next = max;
                gridViewList.add(gridView);
            }

            // 每页的边界,配置 GridView 的属性
            gridView.setOnItemClickListener(this);
            // Every page shares this activity as its item listener, so onItemClick works out the
            // page from the ViewPager.
            gridView.setBackgroundColor(Color.TRANSPARENT);
            gridView.setHorizontalSpacing(5);
            gridView.setVerticalSpacing(0);
            gridView.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
            gridView.setCacheColorHint(Color.TRANSPARENT);
            // Padding and spacing are raw pixel values, not dp.
            gridView.setPadding(35, 35, 35, 35);
            gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
            gridView.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.FILL_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            gridView.setGravity(Gravity.CENTER);
        }

        // The pages go to the pager adapter only after all of them are built.
        adapter = new EmojiPageAdapter(gridViewList);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // position是从0开始
        if (position == 20) { // delete
            // Slot 20, the last slot of a full page, holds the delete key inserted by getView.
            delete();
        } else if (viewPager.getCurrentItem() == viewPager.getAdapter()
                .getCount() - 1
                && position == lastPageCount - 1) { // delete
            // On the last page the delete key sits in the final slot, at lastPageCount - 1; for
            // example position 9 when the last page holds 10.
            delete();
        } else {
            // 每页有 21个表情(3行 x 7列),
            // 页码 x 21 + position 即为表情在集合中的 index
            int i = viewPager.getCurrentItem()
                    * (LINE_EMOJI_COUNT * 3);

            // Page times 21 plus position gives the list index; page 1, position 3 gives 24.
            int index = i + position;
            // 取出表情编码
            Emoji emoji = emojiList.get(index);
            String code = emoji.getCode();
            // Appends the emoji's code text to the end of the input.
            etInput.append(code);
        }
    }

    /**
     * 执行退格事件
     */
    private void delete() {
        // Acts only when the cursor is past the start, then removes the final character of the
        // whole text.
        if (etInput.getSelectionStart() > 0) {
            String text = etInput.getText().toString();
            if (!TextUtils.isEmpty(text)) {
                etInput.getEditableText()
                        .delete(text.length() - 1, text.length());
            }
        }
    }

    @Override
    public void onKeyboardStateChanged(int state) {
        // Only state 1 acts, hiding the emoji panel; other values leave the panel as it is.
        if (state == 1) {// 隐藏底部表情弹层
            replyContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Saved to preferences only when a post passes checkBeforePublish.
        isShowLocation = isChecked;
    }

    private Long getMemoryInfo(String path){
        // Returns free space in whole megabytes: block size times available blocks, divided by
        // 1024 twice. 4096-byte blocks with 102400 free give 419430400 bytes, which is 400.
        StatFs statFs = new StatFs(path);
        long blockSize = statFs.getBlockSize();
        long availableBlocks = statFs.getAvailableBlocks();
        long availableSize = (blockSize * availableBlocks)/1024/1024;
        return availableSize;
    }

    /**
     * 底部视频弹层的点击
     * @param port   弹层
     * @param postion   点击的位置
     */
    @Override
    public void onItemClick(Object port, final int postion) {
        // Index -1 is ignored; 0 records a new video and 1 picks one from storage.
        if (postion != -1) {
            switch (postion) {
                case 0:
                    // 动态权限
                    RxPermissions rxPermissions = new RxPermissions(this);
                    // granted is true only if all three permissions are granted; otherwise only a
                    // toast is shown.
                    rxPermissions.request(Manifest.permission.CAMERA,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.READ_EXTERNAL_STORAGE)
                            .subscribe(granted -> {
                                if (granted) {
                                    String dirPath = Environment.getDataDirectory().getAbsolutePath();
                                    String flashPath = Environment.getExternalStorageDirectory().getAbsolutePath();
                                    // Free space is measured on the data directory; 200 MB or less
                                    // shows the low-storage dialog instead of recording.
                                    Long lineSize = getMemoryInfo(dirPath);
                                    if(lineSize > 200){  //内存空间大于200M才录制视频
                                        // Caps the recording length at the same seconds limit that
                                        // initVideoFile checks, converted to milliseconds.
                                        MediaRecorderConfig config = new MediaRecorderConfig.Buidler()
                                                .fullScreen(true)
                                                .smallVideoWidth(0)
                                                .smallVideoHeight(480)
                                                .recordTimeMax(F.maxUploadDuration*1000)
                                                .recordTimeMin(0)
                                                .maxFrameRate(20) //最大帧率20
                                                .videoBitrate(600000) //600k比特每秒
                                                .captureThumbnailsTime(1)
                                                .build();
                                        // The 20000 case in onActivityResult reads a recorded path
                                        // from the video_uri extra.
                                        MediaRecorderForResultActivity.goSmallVideoRecorder(PublishTopicVideoActivity.this, config);
                                    }else{
                                        showReLoginDialog();
                                    }
                                } else {
                                    showToast("没有权限，请去设置页面手动开启app的权限");
                                }
                            });
                    break;
                case 1:
                    Intent intent = new Intent();
                    intent.setType("video/*");
                    intent.setAction(Intent.ACTION_GET_CONTENT);
                    intent.addCategory(Intent.CATEGORY_OPENABLE);
                    // Request 10000 makes onActivityResult treat the result as a picked file that
                    // needs compression.
                    startActivityForResult(intent, 10000);
                    break;
            }
        }
    }

    private void showReLoginDialog() {
        // Shows a low-storage notice; its dismiss listener does nothing, so closing it simply
        // returns to the form.
        ConfirmAlertDialog dialog = new ConfirmAlertDialog(this);
        final TextView textView = new TextView(this);
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(16);
        textView.setText("您的系统空间不足，请清理空间以保证正常拍摄！");
        textView.setTextColor(Color.parseColor("#000000"));
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        textView.setLayoutParams(layoutParams);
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
    protected int getLayoutResID() {
        return R.layout.activity_publish_topic_video;
    }

    /**
     * 选择视频本地、原生相机
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request codes: 10000 for a picked file, 20000 for a recording, 30000 for a chosen cover.
        switch (requestCode) {
            case 10000: // 本地
                try {
                    if (resultCode == RESULT_OK) {
                        // Clears F.lists and F.videoEditInfo left from an earlier video; the 30000
                        // case reads F.videoEditInfo.
                        if (F.lists != null) {
                            F.lists.clear();
                        }
                        if (F.videoEditInfo != null) {
                            F.videoEditInfo = null;
                        }
                        // The content Uri travels through F.videoUri to initVideoData, which moves
                        // it to sdVideoUri; videoUri holds the resolved file path.
                        F.videoUri = data.getData();
                        videoUri = VideoUpUtil.getPath(this, F.videoUri);
                        isSD = true;
                        initVideoData();
                    }
                } catch (Exception | OutOfMemoryError e) {
                }
                break;
            case 20000: // 录制
                if (resultCode == RESULT_OK) {
                    try {
                        if (F.lists != null) {
                            F.lists.clear();
                        }
                        if (F.videoEditInfo != null) {
                            F.videoEditInfo = null;
                        }
                        isSD = false;
                        // A recording already has a file path and is uploaded without compression.
                        videoUri = data.getStringExtra("video_uri");
                        initVideoData();
                    } catch (Exception | OutOfMemoryError e) {
                    }
                }
                break;
            case 30000:
                // Requires the cover screen to have filled F.videoEditInfo; otherwise the
                // first-frame cover stays.
                if (resultCode == RESULT_OK && F.videoEditInfo!=null) {
                    Glide.with(PublishTopicVideoActivity.this).load("file://"+F.videoEditInfo.path).into(iv_btn_video_up);
                    fileImage = new File(F.videoEditInfo.path);

                    BitmapFactory.Options options = new BitmapFactory.Options();
                    // inJustDecodeBounds reads only the image size into options, without loading
                    // pixels.
                    options.inJustDecodeBounds = true;
                    BitmapFactory.decodeFile(F.videoEditInfo.path, options);

                    videoThumailHeight = options.outHeight;
                    videoThumailWidth = options.outWidth;
                    // Uploading the new cover replaces videoThumailObjectKey when the server
                    // answers.
                    upImageFile(fileImage);
                }
                break;
        }
    }

    private void initVideoData() {
        // Moves the picked Uri out of F.videoUri so that compressVideo can query it later.
        if(isSD){
            sdVideoUri = F.videoUri;
            F.videoUri = null;
        }
        // Cover first, then the duration and size checks; both steps read videoUri.
        initImgList();
        initVideoFile();
    }

    private void initImgList() {
        MediaMetadataRetriever mmr = new MediaMetadataRetriever();
        // getFrameAtTime with no argument returns a representative frame, which serves as the
        // default cover.
        mmr.setDataSource(videoUri);
        // 视频缩略图
        bitmap = mmr.getFrameAtTime();

        // The cover size comes from this frame and is sent with ADD_TOPIC unless a custom cover
        // replaces it.
        videoThumailHeight = bitmap.getHeight();
        videoThumailWidth = bitmap.getWidth();
        iv_btn_video_up.setImageBitmap(bitmap);
        layout_video.setVisibility(View.VISIBLE);

        try {
            String fileName = "封面";
            // Every video writes to the same cover file name under OutPutFileDirPath, overwriting
            // the previous cover.
            fileImage = saveFile(bitmap, OutPutFileDirPath, fileName);
            upImageFile(fileImage);
        } catch ( IOException  e) {
            e.printStackTrace();
        }

    }

    /**
     * Uploads the cover as multipart field mFile and keeps the first returned upload id as the
     * cover key. Progress and error callbacks do nothing, so a failed cover upload leaves the
     * previous key in place.
     */
    private void upImageFile(File file) {

        OkHttpUtils.post()
                .addFile("mFile", file.getName(), file)
                .url(F.AddVideoUrl+"/openapi/file/upload")
                .headers(FV.getVolleyHttpHeader())
                .build().execute(new StringCallback() {
            @Override
            public void onResponse(String response, int id) {
                if (response == null) {
                    return;
                }

                ResultUpVideo resultUpUseslots = fromJson(response, ResultUpVideo.class);
                L.d("videoP", "Api:UpVideo," + "Response: " + response.toString());
                if(resultUpUseslots.getData().getFiles().size() >0){

                    videoThumailObjectKey = resultUpUseslots.getData().getFiles().get(0).getFileUploadId();
                }else{
                    showToast("数据错误");
                }

            }
            @Override
            public void inProgress(float progress, long total, int id) {

            }

            @Override
            public void onError(Call call, Exception e, int id) {

            }


        });

    }

    private void initVideoFile() {
        try {
            // Reads duration and size, then sets the three flags; an exception before a flag is
            // set leaves it as it was.
            file = new File(videoUri);

            MediaMetadataRetriever media = new MediaMetadataRetriever();
            media.setDataSource(file.getAbsolutePath());
            Bitmap bmp = media.getFrameAtTime();

            videoScreenshot = file.getName();

            // Duration is in milliseconds and is cut to whole seconds before the comparison, so
            // with a 60-second limit 60999 ms passes and 61000 ms fails.
            int_duration = Integer.parseInt(media
                    .extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));

            // 判断视频时长是否超过上限
            if ((int_duration / 1000) > F.maxUploadDuration) {
                isNotLong = false;
            } else {
                isNotLong = true;
            }

            // 判断视频大小是否超过上限
            if (file.length() > F.maxUploadSize) {
                // file.length() is in bytes, so F.maxUploadSize is compared as a byte count.
                isNotBig = false;
            } else {
                isNotBig = true;
            }

            //判断视频文件的文件大小和时长是否为0
            if(int_duration==0 || file.length()==0){
                // noVideo records whether the file is empty or has zero duration.
                noVideo = true;
            }else{
                noVideo = false;
            }
        } catch (Exception | OutOfMemoryError e) {

        }

    }

    public static File saveFile(Bitmap bm, String path,  String fileName) throws IOException {


        // mkdir creates only the last directory level; the file name is used as given, with no
        // extension added.
        File dirFile = new File(path);
        if(!dirFile.exists()){
            dirFile.mkdir();
        }
        File myCaptureFile = new File(path,fileName);
        BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(myCaptureFile));
        // Writes JPEG at quality 80; the stream is flushed and closed before the File is returned
        // for upload.
        bm.compress(Bitmap.CompressFormat.JPEG, 80, bos);
        bos.flush();
        bos.close();
        return myCaptureFile;
    }

    //判断上传视频的大小和时长
    private void checkAndUp() {
        // The size and duration flags from initVideoFile gate the upload.
        if(!isNotBig || !isNotLong) {
            showToast("您选择的视频太大或者时间太长");
            return;
        }
        // Blocks a second tap until the ADD_TOPIC answer clears it.
        isClicked = true;
        // Picked videos are compressed first; recordings go straight to upload.
        if(isSD){
            compressVideo();
        }else{
            upVideoFile();
        }

    }

    // 本地视频
    private void compressVideo() {

        String filePath = "";

        Uri uri = sdVideoUri;

        // Asks MediaStore for the file path and MIME type of the picked Uri; if no row comes back,
        // nothing happens.
        String[] filePathColumn = { MediaStore.Video.VideoColumns.DATA,MediaStore.Video.Media.MIME_TYPE };

        Cursor cursor = getContentResolver().query(uri, filePathColumn, null,
                null, null);

        if (cursor != null && cursor.moveToFirst()) {

            int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
            // 获取视频路径
            filePath = VideoUpUtil.getPath(this, uri);

            String mimetype = cursor.getString(cursor.getColumnIndex(filePathColumn[1]));
            // Compresses only when the MIME type contains video and a path was resolved; otherwise
            // a toast says the path could not be used.
            if(!TextUtils.isEmpty(mimetype) && mimetype.contains("video")
                    && !TextUtils.isEmpty(filePath))
            {
                //设置压缩策略
                BaseMediaBitrateConfig config = new AutoVBRMode(28);

                config.setVelocity("ultrafast");//设置压缩速率
                // Framerate 0 keeps the source rate, as its note says; scale is 0 and thumbnails
                // are captured at 1.
                LocalMediaConfig.Buidler buidler = new LocalMediaConfig.Buidler();
                final LocalMediaConfig mediaConfig = buidler
                        .setVideoPath(filePath)
                        .captureThumbnailsTime(1)
                        .doH264Compress(config)
                        .setFramerate(0)//帧率为0即原帧率保存视频
                        .setScale(0)//分辨率
                        .build();

                // Compression blocks, so it runs on a new thread, with the dialog's show and hide
                // posted to the UI thread around it.
                new Thread(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        runOnUiThread(new Runnable()
                        {
                            @Override
                            public void run()
                            {
                                showProgress("", "压缩中...", -1);
                            }
                        });
                        OnlyCompressOverBean onlyCompressOverBean = new LocalMediaCompress(mediaConfig).startCompress();
                        runOnUiThread(new Runnable()
                        {
                            @Override
                            public void run()
                            {
                                hideProgress();
                            }
                        });
                        // The compressed output replaces videoUri and file, so upVideoFile sends
                        // the compressed video.
                        videoUri = onlyCompressOverBean.getVideoPath();
                        file = new File(videoUri);
                        // The upload starts from this worker thread.
                        upVideoFile();
                    }
                }).start();

            }else{//不同机器获取地址的方式暂时不同，还需要适配
                Toast.makeText(PublishTopicVideoActivity.this,
                        "选择的不是视频或者地址错误,也可能是这种方式定制机取不到！", Toast.LENGTH_SHORT).show();
            }
        }
    }
    /**
     * Builds the dialog once and reuses it; a theme above 0 picks the themed constructor, so the
     * -1 passed in gets the default. The user cannot cancel it, so hideProgress must follow.
     */
    private void showProgress(String title, String message, int theme)
    {
        if (mProgressDialog == null)
        {
            if (theme > 0)
            {
                mProgressDialog = new ProgressDialog(this, theme);
            } else
            {
                mProgressDialog = new ProgressDialog(this);
            }
            mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            mProgressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            mProgressDialog.setCanceledOnTouchOutside(false);
            mProgressDialog.setCancelable(false);
            mProgressDialog.setIndeterminate(true);
        }
        // An empty title, as compressVideo passes, leaves the title unset.
        if (!StringUtils.isEmpty(title))
        {
            mProgressDialog.setTitle(title);
        }
        mProgressDialog.setMessage(message);
        mProgressDialog.show();
    }

    /**隐藏progress**/
    private void hideProgress()
    {
        // Does nothing if no dialog has been built yet.
        if (mProgressDialog != null)
        {
            mProgressDialog.dismiss();
        }
    }

    /**
     * Uploads the video the same way as the cover. On success it stores the key and only then
     * sends ADD_TOPIC, so the post is made only after the video is on the server.
     */
    private void upVideoFile() {
        OkHttpUtils.post()
                .addFile("mFile", file.getName(), file)
                .url(F.AddVideoUrl+"/openapi/file/upload")
                .headers(FV.getVolleyHttpHeader())
                .build().execute(new StringCallback() {


            @Override
            public void inProgress(float progress, long total, int id) {
                L.d("ServerApi", "ResponseVideo: " + "inProgress" + progress);
                // Progress arrives as a fraction from 0 to 1 and is cut to a whole percent; 0.473
                // becomes 47.
                int pro =(int)(progress*100);
                updateProgress(pro);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                L.d("ServerApi", "ResponseVideo: " + "onError" + call.toString());
                L.d("ServerApi", "ResponseVideo: " + "onError" + e.toString());
                // Closes the progress HUD and clears isClicked so that publish can be tapped
                // again.
                SVProgressHUD.dismiss(PublishTopicVideoActivity.this);
                isClicked = false;
                showToast("视频上传失败，请重试");
            }

            @Override
            public void onResponse(String response, int id) {
                L.d("ServerApi", "ResponseVideo: " + response.toString());
                if (response == null) {
                    return;
                }

                ResultUpVideo resultUpUseslots = fromJson(response, ResultUpVideo.class);

                // Missing data or a missing file list ends the chain without sending ADD_TOPIC.
                if(resultUpUseslots.getData() == null){
                    return;
                }

                if(resultUpUseslots.getData().getFiles() == null){
                    showToast("数据错误2");
                    return;
                }

                if(resultUpUseslots.getData().getFiles().size() >0){

                    // Only the first file's id is used.
                    videoObjectKey = resultUpUseslots.getData().getFiles().get(0).getFileUploadId();
                    loadData(API.ADD_TOPIC, true);
                }else{
                    showToast("数据错误");
                }

            }


        });
    }

    private void updateProgress(int curProgress) {
        // 0 opens the HUD, 100 closes it and resets the bar, and any other value updates the bar
        // and its label; the HUD opens only if an update of 0 arrives.
        if (curProgress == 0) {
            SVProgressHUD.showWithProgress(this,
                    "上传进度 0%",
                    SVProgressHUD.SVProgressHUDMaskType.Black);
        } else if (curProgress == 100) {
            SVProgressHUD.dismiss(this);
            SVProgressHUD.getProgressBar(this).setProgress(0);
        } else {
            SVProgressHUD.getProgressBar(this).setProgress(curProgress);
            SVProgressHUD.setText(this,
                    "上传进度 " + curProgress + "%");
        }
    }

    @Override
    public void onClubPick(Club club) {
        // The picker's choice replaces the default club and becomes the snsClubId sent with
        // ADD_TOPIC.
        snsClubId = club.getSnsClubId();
        tvClubName.setText(club.getName());
    }
}
