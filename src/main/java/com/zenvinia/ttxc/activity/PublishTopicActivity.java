/*
 * Screen for composing a topic: text with emoji, up to nine photos, a target club and an optional
 * location. init reads intent extras, builds the views, then attaches listeners. Publishing first
 * validates the input. With photos, it compresses them in the background and starts the base class
 * upload through uploadNextPhoto, and the onFinishUpload override sends ADD_TOPIC; without photos,
 * it sends ADD_TOPIC at once. initParams fills the request from fields and F globals, and
 * disposeResult handles both server replies. imagePathList is shared with the photo grid adapter
 * and may end with the marker entry "image_add_url" while under the limit.
 */
package com.zenvinia.ttxc.activity;

import android.content.Intent;
import android.graphics.Color;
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
import com.zenvinia.ttxc.model.ResultAddTopic;
import com.zenvinia.ttxc.model.TopicRefreshEvent;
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
 * 说明：发表话题页
 */
public class PublishTopicActivity extends UploadPhotoBaseActivity implements View.OnClickListener, KeyboardListenerView.KeyboardStateChangedListener,
        AdapterView.OnItemClickListener, CompoundButton.OnCheckedChangeListener, PublishTopicSelectPhotoAdapter.OnSelectPhotoActionListener,
        OnItemClickListener, ClubPickerView.OnClubPickListener {

    /**
     * Columns per emoji page; each page has three rows, so it holds 21 cells, and cell 20 of every
     * full page is the delete key.
     */
    private static final int LINE_EMOJI_COUNT       = 7;
    private KeyboardListenerView     keyboardListenerView;
    private EditText                 etInput;
    private NoScrollGridView         photoGridView;
    private View                     replyContainer;
    private CirclePageIndicator      indicator;
    private EmojiViewPager           viewPager;
    private TextView                 tvClubName;
    private TextView                 tvLbsCity;
    private CheckBox                 cbShowLocation;
    private PublishTopicSelectPhotoAdapter photoAdapter;
    private ClubPickerView mClubPickerView;
    private AlertView mAlertView;

    /**
     * The same list object is held by photoAdapter, so every change here must be followed by
     * notifyDataSetChanged to show up in the grid.
     */
    private List<String> imagePathList;
    /**
     * Club the topic is posted to: from the intent extra, else the first club option, else
     * whatever onClubPick last set.
     */
    private long         snsClubId;
    private String       clubName;
    private boolean      isShowLocation = true;
    /**
     * Set when publishing starts and cleared only once an ADD_TOPIC reply is parsed, so repeated
     * taps are refused in between.
     */
    private boolean      isClicked;
    /**
     * Captured at validation time; initParams sends this value, not the live EditText text.
     */
    private String       inputContent;
    private EmojiPageAdapter  adapter;
    /**
     * The first GET_INIT_DATA reply only fills in the default club; any later reply came from the
     * select-club button, so it also opens the picker.
     */
    private boolean   isFirstLoad     = true;
    private List<Emoji>          emojiList;
    private List<View>           gridViewList = new ArrayList<>();
    /**
     * Start index in emojiList of the next page while pages are built; set to size - 1 once the
     * final page is added.
     */
    private int next            = 0;
    /**
     * Number of cells on the final emoji page, used by onItemClick to find that page's delete key.
     */
    private int lastPageCount;

    @Override
    protected void init() {
        // Extras must be read before initView, because initView branches on clubName; listeners
        // are attached only after the views exist.
        loadExtraData();
        initView();
        setListener();
    }

    private void loadExtraData() {
        Bundle extras = getIntent().getExtras();
        // Without extras, clubName stays null and snsClubId 0, so initView picks the default club.
        if (extras == null) return;
        snsClubId = extras.getLong("club_id");
        clubName = extras.getString("club_name");
    }

    private void initView() {
        keyboardListenerView = (KeyboardListenerView) findViewById(R.id.publish_topic_keyboard_listener_view);
        etInput = (EditText) findViewById(R.id.publish_topic_et_input);

        imagePathList = new ArrayList<>();
        photoGridView = (NoScrollGridView) findViewById(R.id.publish_topic_photo_gridview);
        photoAdapter = new PublishTopicSelectPhotoAdapter(this, imagePathList);
        photoGridView.setAdapter(photoAdapter);

        tvClubName = (TextView) findViewById(R.id.publish_topic_tv_club_name);
        tvLbsCity = (TextView) findViewById(R.id.publish_topic_tv_lbs_city);
        tvLbsCity.setText(F.lbsCity);
        cbShowLocation = (CheckBox) findViewById(R.id.publish_topic_cb_show_location);
        // Action-sheet items at index 0 and 1 are handled by onItemClick(Object, int) as camera
        // and gallery.
        mAlertView = new AlertView(null, null, "取消", null, new String[]{"拍照", "从手机选择"}, this, AlertView.Style.ActionSheet, this);

        mClubPickerView = new ClubPickerView(this, this);
        // No cached init data: fetch it, and disposeResult fills the club. A club passed in: show
        // it and lock the selector. Otherwise default to the first club option, which needs a
        // non-empty option list.
        if (F.initData == null) {
            loadData(API.GET_INIT_DATA, false);
        } else if (clubName != null) {
            tvClubName.setText(clubName);
            findViewById(R.id.publish_topic_btn_select_club).setEnabled(false);
        } else {
            mClubPickerView.setClubs((ArrayList<Club>) F.initData.getClubOptions());
            tvClubName.setText(F.initData.getClubOptions().get(0).getName());
            snsClubId = F.initData.getClubOptions().get(0).getSnsClubId();
        }
        initEmojiData();
        // The checkbox starts from the last saved choice, defaulting to true. It is set before
        // the listener is attached, so isShowLocation is assigned the same value here.
        isShowLocation = getBoolean("is_publish_show_location", true);
        cbShowLocation.setChecked(isShowLocation);
    }

    private void setListener() {
        int[] ids = {R.id.publish_topic_btn_cancel, R.id.publish_topic_btn_publish, R.id.publish_topic_btn_select_club,
                R.id.publish_topic_btn_show_emoji_reply, R.id.publish_topic_btn_select_photo};
        for (int id : ids) findViewById(id).setOnClickListener(this);
        keyboardListenerView.setKeyboardStateChangedListener(this);
        cbShowLocation.setOnCheckedChangeListener(this);
        photoAdapter.setOnSelectPhotoActionListener(this);
    }

    @Override
    public void onClick(View v) {
        // 防止回复框一直显示
        if (replyContainer != null && replyContainer.isShown() && v.getId() != R.id.publish_topic_btn_show_emoji_reply)
            replyContainer.setVisibility(View.GONE);
        // 防止软键盘一直显示
        if (getCurrentFocus() != null) hideSoftInput();

        // The emoji toggle button is excluded above, so it can hide the panel itself instead of
        // having it closed and then reopened.
        switch (v.getId()) {
            case R.id.publish_topic_btn_cancel:
                onBackPressed();
                break;
            case R.id.publish_topic_btn_publish:
                // Blocks a second publish while an upload or request is still in flight.
                if (isClicked) {
                    showToast("请不要重复点击");
                    return;
                }
                checkBeforePublish();
                break;
            case R.id.publish_topic_btn_select_club:
                // With no init data yet, this tap only starts the fetch; the picker opens when the
                // reply arrives, since isFirstLoad is then false.
                if (F.initData == null) {
                    loadData(API.GET_INIT_DATA, false);
                    return;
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

    /**
     * 检查输入检查
     */
    private void checkBeforePublish() {
        inputContent = etInput.getText().toString();
        // A post needs either text or at least one entry in the photo list.
        if (TextUtils.isEmpty(inputContent) && imagePathList.size() == 0) {
            showToast("亲，说点什么吧~");
            return;
        }
        // More than 8 emoji codes in the text are rejected, so 8 passes and 9 is refused.
        if (EmojiUtil.emojiCount(inputContent) > 8) {
            showToast("表情最多不能超过8个");
            return;
        }
        publishTopic();
        // The location choice is saved only when validation passed and publishing has started.
        putBoolean("is_publish_show_location", isShowLocation);
    }

    private void publishTopic() {
        isClicked = true;
        // With photos the ADD_TOPIC request waits for the uploads; without photos it is sent right
        // away.
        if (imagePathList.size() > 0) {
            processPhotosAndUpload();
        } else {
            loadData(API.ADD_TOPIC, true);
        }
    }

    /**
     * 对照片进行预处理，依次上传图片
     */
    private void processPhotosAndUpload() {
        // Compression runs off the UI thread behind the progress HUD; uploading starts from
        // onPostExecute, back on the UI thread.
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
    protected void initParams(MParam param) {
        // When location display is off, coordinates are sent as 0.0 and the place fields as empty
        // strings. fileUploadIds comes from the base class upload step. Every API, not just
        // ADD_TOPIC, is passed on to loadData.
        switch (param.getApi()) {
            case ADD_TOPIC:
                param.addParam("snsClubId", snsClubId);
                param.addParam("content", inputContent);
                param.addParam("longitude", isShowLocation ? F.longitude : 0.0);
                param.addParam("latitude", isShowLocation ? F.latitude : 0.0);
                param.addParam("lbsProvince", isShowLocation ? F.lbsProvince : "");
                param.addParam("lbsCity", isShowLocation ? F.lbsCity : "");
                param.addParam("location", isShowLocation ? F.location : "");
                param.addParam("fileUploadIds", fileUploadIds);
                break;
        }
        loadData(param);
    }

    @Override
    protected void disposeResult(API api, String jsonString) {
        // A null reply changes nothing, including isClicked.
        if (jsonString == null) return;
        switch (api) {
            case GET_INIT_DATA:
                ResultGetInitData resultGetInitData = fromJson(jsonString, ResultGetInitData.class);
                // A failed init reply is ignored and F.initData stays unset, so the next club tap
                // fetches again.
                if (!resultGetInitData.isSuccess()) return;
                F.initData = resultGetInitData.getData();
                mClubPickerView.setClubs((ArrayList<Club>) F.initData.getClubOptions());
                // A club passed in through the intent is kept; only the picker list is filled.
                if (clubName == null) {
                    tvClubName.setText(F.initData.getClubOptions().get(0).getName());
                    snsClubId = F.initData.getClubOptions().get(0).getSnsClubId();
                }
                if (!isFirstLoad) mClubPickerView.show();
                isFirstLoad = false;
                break;
            case ADD_TOPIC:
                ResultAddTopic resultAddTopic = fromJson(jsonString, ResultAddTopic.class);
                // isClicked is reset before the success check, so a failed publish can be retried.
                // On success, other screens are told to refresh through EventBus, and this screen
                // closes.
                isClicked = false;
                showToast(resultAddTopic.getFriendlyMessage());
                if (!resultAddTopic.isSuccess()) return;
                EventBus.getDefault().post(new TopicRefreshEvent());
                finish();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Each press closes one overlay, in this order: emoji panel, photo action sheet, club
        // picker. Only when none is open does normal back run; the cancel button goes through here
        // too.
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
        // Toggles visibility; onClick calls it only when the panel is hidden, so there it always
        // shows the panel.
        replyContainer.setVisibility(replyContainer.isShown() ? View.GONE : View.VISIBLE);
    }

    private void hideReplyLayout() {
        replyContainer.setVisibility(View.GONE);
    }

    private void initEmojiData() {
        replyContainer = findViewById(R.id.publish_topic_reply_container);
        viewPager = (EmojiViewPager) findViewById(R.id.publish_topic_emoji_viewpager);
        indicator = (CirclePageIndicator) findViewById(R.id.publish_topic_emoji_indicator);
        getView();
        viewPager.setAdapter(adapter);
        indicator.setViewPager(viewPager);
    }

    /**
     * 创建GridView
     */
    private void getView() {
        emojiList = EmojiJsonTool.parseEmojiData(this);
        // The last parsed emoji is treated as the delete key. A copy is inserted before every 21st
        // index, and the bound is re-read as the list grows. Example with 50 entries: inserts at
        // 20 and 41, giving 52 entries, so pages 0–20 and 21–41 each end in delete, and the
        // original delete ends the list.
        Emoji delete = emojiList.get(emojiList.size() - 1);
        for (int i = 1; i < emojiList.size(); i++) {
            if (i % (LINE_EMOJI_COUNT * 3) == 0) {
                emojiList.add(i - 1, delete);
            }
        }
        getGridView();
    }

    /**
     * 创建显示表情的GridView*
     */
    private void getGridView() {
        View gridView;
        boolean flag = true;
        // Takes full 21-item pages while end < size, then adds the remainder as the final page.
        // With 52 entries: pages start at 0 and 21, then at next=42, end=63, and the last page
        // holds 42..51, so lastPageCount=52-63+21=10. With exactly 42 entries, the second slice
        // becomes the final page and lastPageCount is 21.
        while (flag) {
            gridView = new GridView(this);
            int end = next + LINE_EMOJI_COUNT * 3;
            if (emojiList.size() != 0 && end < emojiList.size()) {
                GridView gv = (GridView) gridView;
                gv.setNumColumns(LINE_EMOJI_COUNT);
                gv.setAdapter(new EmojiAdapter(this, emojiList.subList(next, end)));
                next = end;
                gridViewList.add(gv);
            } else if (end - emojiList.size() <= 3 * LINE_EMOJI_COUNT) {
                flag = false;
                GridView gv = (GridView) gridView;
                gv.setNumColumns(LINE_EMOJI_COUNT);
                gv.setAdapter(new EmojiAdapter(this, emojiList.subList(next, emojiList.size())));
                next = emojiList.size() - 1;                         // 用以标记，已添加到底部
                lastPageCount = emojiList.size() - end + 3 * LINE_EMOJI_COUNT;
                gridViewList.add(gv);
            } else {
                flag = false;
            }
            // Styling applies to the GridView made in this pass, whichever branch added it.
            GridView gv = (GridView) gridView;
            gv.setOnItemClickListener(this);
            gv.setBackgroundColor(Color.TRANSPARENT);
            gv.setHorizontalSpacing(5);
            gv.setVerticalSpacing(0);
            gv.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
            gv.setCacheColorHint(Color.TRANSPARENT);
            gv.setPadding(35, 35, 35, 35);
            gv.setSelector(new ColorDrawable(Color.TRANSPARENT));
            gv.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            gv.setGravity(Gravity.CENTER);
        }
        // Built once from the finished page list; initEmojiData then sets it on the pager.
        adapter = new EmojiPageAdapter(gridViewList);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int itemPosition, long id) {
        // Cell 20 is delete on full pages; on the final page, delete is its last cell. Any other
        // cell maps to page * 21 + position in emojiList, e.g. page 2, cell 3 gives index 45,
        // which holds because every earlier page has exactly 21 entries.
        if (itemPosition == LINE_EMOJI_COUNT * 3 - 1) {
            delete();
        } else if (viewPager.getCurrentItem() == viewPager.getAdapter().getCount() - 1 && itemPosition == lastPageCount - 1) {
            delete();
        } else {
            Emoji emoji = emojiList.get(viewPager.getCurrentItem() * LINE_EMOJI_COUNT * 3 + itemPosition);
            etInput.append(emoji.getCode());
        }
    }

    /**
     * 删除键删除操作
     */
    private void delete() {
        // Removes the last character of the whole text, not the one at the cursor, and does so
        // only when the cursor is not at the start; a multi-character emoji code loses one
        // character per press.
        if (etInput.getSelectionStart() > 0) {
            String text = etInput.getText().toString();
            if (!TextUtils.isEmpty(text)) {
                etInput.getEditableText().delete(text.length() - 1, text.length());
            }
        }
    }

    @Override
    public void onKeyboardStateChanged(int keyboardState) {
        // 1：软键盘弹出
        if (keyboardState == 1) {
            // Hides the emoji panel whenever the soft keyboard opens, so the two never show at the
            // same time.
            replyContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        isShowLocation = isChecked;
    }

    @Override
    public void onSelectPhotoDelete(int position) {
        // If only the marker is left, it is dropped so the grid shows nothing. Otherwise the
        // marker is put back when under the limit, e.g. 9 photos, delete one, 8 photos plus the
        // marker.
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
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // Code 5 adds the camera photo at capturePhotoPath; code 6 reads the gallery
                // result from data.
                case 5: // 拍照
                    addCapturePhoto();
                    break;
                case 6: // 从相册选择
                    addSelectPhoto(data);
                    break;
            }
        }
    }

    /**
     * 添加拍照的照片
     */
    private void addCapturePhoto() {
        // The marker is removed first, so the new photo goes before it and the marker stays last.
        if (imagePathList.contains("image_add_url")) {
            imagePathList.remove("image_add_url");
        }
        imagePathList.add(capturePhotoPath);
        if (imagePathList.size() < getMaxPhotoNum() && !imagePathList.contains("image_add_url")) {
            imagePathList.add("image_add_url");
        }
        photoAdapter.notifyDataSetChanged();
    }

    /**
     * 添加从相册选择的照片
     */
    private void addSelectPhoto(Intent data) {
        // A gallery result is used only when its "code" extra is 100.
        if (data.getIntExtra("code", -1) != 100) return;
        if (imagePathList.contains("image_add_url")) {
            imagePathList.remove("image_add_url");
        }
        List<String> paths = data.getStringArrayListExtra("path");
        boolean isNotify = false;
        // Duplicate paths are skipped; at the limit a toast is shown and the rest of the selection
        // is dropped.
        for (String path : paths) {
            if (imagePathList.contains(path)) continue;
            if (imagePathList.size() == getMaxPhotoNum()) {
                showToast("最多可添加" + getMaxPhotoNum() + "张图片");
                break;
            }
            imagePathList.add(path);
            isNotify = true;
        }
        if (imagePathList.size() < getMaxPhotoNum() && !imagePathList.contains("image_add_url")) {
            imagePathList.add("image_add_url");
        }
        // The grid is refreshed only when at least one new path was added.
        if (isNotify) photoAdapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(Object o, int position) {
        // -1：取消
        if (position == -1) return;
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
        snsClubId = club.getSnsClubId();
        tvClubName.setText(club.getName());
    }

    @Override
    protected void onFinishUpload() {
        loadData(API.ADD_TOPIC, true);
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_publish_topic;
    }

    @Override
    protected int getMaxPhotoNum() {
        // Photo cap used by the marker logic and the gallery selection limit.
        return 9;
    }
}
