/*
 * Lets the user share a video to a chosen club as a topic, with editable text, up to nine photos,
 * emoji and an optional location. Title, content, video id and club id arrive as intent extras and
 * prefill the input before the init-data request fills the club picker. Publishing checks the
 * input, then either sends POST_VODVIDEO_SHARETOSNS at once or first compresses and uploads the
 * photos through the base class, whose onFinishUpload sends it. The isClicked flag blocks repeat
 * publishes until disposeResult gets the reply, and a successful share posts a TopicRefreshEvent
 * and closes the screen.
 */
package com.zenvinia.ttxc.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.neusmart.common.view.NoScrollGridView;
import com.neusmart.common.view.alertview.AlertView;
import com.neusmart.common.view.alertview.OnItemClickListener;
import com.zenvinia.ttxc.F;
import com.zenvinia.ttxc.R;
import com.zenvinia.ttxc.adapter.EmojiAdapter;
import com.zenvinia.ttxc.adapter.EmojiPageAdapter;
import com.zenvinia.ttxc.adapter.PublishTopicSelectPhotoAdapter;
import com.zenvinia.ttxc.constants.API;
import com.zenvinia.ttxc.model.Club;
import com.zenvinia.ttxc.model.Emoji;
import com.zenvinia.ttxc.model.MParam;
import com.zenvinia.ttxc.model.TopicRefreshEvent;
import com.zenvinia.ttxc.result.Result;
import com.zenvinia.ttxc.result.ResultGetInitData;
import com.zenvinia.ttxc.util.EmojiJsonTool;
import com.zenvinia.ttxc.util.EmojiUtil;
import com.zenvinia.ttxc.view.ClubPickerView;
import com.zenvinia.ttxc.view.EmojiViewPager;
import com.zenvinia.ttxc.view.KeyboardListenerView;
import com.viewpagerindicator.CirclePageIndicator;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 发表话题
 *
 */
