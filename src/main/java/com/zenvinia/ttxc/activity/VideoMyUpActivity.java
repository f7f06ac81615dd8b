/*
 * Lists the signed-in user's uploaded videos page by page. It lets the user check rows in an edit
 * mode and delete them, and it starts either camera recording or a system video picker for a new
 * upload. onResume calls onRefresh, which resets the takenId cursor and requests the first page;
 * disposeResult appends each page and stores the next cursor for onLoadMore. The static isShow
 * flag switches edit mode, and selectedList tracks checked rows through onShowItemClick and
 * CheckAllOrNoCheck. Deletion copies the selected ids into vodVideoIds, which initParams sends
 * with the removal request.
 */
package com.zenvinia.ttxc.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.StatFs;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.galdavo.smallvideorecord2.MediaRecorderActivity;
import com.galdavo.smallvideorecord2.model.MediaRecorderConfig;
import com.neusmart.common.dialog.OnNewClickListener;
import com.neusmart.common.view.alertview.AlertViewFull;
import com.neusmart.common.view.alertview.OnItemClickListener;
import com.neusmart.common.view.waterdroplistview.WaterDropListView;
import com.zenvinia.ttxc.F;
import com.zenvinia.ttxc.R;
import com.zenvinia.ttxc.adapter.MyVideoUpAdapter;
import com.zenvinia.ttxc.constants.API;
import com.zenvinia.ttxc.dialog.ConfirmAlertDialog;
import com.zenvinia.ttxc.dialog.CustomAlertDialog;
import com.zenvinia.ttxc.model.MParam;
import com.zenvinia.ttxc.result.Result;
import com.zenvinia.ttxc.result.ResultGetVideoListByUserId;
import com.zenvinia.ttxc.result.ResultGetVideoListByUserId.Data.VodVideos;
import com.zenvinia.ttxc.util.VideoUpUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class VideoMyUpActivity extends DataLoadActivity implements View.OnClickListener, OnItemClickListener, MyVideoUpAdapter.OnShowItemClickListener, WaterDropListView.IWaterDropListViewListener {
    private LinearLayout menuView;
    private TextView tv_edit;
    private TextView tv_count;
    private AlertViewFull mAlertView;
    private CheckBox checkBox_all;
    private LinearLayout layout_no_data;
    /**
     * Paging cursor for the list request; the empty string marks a first-page load, which makes
     * disposeResult clear the list and stop the refresh indicator instead of the load-more one.
     */
    private String takenId = "";
    private WaterDropListView listView;
    private MyVideoUpAdapter myAdapter;
    private List<VodVideos> dataList;
    private List<VodVideos> selectedList;
    /**
     * Static, so the edit-mode flag is shared by every instance of this activity; onResume turns
     * it off again.
     */
    private static boolean isShow ;
    /**
     * Gates the select-all listener so that setChecked calls made only to mirror row selections do
     * not in turn check or uncheck every row.
     */
    private boolean notifyCheckAll = false;
    /**
     * Filled from selectedList when deletion is confirmed and read by initParams for the removal
     * request.
     */
    private ArrayList<String> vodVideoIds;

    @Override
    protected void init() {
        // initView must run before setListener, because setListener registers on myAdapter and
        // listView, which initView creates.
        loadExtraData();
        initView();
        setListener();
    }

    private void loadExtraData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle == null) {
        } else {
        }
    }

    private void initView() {
        // Action-sheet button indexes 0 and 1 reach onItemClick as positions 0 and 1, and cancel
        // arrives as -1.
        mAlertView = new AlertViewFull(null, null, "取消", null,
                new String[]{"拍摄", "本地视频"},
                VideoMyUpActivity.this,
                AlertViewFull.Style.ActionSheet, this);
        layout_no_data = (LinearLayout) findViewById(R.id.layout_no_data);
        layout_no_data.setVisibility(View.GONE);
        menuView = (LinearLayout) findViewById(R.id.button_group);
        menuView.setVisibility(View.GONE);
        tv_edit = (TextView) findViewById(R.id.tv_edit);
        tv_count = (TextView) findViewById(R.id.tv_count);
        checkBox_all = (CheckBox) findViewById(R.id.checkBox_all);
        tv_edit.setVisibility(View.GONE);
        listView = (WaterDropListView) findViewById(R.id.listview1);
        dataList = new ArrayList<>();
        selectedList = new ArrayList<>();
        myAdapter = new MyVideoUpAdapter(dataList, this);
        // Pull-to-refresh stays off until disposeResult receives a non-empty page and enables it.
        listView.setPullLoadEnable(false);
        listView.setPullRefreshEnable(false);
        listView.setAdapter(myAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (isShow == true) {
                    // List positions are offset by one from dataList indexes, so position 1 is
                    // dataList.get(0).
                    VodVideos videoInfo = dataList.get(position - 1);
                    if (videoInfo.isChecked()) {
                        videoInfo.setIsChecked(false);
                    } else {
                        videoInfo.setIsChecked(true);
                    }
                    myAdapter.notifyDataSetChanged();
                } else {
                    // Only videos with status 4 open the detail screen; any other status shows a
                    // still-under-review toast.
                    if (dataList.get(position - 1).getStatus() == 4) {
                        Bundle bundle = new Bundle();
                        bundle.putString("vodVideoId", dataList.get(position - 1).getVodVideoId());
                        switchActivity(VideoDetailActivity.class, bundle);
                    } else {
                        showToast("您的视频正在审核，请耐心等候");
                    }
                }
            }

        });
        checkBox_all.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // Runs only after a click on the box or the label has set notifyCheckAll to true.
                if (notifyCheckAll) {
                    CheckAllOrNoCheck(isChecked);
                }
            }
        });
    }

    /**
     * Sets every row to the flag and rebuilds selectedList as all rows or none, then shows its
     * size; with 7 rows and flag true the count reads "7", and with false it reads "0".
     */
    private void CheckAllOrNoCheck(Boolean flag) {
        for (int i = 0; i < dataList.size(); i++) {
            dataList.get(i).setIsChecked(flag);
        }
        myAdapter.notifyDataSetChanged();
        selectedList.clear();
        if (flag) {
            selectedList.addAll(dataList);
        }
        tv_count.setText(selectedList.size() + "");
    }

    private void setListener() {
        int[] ids = new int[]{
                R.id.video_detail_btn_back,
                R.id.tv_edit,
                R.id.del,
                R.id.tv_all_check,
                R.id.rl_up_video,
                R.id.checkBox_all
        };
        // Each id must exist in the layout, otherwise findViewById returns null and this call
        // throws.
        for (int id : ids) {
            findViewById(id).setOnClickListener(this);
        }
        myAdapter.setOnShowItemClickListener(this);
        listView.setWaterDropListViewListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_edit:
                // Flips edit mode; showMenu then applies the new state to the toolbar and rows.
                if (!isShow) {
                    isShow = true;
                    showMenu();
                } else {
                    isShow = false;
                    showMenu();
                }
                break;
            case R.id.checkBox_all:
                // The box has already toggled itself; apply its current state to every row.
                notifyCheckAll = true;
                CheckAllOrNoCheck(checkBox_all.isChecked());
                break;
            case R.id.tv_all_check:
                // Toggles the box from code; with notifyCheckAll set, its change listener applies
                // CheckAllOrNoCheck to the new state.
                notifyCheckAll = true;
                if (checkBox_all.isChecked()) {
                    checkBox_all.setChecked(false);
                } else {
                    checkBox_all.setChecked(true);
                }
                break;
            case R.id.video_detail_btn_back:
                hideSoftInput();
                onBackPressed();
                break;
            case R.id.del:
                // The confirmation dialog opens only when at least one row is selected.
                if (selectedList != null && selectedList.size() > 0) {
                    showDialogDel();
                } else {
                    showToast("请选择条目");
                }
                break;
            case R.id.rl_up_video:
                // Records an upload event in Baidu Mobile Stats before showing the action sheet.
                StatService.onEvent(this, "vod_upload", "视频上传", 1);
                mAlertView.show();
                break;
            default:
                break;
        }
    }


    /**
     * Returns free space in whole megabytes as availableBlocks times blockSize, divided by 1024
     * twice with integer division; for example, 100000 blocks of 4096 bytes gives 409600000 bytes,
     * which becomes 390 MB.
     */
    private Long getMemoryInfo(File file) {
        StatFs fs = new StatFs(file.getPath());
        long blockSize = fs.getBlockSize();
        long totalBlocks = fs.getBlockCount();
        long availableBlocks = fs.getAvailableBlocks();
        return availableBlocks * blockSize / 1024 / 1024;
    }

    @Override
    protected void hideSoftInput() {
        super.hideSoftInput();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is handled by calling onBackPressed directly; returning false reports the key as
        // not consumed.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            hideSoftInput();
            onBackPressed();
        }
        return false;
    }

    private void showDialogDel() {
        CustomAlertDialog recyclerViewDialog = new CustomAlertDialog(this);
        recyclerViewDialog.setLeftButton("取消");
        recyclerViewDialog.setRightButton("确认");
        TextView messageView = new TextView(this);
        messageView.setGravity(Gravity.CENTER);
        messageView.setTextSize(16);
        messageView.setText("您确认删除视频吗？");
        messageView.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        recyclerViewDialog.addContentView(messageView);
        recyclerViewDialog.setOnNewClickListener(new OnNewClickListener() {
            @Override
            public void onRightClick() {
                // Ids are collected only when the user confirms, so they match the selection at
                // that moment; loadData then leads to initParams, which attaches them.
                vodVideoIds = new ArrayList<>();
                for (VodVideos che : selectedList) {
                    vodVideoIds.add(che.getVodVideoId());
                }
                loadData(API.POST_VOD_VIDEO_REMOVE, true);
            }

            @Override
            public void onLeftClick() {

            }
        });
        recyclerViewDialog.show();
    }

    /**
     * Both branches clear selectedList. Entering edit mode shows the checkboxes, and leaving it
     * also unchecks every row; tv_count is not reset here.
     */
    private void showMenu() {
        if (isShow) {
            tv_edit.setText("完成");
            menuView.setVisibility(View.VISIBLE);
            selectedList.clear();
            for (VodVideos che : dataList) {
                che.setIsShow(isShow);
            }
            myAdapter.notifyDataSetChanged();
        }
        if (!isShow) {
            tv_edit.setText("编辑");
            menuView.setVisibility(View.GONE);
            selectedList.clear();
            for (VodVideos che : dataList) {
                che.setIsChecked(false);
                che.setIsShow(false);
            }
            myAdapter.notifyDataSetChanged();
        }
    }


    @Override
    protected void initParams(MParam param) {
        switch (param.getApi()) {
            case GET_VOD_VIDEO_LIST_BY_USER_ID:
                param.addParam("userId", F.mUser.getUserId());
                // Page size 10 matches the full-page check in disposeResult that decides whether
                // more data may exist.
                param.addParam("takeCount", 10);
                param.addParam("takenId", takenId);
                break;
            case POST_VOD_VIDEO_REMOVE:
                param.addParam("vodVideoIds", vodVideoIds);
                break;
        }
        // Hands the filled parameters on to the request once the API-specific fields are added.
        loadData(param);
    }

    @Override
    protected void disposeResult(API api, String result) {
        // Stops whichever indicator matches the request type, judged by the cursor, before any
        // early return.
        if (takenId.equals("")) {
            listView.stopRefresh();
        } else {
            listView.stopLoadMore();
        }
        if (result == null) {
            return;
        }
        switch (api) {
            case GET_VOD_VIDEO_LIST_BY_USER_ID:
                ResultGetVideoListByUserId result_01 = fromJson(result, ResultGetVideoListByUserId.class);
                if (result_01.isSuccess() == false) {
                    showToast(result_01.getFriendlyMessage());
                    return;
                }
                // A first-page load replaces the list instead of appending to it.
                if (takenId.equals("")) {
                    dataList.clear();
                    myAdapter.notifyDataSetChanged();
                }
                // An empty page shows the no-data view and leaves takenId unchanged.
                if (result_01.getData().getItems().size() == 0) {
                    layout_no_data.setVisibility(View.VISIBLE);
                } else {
                    layout_no_data.setVisibility(View.GONE);
                    tv_edit.setVisibility(View.VISIBLE);
                    dataList.addAll(result_01.getData().getItems());
                    myAdapter.notifyDataSetChanged();
                    listView.setPullRefreshEnable(true);
                    // Load-more stays enabled only after a full page; for example, 10 items allow
                    // another request, while 7 items mean the end was reached.
                    listView.setpullHaveMoreData(result_01.getData().getItems().size() == 10);
                    // The server supplies the cursor for the next onLoadMore request.
                    takenId = result_01.getData().getTakenId();
                }
                break;
            case POST_VOD_VIDEO_REMOVE:
                Result result02 = fromJson(result, Result.class);
                if (!result02.isSuccess()) {
                    showToast(result02.getFriendlyMessage());
                    return;
                }
                showToast(result02.getFriendlyMessage());
                // Removes the deleted rows locally only after the server reports success, then
                // empties both selection lists.
                dataList.removeAll(selectedList);
                myAdapter.notifyDataSetChanged();
                selectedList.clear();
                vodVideoIds.clear();
                // When the last video is deleted, the edit controls are hidden and the empty state
                // is shown.
                if (dataList.size() == 0) {
                    menuView.setVisibility(View.GONE);
                    tv_edit.setVisibility(View.GONE);
                    layout_no_data.setVisibility(View.VISIBLE);
                }
                break;
        }
    }


    /**
     * Warns that less than 200 MB is free; the dismiss listener does nothing.
     */
    private void showReLoginDialog() {
        ConfirmAlertDialog recyclerViewDialog = new ConfirmAlertDialog(this);
        TextView messageView = new TextView(this);
        messageView.setGravity(Gravity.CENTER);
        messageView.setTextSize(16);
        messageView.setText("您的可用空间不足200M，请清理空间以保证正常拍摄！");
        messageView.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        recyclerViewDialog.addContentView(messageView);
        recyclerViewDialog.setTitle("提示");
        recyclerViewDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
            }
        });
        recyclerViewDialog.show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Requests the first page and empties the list right away, so rows from earlier are not
        // shown while the response is pending.
        onRefresh();
        dataList.clear();
        myAdapter.notifyDataSetChanged();
        // Returning to the screen always ends edit mode and resets the count and the select-all
        // box.
        if (isShow) {
            isShow = false;
            showMenu();
            tv_count.setText("0");
            checkBox_all.setChecked(false);
        }
    }

    @Override
    public void onShowItemClick(VodVideos bean) {
        if (bean.isChecked() && !selectedList.contains(bean)) {
            selectedList.add(bean);
        } else if (!bean.isChecked() && selectedList.contains(bean)) {
            selectedList.remove(bean);
        }
        tv_count.setText(selectedList.size() + "");
        // notifyCheckAll is cleared first so this setChecked only mirrors the selection; for
        // example, 3 of 3 rows checked ticks the box, and 2 of 3 unticks it.
        if (selectedList.size() == dataList.size()) {
            notifyCheckAll = false;
            checkBox_all.setChecked(true);
        } else {
            notifyCheckAll = false;
            checkBox_all.setChecked(false);
        }
    }

    @Override
    public void onRefresh() {
        takenId = "";
        loadData(API.GET_VOD_VIDEO_LIST_BY_USER_ID, false);
    }

    @Override
    public void onLoadMore() {
        loadData(API.GET_VOD_VIDEO_LIST_BY_USER_ID, false);
    }

    @Override
    public void onItemClick(Object o, int position) {
        if (position == -1) { // 取消
            return;
        }
        switch (position) {
            case 0:
                // Option 0 records a video, but only when the data partition has strictly more
                // than 200 MB free.
                long memory = this.getMemoryInfo(Environment.getDataDirectory());
                if (memory > 200) {
                    int tempSize = 0;
                    int tempBitrate = 600 * 1000; // 600kbps
                    // Multiplies F.maxUploadDuration by 1000 to give the millisecond value that
                    // recordTimeMax takes; for example, 60 becomes 60000.
                    int recordTime = F.maxUploadDuration * 1000;

                    MediaRecorderConfig config = new MediaRecorderConfig.Buidler()
                            .fullScreen(true) // 是否全屏录制
                            .smallVideoWidth(tempSize) // 设置小视频宽度
                            .smallVideoHeight(480) // 设置小视频高度
                            .recordTimeMax(recordTime)   //最大录制时间，单位ms
                            .recordTimeMin(0) //最小录制时间，单位ms
                            .maxFrameRate(20) // 录制帧率
                            .videoBitrate(tempBitrate)  // 视频录制码率
                            .captureThumbnailsTime(1) // 设置缩略图的取帧时间
                            .build();
                    // The recorder is given VideoUpActivity's class name as the screen to open
                    // after recording.
                    MediaRecorderActivity.goSmallVideoRecorder(VideoMyUpActivity.this, VideoUpActivity.class.getName(), config);
                } else {
                    showReLoginDialog();
                }
                break;
            case 1:
                Intent intent = new Intent();
                intent.setType("video/*");
                intent.setAction(Intent.ACTION_GET_CONTENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                // Request code 10000 is the one onActivityResult checks for the picked video.
                startActivityForResult(intent, 10000);
                break;
            default:
                break;
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks and other request codes are ignored.
        if (requestCode == 10000 && resultCode == RESULT_OK) {
            try {
                // The picked Uri is kept in F.videoUri, resolved to a file path, and passed to the
                // upload screen with an "sd" extra.
                F.videoUri = data.getData();
                String videoPath = VideoUpUtil.getPath(this, F.videoUri);
                Intent it = new Intent(this, VideoUpActivity.class);
                it.putExtra("video_uri", videoPath);
                it.putExtra("sd", "sd");
                startActivity(it);
            } catch (Exception | OutOfMemoryError e) {
            }
        }
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_video_my_up;
    }
}