public class PublishVideoShareActivity extends UploadPhotoBaseActivity implements View.OnClickListener,
        KeyboardListenerView.KeyboardStateChangedListener, AdapterView.OnItemClickListener,
        CompoundButton.OnCheckedChangeListener, PublishTopicSelectPhotoAdapter.OnSelectPhotoActionListener,
        OnItemClickListener, ClubPickerView.OnClubPickListener {

    private KeyboardListenerView keyboardListenerView;

    private EditText etInput; //话题内容
    private NoScrollGridView photoGridView; //图片集合选择
    private TextView tvClubName, tvLbsCity; //圈子范围，小区域选择
    private CheckBox cbShowLocation; //同步位置信息
    private ClubPickerView mClubPickerView; //圈子选择器
    private PublishTopicSelectPhotoAdapter photoAdapter;
    private List<String> imagePathList; //选择的图片集合
    private boolean isShowLocation = true; //状态是否同步位置
    private AlertView mAlertView;

    private String clubName;
    private long snsClubId;
    private String inputContent;
    private String videoTitle; //视频标题
    private String videoContent; //视频内容
    private String vodVideoId; //视频id
    /**
     * Stays true until the first GET_INIT_DATA reply is handled, so the club picker opens only for
     * later loads asked for by the select-club button.
     */
    private boolean isFirstLoad = true;

    private EmojiPageAdapter adapter;
    private View replyContainer;
    private EmojiViewPager viewPager;
    private final static int LINE_EMOJI_COUNT = 7; //表情每列的个数
    private List<View> gridViewList = new ArrayList<View>();
    private CirclePageIndicator indicator; //圆点
    private List<Emoji> emojiList;
    private int lastPageCount=0; //最后一页表情的数量
    /**
     * Start index in emojiList of the next page to build; getGridView moves it forward in steps of
     * 21.
     */
    private int next=0;

    /**
     * Set when a publish starts and cleared when its reply is parsed, so a second tap on publish
     * only shows a toast while a request is pending.
     */
    private boolean isClicked;

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_publish_video_share;
    }

    @Override
    protected int getMaxPhotoNum() {
        return 9;
    }

    @Override
    protected void init() {
        // The extras must be read before initView, which writes videoTitle and videoContent into
        // the input box.
        loadExtraData();
        initView();
        setListener();
    }

    //获取上一个页面传递过来的额外数据
    private void loadExtraData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle == null) return;

        videoTitle = bundle.getString("title");
        videoContent = bundle.getString("content");
        vodVideoId = bundle.getString("vodVideoId");
        // getLong returns 0 when the key is absent, so snsClubId is 0 until a club is set later.
        snsClubId = bundle.getLong("snsClubId");
    }

    /**
     * Builds the share request from the fields set by checkBeforePublish and the club picker. When
     * location sharing is off, coordinates are sent as 0.0 and the province, city and location as
     * empty strings rather than being left out.
     */
    @Override
    protected void initParams(MParam mParam) {
        switch (mParam.getApi()) {
            case POST_VODVIDEO_SHARETOSNS:
                mParam.addParam("snsClubId", snsClubId);
                mParam.addParam("content", inputContent);
                mParam.addParam("longitude", isShowLocation ? F.longitude : 0.0);
                mParam.addParam("latitude", isShowLocation ? F.latitude : 0.0);
                mParam.addParam("lbsProvince", isShowLocation ? F.lbsProvince : "");
                mParam.addParam("lbsCity", isShowLocation ? F.lbsCity : "");
                mParam.addParam("location", isShowLocation ? F.location : "");
                mParam.addParam("vodVideoId", vodVideoId);
                // fileUploadIds comes from the base class and holds what the photo uploads
                // produced; with no photos the request is sent straight from publishTopic.
                mParam.addParam("fileUploadIds", fileUploadIds);
                break;
        }
        loadData(mParam);
    }

    @Override
    protected void disposeResult(API api, String result) {
        if (result == null) return;
        switch (api) {
            case POST_VODVIDEO_SHARETOSNS:
                Result publish = fromJson(result, Result.class);
                // Cleared before the success check, so a failed share leaves the publish button
                // usable again.
                isClicked = false;
                showToast(publish.getFriendlyMessage());
                if (!publish.isSuccess()) {
                    return;
                }
                //刷新话题列表
                EventBus.getDefault().post(new TopicRefreshEvent());
                finish();
                break;
            case GET_INIT_DATA:
                ResultGetInitData data = fromJson(result, ResultGetInitData.class);
                if (!data.isSuccess()) return;
                F.initData = data.getData();
                mClubPickerView.setClubs((ArrayList<Club>) F.initData.getClubOptions());
                // While no club name is set, the first club option becomes the default and
                // replaces any snsClubId taken from the extras.
                if (clubName == null) {
                    tvClubName.setText(F.initData.getClubOptions().get(0).getName());
                    snsClubId = F.initData.getClubOptions().get(0).getSnsClubId();
                }
                //第一次加载初始化数据的时候异步，不展示ClubPickerView
                if (!isFirstLoad) {
                    mClubPickerView.show();
                }
                isFirstLoad = false;
                break;
        }
    }

    private void initView() {
        keyboardListenerView = (KeyboardListenerView) findViewById(R.id.publish_topic_keyboard_listener_view);
        etInput = (EditText) findViewById(R.id.publish_topic_et_input);
        // Prefills the text as "分享视频#title#content"; a missing extra shows up here as the text
        // "null".
        etInput.setText("分享视频#" + videoTitle + "#" + videoContent);

        imagePathList = new ArrayList<String>();
        photoGridView = (NoScrollGridView) findViewById(R.id.publish_topic_photo_gridview);
        photoAdapter = new PublishTopicSelectPhotoAdapter(this, imagePathList);
        photoGridView.setAdapter(photoAdapter);

        tvClubName = (TextView) findViewById(R.id.publish_topic_tv_club_name);
        tvLbsCity = (TextView) findViewById(R.id.publish_topic_tv_lbs_city);
        tvLbsCity.setText(F.lbsCity);
        cbShowLocation = (CheckBox) findViewById(R.id.publish_topic_cb_show_location);

        mAlertView = new AlertView(null, null, "取消", null,
                new String[]{"拍照", "从手机选择"},
                this, AlertView.Style.ActionSheet, this);
        mClubPickerView = new ClubPickerView(this, this);
        // Starts the init-data load at once so the club list is ready before the user opens the
        // picker; isFirstLoad keeps this first reply from opening it.
        loadData(API.GET_INIT_DATA, false);

        initEmojiData();
        // The box is set here, before setListener attaches the listener, so isShowLocation is
        // copied from it directly.
        cbShowLocation.setChecked(getBoolean("is_publish_show_location", true)); //读取是否显示位置
        isShowLocation = cbShowLocation.isChecked();
    }

    private void setListener() {
        int[] viewIds = new int[]{
                R.id.publish_topic_btn_cancel,
                R.id.publish_topic_btn_publish,
                R.id.publish_topic_btn_select_club,
                R.id.publish_topic_btn_show_emoji_reply,
                R.id.publish_topic_btn_select_photo
        };
        // Each of the five buttons goes to onClick, which tells them apart by view id.
        for (int viewId : viewIds) {
            findViewById(viewId).setOnClickListener(this);
        }
        keyboardListenerView.setKeyboardStateChangedListener(this);
        cbShowLocation.setOnCheckedChangeListener(this);
        photoAdapter.setOnSelectPhotoActionListener(this);
    }

    @Override
    public void onClick(View v) {
        //点击的不是表情
        if (replyContainer != null && replyContainer.isShown() && v.getId() != R.id.publish_topic_btn_show_emoji_reply) {
            replyContainer.setVisibility(View.GONE);
        }
        //输入框获取焦点，隐藏键盘
        if (getCurrentFocus() != null) {
            hideSoftInput();
        }
        switch (v.getId()) {
            case R.id.publish_topic_btn_cancel:
                onBackPressed();
                break;
            case R.id.publish_topic_btn_publish:
                if (isClicked) {
                    showToast("请不要重复点击");
                    break;
                }
                checkBeforePublish();
                break;
            case R.id.publish_topic_btn_select_club:
                // Without init data the picker has no clubs, so the data is loaded again and
                // disposeResult opens the picker when the reply arrives, because isFirstLoad is
                // false by then.
                if (F.initData == null) {
                    loadData(API.GET_INIT_DATA, false);
                    break;
                }
                mClubPickerView.show();
                break;
            case R.id.publish_topic_btn_show_emoji_reply:
                if (replyContainer != null && replyContainer.isShown()) {
                    hideReplyLayout();
                } else {
                    showReplyLayout();
                }
                break;
            case R.id.publish_topic_btn_select_photo:
                onAddPhoto();
                break;
        }
    }

    //检测输入信息
    private void checkBeforePublish() {
        inputContent = etInput.getText().toString();
        // Publishing is refused only when the text is empty and the photo list is empty too.
        if (TextUtils.isEmpty(inputContent) && imagePathList.size() == 0) {
            showToast("亲，说点什么吧~");
            return;
        }
        if (EmojiUtil.emojiCount(inputContent) > 8) {
            showToast("表情最多不能超过8个");
            return;
        }
        publishTopic();
        // The location choice is saved on each publish attempt that passes the checks, and
        // initView reads it back as the checkbox default.
        putBoolean("is_publish_show_location",isShowLocation);
    }

    private void publishTopic() {
        isClicked = true;
        // With photos, they are compressed and uploaded first, and onFinishUpload then sends the
        // share. Without photos, the share is sent right away.
        if (imagePathList.size() > 0) {
            processPhotosAndUpload();
        } else {
            loadData(API.POST_VODVIDEO_SHARETOSNS, true);
        }
    }

    /**
     * 对照片进行预处理，依次上传图片
     */
    private void processPhotosAndUpload() {
        // Compression runs off the UI thread with the progress HUD shown; onPostExecute then
        // starts the base class's upload chain on the UI thread.
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                showProgressHUD();
            }

            @Override
            protected Void doInBackground(Void... params) {
                for (String imagePath : imagePathList) {
                    compressPhoto(imagePath);
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                dismissProgressHUD();
                uploadNextPhoto(false);
            }
        }.execute();
    }

    @Override
    public void onBackPressed() {
        // Back closes the emoji panel, then the photo action sheet, then the club picker, in that
        // order, and leaves the screen only when none of them is open.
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

    /**
     * 显示Emoji的布局
     */
    private void showReplyLayout() {
        // Only called when the panel is not shown, so in practice this makes it visible.
        replyContainer.setVisibility(replyContainer.isShown() ? View.GONE : View.VISIBLE);
    }

    /**
     * 隐藏所有回复区的布局
     */
    private void hideReplyLayout() {
        replyContainer.setVisibility(View.GONE);
    }

    /**
     * 初始化emoji数据
     */
    private void initEmojiData() {
        replyContainer = findViewById(R.id.publish_topic_reply_container);
        viewPager = (EmojiViewPager) findViewById(R.id.publish_topic_emoji_viewpager);
        indicator = (CirclePageIndicator) findViewById(R.id.publish_topic_emoji_indicator);
        getView();
        viewPager.setAdapter(adapter);
        indicator.setViewPager(viewPager);
    }

    /**
     * Pages hold 21 cells (7 columns by 3 rows), and the last cell of each full page is the delete
     * key. The last parsed emoji is taken as the delete key and inserted at index i-1 each time i
     * reaches a multiple of 21, so it lands at 20, 41, 62 and so on, while the original copy stays
     * at the end as the last page's delete key.
     */
    private void getView() {
        emojiList = EmojiJsonTool.parseEmojiData(this);
        Emoji delete = emojiList.get(emojiList.size() - 1);

        for (int i = 1; i < emojiList.size(); i++) {
            if (i % 21 == 0) {
                emojiList.add(i - 1, delete);
            }
        }
        getGridView();
    }


    /**
     * Cuts emojiList into 21-item GridView pages starting at next. When the next cut would reach
     * or pass the end, the rest becomes the last page and lastPageCount takes its size: with 50
     * items, pages cover 0-20 and 21-41, then next is 42, changeNext is 63, the last page holds
     * items 42-49 and lastPageCount is 50 - 63 + 21 = 8.
     */
    private void getGridView() {
        boolean isClickable = true;
        while (isClickable) {
            GridView gridView = new GridView(this);
            int changeNext = next + 21;

            if (emojiList.size() == 0 || changeNext >= emojiList.size()) { //超出长度的情况
                if ((changeNext - emojiList.size()) <= 21) {
                    gridView.setNumColumns(LINE_EMOJI_COUNT);
                    gridView.setAdapter(new EmojiAdapter(this, emojiList.subList(next, emojiList.size()))); //添加表情
                    next = emojiList.size() - 1;
                    lastPageCount = emojiList.size() - changeNext + 21; //最后一页的删除表情位置，注意 -1
                    gridViewList.add(gridView);
                }
                isClickable = false;
            } else {
                gridView.setNumColumns(LINE_EMOJI_COUNT);
                gridView.setAdapter(new EmojiAdapter(this, emojiList.subList(next, changeNext))); //添加表情
                next = changeNext;
                gridViewList.add(gridView);
            }

            // The styling below also runs for the final GridView built when the loop stops.
            gridView.setOnItemClickListener(this);
            gridView.setBackgroundColor(0);
            gridView.setHorizontalSpacing(5);
            gridView.setVerticalSpacing(0);
            gridView.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
            gridView.setCacheColorHint(0);
            gridView.setPadding(35, 35, 35, 35);
            gridView.setSelector(new ColorDrawable(0));
            gridView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            gridView.setGravity(Gravity.CENTER);
        }

        adapter = new EmojiPageAdapter(gridViewList);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Cell 20 is the delete key on every full page. On the last page it is cell lastPageCount
        // - 1, so with 8 items cell 7 deletes.
        if (position == 20) { //删除键
            delete();
        } else if (viewPager.getCurrentItem() == viewPager.getAdapter().getCount() - 1 && position == lastPageCount - 1) {
            delete();
        } else {
            // Other cells map back into emojiList by page times 21 plus cell position, so cell 3
            // on page 1 reads index 24, and its code is appended at the end of the text.
            Emoji emoji = emojiList.get(viewPager.getCurrentItem() * LINE_EMOJI_COUNT * 3 + position);
            String code = emoji.getCode();
            etInput.append(code);//添加表情内容
        }
    }

    /**
     * 删除键事件处理
     */
    private void delete() {
        // Removes the last character of the text, not the one at the cursor, and does nothing
        // while the cursor is at position 0.
        if (etInput.getSelectionStart() > 0) {
            String text = etInput.getText().toString();
            if (!TextUtils.isEmpty(text)) {
                etInput.getEditableText().delete(text.length() - 1, text.length());
            }
        }
    }

    @Override
    public void onKeyboardStateChanged(int keyboardType) {
        //取消键盘的显示的时候，隐藏打开的布局
        if (keyboardType == 1) {
            replyContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        isShowLocation = isChecked;
    }

    /**
     * "image_add_url" is a placeholder entry for the add-photo tile. After a removal it is dropped
     * if it is all that is left, and appended again if there is room below the nine-photo limit
     * and it is missing.
     */
    @Override
    public void onSelectPhotoDelete(int position) {
        imagePathList.remove(position);
        if (imagePathList.size() == 1 && imagePathList.contains("image_add_url")) {
            imagePathList.remove("image_add_url");
        } else if (imagePathList.size() < getMaxPhotoNum() && !imagePathList.contains("image_add_url")) {
            imagePathList.add("image_add_url");
        }
        photoAdapter.notifyDataSetChanged();
    }

    @Override
    public void onAddPhoto() {
        mAlertView.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK) return;

        switch (requestCode) {
            // Request code 5 adds the file at capturePhotoPath and request code 6 reads the picked
            // paths from the result intent.
            case 5:
                addCapturePhoto();
                break;
            case 6:
                addSelectPhoto(data);
                break;
        }
    }

    /**
     * The placeholder is taken out before the new path is added and put back at the end if the
     * list is still under the limit, so the add tile stays last.
     */
    private void addCapturePhoto() {
        if (imagePathList.contains("image_add_url")) {
            imagePathList.remove("image_add_url");
        }
        imagePathList.add(capturePhotoPath);
        if (imagePathList.size() < getMaxPhotoNum() && !imagePathList.contains("image_add_url")) {
            imagePathList.add("image_add_url");
        }
        photoAdapter.notifyDataSetChanged();
    }

    private void addSelectPhoto(Intent data) {
        int code = data.getIntExtra("code", -1);
        // Results whose "code" extra is not 100 are ignored, and -1 is used when the extra is
        // missing.
        if (code != 100) return;

        if (imagePathList.contains("image_add_url")) {
            imagePathList.remove("image_add_url");
        }
        List<String> selectImages = data.getStringArrayListExtra("path");
        boolean needNotify = false;
        // Paths already in the list are skipped, and the loop stops with a toast once nine entries
        // are reached; for example, with 7 photos and 4 new picks, 2 are added and the rest are
        // dropped.
        for (String selectImage : selectImages) {
            if (imagePathList.contains(selectImage)) continue;
            if (imagePathList.size() == getMaxPhotoNum()) {
                showToast("最多可添加" + getMaxPhotoNum() + "张图片");
                break;
            }
            imagePathList.add(selectImage);
            needNotify = true;
        }
        if (imagePathList.size() < getMaxPhotoNum() && !imagePathList.contains("image_add_url")) {
            imagePathList.add("image_add_url");
        }
        // The adapter is refreshed only when at least one new path was added.
        if (needNotify) {
            photoAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onItemClick(Object o, int position) {
        // Positions follow the action sheet's item array: 0 is "拍照" (take a photo) and 1 is
        // "从手机选择" (pick from the phone).
        switch (position) {
            case 0:
                takePhoto();
                break;
            case 1:
                selectPhoto();
                break;
        }
    }

    @Override
    public void onClubPick(Club club) {
        // The picked club's id is used by the next share request built in initParams.
        snsClubId = club.getSnsClubId();
        tvClubName.setText(club.getName());
    }

    //图片上传完成后发布分享
    @Override
    protected void onFinishUpload() {
        loadData(API.POST_VODVIDEO_SHARETOSNS, true);
    }

}
